/*
 * Builds a RoundShadowLayout from an attribute set instead of XML and checks its measuring, child
 * placement and drawing. The attributes are a 10px inset, an 8px radius with a 0px top-left
 * radius, and a 2px blue stroke. The expected numbers below all follow from these values.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundShadowLayoutTest {

    @Test
    public void placesChildrenInsideTheInsetAndClipsThemToTheRoundedStrokedRectangle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inset, "10px")
                .addAttribute(R.attr.radius, "8px")
                .addAttribute(R.attr.topLeftRadius, "0px")
                .addAttribute(R.attr.strokeWidth, "2px")
                .addAttribute(R.attr.strokeColor, "#FF0000FF")
                .build();
        RoundShadowLayout layout = new RoundShadowLayout(activity, attrs);
        View child = new View(activity);
        child.setBackgroundColor(Color.GREEN);
        layout.addView(child, new FrameLayout.LayoutParams(100, 40));

        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        // Although the parent offers exactly 300, the layout measures to the child plus the inset
        // on each side: 100 + 2×10 = 120 wide and 40 + 2×10 = 60 high.
        layout.measure(exactly300, exactly300);
        assertEquals(120, layout.getMeasuredWidth());
        assertEquals(60, layout.getMeasuredHeight());
        layout.layout(0, 0, 120, 60);
        // The child sits inside the inset: its left edge is at 10 and its bottom at 60 − 10 = 50.
        assertEquals(10, child.getLeft());
        assertEquals(50, child.getBottom());

        Bitmap picture = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(picture));
        // Drawing leaves a BitmapDrawable as the background.
        assertTrue(layout.getBackground() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, picture.getPixel(60, 30));
        // The point (10,10) is the top-left corner of the inset rectangle, where the radius is 0,
        // so the stroke colour shows there unclipped.
        assertEquals(Color.BLUE, picture.getPixel(10, 10));
        // The point (109,49) is the bottom-right corner pixel of the 10..110 by 10..50 rectangle,
        // which the 8px radius rounds off, so neither the child's green nor the stroke's blue may
        // reach it.
        assertNotEquals(Color.GREEN, picture.getPixel(109, 49));
        assertNotEquals(Color.BLUE, picture.getPixel(109, 49));
    }
}
