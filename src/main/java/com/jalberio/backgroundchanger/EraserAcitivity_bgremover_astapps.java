/*
 * Loads the image named by the imageUri extra into a mutable ARGB_8888 copy and shows it. Erasing
 * draws onto that copy with a clear-mode paint, so erased pixels become fully transparent. Each
 * touch event maps the finger from view to bitmap coordinates, clears a disc there, and clears a
 * thick line from the previous point. Done writes the bitmap as PNG to a private app file and
 * starts PhotoEditActivity. An unreadable image gives an error toast and finishes the activity at
 * once.
 */
package com.jalberio.backgroundchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalberio.backgroundremover.backgroundchanger.background_eraser.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Eraser screen. It shows the cropped image from the extra "imageUri"; a finger dragged over it
 * makes the pixels under a round brush transparent. Done writes the result as PNG, which keeps the
 * transparency, to the app file "myImage" and opens the editor.
 */
public class EraserAcitivity_bgremover_astapps extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    /**
     * The radius is in bitmap pixels rather than screen pixels, because drawing happens on the
     * bitmap after the touch point is mapped.
     */
    public static final float BRUSH_RADIUS = 30;
    public Bitmap bitmap;
    public ImageView imageView;
    private Canvas canvas;
    private final Paint eraser = new Paint();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private float lastX;
    private float lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        // A Uri that cannot be opened, or a stream that fails, lands in the catch below.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("imageUri")))) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            // decodeStream returns null rather than throwing for data that is not an image, so
            // this sends that case down the same error path.
            if (decoded == null) {
                throw new IOException("not an image");
            }
            // The decoded bitmap may be immutable, but a Canvas needs a mutable one; ARGB_8888
            // also provides the alpha channel that transparent pixels need.
            bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            Toast.makeText(this, "error " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            // Returning stops setup here, since every later step needs the bitmap.
            return;
        }
        canvas = new Canvas(bitmap);
        eraser.setAntiAlias(true);
        // The stroke is twice the radius wide, so a joining line is as wide as the discs at its
        // ends.
        eraser.setStrokeWidth(2 * BRUSH_RADIUS);
        // CLEAR sets both colour and alpha to zero wherever it draws.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imageView = findViewById(R.id.img_erase);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touch is in view coordinates; the inverse of the image matrix maps it onto the bitmap.
        imageView.getImageMatrix().invert(inverse);
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        // A down event has no previous point, so it draws only the disc. Later events also join
        // the last point to this one, so a fast drag leaves no gaps. With radius 30 and points 100
        // apart, discs alone would leave a 40-pixel gap.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
        }
        canvas.drawCircle(point[0], point[1], BRUSH_RADIUS, eraser);
        lastX = point[0];
        lastY = point[1];
        // The view draws from this same bitmap, so invalidating is enough to show the change.
        imageView.invalidate();
        return true;
    }

    @Override
    public void onClick(View view) {
        try (OutputStream out = openFileOutput("myImage", MODE_PRIVATE)) {
            // PNG keeps the alpha channel; the quality value 100 has no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "error " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // On failure the screen stays, so the editor is not started without a freshly written
            // file.
            return;
        }
        startActivity(new Intent(this, PhotoEditActivity.class));
    }
}
