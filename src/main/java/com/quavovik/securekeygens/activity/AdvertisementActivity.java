/*
 * Lets a retailer pick an advertisement picture from the camera or the gallery, enter a title, and
 * upload the picture as multipart form data. The upload button opens a three-item chooser whose
 * clicks go to ImageSourceClickListener; openImageSource then acts on imageSourceOption, with 0
 * for camera, 1 for gallery and 2 for cancel. onActivityResult records the chosen file in
 * imagePath and previews it with Glide, and submit uploads that file only if it still exists.
 * photoFile is saved in onSaveInstanceState and restored in onCreate, so a camera result can still
 * be matched to its file after the activity is recreated. sendAdvertisement sends the title and
 * account id as a separate request.
 */
package com.quavovik.securekeygens.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.AdvertisementResponseCallback;
import app.callback.AdvertisementSuccessCallback;
import app.callback.ImageSourceClickListener;
import app.ui.dialog.PrefsHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.quavovik.securekeygens.api.ImageUploadClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;

public class AdvertisementActivity extends AppCompatActivity {

    public ImageView imagePreview;
    public FloatingActionButton uploadButton;
    public Button submitButton;
    /**
     * Absolute path of the picture to upload; null until a capture or gallery pick succeeds, and
     * set back to null when a cancelled capture empties the same file.
     */
    public String imagePath;
    public EditText titleField;
    public LinearLayout progressLayout;
    public TextView messageView;
    public String accountId = "";
    /**
     * The file the camera writes into; it survives recreation through the "photoFile" key in the
     * saved state.
     */
    public File photoFile = null;
    public CharSequence[] sourceOptions = null;
    public DialogInterface imageSourceDialog;
    public ActionBar actionBar;
    /**
     * Read by openImageSource: 0 camera, 1 gallery, 2 cancel; any other value does nothing there.
     */
    public int imageSourceOption;
    /**
     * The three permissions checked after request code 10; every one must be granted before
     * openImageSource runs.
     */
    public final String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the camera may have outlived this activity: the capture goes to the file named before
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_advertisement);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is set on the action bar's toolbar
        actionBar.setTitle(getString(R.string.SendAdvertisement));
        titleField = findViewById(R.id.Title);
        imagePreview = findViewById(R.id.image);
        uploadButton = findViewById(R.id.Upload);
        submitButton = findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        // Read once here; createImageFile names each capture after it, so every capture for one
        // account reuses the same file name.
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        // Item positions 0, 1 and 2 line up with the imageSourceOption cases in openImageSource.
        sourceOptions = new CharSequence[]{
                "Take Photo",
                "Choose from Gallery",
                "Cancel"
        };

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AdvertisementActivity.this);
                builder.setTitle("Choose Advertise Picture");
                builder.setItems(sourceOptions, new ImageSourceClickListener(AdvertisementActivity.this));
                builder.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String errorMessage;
                    // The title is trimmed first, so spaces alone count as empty; after that the
                    // image must be a path to a file that still exists.
                    if (titleField.getText().toString().trim().isEmpty()) {
                        errorMessage = getString(R.string.PleaseEnterTitle);
                    } else if (imagePath != null) {
                        // If the stored path no longer points to an existing file, another
                        // picture is asked for.
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            Log.e("PATH", imageFile.getAbsolutePath());
                            // uploadImage only enqueues the request, so the click handler returns
                            // before the upload finishes.
                            uploadImage(AdvertisementActivity.this, imageFile);
                            return;
                        }
                        errorMessage = getString(R.string.PleaseChooseImageFile);
                    } else {
                        errorMessage = getString(R.string.PleaseChooseImageFile);
                    }
                    Toast.makeText(AdvertisementActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static and handed the activity, so it reaches the views through the activity's public
     * fields. It builds three multipart parts: the file under form field "retailer_ad" with its
     * own name, an empty body, and the account id read again from preferences.
     * AdvertisementSuccessCallback receives the activity when the call completes; if building the
     * parts throws, the progress view is hidden and submit shown again.
     */
    public static void uploadImage(AdvertisementActivity activity, File file) {
        try {
            activity.messageView.setText(activity.getString(R.string.PleaseWaitUploadingImage));
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
            Log.e("PATH",activity.imagePath);
            Log.e("PATH",file.getName());
            String accountId = PrefsHelper.getStringPref("AccountID", activity.getApplicationContext());
            // The file body is read from disk when the request is written, so the file must still
            // exist then, not just at the submit check.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("retailer_ad", file.getName(), requestFile);
            RequestBody emptyBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody accBody = RequestBody.create(MediaType.parse("multipart/form-data"), accountId);
            ImageUploadClient.getPostService().update_retailer_ad(body, emptyBody, accBody, "YOUR_API_KEY")
                    .enqueue(new AdvertisementSuccessCallback(activity));
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is handled here; permissions are checked again directly instead of
        // reading grantResults, and openImageSource runs only if all three are held.
        if (requestCode == 10) {
            boolean granted = true;
            for (String permission : this.permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(AdvertisementActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();
            } else {
                openImageSource();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the title untrimmed, together with the stored account id; on success it leaves the
     * views to its callback, and on an exception it hides the progress view and shows submit
     * again.
     */
    public static void sendAdvertisement(AdvertisementActivity activity) {
        try {
            activity.messageView.setText(activity.getString(R.string.PleaseWaitSendingAdvertisement));
            RetrofitClient.getPostService().send_fcm_retailer_to_customer(
                    "", activity.accountId, activity.titleField.getText().toString(), "YOUR_API_KEY")
                    .enqueue(new AdvertisementResponseCallback(activity));
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public final void openImageSource() {
        Uri photoURI;
        // These request codes must equal the copies declared in onActivityResult.
        final int IMAGE_CAMERA = 11, IMAGE_GALLERY = 12;

        if (imageSourceOption == 0) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                // The camera writes into this file through EXTRA_OUTPUT, so the file is created
                // before the capture starts; imagePath is set when the capture returns.
                photoFile = createImageFile();
                photoURI = androidx.core.content.FileProvider.getUriForFile(this,
                        "com.quavovik.securekeygens.util.GenericProvider",
                        photoFile);
                // With EXTRA_OUTPUT set, the camera's result intent need not carry the image, so
                // onActivityResult reads photoFile for this code and ignores data.
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(photoIntent, IMAGE_CAMERA);
            } catch (Exception e) {
                // Fall back to the gallery when the camera can't be used
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.TakePhotoNotAvailable), Toast.LENGTH_LONG).show();
                // Any exception from creating the file, building the URI or starting the camera
                // leads here, and the gallery opens with the same request code as option 1.
                Intent libraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(libraryIntent, IMAGE_GALLERY);
            }
        } else if (imageSourceOption == 1) {
            Intent libraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(libraryIntent, IMAGE_GALLERY);
        } else if (imageSourceOption == 2) {
            // Cancel dismisses the dialog held in imageSourceDialog, so that field must be
            // set by then.
            imageSourceDialog.dismiss();
        }
    }

    /**
     * Names the file after the account id plus ".jpg", in the public Pictures directory on Android
     * 11 (API 30, R) and above and in the app's external cache directory below that. An existing
     * file of that name is deleted and an empty one created, so each capture overwrites the
     * previous one; an IOException from createNewFile goes up to openImageSource, which falls back
     * to the gallery.
     */
    public final File createImageFile() throws IOException {
        File imageFile = null;
        String imageFileName = accountId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator);
            imageFile = new File(storageDir, imageFileName + ".jpg");
        } else {
            File storageDir = new File(getExternalCacheDir() + File.separator);
            imageFile = new File(storageDir, imageFileName + ".jpg");
        }
        try {
            // If deletion fails, createNewFile returns false for the file still there, and that
            // file is returned as it is.
            if (imageFile.exists()) {
                imageFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageFile.createNewFile();
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Must match the codes used in openImageSource.
        final int IMAGE_CAMERA = 11, IMAGE_GALLERY = 12;

        if (requestCode == IMAGE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the photo is already in photoFile, and imagePath is set from it.
                imagePath = photoFile.getAbsolutePath();
                // Skipping the memory cache stops Glide from showing a bitmap it cached earlier
                // for the same path, since every capture reuses one file name.
                com.bumptech.glide.Glide.with(this)
                        .load(photoFile.getAbsolutePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imagePreview);
            } else if (photoFile != null && photoFile.getAbsolutePath().equals(imagePath)) {
                // A cancelled capture leaves an empty file where the earlier photo was.
                imagePath = null;
            }
        }
        else if (requestCode == IMAGE_GALLERY) {
            // A gallery pick is turned into a file path through the MediaStore DATA column; if the
            // cursor is null, empty or lacks that column, imagePath and the preview stay as they
            // were.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                if (selectedImage != null) {
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                            cursor.close();
                            return;
                        }
                        int indexColumn = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(indexColumn);
                        imagePath = picturePath;
                        // The preview is decoded from the path with BitmapFactory; if decoding
                        // gives null, imagePath is still set, and submit's exists check decides
                        // whether it can be uploaded.
                        com.bumptech.glide.Glide.with(this)
                                .load(BitmapFactory.decodeFile(picturePath))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true)
                                .into(imagePreview);
                        cursor.close();
                    }
                }
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home simply finishes the activity; nothing is uploaded or kept.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture file exists, which matches the null check made when onCreate
        // restores it.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }
}
