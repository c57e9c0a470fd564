/*
 * Lets the user draw a signature with a finger, saves it as an image file and returns that file's
 * path to the caller. SignatureView keeps finished strokes in an off-screen bitmap and draws the
 * stroke in progress with the activity's strokePaint, so the view and the activity share that
 * paint. Save checks storage permissions first, requesting missing ones with code 2. Then, either
 * directly or from onRequestPermissionsResult, saveSignature takes a snapshot of the layout and
 * writes it to a file named after the IMEI extra. It finishes with RESULT_OK and the
 * SignatureImagePath extra.
 */
package com.quavovik.securekeygens.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.securekeygens.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakeSignatureActivity extends AppCompatActivity {

    public LinearLayout signatureLayout;
    /**
     * Replaced by a new instance on reset.
     */
    public SignatureView signatureView;
    public Paint strokePaint;
    public Button saveButton;
    public Button resetButton;
    public Bitmap signatureBitmap;
    public File imageFile;
    /**
     * Base of the file name: a value of abc gives abc.jpg.
     */
    public String imei;
    public ActionBar actionBar;

    /**
     * Checked before each save and checked again after the permission request returns.
     */
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_signature);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.AddSignature));


        signatureLayout = findViewById(R.id.SignatureLay);
        saveButton = findViewById(R.id.Save);
        resetButton = findViewById(R.id.Reset);

        imei = getIntent().getStringExtra("IMEI");

        signatureView = new SignatureView(this);
        // Width 8 with round join and cap; SignatureView reads this outer field whenever it draws,
        // so replacing it affects the current view.
        strokePaint = new Paint();

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(8);

        signatureLayout.addView(signatureView);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects only the permissions not yet granted; when none are missing the image
                // is saved at once.
                List<String> permissionsToRequest = new ArrayList<>();

                for (String permission : permissions) {

                    if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsToRequest.add(permission);
                    }
                }

                // request code 2 is handled in onRequestPermissionsResult
                if (permissionsToRequest.size() > 0) {
                    androidx.core.app.ActivityCompat.requestPermissions(TakeSignatureActivity.this, permissionsToRequest.toArray(new String[]{}), 2);
                } else {
                    saveSignature();
                }
            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawing is cleared because the new view gets a blank bitmap in
                // onSizeChanged; the paint is rebuilt with the same settings.
                signatureLayout.removeAllViews();
                signatureView = new SignatureView(TakeSignatureActivity.this);
                strokePaint = new Paint();

                strokePaint.setAntiAlias(true);
                strokePaint.setDither(true);
                strokePaint.setColor(Color.BLACK);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setStrokeWidth(8);

                signatureLayout.addView(signatureView);
            }
        });

    }


    /**
     * Copies the drawing cache of the whole SignatureLay, including its background, into a new
     * bitmap before the cache is turned off again. On Android 11 (R) and later the file goes to
     * the public Pictures directory, and on earlier versions to the app's external cache
     * directory. The activity returns a result only when the file exists after the write.
     */
    public final void saveSignature() {

        signatureLayout.setDrawingCacheEnabled(true);

        signatureBitmap = Bitmap.createBitmap(signatureLayout.getDrawingCache());

        signatureLayout.setDrawingCacheEnabled(false);

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + imei + ".jpg");
            } else {
                imageFile = new File(getExternalCacheDir() + File.separator + imei + ".jpg");
            }

            // Replaces an older signature saved under the same name.
            if (imageFile.exists()) {
                try {
                    imageFile.delete();
                } catch (Exception e) {
                }
            }

            imageFile.createNewFile();
            FileOutputStream fout = new FileOutputStream(imageFile);
            // The finally block closes the stream even if compress or flush throws.
            try {
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 50, fout);
                fout.flush();
            } finally {
                fout.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // a file left half written is no signature
            imageFile.delete();
        }

        // Write errors are logged and remove the file. The result depends solely on whether the
        // file exists.
        if (imageFile.exists()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SignatureImagePath", imageFile.getAbsolutePath());

            setResult(Activity.RESULT_OK, returnIntent);
            finish();

        } else {

            Toast.makeText(getApplicationContext(), getString(R.string.FileNotExists), Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            boolean isPermissionGranted = true;

            for (String permission : this.permissions) {

                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = false;
                    break;
                }
            }

            if (!isPermissionGranted) {
                Toast.makeText(getApplicationContext(), getString(R.string.StoragePermissionRequired), Toast.LENGTH_LONG).show();
            } else {
                saveSignature();
            }


        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Drawing surface: touch events build a smoothed path, and lifting the finger paints that path
     * into the backing bitmap, which persists between strokes.
     */
    public class SignatureView extends View {

        public Bitmap bitmap;
        public Paint bitmapPaint;
        /**
         * Draws into bitmap; exists only after onSizeChanged has run.
         */
        public Canvas canvas;
        public Path strokePath;
        public float lastX, lastY;
        public Paint guidePaint;
        // circle shown under the finger while drawing
        public Path dotPath;

        public SignatureView(Context context) {
            super(context);
            strokePath = new Path();

            bitmapPaint = new Paint(Paint.DITHER_FLAG);
            guidePaint = new Paint();

            dotPath = new Path();
            guidePaint.setAntiAlias(true);
            guidePaint.setColor(Color.BLACK);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setStrokeJoin(Paint.Join.MITER);
            guidePaint.setStrokeWidth(2);

        }


        /**
         * Runs on first layout and on every resize, each time allocating a blank bitmap of the new
         * size that onDraw and actionTouchUp draw with.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }


        /**
         * Order matters: committed strokes first, then the live stroke, then the finger circle on
         * top.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            canvas.drawPath(strokePath, strokePaint);
            canvas.drawPath(dotPath, guidePaint);
        }


        private void actionTouchDown(float x, float y) {
            strokePath.reset();
            strokePath.moveTo(x, y);
            lastX = x;
            lastY = y;
        }


        /**
         * Moves under 4 px on both axes are ignored. The curve uses the previous point as control
         * and the midpoint as end, which smooths the line. Example: last (10,10), touch (20,14)
         * gives a curve ending at (15,12), and last becomes (20,14).
         */
        private void actionTouchMove(float x, float y) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);

            if (dx >= 4 || dy >= 4) {
                strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;

                dotPath.reset();
                // Guide circle of radius 30 around the latest point, cleared on lift.
                dotPath.addCircle(lastX, lastY, 30, Path.Direction.CW);
            }
        }


        // commits the finished stroke to the backing bitmap
        private void actionTouchUp() {
            // Extends the path to the last accepted point so the curve ends where the finger
            // lifted.
            strokePath.lineTo(lastX, lastY);
            dotPath.reset();
            canvas.drawPath(strokePath, strokePaint);
            strokePath.reset();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Other actions, such as cancel, return true without a redraw; returning true for DOWN
            // keeps the move and up events of the gesture coming to this view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionTouchDown(x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    actionTouchMove(x, y);
                    break;

                case MotionEvent.ACTION_UP:
                    actionTouchUp();
                    break;

                default:
                    return true;
            }

            invalidate();
            return true;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow closes the screen without a result, so the caller keeps its earlier
        // signature.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }

    }

}
