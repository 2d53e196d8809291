/*
 * Robolectric tests for the start screen. launch() resolves the manifest's launcher intent, checks
 * that it names StartActivity_bgremover_astapps and builds that activity. crop() drives the
 * open-photo control through the stub crop screen and hands the crop screen's result back to the
 * start screen. The other tests cover the storage permission request, the menu's store links and
 * privacy dialog, and the rating dialog that the back key opens.
 */
package com.jalberio.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {
    /**
     * The store page that the rate actions must open; it is the same string RateClickListener
     * uses.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.photoeditor";

    /** Starts the activity that the manifest names as launcher: the README's start command. */
    static StartActivity_bgremover_astapps launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Fails if the manifest's launcher is a different activity.
        assertEquals(StartActivity_bgremover_astapps.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return Robolectric.buildActivity(StartActivity_bgremover_astapps.class, main).setup().get();
    }

    /** A file in the cache: the bitmap as PNG, or text when it is null. */
    static Uri file(String name, Bitmap bitmap) throws IOException {
        // Each call overwrites any cache file with the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A single byte is not a decodable image, which lets tests reach the failed-decode
            // paths.
            if (bitmap == null) out.write(1); else bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void launcherShowsStartScreenAndAsksForStorageOnlyWhenMissing() {
        StartActivity_bgremover_astapps activity = launch();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_open_img_icon).getVisibility());
        // Without granted permissions, the start screen requests them with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once both storage permissions are granted, a fresh start screen requests nothing.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    /** Open-photo control, then the crop screen picks the file (null: cancelled) and its result comes back. */
    static StartActivity_bgremover_astapps crop(Uri picked) {
        StartActivity_bgremover_astapps start = launch();
        // Clearing drops the activities started during launch, so the next one taken is the crop
        // screen.
        shadowOf(start).clearNextStartedActivities();
        start.findViewById(R.id.img_open_img_icon).performClick();
        Intent cropIntent = shadowOf(start).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // -1 is RESULT_OK and 0 is RESULT_CANCELED; a cancelled pick comes with an intent that has
        // no Uri.
        shadowOf(crop).receiveResult(pick, picked == null ? 0 : -1, new Intent().setData(picked));
        // The crop screen's result code and intent go back to the start screen as the answer to
        // its crop request.
        shadowOf(start).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return start;
    }

    @Test
    public void croppedPhotoOpensTheEraser() throws IOException {
        // The height of 30 checked below shows that the eraser receives the cropped file made from
        // this 40x30 image.
        StartActivity_bgremover_astapps start = crop(file("photo.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Intent eraser = shadowOf(start).getNextStartedActivity();
        assertEquals(EraserAcitivity_bgremover_astapps.class.getName(), eraser.getComponent().getClassName());
        assertEquals(30, BitmapFactory.decodeFile(Uri.parse(eraser.getStringExtra("imageUri")).getPath()).getHeight());
        assertTrue(start.isFinishing());
    }

    @Test
    public void failedCropShowsToastAndCancelledCropChangesNothing() throws IOException {
        // Text does not decode, so the crop stub returns code 204 with the error; the start screen
        // shows a toast and stays open.
        StartActivity_bgremover_astapps start = crop(file("notes.txt", null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertFalse(start.isFinishing());
        // A cancelled pick returns RESULT_CANCELED, after which nothing is started.
        start = crop(null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void menuOpensStorePagesAndPrivacyDialog() {
        StartActivity_bgremover_astapps activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        // Only the developer-page part of the link is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/developer?id="));
        shadowOf(activity).clickMenuItem(R.id.action_rates_us);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy dialog's close control must dismiss it.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyAsksForRating() {
        StartActivity_bgremover_astapps activity = launch();
        // Positive opens the store page and negative finishes the start screen. Negative comes
        // last because the finishing check at the top of the loop would otherwise fail.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // Idling lets the dialog's click handling finish before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
