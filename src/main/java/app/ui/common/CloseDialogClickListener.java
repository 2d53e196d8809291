/*
 * Click listener for a dialog's close control: each click calls dismiss on the dialog passed to
 * the constructor.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The close control of a dialog: dismisses it. */
public class CloseDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CloseDialogClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
