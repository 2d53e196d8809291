package app.ui.common;

import com.jalberio.backgroundchanger.PhotoEditActivity;

/** Saves the editor's picture once the interstitial that Save showed closes. */
public class SaveAdListener implements b.c.b.a.a.a {
    private final PhotoEditActivity editActivity;

    public SaveAdListener(PhotoEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onAdClosed() {
        PhotoEditActivity.saveImageFor(editActivity);
    }
}
