/*
 * Robolectric tests for CameraActivity, the screen that the panel's camera button opens. One test
 * follows a capture with storage granted: the start intent, the output file it names, and the
 * handling of each result. The other shows that the capture waits until both storage permissions
 * are granted. The shadowed media store and the registered camera app let the capture run without
 * a real device.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.ShadowFileMediaScan.class)
public class CameraActivityTest {
    /**
     * A media store that answers a scan with the file's own uri, so a capture keeps its path.
     */
    @Implements(MediaStore.class)
    public static class ShadowFileMediaScan extends ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        // Registers a handler for ACTION_IMAGE_CAPTURE so that the capture intent resolves to an
        // app.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void capturesIntoDcimCameraAndClosesOnASavedPhoto() {
        // Both storage permissions are granted up front so the activity goes straight to
        // capturing.
        shadowOf(application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        CameraActivity.openCamera(application);
        Intent intent = shadowOf(application).getNextStartedActivity();
        // openCamera is called with the application context, which needs a new task to start an
        // activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The activity is built from the very intent that openCamera started.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name must be IMG_ followed by eight digits, an underscore, six digits and .jpg;
        // the path doubles as the failure message.
        assertTrue(output.getPath(), output.getPath().matches(".*/DCIM/Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
        // The DCIM/Camera folder must already exist before the camera app writes into it.
        assertTrue(new File(output.getPath()).getParentFile().isDirectory());

        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture keeps the activity open, and only RESULT_OK finishes it.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForStorageBeforeCapturing() {
        // No permissions are granted in this test, so the activity has to ask first.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, asked);

        activity.onRequestPermissionsResult(CameraActivity.REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORE, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Refusing both permissions starts no capture.
        assertNull(shadow.getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(CameraActivity.REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORE, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting both starts the capture from the result callback, without recreating the
        // activity.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());
    }
}
