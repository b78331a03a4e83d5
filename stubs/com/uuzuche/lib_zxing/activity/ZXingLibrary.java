/*
 * Stand-in for the scanner library's ZXingLibrary, which no registry serves: written from this app's calls.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    /** The screen that CaptureFragment matches its camera preview size to. */
    static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        // Unlike the library, this stub only keeps the metrics and throws on a null context.
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
