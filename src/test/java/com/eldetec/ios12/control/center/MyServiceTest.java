/*
 * Robolectric tests that run MyService against shadowed system services and inspect the overlay
 * windows it adds. They check the handle's placement and colour, the panel each tap builds, each
 * button's effect on radios, ringer, rotation, flashlight, timeout and launched activities, and
 * the two cases where no handle appears. The handle is always the first window and an open panel
 * the second, so a count of one window means the panel has closed.
 */
package com.eldetec.ios12.control.center;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eldetec.ios12.control.center.activity.CameraActivity;
import com.eldetec.ios12.control.center.activity.SettingActivityTest;
import com.eldetec.ios12.control.center.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private Application application;
    private ShadowApplication shadowApplication;
    private Prefs prefs;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        shadowApplication = shadowOf(application);
        prefs = new Prefs(application);
        // Overlay permission is granted by default so that onCreate goes on to add the handle; one
        // test revokes it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private List<View> windows() {
        // Reads the shadow's view list, which MyService fills through addView and empties through
        // removeView.
        ShadowWindowManagerImpl windowManager = Shadow.extract(application.getSystemService(WindowManager.class));
        return windowManager.getViews();
    }

    private String nextStarted() {
        Intent intent = shadowApplication.getNextStartedActivity();
        // Explicit intents report their class and implicit ones their action, so shortcuts to
        // system screens can be compared by action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void handleTakesTheSavedEdgeSizeAndColour() {
        prefs.setString("position_button", "LEFT");
        prefs.setInteger("resize_button", 300);
        prefs.setInteger("button_color", 0x80112233);
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();

        View handle = windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, params.gravity);
        // LEFT makes the window vertical, so the saved length becomes the height, in raw pixels.
        assertEquals(300, params.height);
        // This type is chosen only on Android 8 and later, so the runner uses such a level.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // The saved colour is used as it is because showarrow defaults to true.
        assertEquals(0x80112233, ((ColorDrawable) handle.getBackground()).getColor());

        controller.destroy();
        assertTrue(windows().isEmpty());
    }

    /**
     * A device's camera: it opens once, until it is released.
     */
    @Implements(Camera.class)
    public static class ShadowHeldCamera extends ShadowCamera {
        /**
         * The camera that is currently open, or null; it is static so the test can inspect it
         * after the service has finished with it.
         */
        static Camera held;

        @Implementation
        protected static Camera open() {
            // A second open without a release fails the way a busy camera does, so a flash toggle
            // that opened the camera twice would break the test.
            if (held != null)
                throw new RuntimeException("Fail to connect to camera service");
            return held = ShadowCamera.open();
        }

        @Implementation
        protected void release() {
            super.release();
            held = null;
        }
    }

    @Test
    @Config(shadows = ShadowHeldCamera.class)
    public void hiddenHandleOpensThePanelWhoseButtonsDriveTheSystem() {
        prefs.setBoolean("showarrow", false);
        // Notification policy access is granted before the Silent button runs, since that button
        // changes the ringer mode.
        shadowOf(application.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // With 60000 as the current timeout, the Timeout button must pick 120000, the next entry
        // above it.
        Settings.System.putInt(application.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Robolectric.buildService(MyService.class).create();
        View handle = windows().get(0);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) handle.getBackground()).getColor());

        handle.performClick();
        // vibration is unset and defaults to true, so opening the panel vibrates.
        assertTrue(shadowOf(application.getSystemService(Vibrator.class)).isVibrating());
        View panel = windows().get(1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().height);

        WifiManager wifi = application.getSystemService(WifiManager.class);
        boolean wifiWasOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.btnWifi).performClick();
        assertNotEquals(wifiWasOn, wifi.isWifiEnabled());
        // The button's selection follows the new state because onClick calls showStates after each
        // toggle.
        assertEquals(wifi.isWifiEnabled(), panel.findViewById(R.id.btnWifi).isSelected());

        boolean bluetoothWasOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        panel.findViewById(R.id.btnBluetooth).performClick();
        assertNotEquals(bluetoothWasOn, BluetoothAdapter.getDefaultAdapter().isEnabled());

        panel.findViewById(R.id.btnSilent).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, application.getSystemService(AudioManager.class).getRingerMode());
        assertTrue(panel.findViewById(R.id.btnSilent).isSelected());

        panel.findViewById(R.id.btnRotate).performClick();
        // Rotation starts unset, which reads as off, so two taps turn it on and then off again.
        panel.findViewById(R.id.btnRotate).performClick();
        assertEquals(0, Settings.System.getInt(application.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        panel.findViewById(R.id.btnFlash).performClick();
        assertTrue(panel.findViewById(R.id.btnFlash).isSelected());
        panel.findViewById(R.id.btnFlash).performClick();
        assertFalse(panel.findViewById(R.id.btnFlash).isSelected());
        // Turning the flash off must release the camera, or the shadow would still hold it.
        assertNull(ShadowHeldCamera.held);

        panel.findViewById(R.id.btnTimeout).performClick();
        assertEquals(120000, Settings.System.getInt(application.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));

        panel.findViewById(R.id.btnAlarm).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, nextStarted());
        // openClock reported success, so the panel closed and only the handle is left.
        assertEquals(1, windows().size());
    }

    @Test
    public void panelOpensCalculatorCameraAndSavedApps() {
        // Makes both packages known to the package manager so that the calculator shortcut and
        // slot 0 can resolve.
        SettingActivityTest.install("com.android.calculator2", "Calculator", true);
        SettingActivityTest.install("com.example.notes", "Notes", true);
        prefs.setString("app_0", "com.example.notes");
        prefs.setInteger("size_app", 1);
        // With vibration off, opening the panel must not vibrate.
        prefs.setBoolean("vibration", false);
        Robolectric.buildService(MyService.class).create();
        View handle = windows().get(0);

        handle.performClick();
        assertFalse(shadowOf(application.getSystemService(Vibrator.class)).isVibrating());
        windows().get(1).findViewById(R.id.btnCalculator).performClick();
        assertEquals("com.android.calculator2.Main", nextStarted());

        // Each shortcut closes the panel, so the handle is tapped again to rebuild it before the
        // next check.
        handle.performClick();
        windows().get(1).findViewById(R.id.btnCamera).performClick();
        assertEquals(CameraActivity.class.getName(), nextStarted());

        handle.performClick();
        ViewGroup apps = windows().get(1).findViewById(R.id.apps);
        // The only child of the apps row is the notes icon, since size_app is 1.
        apps.getChildAt(0).performClick();
        assertEquals("com.example.notes.Main", nextStarted());
        assertEquals(1, windows().size());

        handle.performClick();
        // Tapping the panel's root view, outside any button, closes the panel.
        windows().get(1).performClick();
        assertEquals(1, windows().size());
    }

    @Test
    public void noHandleWhenSwitchedOffOrOverlaysAreRefused() {
        prefs.setBoolean("enable_control", false);
        MyService service = Robolectric.buildService(MyService.class).create().get();
        assertTrue(windows().isEmpty());
        // With the switch off, the service stops itself before adding any window.
        assertTrue(shadowOf(service).isStoppedBySelf());

        prefs.setBoolean("enable_control", true);
        // Refused overlays also leave the screen without a handle, even with the switch on.
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(MyService.class).create();
        assertTrue(windows().isEmpty());
    }
}
