/*
 * Keeps at most one non-cancelable spinner dialog in a static field. Each show replaces any open
 * dialog, and each dismiss clears the field.
 */
package com.hjq.ui.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while something loads; one at a time.
 */
public class MProgressDialog {
    private static Dialog dialog;

    public static void showProgress(Context context) {
        // Closing the previous dialog first keeps the one-at-a-time rule, so a repeated show does
        // not leave the earlier dialog on screen.
        dismissProgress();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The field is cleared even when the dialog was not showing, so the static field stops
        // holding the closed dialog and its Context.
        dialog = null;
    }
}
