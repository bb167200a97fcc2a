/*
 * Builds and shows AlertDialogs from pairs of button text and listener, then returns the dialog
 * already showing.
 */
package com.prisavan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogHelper {
    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and view is that button, looked
     * up at click time.
     */
    public interface ButtonClickListener {
        void onButtonClick(int which, View view);
    }

    /**
     * A message dialog with two buttons; each closes the dialog and tells its listener.
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, String text1,
                                                ButtonClickListener listener1, String text2, ButtonClickListener listener2) {
        // Created before the buttons are set so the click lambdas can refer to dialog when they
        // call getButton.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text1,
                (d, which) -> listener1.onButtonClick(which, dialog.getButton(which)));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text2,
                (d, which) -> listener2.onButtonClick(which, dialog.getButton(which)));
        dialog.show();
        return dialog;
    }
}
