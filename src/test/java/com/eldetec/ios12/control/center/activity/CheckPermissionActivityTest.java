/*
 * Robolectric tests for CheckPermissionActivity, which asks through four switches for overlay
 * drawing, camera with storage, writing system settings and notification policy access. Each grant
 * adds 25% to a progress bar and its label, and a refused request unchecks its switch. Once all
 * four grants hold, the activity starts HomeActivity and finishes. Results come back here with
 * code 0, so the counts show that the activity reads each grant from the system, not from the
 * result code.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldetec.ios12.control.center.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {
    private CheckPermissionActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // Write-settings access starts denied before the activity is built, so the first count is
        // 0%.
        setCanWrite(false);
        activity = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void setCanWrite(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        // The write-settings grant is held as an app-op mode for this uid and package.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private String progress() {
        TextView label = activity.findViewById(R.id.tvProcess);
        // Also checks that the label and the bar agree, for example a bar at 25 and a label
        // reading 25%.
        assertEquals(label.getText().toString(), ((ProgressBar) activity.findViewById(R.id.pbProcess)).getProgress() + "%");
        return label.getText().toString();
    }

    /**
     * Checks the switch and returns the settings screen that it asked for.
     */
    private Intent ask(int switchId, String action) {
        ((SwitchCompat) activity.findViewById(switchId)).setChecked(true);
        // Checking the switch must start the matching settings screen for a result.
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void eachGrantAddsItsShareAndAllOpenHome() {
        assertEquals("0%", progress());

        Intent overlay = ask(R.id.swDraw, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The overlay screen is opened for this package only.
        assertEquals("package:" + activity.getPackageName(), overlay.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay, 0, null);
        assertEquals("25%", progress());
        // A held grant disables its switch.
        assertFalse(activity.findViewById(R.id.swDraw).isEnabled());

        ((SwitchCompat) activity.findViewById(R.id.swCamera)).setChecked(true);
        // The camera switch uses a runtime permission request instead of a settings screen, and
        // its permissions are read back from that request.
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(CheckPermissionActivity.REQUEST_PERMISSION_CAMERA, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("50%", progress());

        Intent modify = ask(R.id.swModify, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        setCanWrite(true);
        shadow.receiveResult(modify, 0, null);
        assertEquals("75%", progress());

        Intent policy = ask(R.id.swVolumeAndBrightness, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        shadow.receiveResult(policy, 0, null);

        // The fourth grant completes the set, which hands over to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalUnchecksTheSwitch() {
        Intent overlay = ask(R.id.swDraw, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        shadow.receiveResult(overlay, 0, null);
        // The overlay grant was still missing when the result came back, so the switch unchecks.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.swDraw)).isChecked());

        SwitchCompat camera = activity.findViewById(R.id.swCamera);
        camera.setChecked(true);
        activity.onRequestPermissionsResult(CheckPermissionActivity.REQUEST_PERMISSION_CAMERA,
                new String[]{WRITE_EXTERNAL_STORAGE, CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(camera.isChecked());
        assertEquals("0%", progress());
    }

    @Test
    public void grantsMadeElsewhereCountOnResume() {
        ShadowSettings.setCanDrawOverlays(true);
        setCanWrite(true);
        // Grants made outside the activity are picked up on resume: overlay and write settings
        // together give 50%.
        activity.onResume();
        assertEquals("50%", progress());
        // A second resume recounts from scratch instead of adding again, so the count stays at
        // 50%.
        activity.onResume();
        assertEquals("50%", progress());
    }
}
