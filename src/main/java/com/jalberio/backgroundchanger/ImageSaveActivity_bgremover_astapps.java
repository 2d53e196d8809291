/*
 * On create, reads the Base64 string stored under "picture" in preferences "Hello" and decodes it
 * to bytes. It shows those bytes as a bitmap and writes them unchanged into the public Pictures
 * folder under a time-stamped name. A toast reports either the path or the error.
 */
package com.jalberio.backgroundchanger;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Save screen. It shows the JPEG that the editor kept as Base64 in preferences "Hello" under
 * "picture", and writes it as a file into the public Pictures folder.
 */
public class ImageSaveActivity_bgremover_astapps extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save);
        byte[] jpeg = Base64.decode(getSharedPreferences("Hello", MODE_PRIVATE).getString("picture", ""), Base64.DEFAULT);
        ((ImageView) findViewById(R.id.img_saved)).setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond time stamp makes the file names of separate saves differ.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The folder is created before writing, since FileOutputStream fails when the folder does
        // not exist.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The stored bytes are written as they are, so the file is the JPEG the editor
            // encoded, with no second compression.
            out.write(jpeg);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
