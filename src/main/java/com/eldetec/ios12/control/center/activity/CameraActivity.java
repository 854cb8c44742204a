/*
 * Takes one photo with the system camera, saves it into DCIM/Camera and has the media scanner
 * index it. openCamera starts this activity in a new task. onCreate checks read and write storage,
 * then either calls takePhoto or asks for them, and onRequestPermissionsResult calls takePhoto
 * once the first result is granted. takePhoto stores the target path in uriPath, and
 * onActivityResult scans that path and then finishes the activity.
 */
package com.eldetec.ios12.control.center.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CameraActivity extends AppCompatActivity {
    /**
     * Absolute path of the file the camera was told to write. takePhoto sets it before the capture
     * starts, and onActivityResult reads it.
     */
    private String uriPath;
    public static final int REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORE = 108;
    public static final int REQUEST_CODE_CAMERA = 109;

    public static void openCamera(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start is only printed, and the caller gets no error.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int writePermission = ContextCompat.checkSelfPermission(CameraActivity.this, WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(CameraActivity.this, READ_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(CameraActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORE);
        }
    }

    private void takePhoto() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If no app handles image capture, nothing is launched and this activity stays open.
        if (camera_intent.resolveActivity(getPackageManager()) != null) {
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (path.exists()) {
                // The name is IMG_ followed by the date and time to the second, for example
                // IMG_yyyyMMdd_HHmmss.jpg with the digits filled in.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File imgfile = new File(path, "IMG_" + timestamp + ".jpg");
                Uri photoURI = Uri.fromFile(imgfile);
                uriPath = imgfile.getAbsolutePath();
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(camera_intent, REQUEST_CODE_CAMERA);
            } else {
                // The folder is made first, so the camera app can save the photo into it.
                path.mkdirs();
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File imgfile = new File(path, "IMG_" + timestamp + ".jpg");
                Uri photoURI = Uri.fromFile(imgfile);
                uriPath = imgfile.getAbsolutePath();
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(camera_intent, REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORE) {
            // Only the first result is checked, which is read storage given the order of the
            // request.
            if (grantResults.length != 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // On cancel the activity is not finished.
            if (resultCode == RESULT_OK) {
                // The scan runs in the background, and its callbacks only log. The activity
                // finishes right after starting the scan, without waiting for it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{uriPath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned" + path);
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
                finish();
            }
        }
    }
}
