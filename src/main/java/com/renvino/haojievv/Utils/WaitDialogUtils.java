/*
 * Builds and immediately shows a dialog with a spinner and a message, and dismisses such a dialog
 * if it is still on screen. Callers keep the returned Dialog and pass it to closeDialog.
 */
package com.renvino.haojievv.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框
 */
public class WaitDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView tv_msg = new TextView(context);
        tv_msg.setText(msg);
        layout.addView(tv_msg);
        Dialog dialog = new Dialog(context);
        // The back key and outside taps cannot dismiss it, so closeDialog is how it ends.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Accepts null or an already dismissed dialog, so repeated calls do nothing extra.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
