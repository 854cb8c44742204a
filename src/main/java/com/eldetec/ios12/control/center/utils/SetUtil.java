/*
 * Wraps Android system settings and services so that callers can switch device features (screen
 * rotation, screen-off timeout, torch, Wi-Fi, silent ringer, Bluetooth) and open the alarm clock,
 * a calculator app or the airplane-mode settings. Call init first, because most methods read the
 * stored Context. setRotate instead uses the ContentResolver it is given, and setBluetooth and
 * setFlash never touch the Context. Launch actions report their outcome through Callback,
 * setBluetooth returns a boolean, and a missing system service shows a toast. The only state apart
 * from the Context is the Camera that stays open while the torch is lit.
 */
package com.eldetec.ios12.control.center.utils;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.Toast;

import com.eldetec.ios12.control.center.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetUtil {

    /**
     * Set only by init. Any method that uses it before init fails with a NullPointerException;
     * openClock catches that exception and reports onFail.
     */
    private Context context;

    /**
     * The camera that setFlash opened to light the torch, held until the torch is turned off.
     */
    private Camera camera;

    // ******************************************** Init ****************************************************************************************************************

    public void init(Context context) {
        this.context = context;
    }

    // ******************************************** Set Rotate ****************************************************************************************************************

    /**
     * Set if screen rotate
     */
    public void setRotate(ContentResolver cResolver, boolean on) {
        try {
            // Writing ACCELEROMETER_ROTATION needs the WRITE_SETTINGS permission. Any exception,
            // such as a SecurityException, is printed and swallowed, so the caller gets no sign
            // that the write failed.
            Settings.System.putInt(cResolver, Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ******************************************** Set Clock ****************************************************************************************************************

    /**
     * Open the alarm clock
     */
    public void openClock(Callback callback) {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a Context that is not an
            // Activity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // onSuccess is reached only if startActivity returned. When no app handles
            // ACTION_SET_ALARM, the exception lands in the catch and onFail is called instead.
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail();
        }
    }

    // ******************************************** Set ScreenTimeout ****************************************************************************************************************

    /**
     * Set timeout for screen; unsupported values are written as -1
     */
    public void setTimeout(int time) {
        // Only the six listed durations pass through unchanged: setTimeout(60000) writes 60000,
        // while setTimeout(45000) matches no case and writes -1.
        int sleepTime = -1;
        switch (time) {
            case 15000:
                sleepTime = 15000;
                break;
            case 30000:
                sleepTime = 30000;
                break;
            case 60000:
                sleepTime = 60000;
                break;
            case 120000:
                sleepTime = 120000;
                break;
            case 600000:
                sleepTime = 600000;
                break;
            case 1800000:
                sleepTime = 1800000;
                break;
        }

        // Unlike setRotate, this write is not inside a try block, so a SecurityException reaches
        // the caller.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sleepTime);
    }

    // ******************************************** Set Flash ****************************************************************************************************************

    /**
     * set Flash shine;
     *
     * @param on true if it has to turn on , or false
     */
    public void setFlash(boolean on) {
        // Camera.open returns null when the device has no back-facing camera. The camera that
        // lights the torch stays open, so turning it off reuses it and then releases it.
        if (camera == null)
            camera = Camera.open();
        if (camera == null)
            return;
        if (on) {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
        } else {
            // If no camera was held, a call with false opens one only to turn the torch off and
            // release it.
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            camera.release();
            // Clearing the field makes the next call open the camera again instead of using the
            // released instance.
            camera = null;
        }
    }

    // ******************************************** Set Calculator ****************************************************************************************************************

    /**
     * open the Calculator
     *
     * @param callback - whether open Calculator app succeed or not
     */
    public void openCalculator(Callback callback) {
        // Collects every installed package whose lowercased name contains "calcul". The label is
        // stored, but only packageName is read later.
        List<HashMap<String, Object>> appList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);

        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            if (packageInfo.packageName.toLowerCase().contains("calcul")) {
                HashMap<String, Object> app = new HashMap<>();
                app.put("appName", packageInfo.applicationInfo.loadLabel(pm));
                app.put("packageName", packageInfo.packageName);
                appList.add(app);
            }
        }

        // With no matching package, onFail is reported and nothing is launched.
        if (appList.size() < 1) {
            callback.onFail();
            return;
        }

        // The first match is used, in the order getInstalledPackages returned.
        String packageName = ((String) appList.get(0).get("packageName"));
        // Entries were added only after packageName.toLowerCase() succeeded, so this check never
        // returns early.
        if (packageName == null)
            return;

        // A package with no launcher activity yields null here, and then neither callback is
        // called. When an intent exists, onSuccess fires before startActivity, which is not inside
        // a try block.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.onSuccess();
            context.startActivity(intent);
        }
    }

    // ******************************************** Set Wifi ****************************************************************************************************************

    /**
     * Set if using Wifi
     *
     * @param on true if it has to turn on wifi, false to turn off
     */
    public void setWifi(boolean on) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Toast.makeText(context, context.getString(R.string.device_not_support), Toast.LENGTH_SHORT).show();
        } else {
            // The boolean result of setWifiEnabled is ignored.
            wifiManager.setWifiEnabled(on);
        }
    }

    // ******************************************** Set Silent ****************************************************************************************************************

    /**
     * Set the ringer to silent or normal mode
     *
     * @param on true for silent mode, false for normal mode
     */
    public void setSilent(boolean on) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android N, moving the ringer into or out of silent mode needs notification policy
        // access. Without it, the method returns with no toast and no change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                !notificationManager.isNotificationPolicyAccessGranted()) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Toast.makeText(context, context.getString(R.string.device_not_support), Toast.LENGTH_SHORT).show();
        } else {
            // Exceptions from setRingerMode are printed and swallowed, so the caller cannot tell
            // whether the mode changed.
            try {
                if (on) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ******************************************** Set Bluetooth ****************************************************************************************************************

    /**
     * Set if using Bluetooth
     *
     * @param on true if it has to turn on , or false
     * @return false if no Bluetooth adapter is available, else true
     */
    public boolean setBluetooth(boolean on) {
        // getDefaultAdapter gives null on a device without Bluetooth. An exception here is also
        // caught and leaves null, so both cases return false.
        BluetoothAdapter bluetooth = null;
        try {
            bluetooth = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bluetooth == null) {
            return false;
        }
        // The results of enable and disable are ignored, so true means only that the adapter
        // exists and the request was made.
        if (!on) {
            bluetooth.disable();
        } else {
            bluetooth.enable();
        }
        return true;
    }

    // ******************************************** Set Airplane ****************************************************************************************************************

    /**
     * Toggle aeroplane mode on old versions, otherwise open its settings screen
     */
    public void setAirPlane(Callback callback) {
        // Below JELLY_BEAN_MR1, AIRPLANE_MODE_ON is read and written in Settings.System. On newer
        // versions the method only opens a settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Inverts the stored value, which defaults to 0 when absent: 0 becomes 1 and the
                // broadcast then carries state true.
                boolean isEnable = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isEnable ? 0 : 1);
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !isEnable);
                context.sendBroadcast(intent);

                callback.onSuccess();
            } catch (ActivityNotFoundException e) {
                callback.onFail();
            }
        } else {
            try {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                callback.onSuccess();
            } catch (ActivityNotFoundException e) {
                // If the airplane-mode screen is missing, this falls back to the wireless settings
                // screen. onFail is reported only when both launches throw
                // ActivityNotFoundException.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    callback.onSuccess();
                } catch (ActivityNotFoundException e1) {
                    callback.onFail();
                }
            }
        }
    }

    /**
     * Receives the outcome of openClock, openCalculator and setAirPlane; some paths in
     * openCalculator call neither method.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }
}
