package app.ui.common;

import com.jalberio.backgroundchanger.PhotoEditActivity;

/** Shows the editor's controls once the interstitial that Done showed closes. */
public class DoneAdListener implements b.c.b.a.a.a {
    private final PhotoEditActivity editActivity;

    public DoneAdListener(PhotoEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onAdClosed() {
        PhotoEditActivity.showControlsFor(editActivity);
    }
}
