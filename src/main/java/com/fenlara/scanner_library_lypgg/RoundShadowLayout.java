/*
 * Draws a FrameLayout whose children are clipped to a rounded rectangle set in from the view
 * edges, with an optional outline and a drop shadow painted into a background bitmap. The
 * constructor reads the radius, stroke, inset and shadow attributes once. onMeasure and onLayout
 * reserve the inset on every side, and onSizeChanged regenerates the shadow background.
 * dispatchDraw draws the children into an offscreen layer, composites the outline and corner mask
 * into it, then restores the layer. The Paint, Path and RectF fields are allocated once and reused
 * on every draw.
 */
package com.fenlara.scanner_library_lypgg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundShadowLayout extends FrameLayout {
    private Paint fillPaint; //用于绘制填充的画笔
    private RectF contentRect; //用于绘制内容的矩形
    private RectF shadowRect; //用于绘制阴影的矩形
    private Path clipPath; //裁切路径
    private Path shadowPath; //阴影路径

    //自定义属性
    private float[] radii = new float[8];
    /**
     * Pixel gap kept free on each side for the shadow. Children are laid out and clipped inside
     * it, and it is also used as the shadow blur radius.
     */
    private float inset = 0; //边距
    /**
     * Stays 0 when the view is built without an AttributeSet.
     */
    private int shadowColor;

    /**
     * Shadow offsets in pixels. They shift the shadow layer and also shrink the shadow shape (see
     * createShadowBitmap).
     */
    private float shadowDx = 0;
    private float shadowDy = 0;
    /**
     * Visible outline width in pixels; 0 disables drawStroke.
     */
    private float strokeWidth = 0;

    private Paint shadowPaint;

    private Paint strokePaint;

    private int strokeColor;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public RoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 样式
     */
    public RoundShadowLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These stay 0 when no AttributeSet is given, so the code-only constructor gives square
        // corners, no stroke, no inset and zero colours.
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        float bottomLeftRadius = 0;
        if (attrs != null) {
            // 按 R.styleable.RoundShadowLayout 中的属性下标读取
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowLayout);
            // Each per-corner attribute falls back to this general radius. For example, radius=8px
            // with only topLeftRadius=0 set gives three 8px corners and one square corner.
            float radius = ta.getDimension(R.styleable.RoundShadowLayout_radius, 0); //圆角半径
            topLeftRadius = ta.getDimension(R.styleable.RoundShadowLayout_topLeftRadius, radius);
            topRightRadius = ta.getDimension(R.styleable.RoundShadowLayout_topRightRadius, radius);
            bottomRightRadius = ta.getDimension(R.styleable.RoundShadowLayout_bottomRightRadius, radius);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundShadowLayout_bottomLeftRadius, radius);
            // Stroke width and inset are rounded to whole pixels by getDimensionPixelSize, while
            // the radii and offsets keep fractional values.
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundShadowLayout_strokeWidth,0);
            strokeColor = ta.getColor(R.styleable.RoundShadowLayout_strokeColor,0x88000000);
            inset = ta.getDimensionPixelSize(R.styleable.RoundShadowLayout_inset,0);
            shadowColor = ta.getColor(R.styleable.RoundShadowLayout_shadowColor, 0x88757575);
            shadowDx = ta.getDimension(R.styleable.RoundShadowLayout_shadowDx, 0);
            shadowDy = ta.getDimension(R.styleable.RoundShadowLayout_shadowDy, 0);
            // The TypedArray is recycled only after every value has been read from it.
            ta.recycle();
        }

        /*
         * 圆角
         */
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        /*
         * 绘制相关
         */
        fillPaint = new Paint();
        clipPath = new Path();
        contentRect = new RectF();
        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();
        strokePaint = new Paint();
    }
    /**
     * 绘制阴影位图
     *
     * @param viewWidth    视图宽度
     * @param viewHeight   视图高度
     * @param inset        边距
     * @param dx           阴影横向偏移
     * @param dy           阴影竖向偏移
     * @param shadowColor  阴影颜色
     * @return Bitmap      绘制后的位图
     */
    private Bitmap createShadowBitmap(int viewWidth, int viewHeight, float inset,
                                      float dx, float dy, int shadowColor) {
        //生成一个空位图用于绘制阴影
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shadow shape starts inset on every side; for example, a 200x100 view with inset 10
        // gives (10,10,190,90).
        shadowRect.set(inset, inset, viewWidth - inset, viewHeight - inset);
        //缩放阴影的矩形
        if (dy > 0) {
            // Both signs shrink the shape symmetrically by the offset's magnitude, so dy = 4 turns
            // the rect above into (10,14,190,86). The shadow layer then shifts it down by 4,
            // putting its bottom edge at 90, exactly inset from the view edge, which leaves room
            // for the inset-wide blur.
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }
        // The shape itself is filled with the shadow colour, so that tint also shows through
        // wherever the children leave the content area transparent.
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        //预览模式下不放阴影
        if (!isInEditMode()) {
            // The blur radius equals inset. Once set, the shadow layer stays on this reused paint
            // for later calls.
            shadowPaint.setShadowLayer(inset, dx, dy, shadowColor);
        }
        // Reset is required because the path field is reused on every size change.
        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, radii, Path.Direction.CW);
        canvas.drawPath(shadowPath, shadowPaint);
        return bitmap;
    }
    /**
     * 更新背景图片
     *
     * @param viewWidth  视图宽度
     * @param viewHeight 视图高度
     */
    private void updateBackground(int viewWidth, int viewHeight) {
        Bitmap bitmap = createShadowBitmap(viewWidth, viewHeight, inset, shadowDx, shadowDy,shadowColor);
        // Allocates a new full-size bitmap on every call. The result becomes the view background,
        // drawn beneath the offscreen layer used in dispatchDraw.
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }
    /**
     * 用于处理圆角的情况
     * 防止分发到子类的时候依然绘制别角的内容
     *
     * @param canvas 画布
     */
    private void drawCornerMask(Canvas canvas) {
        Path path;
        // DST_IN and DST_OUT use only the source alpha, so opaque white simply makes the path
        // fully effective.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Up to API 27, the rounded path itself is drawn with DST_IN; later versions erase the
        // area outside it with DST_OUT.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            path = clipPath;
        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The whole-view rectangle minus the rounded content path leaves only the four corner
            // pieces, which are erased from the layer.
            path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path.op(clipPath, Path.Op.DIFFERENCE);
            }
        }
        //绘制圆角
        canvas.drawPath(path, fillPaint);
    }
    /**
     * 绘制描边效果
     *
     * @param canvas 画布
     */
    private void drawStroke(Canvas canvas) {
        // A width of 0 or less skips the outline entirely.
        if (strokeWidth > 0) {
            //先擦除某一条边的内容
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Erasing the band first means a translucent stroke colour lands on transparency
            // instead of blending with the child pixels under the outline.
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            //描边两倍的宽度，因为被recanvas裁剪一半，所以最终还是展示和strokeWidth一样的宽度
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            // For example, strokeWidth 3 paints a 6px band centred on the path; the outer 3px fall
            // outside contentRect and are dropped by the layer bounds.
            canvas.drawPath(clipPath, strokePaint);

            //重新绘制穿透的部分
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
        }
    }
    /**
     * 进行内容分发前，实现圆角的裁剪、抗锯齿等
     * 通过ViewGroup分发的机制，确保所有子View都便的圆角
     *
     * @param canvas 画布
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Recomputed from the current size on every frame. The layer saved next is bounded by
        // contentRect, so the DST_OUT erasures below touch only child pixels and never the shadow
        // background, and anything the children draw outside contentRect is dropped.
        contentRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        //重新绘制contentRect区域
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        //继续绘制子View
        super.dispatchDraw(canvas);
        // Rebuilt after the children are drawn but before the stroke and corner mask, both of
        // which read it.
        clipPath.reset();
        clipPath.addRoundRect(contentRect, radii, Path.Direction.CW);
        // The stroke is composited before the corner mask, so stroke pixels lying outside the
        // rounded outline at the corners are erased as well.
        drawStroke(canvas);
        // Only the x radii are checked; this is enough because each corner's y radius equals its x
        // radius. With all corners square, the mask is skipped.
        if (radii[0] != 0 || radii[2] != 0 || radii[4] != 0 || radii[6] != 0) {
            //处理圆角的情况
            drawCornerMask(canvas);
        }
        //恢复画布
        canvas.restore();
    }
    /**
     * Places each child at its measured size from the top-left, offset by inset, its left/top
     * margins and the padding. Gravity and right/bottom margins are not applied, so children with
     * equal margins overlap. The cast holds for FrameLayout.LayoutParams, which extends
     * MarginLayoutParams.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int actualLeft = (int) inset + params.leftMargin + getPaddingLeft();
            int actualTop = (int) inset + params.topMargin + getPaddingTop();
            int actualRight = actualLeft + child.getMeasuredWidth();
            int actualBottom = actualTop + child.getMeasuredHeight();
            child.layout(actualLeft, actualTop, actualRight, actualBottom);
        }
    }
    /**
     * Sizes the view to the largest child footprint (margins included) plus padding and twice the
     * inset, without resolving against the parent's spec. For example, a 100px-wide child with 5px
     * side margins, no padding and inset 10 gives a width of 130. With no children, the size is
     * just the padding plus twice the inset.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int right = 0,bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Twice the inset is subtracted from the packed spec value, lowering its size part
            // before each child is measured. The cast binds before the multiply, so inset is
            // truncated and then doubled.
            ViewGroup.LayoutParams params = child.getLayoutParams();
            measureChild(child, getChildMeasureSpec(widthMeasureSpec - (int) inset * 2, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec - (int) inset * 2, 0, params.height));
            MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
            int currentRight = p.leftMargin + child.getMeasuredWidth() + p.rightMargin;
            int currentBottom = p.topMargin + child.getMeasuredHeight() + p.bottomMargin;
            right = Math.max(right, currentRight);
            bottom = Math.max(bottom, currentBottom);
        }
        right += getPaddingLeft() + getPaddingRight() + (int) inset * 2;
        bottom += getPaddingTop() + getPaddingBottom() + (int) inset * 2;
        setMeasuredDimension(right, bottom);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With inset 0, no shadow background is ever set. Zero sizes are skipped because
        // Bitmap.createBitmap rejects them.
        if (w > 0 && h > 0 && inset > 0) {
            updateBackground(w, h);
        }
    }
}
