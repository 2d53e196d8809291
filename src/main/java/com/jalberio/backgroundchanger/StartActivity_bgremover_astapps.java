/*
 * Entry screen: it checks storage permissions, loads a banner and an interstitial ad, and starts
 * the crop screen when an image is selected. A successful crop result goes to the eraser screen as
 * a URI string, and this activity then finishes. Back opens a rating dialog. The menu opens store
 * pages or a privacy dialog.
 */
package com.jalberio.backgroundchanger;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.common.CloseDialogClickListener;
import app.ui.common.RateClickListener;
import app.ui.common.RateDeclineClickListener;
import b.c.b.a.a.c_2;
import b.c.b.a.a.g_2;
import b.d.a.a.e;
import b.d.a.a.h;

import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class StartActivity_bgremover_astapps extends AppCompatActivity {
    public AdView mAdView;
    public g_2 mInterstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        CropImageView.a_2 data = null;

        // 203 is the request code that onSelectImageClick uses for the crop screen; every other
        // result is ignored.
        if (requestCode != 203) {
            return;
        }
        if (result != null) {
            // The crop result is read from the extra "CROP_IMAGE_EXTRA_RESULT"; if no intent comes
            // back, data stays null.
            data = (e) result.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        }
        // The cropped URI goes to the eraser as the string extra "imageUri", and
        // this screen finishes.
        if (resultCode == RESULT_OK) {
            // The interstitial's a.c() is called before moving on to the eraser.
            mInterstitialAd.a.c();

            Uri image = data.b;

            Intent i = new Intent(StartActivity_bgremover_astapps.this, EraserAcitivity_bgremover_astapps.class);
            i.putExtra("imageUri", image.toString());


            startActivity(i);
            finish();
            return;
        }
        // Result code 204 is a failed crop; the toast appends data.c to the message.
        if (resultCode == 204) {
            Toast.makeText(this, "Cropping failed: " + data.c, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        initImageIcon();
        setSupportActionBar(findViewById(R.id.app_bar));

        // Both storage permissions are requested together.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean hasPermissions = true;
        // Below API 23, permissions are granted at install time, so the check is skipped and
        // hasPermissions stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                // The first missing permission stops the loop, and then
                // both are requested with request code 1.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        // Runs before the banner and interstitial requests below are built.
        a.b.c.a.e.b(this, getString(R.string.app_id));

        // The banner gets a request built with a fixed string, and the interstitial uses the first
        // interstitial key with a plain request.
        mAdView = findViewById(R.id.adView);
        c_2.a_2 request = new c_2.a_2();
        request.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        c_2 adRequest = request.a();
        mAdView.a(adRequest);
        mInterstitialAd = new g_2(this);
        mInterstitialAd.a(getString(R.string.interstitial_key_1st));
        c_2 interstitialadRequest = new c_2.a_2().a();
        mInterstitialAd.a.a(interstitialadRequest.a);


    }

    public void onSelectImageClick(View view) {
        // start picker to get image for cropping and then use the image in cropping activity
             h mOptions  = new h();

           mOptions.d = CropImageView.c_2.ON;

            mOptions.i_2 = true;
            mOptions.e = CropImageView.j.FIT_CENTER;

            mOptions.a();
            mOptions.a();


            // The source extra is null, and the options go inside a bundle under
            // "CROP_IMAGE_EXTRA_BUNDLE". Request code 203 has to match the check in
            // onActivityResult.
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", mOptions);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(intent, 203);

    }

    public void initImageIcon() {
        ImageView openImageButton = findViewById(R.id.img_open_img_icon);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave this screen directly; it shows a rating dialog, and the two
        // listeners handle each answer.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.rate_dialog_msg));
        alert.setPositiveButton("Rate", new RateClickListener(this));
        alert.setNegativeButton("No", new RateDeclineClickListener(this));
        alert.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each store item opens its link with ACTION_VIEW, and the privacy item shows an untitled
        // dialog.
        switch (item.getItemId()) {
            case R.id.action_more_apps:
                String str = "https://play.google.com/store/apps/developer?id=Example+Developer";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    break;
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                }
                break;
            case R.id.action_rates_us:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor")));
                    break;
                } catch (ActivityNotFoundException e2) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor")));
                    break;
                }
            case R.id.action_privacy_policy:
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.privay_dialog);
                // The close listener gets both the activity and the dialog it belongs to.
                dialog.findViewById(R.id.img_close).setOnClickListener(new CloseDialogClickListener(this,dialog));
                dialog.show();
                break;
        }
        // Every item, including the ones handled above, also goes to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks in onResume, onPause and onDestroy skip the banner calls when no banner
        // view was found.
        if (this.mAdView != null) {
            this.mAdView.c();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.a();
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
