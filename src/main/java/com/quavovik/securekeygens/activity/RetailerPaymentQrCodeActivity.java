/*
 * Lets a retailer replace the payment QR picture. It shows the current picture, takes a new photo
 * or gallery pick, turns it upright by its EXIF orientation, rescales and recompresses it, then
 * uploads it. Edit checks the camera and storage permissions, asks for any that are missing, and
 * opens the camera. onActivityResult decodes the result into selectedBitmap and imagePath, and
 * Submit turns selectedBitmap into uploadFile and sends it as a multipart upload. uploadQrCode
 * sends the file name with the stored account id and MPIN; on success it deletes the local files,
 * sets a preference flag and closes the screen.
 */
package com.quavovik.securekeygens.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.callback.PaymentQrUploadCallback;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.quavovik.securekeygens.api.ImageUploadClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerPaymentQrCodeActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public ImageView qrImageView;
    public AppCompatButton editButton, submitButton;
    /**
     * Upright copy of the chosen image. prepareUploadFile scales this bitmap, so Submit cannot
     * build an upload file while it is null.
     */
    public Bitmap selectedBitmap = null;

    /**
     * Both are read from preferences in onCreate and sent with the final update call; accountId
     * also names the local image files.
     */
    public String mpin, accountId;
    /**
     * capturedFile is where the camera writes its photo, and uploadFile is the scaled JPEG that
     * gets uploaded. Both are deleted after a successful update.
     */
    public File capturedFile = null, uploadFile = null;

    /**
     * Path of the last capture file or gallery pick. createImageFile sets it before the camera
     * returns, so a non-null value alone does not prove a picture exists.
     */
    public String imagePath = null;

    /**
     * Empty options applied to most previews of a new picture; adding settings here changes those
     * previews.
     */
    public RequestOptions options = new RequestOptions();

    public LinearLayout progressLayout;
    public TextView messageView;

    /**
     * Edit goes on only when all three are granted, and requestPermissions asks only for those
     * still missing.
     */
    public final String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the camera may have outlived this activity: the capture goes to the file named before
        if (savedInstanceState != null && savedInstanceState.getString("capturedFile") != null) {
            capturedFile = new File(savedInstanceState.getString("capturedFile"));
        }
        setContentView(R.layout.activity_retailer_payment_qr_code);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.UpdatePaymentQRCode));
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        qrImageView = findViewById(R.id.QR);
        editButton = findViewById(R.id.Edit);
        submitButton = findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the check fails, permissions are requested; onRequestPermissionsResult then
                // opens the camera if all three are granted by that point.
                if (checkPermissions()) {
                    openImageSource();
                } else {
                    requestPermissions();
                }
            }
        });

        String qr = PrefsHelper.getStringPref("RETAILER_QR_PIC", getApplicationContext());

        // An empty preference means no QR is stored yet, so nothing is loaded into the view.
        if (!qr.isEmpty()) {
            Log.e("RESPONSE", "qr_code_img" + "-" + qr);
            // The URL is the securekeygens.picture.host system property, falling back to the fixed
            // default, then the upload folder and the stored file name. Skipping the memory cache
            // stops an older in-memory copy of the same URL from being shown.
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).load(System.getProperty("securekeygens.picture.host", "https://cdn.example") + "/uploads/retailer_qr/" + qr);
            request.placeholder(R.drawable.ic_qr_code_white).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);

        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NotificationHelper.isNetworkAvailable(RetailerPaymentQrCodeActivity.this)) {
                    // imagePath is only a first filter. prepareUploadFile must also produce an
                    // existing uploadFile, otherwise the user is asked to pick a picture.
                    if (imagePath != null) {
                        prepareUploadFile();
                        if (uploadFile != null && uploadFile.exists()) {
                            uploadQrCodeImage(uploadFile);
                            // Returning skips the toast below, which covers both a missing path
                            // and a failed conversion.
                            return;
                        }
                    }
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.SelectQRCodePic), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Creates a fresh capture file, exposes it through the FileProvider authority and starts the
     * camera with request code 11 and write permission on that URI. Any exception in these steps
     * falls back, after a toast, to the gallery picker with request code 12. onActivityResult
     * tells the two sources apart by these codes.
     */
    public final void openImageSource() {
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            capturedFile = createImageFile();
            Uri uri = FileProvider.getUriForFile(this, "com.quavovik.securekeygens.util.GenericProvider", capturedFile);
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            imageIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(imageIntent, 11);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.TakePhotoNotAvailable), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 12);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 2 comes from requestPermissions. All three permissions are checked again
        // instead of reading grantResults, so any one still missing blocks the camera.
        if (requestCode == 2) {
            boolean isGranted = checkPermissions();
            if (!isGranted) {
                Toast.makeText(getApplicationContext(), getString(R.string.CameraPermissionRequired), Toast.LENGTH_LONG).show();
            } else {
                openImageSource();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Android to handle user action on some app on its return stack
     *
     * @param requestCode represent activity requested for
     * @param resultCode  receive information for request actions
     * @param data        Intent containing the requested information
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExifInterface ei;
        Matrix matrix;
        // Stays 0 for normal or any other EXIF value, so the image is then copied without turning.
        int rotation = 0;
        Bitmap rotatedBitmap;
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    // If the activity was recreated while the camera was open, capturedFile was
                    // restored in onCreate.
                    imagePath = capturedFile.getAbsolutePath();
                    try {
                        Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                        ei = new ExifInterface(imagePath);
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Example: a photo decoded as 4000 x 3000 with ORIENTATION_ROTATE_90 gets
                        // rotation 90 and becomes a 3000 x 4000 bitmap.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                        }

                        matrix = new Matrix();
                        matrix.postRotate(rotation);
                        rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                                originalBitmap.getHeight(), matrix, true);
                        selectedBitmap = rotatedBitmap;
                    } catch (Exception ex) {
                        selectedBitmap = null;
                    }

                    // Without a bitmap the preview still loads the raw file. selectedBitmap stays
                    // null, though, so a later Submit cannot build an upload file.
                    if (selectedBitmap == null) {
                        RequestBuilder<Drawable> request = Glide.with(RetailerPaymentQrCodeActivity.this).load(capturedFile.getAbsolutePath());
                        request.apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
                    } else {
                        RequestBuilder<Drawable> request = Glide.with(RetailerPaymentQrCodeActivity.this).load(selectedBitmap);
                        request.apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
                    }

                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        // The DATA column gives a file path for the picked item, which both
                        // BitmapFactory and ExifInterface need.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        if (selectedImage != null) {
                            //noinspection ConstantConditions
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            if (cursor != null) {
                                // With no row or no DATA column there is no path to read, so the
                                // pick is ignored and the earlier state is kept.
                                if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                                    cursor.close();
                                    return;
                                }
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imagePath = cursor.getString(columnIndex);
                                try {
                                    Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                                    ei = new ExifInterface(imagePath);
                                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                    // Uses the same EXIF-to-degrees mapping as the camera branch.
                                    switch (orientation) {
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            rotation = 90;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            rotation = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            rotation = 270;
                                            break;
                                    }

                                    matrix = new Matrix();
                                    matrix.postRotate(rotation);
                                    rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                                            originalBitmap.getHeight(), matrix, true);
                                    selectedBitmap = rotatedBitmap;
                                } catch (Exception ex) {
                                    selectedBitmap = null;
                                }

                                // If rotating failed, the file is decoded once more without
                                // rotation so Submit still has a bitmap; if that decode also
                                // fails, selectedBitmap stays null.
                                if (selectedBitmap == null) {
                                    selectedBitmap = BitmapFactory.decodeFile(imagePath);
                                    RequestBuilder<Drawable> request = Glide.with(RetailerPaymentQrCodeActivity.this).load(selectedBitmap);
                                    request.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
                                } else {
                                    RequestBuilder<Drawable> request = Glide.with(RetailerPaymentQrCodeActivity.this).load(selectedBitmap);
                                    request.apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
                                }
                                // The cursor is closed only after the path has been read and the
                                // image shown, or at once when it has no path to read.
                                cursor.close();

                            }
                        }

                    }
                }
                break;

        }
    }

    /**
     * Collects the permissions not yet granted and returns true only when none remain.
     */
    private boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            boolean granted = ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                permissions.add(permission);
            }
        }
        return permissions.size() <= 0;
    }

    /**
     * Asks only for the missing permissions, under request code 2. When all are already granted it
     * does nothing, so no result callback follows.
     */
    private void requestPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            boolean granted = ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                permissions.add(permission);
            }
        }

        if (permissions.size() > 0)
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 2);
    }

    /**
     * Builds the target file from accountId: public Pictures on Android 11 (API 30) and later, the
     * external cache dir before that. Any earlier file of that name is deleted first, so each
     * capture replaces the previous one for the account. An I/O error from createNewFile throws
     * IOException, which openImageSource catches.
     */
    public final File createImageFile() throws IOException {
        File result;
        String imageFileName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imageFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + accountId + "_.jpg";
            result = new File(imageFileName);
        } else {
            imageFileName = getExternalCacheDir() + File.separator + accountId + "_.jpg";
            result = new File(imageFileName);
        }
        if (result.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                result.delete();
            } catch (Exception ignored) {
            }
        }
        //noinspection ResultOfMethodCallIgnored
        result.createNewFile();
        // This sets imagePath before the camera has written anything.
        imagePath = result.getAbsolutePath();
        return result;
    }

    /**
     * Scales the selected image, compresses it as JPEG and writes it to {@link #uploadFile}.
     */
    private void prepareUploadFile() {
        try {
            int width = selectedBitmap.getWidth();
            int height = selectedBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each axis is scaled separately to 780 x 1280, so the aspect ratio is not kept. For
            // example, 1080 x 1920 gets factors of about 0.722 and 0.667 and ends at 780 x 1280.
            matrix.postScale((float) 780 / width, (float) 1280 / height);
            Bitmap scaledBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, width, height, matrix, true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // JPEG at quality 40 of 100, held in memory until the file is ready.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteStream);
            File file;
            // Uses the same folder choice as createImageFile but drops the underscore, so for one
            // accountId the upload file never replaces the capture file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + File.separator + accountId + ".jpg");
            } else {
                file = new File(getExternalCacheDir() + File.separator + accountId + ".jpg");
            }
            // uploadFile is set before the write, so a later failure leaves it pointing at an
            // empty, partial or missing file. An exception earlier, such as from a null
            // selectedBitmap, leaves uploadFile as it was.
            uploadFile = file;
            if (file.exists()) {
                try {
                    //noinspection ResultOfMethodCallIgnored
                    uploadFile.delete();
                } catch (Exception ignored) {
                }
            }
            //noinspection ResultOfMethodCallIgnored
            uploadFile.createNewFile();
            FileOutputStream fileStream = new FileOutputStream(uploadFile);
            try {
                fileStream.write(byteStream.toByteArray());
            } finally {
                fileStream.close();
            }
        } catch (Exception e) {
            // Errors are only printed. The caller finds out about a failure by checking whether
            // uploadFile exists.
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress message and hides Submit so it cannot be pressed again, then posts the
     * file as multipart part retailer_qr with an empty text part. The response goes to
     * PaymentQrUploadCallback, which gets this activity and the file. Here, only exceptions thrown
     * while building or enqueuing the call restore the views.
     */
    public void uploadQrCodeImage(File file) {
        try {
            messageView.setText(getString(R.string.PleaseWaitUpdatingCustomerPaymentQRCode));
            progressLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            MediaType mediaType = MediaType.parse("image/*");
            RequestBody requestFile = RequestBody.create(mediaType, file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("retailer_qr", file.getName(), requestFile);
            RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), "");
            Call<CommonPost> call = ImageUploadClient.getPostService().update_retailer_qr(fileToUpload, filename, "YOUR_ACCESS_KEY");
            call.enqueue(new PaymentQrUploadCallback(RetailerPaymentQrCodeActivity.this, file));
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Log.e("RESPONSE", "Exception - " + e.getMessage());
            Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the file's name, or an empty name when the file is null, against accountId and mpin.
     * Each outcome restores the progress and Submit views. Only a success response deletes both
     * local images, sets RETAILER_QR_UPDATE to true and closes the screen; other cases show the
     * server or generic message and keep the screen open.
     */
    public void uploadQrCode(File file) {
        try {
            String qrName = "";
            if (file != null)
                qrName = file.getName();
            Log.e("RESPONSE", "update_retailer_qrcode");
            Call<CommonPost> call = RetrofitClient.getPostService().update_retailer_qrcode(qrName, "", accountId, mpin, "YOUR_ACCESS_KEY");
            call.enqueue(new Callback<CommonPost>() {
                @Override
                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try {
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.message());
                        if (response.isSuccessful()) {
                            //noinspection ConstantConditions
                            CommonPost commonPost = response.body();
                            Log.e("RESPONSE", commonPost.getResponse());
                            Log.e("RESPONSE", String.valueOf(commonPost.getMessage()));
                            // The match ignores case, so SUCCESS or Success also count.
                            if (commonPost.getResponse().equalsIgnoreCase("success")) {
                                Toast.makeText(RetailerPaymentQrCodeActivity.this, commonPost.getMessage(), Toast.LENGTH_SHORT).show();

                                if (capturedFile != null && capturedFile.exists()) {
                                    try {
                                        //noinspection ResultOfMethodCallIgnored
                                        capturedFile.delete();
                                    } catch (Exception ignored) {
                                    }
                                }

                                if (uploadFile.exists()) {
                                    try {
                                        //noinspection ResultOfMethodCallIgnored
                                        uploadFile.delete();
                                    } catch (Exception ignored) {
                                    }
                                }

                                PrefsHelper.putBooleanPref(getApplicationContext(), "RETAILER_QR_UPDATE", true);
                                finish();
                            } else {
                                Toast.makeText(RetailerPaymentQrCodeActivity.this, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RetailerPaymentQrCodeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonPost> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar Up arrow simply closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capturedFile != null) {
            outState.putString("capturedFile", capturedFile.getAbsolutePath());
        }
    }
}
