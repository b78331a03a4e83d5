/*
 * Stand-in for the maker's ad SDK's LoadingDialog, which no registry serves: a plain dialog with a progress indicator.
 */
package com.sacn.LyLibA;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
    }
}
