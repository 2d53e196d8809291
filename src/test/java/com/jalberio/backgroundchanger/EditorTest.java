/*
 * Robolectric tests, with native graphics, for the eraser, the editor and the save screen. The
 * helpers build solid bitmaps, send single touch events, read a view's top-left pixel and look up
 * the passN resources by name. editor() writes a 60-pixel green PNG as the private file myImage
 * before building PhotoEditActivity, so each editor test starts from the same sticker image. Ad
 * timing is tested by idling the main looper, which delivers the stub interstitial's close
 * callback.
 */
package com.jalberio.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.res.Resources;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.*;
import android.widget.ImageView;

import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are zero and there is no meta state. Each call sends one event,
        // so a gesture takes several calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static int color(ImageView view) {
        // Only pixel (0, 0) is read, which is enough for the solid-colour images these tests use.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** passN's id, or its drawable's colour. */
    static int pass(Activity activity, int n, String type) {
        Resources res = activity.getResources();
        // getIdentifier looks the name up at run time, so pass1 to pass13 need no R fields here.
        // Any type other than id returns the top-left colour of that drawable, decoded.
        int id = res.getIdentifier("pass" + n, type, activity.getPackageName());
        return type.equals("id") ? id : BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }

    static String started(Activity activity) {
        // Takes the next intent from the shadow's queue, so repeated calls see later starts in
        // order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static PhotoEditActivity editor() throws IOException {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("myImage", 0)) {
            solid(60, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
    }

    @Test
    public void strokeErasesAndDoneOpensEditorWithItUnlessImageIsUnreadable() throws IOException {
        // The photo is a 200-pixel red square written by StartActivityTest.file.
        Intent intent = new Intent().putExtra("imageUri", StartActivityTest.file("photo.png", solid(200, Color.RED)).toString());
        EraserAcitivity_bgremover_astapps eraser = Robolectric.buildActivity(EraserAcitivity_bgremover_astapps.class, intent).setup().get();
        float[] p = {100, 100};
        // Maps bitmap point (100, 100) through the image matrix to view coordinates. The eraser
        // maps the touch back, so it lands on the bitmap centre whatever scaling the view applies.
        eraser.imageView.getImageMatrix().mapPoints(p);
        touch(eraser.imageView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        eraser.findViewById(R.id.btn_done).performClick();
        assertEquals(PhotoEditActivity.class.getName(), started(eraser));

        // A new editor reads myImage, which Done has just written.
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        Bitmap sticker = ((BitmapDrawable) editor.motionView.getDrawable()).getBitmap();
        // The brush cleared the centre, but the corner, about 141 pixels away, is far outside the
        // 30-pixel radius.
        assertEquals(Color.TRANSPARENT, sticker.getPixel(100, 100));
        assertEquals(Color.RED, sticker.getPixel(0, 0));

        // A file Uri that cannot be opened must end in an error toast and a finishing activity.
        intent.putExtra("imageUri", "file:///no/such.png");
        assertTrue(Robolectric.buildActivity(EraserAcitivity_bgremover_astapps.class, intent).setup().get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error "));
    }

    @Test
    public void thumbnailsAndGallerySetTheBackground() throws IOException {
        PhotoEditActivity editor = editor();
        // The sticker has the 60-pixel width of the image that editor() wrote.
        assertEquals(60, editor.motionView.getDrawable().getIntrinsicWidth());
        assertEquals(pass(editor, 1, "drawable"), color(editor.backgroundImage));
        // The loop counts down from 13, so every click changes the background away from the
        // previous one. pass1 comes last, and its click is checked after the background has moved
        // off the default.
        for (int i = 13; i >= 1; i--) {
            editor.findViewById(pass(editor, i, "id")).performClick();
            assertEquals(pass(editor, i, "drawable"), color(editor.backgroundImage));
        }

        editor.findViewById(R.id.select_bg_gallry).performClick();
        // The gallery control starts a chooser for a result; the test answers it directly instead
        // of running a picker.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "bg.png");
        // A 30-pixel blue image is inserted into the media store so the editor's content resolver
        // can open the returned Uri.
        Uri picked = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = editor.getContentResolver().openOutputStream(picked)) {
            solid(30, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.BLUE, color(editor.backgroundImage));
    }

    @Test
    public void stickerMovesAndResizesFromItsHandle() throws IOException {
        View sticker = editor().motionView;
        // The down at (10, 10) is outside the handle, so the drag moves the view. These events
        // have no offset, so raw x equals x and 20 pixels of drag give a translation of 20.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 30, 10);
        touch(sticker, MotionEvent.ACTION_UP, 30, 10);
        assertEquals(20f, sticker.getTranslationX(), 0f);
        int width = sticker.getWidth();
        // A down 5 pixels inside the bottom-right corner starts a resize, and moving 20 pixels
        // left shrinks the width by 20.
        touch(sticker, MotionEvent.ACTION_DOWN, width - 5, sticker.getHeight() - 5);
        touch(sticker, MotionEvent.ACTION_MOVE, width - 25, sticker.getHeight() - 5);
        assertEquals(width - 20, sticker.getLayoutParams().width);
    }

    @Test
    public void doneShowsSaveAndBackgroundsAtOnceOrWhenTheAdCloses() throws IOException {
        PhotoEditActivity editor = editor();
        for (boolean adReady : new boolean[] {false, true}) {
            // The first pass runs with no ready ad and the second with one, as this assertion
            // checks.
            assertEquals(adReady, editor.mInterstitialAd.a());
            editor.btnDone.setVisibility(View.VISIBLE);
            editor.btnSave.setVisibility(View.GONE);
            editor.backgroundsScroll.setVisibility(View.GONE);
            editor.btnDone.performClick();
            // With a ready ad, Done waits for it to close and leaves the controls as they were;
            // without one, they change at once.
            assertEquals(adReady, editor.btnDone.getVisibility() == View.VISIBLE);
            // Idling runs the stub's posted close callback, after which both paths must show the
            // same controls.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, editor.btnDone.getVisibility());
            assertEquals(View.VISIBLE, editor.btnSave.getVisibility());
            assertEquals(View.VISIBLE, editor.backgroundsScroll.getVisibility());
        }
    }

    @Test
    public void saveKeepsRenderedPhotoAreaAndSaveScreenWritesIt() throws IOException {
        PhotoEditActivity editor = editor();
        // The first Save has no ready ad and starts the save screen at once. The second shows the
        // now-ready ad and starts the screen only after the looper runs the close callback.
        editor.btnSave.performClick();
        assertEquals(ImageSaveActivity_bgremover_astapps.class.getName(), started(editor));
        editor.btnSave.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageSaveActivity_bgremover_astapps.class.getName(), started(editor));

        // Building the save screen writes the kept JPEG, and its toast carries the file path.
        Robolectric.buildActivity(ImageSaveActivity_bgremover_astapps.class).setup();
        String path = ShadowToast.getTextOfLatestToast().substring("Saved to ".length());
        assertTrue(path.contains("Pictures"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        byte[] kept = Base64.decode(editor.getSharedPreferences("Hello", 0).getString("picture", ""), 0);
        // The written file must decode to the same pixels as the stored bytes.
        assertTrue(saved.sameAs(BitmapFactory.decodeByteArray(kept, 0, kept.length)));
        // The saved picture must match the photo area's size. Single channels at the centre and
        // near the corner are compared with a tolerance of 8, because JPEG is lossy.
        Bitmap area = Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888);
        editor.rlPhoto.draw(new Canvas(area));
        assertEquals(editor.rlPhoto.getWidth(), saved.getWidth());
        assertEquals(editor.rlPhoto.getHeight(), saved.getHeight());
        int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
        assertEquals(Color.green(area.getPixel(x, y)), Color.green(saved.getPixel(x, y)), 8);
        assertEquals(Color.red(area.getPixel(1, 1)), Color.red(saved.getPixel(1, 1)), 8);
    }

    @Test
    public void backControlAndBackKeyReturnToStartScreen() throws IOException {
        PhotoEditActivity editor = editor();
        // Both the back control and the back key must start the start screen and finish the
        // editor. A fresh editor is built for the second case because the first is already
        // finishing.
        editor.btnBack.performClick();
        assertEquals(StartActivity_bgremover_astapps.class.getName(), started(editor));
        assertTrue(editor.isFinishing());
        editor = editor();
        editor.onBackPressed();
        assertEquals(StartActivity_bgremover_astapps.class.getName(), started(editor));
        assertTrue(editor.isFinishing());
    }
}
