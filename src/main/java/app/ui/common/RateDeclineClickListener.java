package app.ui.common;

import android.app.Activity;
import android.content.DialogInterface;

/** No in the start screen's back-key dialog: finishes the start screen. */
public class RateDeclineClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RateDeclineClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
