/*
 * Stand-in for the scanner library's CaptureActivity, which no registry serves: written from this app's calls.
 * It hosts a CaptureFragment and finishes with result_type 1 and result_string, or result_type 2.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class CaptureActivity extends FragmentActivity implements CodeUtils.AnalyzeCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(this);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), captureFragment).commit();
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        finishWith(CodeUtils.RESULT_SUCCESS, result);
    }

    @Override
    public void onAnalyzeFailed() {
        finishWith(CodeUtils.RESULT_FAILED, "");
    }

    private void finishWith(int type, String text) {
        Intent intent = new Intent();
        intent.putExtra(CodeUtils.RESULT_TYPE, type);
        intent.putExtra(CodeUtils.RESULT_STRING, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
