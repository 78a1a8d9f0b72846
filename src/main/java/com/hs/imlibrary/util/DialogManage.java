/*
 * Builds and shows a two-button AlertDialog at once, and routes each button press to one method of
 * the caller's onCallBack.
 */
package com.hs.imlibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialogs: the left button is the negative one, the right button the positive one.
 */
public class DialogManage {

    public interface onCallBack {
        void onLeftBut();

        void onRightBut();
    }

    /**
     * Title, message and button texts go straight to the builder. callBack must not be null,
     * because whichever button is pressed calls it, and AlertDialog closes itself after the press.
     */
    public static void ConfirmDialog(Context context, String title, String message, String leftText,
                                     String rightText, final onCallBack callBack) {
        // The dialog is shown from the builder and never returned, so callers cannot keep or
        // dismiss it themselves.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onLeftBut();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onRightBut();
                    }
                })
                .show();
    }
}
