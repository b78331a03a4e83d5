/*
 * Runs a camera scan screen and returns its outcome to the caller. onCreate places a scan fragment
 * with a custom layout in the container and gives it a callback. On success the callback returns
 * the decoded text, and on failure an empty string, in the result bundle, and then the screen
 * closes. A button toggles the torch, and its state is tracked in a static flag.
 */
package com.fenlara.scanner_library_lypgg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class lypggSecondActivitygg extends lypggBaseAct{
	
	/**
	 * Static, so the torch state is shared by every instance of this activity. Each onCreate clears
	 * it, as each screen opens its camera with the torch off.
	 */
	public static boolean flashOn=false;
	
	private CaptureFragment captureFragment;
	
	private void setupFlashToggle() {
		LinearLayout flashBtn = findViewById(R.id.lypggFlashBtn);
		flashBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is updated only after the library call, so it records the state last
				// requested of the camera.
				boolean enable = !flashOn;
				CodeUtils.isLightEnable(enable);
				flashOn = enable;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lypgg_second_activity);
		flashOn = false;

		/**
		 * 第一步：new一个你的Fragment实例
		 * 第二步：传递设置CaptureFragment一些参数
		 * 第三步：开始你的Activity的事务
		 * 自定义布局的扫码Fragmengt
		 */
		captureFragment = new CaptureFragment();
		// 为二维码扫描界面设置定制化界面
		CodeUtils.setFragmentArgs(captureFragment, R.layout.lypgg_customer_scan_layout);


		//设置扫描结果回调监听
		captureFragment.setAnalyzeCallback(captureCallback);

		// The callback is attached before the fragment is committed, so it is in place before the
		// fragment can report any scan.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
		
		setupFlashToggle();
	}
	
	CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
		
		@Override
		public void onAnalyzeSuccess(Bitmap bitmap, String result) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
			bundle.putString(CodeUtils.RESULT_STRING, result);
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
			lypggSecondActivitygg.this.finish();
		}
		
		@Override
		public void onAnalyzeFailed() {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
			bundle.putString(CodeUtils.RESULT_STRING, "");
			resultIntent.putExtras(bundle);
			// Failure also returns RESULT_OK, so callers must read RESULT_TYPE in the extras, not
			// the result code, to tell the two outcomes apart.
			setResult(RESULT_OK, resultIntent);
			lypggSecondActivitygg.this.finish();
		}
	};
}
