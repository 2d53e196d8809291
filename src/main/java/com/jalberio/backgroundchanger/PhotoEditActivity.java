/*
 * Shows the image saved in the app's private file "myImage" as a sticker over a changeable
 * background, and renders the result for saving. onCreate decodes that file, wires the buttons,
 * requests ads, adds the sticker to the frame and calls showEditorControls, which hides the
 * sticker controls and shows the background picker. Background taps go through imgclik, and
 * gallery picks come back through onActivityResult and getPathFromUri. Saving renders rlPhoto to a
 * JPEG, stores it Base64-encoded in the "Hello" preferences under "picture", and opens
 * ImageSaveActivity_bgremover_astapps. The static instance and linearLayout point at the live
 * activity and are cleared only by that same activity's onDestroy.
 */
package com.jalberio.backgroundchanger;

import a.b.c.a.e;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ui.common.DoneAdListener;
import app.ui.common.SaveAdListener;
import app.ui.common.sticker.StickerImageView;
import b.c.b.a.a.c_2;
import b.c.b.a.a.g_2;

import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used as the Toast context in imgclik; onDestroy clears it only while it
     * still points at this activity, so a newer instance keeps its reference.
     */
    public static PhotoEditActivity instance;
    public static LinearLayout linearLayout;
    public ImageView backgroundImage;
    public HorizontalScrollView backgroundsScroll;
    public Bitmap bitmap;
    public ImageView btnDone;
    public ImageView btnSave;
    public ImageView btnBack;
    public FrameLayout main_frame;
    public AdView mAdView;
    /**
     * The sticker that holds the decoded bitmap; showEditorControls hides its controls.
     */
    public StickerImageView motionView;
    public StickerImageView currentEntity;
    /**
     * Starts empty in onCreate; hideItemControls hides the controls of every sticker in it.
     */
    public ArrayList<StickerImageView> entities;
    public RelativeLayout bgLayout;
    public g_2 mInterstitialAd;
    public RelativeLayout rlPhoto;
    public LinearLayout uniformBtnsLayout;

    /**
     * Maps the tapped thumbnail's id to a background drawable, so tapping pass7 shows
     * R.drawable.pass7. Any id not listed also falls back to pass1, and select_bg_gallry opens a
     * picker instead of setting a drawable.
     */
    public void imgclik(View view) {
        int id= view.getId();
        if (id != R.id.pass1) {
            if (id == R.id.pass2) {
                this.backgroundImage.setImageResource(R.drawable.pass2);
                return;
            } else if (id == R.id.pass3) {
                this.backgroundImage.setImageResource(R.drawable.pass3);
                return;
            } else if (id == R.id.pass4) {
                this.backgroundImage.setImageResource(R.drawable.pass4);
                return;
            } else if (id == R.id.pass5) {
                this.backgroundImage.setImageResource(R.drawable.pass5);

                return;
            } else if (id == R.id.pass6) {
                this.backgroundImage.setImageResource(R.drawable.pass6);

                return;
            } else if (id == R.id.pass7) {
                this.backgroundImage.setImageResource(R.drawable.pass7);
                return;
            } else if (id == R.id.pass8) {
                this.backgroundImage.setImageResource(R.drawable.pass8);
                return;
            } else if (id == R.id.pass9) {
                this.backgroundImage.setImageResource(R.drawable.pass9);
                return;
            } else if (id == R.id.pass10) {
                this.backgroundImage.setImageResource(R.drawable.pass10);
                return;
            } else if (id == R.id.pass11) {
                this.backgroundImage.setImageResource(R.drawable.pass11);
                return;
            } else if (id == R.id.pass12) {
                this.backgroundImage.setImageResource(R.drawable.pass12);
                return;
            } else if (id == R.id.pass13) {
                this.backgroundImage.setImageResource(R.drawable.pass13);
                return;
            } else if (id == R.id.select_bg_gallry) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The picked image comes back through onActivityResult with galleryRequestCode
                // (112).
                PhotoEditActivity.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
                Toast.makeText(instance, "Select image form gallery", Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.backgroundImage.setImageResource(R.drawable.pass1);
                return;
            }
        }
        this.backgroundImage.setImageResource(R.drawable.pass1);

        return;
    }


    /**
     * Builds a new interstitial with the third interstitial key and gives it a freshly built
     * request. It runs from onCreate, from onResume and from the Done and Save paths, so each call
     * replaces the previous object.
     */
    public final void initInterstitial() {

        mInterstitialAd = new g_2(this);
        mInterstitialAd.a(getString(R.string.interstitial_key_3rd));
        c_2 request = new c_2.a_2().a();
        mInterstitialAd.a.a(request.a);
    }

    @Override
    public void onClick(View view) {
        // Done and Save follow one pattern: if mInterstitialAd.a() is true, its a.c() is called, a
        // listener built on this activity is attached, and the method returns without acting;
        // otherwise the interstitial is rebuilt and the action runs at once.
        switch (view.getId()) {
            case R.id.btn_done:
                if (mInterstitialAd.a()) {
                    mInterstitialAd.a.c();
                    mInterstitialAd.a(new DoneAdListener(this));
                    return;
                }
                initInterstitial();
                showEditorControls();
                return;
            case R.id.btn_save:
                if (mInterstitialAd.a()) {
                    mInterstitialAd.a.c();
                    mInterstitialAd.a(new SaveAdListener(this));
                    return;
                }
                initInterstitial();
                saveImage();
                return;
            case R.id.main_back:
                // Goes back to the start screen explicitly and finishes, the same as
                // onBackPressed.
                startActivity(new Intent(this, StartActivity_bgremover_astapps.class));
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        // If the read fails, a toast shows the error, bitmap stays null and setup continues
        // anyway.
        try {
            FileInputStream in = openFileInput("myImage");
            this.bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        linearLayout = findViewById(R.id.linear_layout);
        this.rlPhoto = findViewById(R.id.relativelayoutbg1);
        this.backgroundsScroll = findViewById(R.id.backgrounds);
        this.uniformBtnsLayout = findViewById(R.id.uniform_btns);
        this.bgLayout = findViewById(R.id.rlbg);
        // All three panels start hidden; showEditorControls at the end shows the backgrounds
        // scroll and bgLayout again, while uniformBtnsLayout stays hidden.
        this.backgroundsScroll.setVisibility(View.GONE);
        this.bgLayout.setVisibility(View.GONE);
        this.uniformBtnsLayout.setVisibility(View.GONE);
        this.main_frame = findViewById(R.id.sticker_framelayout);
        entities = new ArrayList<>();

        this.backgroundImage = findViewById(R.id.background_new);

        instance = this;
        this.btnSave = findViewById(R.id.btn_save);
        this.btnDone = findViewById(R.id.btn_done);
        this.btnBack = findViewById(R.id.main_back);

        this.btnSave.setOnClickListener(this);
        this.btnDone.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
        e.b(this, getString(R.string.app_id));
        this.mAdView = findViewById(R.id.adView_main_screen);
        c_2.a_2 request_main_editing = new c_2.a_2();
        request_main_editing.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        c_2 addRequest = request_main_editing.a();
        this.mAdView.a(addRequest);
        initInterstitial();


        // This runs after every findViewById because showEditorControls uses btnDone, btnSave,
        // backgroundsScroll, bgLayout and backgroundImage, and would throw if any of them were
        // still unset.
        this.motionView = new StickerImageView(this);
        this.motionView.setImageBitmap(bitmap);
        this.main_frame.addView(this.motionView);
        showEditorControls();


    }


    @Override
    public void onResume() {
        super.onResume();
        // The same check as in onClick; when it is false, a new interstitial is built on every
        // resume.
        if (this.mInterstitialAd.a()) {
            this.mInterstitialAd.a.c();
        } else {
            initInterstitial();
        }
        if (this.mAdView != null) {
            this.mAdView.c();
        }
    }


    /**
     * These static wrappers let code that holds only an activity reference trigger a save or the
     * control reset.
     */
    public static void saveImageFor(PhotoEditActivity editActivity) {
        editActivity.saveImage();
    }

    public static void showControlsFor(PhotoEditActivity editActivity) {
        editActivity.showEditorControls();
    }

    // Resolves the file path behind a content URI, or null if there is none.
    public String getPathFromUri(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

        String path = null;

        // With no cursor, no rows or no DATA column, path stays null and the caller keeps the
        // content URI.
        if(cursor != null && cursor.moveToFirst()) {

            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            if (column_index >= 0) path = cursor.getString(column_index);

        }

        // The cursor is closed whether or not a row was read.
        if (cursor != null) cursor.close();
        return path;
    }

    /**
     * Switches the screen to background choosing: Done is hidden, Save is shown and the sticker
     * controls are hidden. Because it also resets the background to pass1, calling it after a
     * gallery pick drops that choice.
     */
    public final void showEditorControls() {
        this.btnDone.setVisibility(View.GONE);
        this.btnSave.setVisibility(View.VISIBLE);
        this.motionView.setControlItemsHidden(true);
        this.motionView.setControlsVisibility(false);
        hideItemControls();
        this.backgroundsScroll.setVisibility(View.VISIBLE);
        this.bgLayout.setVisibility(View.VISIBLE);
        this.backgroundImage.setImageResource(R.drawable.pass1);
    }

    /**
     * With an empty list nothing happens. Otherwise currentEntity ends up pointing at the last
     * sticker in the list.
     */
    public void hideItemControls() {
        int count = entities.size();
        if (!entities.isEmpty()) {
            for (int i = 0; i <= count - 1; i++) {
                currentEntity = entities.get(i);
                currentEntity.setControlItemsHidden(true);
                currentEntity.setControlsVisibility(false);
            }

        }
    }

    /**
     * Only a visible rlPhoto is rendered and passed on; otherwise the activity just finishes.
     */
    public final void saveImage() {
        if (this.rlPhoto.getVisibility() == View.VISIBLE) {
            this.rlPhoto.invalidate();
            this.rlPhoto.buildDrawingCache();
            // The drawing cache is scaled to the view's measured size, so a view measured at
            // 1080x1350 gives a 1080x1350 bitmap.
            Bitmap b = Bitmap.createScaledBitmap(this.rlPhoto.getDrawingCache(), this.rlPhoto.getMeasuredWidth(), this.rlPhoto.getMeasuredHeight(), true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 100, written into memory and not to a file.
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The save screen reads the rendered image from preferences as Base64.
            String img_str = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = getSharedPreferences("Hello", MODE_PRIVATE).edit();
            editor.putString("picture", img_str);
            // commit writes the value before returning, so the save screen started next can read
            // it.
            editor.commit();
            startActivity(new Intent(this, ImageSaveActivity_bgremover_astapps.class));
            return;
        }
        finish();
    }

    /**
     * Must match the code passed to startActivityForResult in imgclik and checked in
     * onActivityResult.
     */
    public int galleryRequestCode = 112;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            try {
                // Results with any other request code are ignored.
                if (requestCode == galleryRequestCode) {
                    // A null intent or URI, or a failing query, throws here and is logged by the
                    // catch below.
                    Uri selectedFileUri = data.getData();

                    //Find the absolute path of the selected file.
                    String selectedFilePath = getPathFromUri(selectedFileUri);

                    if(selectedFilePath != null) {

                        //If we have the path, use a file URI instead.
                        selectedFileUri = Uri.fromFile(new File(selectedFilePath));
                    }
                    // Uses the file URI when a path was found; otherwise it uses the original
                    // content URI.
                    backgroundImage.setImageURI(selectedFileUri);


                }

            } catch (Exception ex) {
                Log.e("FileSelectorActivity", "File select error", ex);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the start screen and finishes this one, whatever the back stack
        // holds.
        startActivity(new Intent(this, StartActivity_bgremover_astapps.class));
        finish();
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.a();
        }
        // Another instance may already have replaced these statics, so they are cleared only when
        // they still belong to this one.
        if (instance == this) {
            instance = null;
            linearLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.mAdView != null) {
            this.mAdView.b();
        }
        super.onPause();
    }
}
