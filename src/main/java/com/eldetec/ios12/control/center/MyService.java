/*
 * Runs as a started service that puts a thin overlay strip on one screen edge. A tap on the strip
 * adds a full-screen panel window with toggles, shortcuts and the saved apps. Every setting is
 * read from Prefs when the service is created, so a changed edge, size or colour appears only
 * after the service is recreated. The service is its own click listener: onClick tells saved-app
 * icons apart by their tag, sends each button to SetUtil, and then either closes the panel or
 * re-reads the toggle states through showStates. The handle window lives until onDestroy, while
 * the panel window exists only between openPanel and closePanel, tracked by the panel field.
 */
package com.eldetec.ios12.control.center;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldetec.ios12.control.center.activity.CameraActivity;
import com.eldetec.ios12.control.center.utils.Prefs;
import com.eldetec.ios12.control.center.utils.SetUtil;

/**
 * The control center: a handle on the saved screen edge that opens the panel of quick settings
 * and saved apps over any app. HomeActivity stops and starts it to apply new settings.
 */
public class MyService extends Service implements View.OnClickListener {
    /**
     * The screen timeouts that SetUtil.setTimeout keeps, in the order the Timeout button steps
     * through them.
     */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 600000, 1800000};
    /**
     * openPanel makes the service the click listener of every id here, so each id needs a case in
     * onClick; an id without one falls to the default branch and only closes the panel.
     */
    private static final int[] PANEL_BUTTONS = {R.id.btnWifi, R.id.btnBluetooth, R.id.btnAirplane, R.id.btnSilent,
            R.id.btnRotate, R.id.btnFlash, R.id.btnTimeout, R.id.btnAlarm, R.id.btnCalculator, R.id.btnCamera};
    /**
     * Must be initialised in onCreate before any button can reach it.
     */
    private final SetUtil setUtil = new SetUtil();
    private WindowManager windowManager;
    private Prefs prefs;
    /**
     * Stays null when onCreate stops early, which is why onDestroy checks it before removing the
     * view.
     */
    private View handle;
    /**
     * Non-null exactly while the panel window is attached; openPanel and closePanel test it so the
     * window is never added or removed twice.
     */
    private View panel;
    /**
     * The flashlight state is never read back from the system, so it starts off with each new
     * service and only this field drives the Flash button's selection.
     */
    private boolean flashOn;

    /**
     * Closes the panel when SetUtil could start its screen, and tells the user when it could not.
     */
    private final SetUtil.Callback closeOrTell = new SetUtil.Callback() {
        @Override
        public void onSuccess() {
            closePanel();
        }

        @Override
        public void onFail() {
            Toast.makeText(MyService.this, R.string.device_not_support, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new Prefs(this);
        setUtil.init(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // prefs, setUtil and windowManager are set before this check, so onDestroy, which follows
        // stopSelf, still has a window manager to use. With the switch off, or with overlays
        // refused on Android 6 and later, no handle is added.
        if (!prefs.getBoolean("enable_control", true)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            stopSelf();
            return;
        }
        addHandle();
    }

    /**
     * A translucent overlay window that never takes the keyboard focus.
     */
    private static WindowManager.LayoutParams overlayParams(int width, int height) {
        // TYPE_PHONE serves releases before Android 8, which lack the application overlay type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    private void addHandle() {
        // The length is used as raw pixels, while the thickness is 12 dp scaled by density. For
        // LEFT with resize_button 300, the window is 12 dp wide and 300 px tall; for TOP or BOTTOM
        // the two sizes swap.
        int length = prefs.getInteger("resize_button", 10);
        int thickness = (int) (12 * getResources().getDisplayMetrics().density);
        String position = prefs.getString("position_button", "BOTTOM");
        boolean vertical = position.equals("LEFT") || position.equals("RIGHT");
        WindowManager.LayoutParams params = overlayParams(vertical ? thickness : length, vertical ? length : thickness);
        // Any stored position other than TOP, LEFT or RIGHT lands on the bottom edge, and because
        // vertical is then false it also gets the horizontal sizes.
        switch (position) {
            case "TOP":
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case "LEFT":
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "RIGHT":
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        handle = new View(this);
        // A hidden handle is transparent but still takes taps.
        handle.setBackgroundColor(prefs.getBoolean("showarrow", true)
                ? prefs.getInteger("button_color", Color.parseColor("#5002b184")) : Color.TRANSPARENT);
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPanel();
            }
        });
        windowManager.addView(handle, params);
    }

    private void openPanel() {
        // A second tap on the handle while the panel is up does nothing, so at most one panel
        // window exists.
        if (panel != null) {
            return;
        }
        if (prefs.getBoolean("vibration", true)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
        // Inflated without a parent because the window manager becomes its parent in addView. The
        // panel is rebuilt on every opening, so changes to the saved apps show the next time it
        // opens.
        panel = LayoutInflater.from(this).inflate(R.layout.control_panel, null);
        // A tap on the background, outside the buttons, closes the panel.
        panel.setOnClickListener(this);
        for (int id : PANEL_BUTTONS) {
            panel.findViewById(id).setOnClickListener(this);
        }
        LinearLayout apps = panel.findViewById(R.id.apps);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Reads slots app_0 to app_(size_app - 1), which ListAppAdapter fills. A package that can
        // no longer be found is skipped, so the row can hold fewer icons than size_app.
        for (int id = 0; id < prefs.getInteger("size_app", 0); id++) {
            String packageName = prefs.getString("app_" + id, "");
            ImageView icon = new ImageView(this);
            try {
                icon.setImageDrawable(getPackageManager().getApplicationIcon(
                        getPackageManager().getApplicationInfo(packageName, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // The tag marks this view as an app icon, which onClick checks before it looks at ids,
            // so panel buttons must keep a null tag.
            icon.setTag(packageName);
            icon.setOnClickListener(this);
            apps.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        // The states are set before the window is added, so the toggles are already correct when
        // the panel appears.
        showStates();
        windowManager.addView(panel, overlayParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void closePanel() {
        if (panel != null) {
            windowManager.removeView(panel);
            // Clearing the field lets the next openPanel build a fresh panel.
            panel = null;
        }
    }

    private boolean isWifiOn() {
        return ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).isWifiEnabled();
    }

    private boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and counts as off.
        return adapter != null && adapter.isEnabled();
    }

    private boolean isSilent() {
        return ((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    private boolean isRotateOn() {
        // An unset rotation setting reads as 0, which counts as off.
        return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Marks the toggles that are on as selected, which gives them their own colour.
     */
    private void showStates() {
        panel.findViewById(R.id.btnWifi).setSelected(isWifiOn());
        panel.findViewById(R.id.btnBluetooth).setSelected(isBluetoothOn());
        panel.findViewById(R.id.btnSilent).setSelected(isSilent());
        panel.findViewById(R.id.btnRotate).setSelected(isRotateOn());
        panel.findViewById(R.id.btnFlash).setSelected(flashOn);
    }

    @Override
    public void onClick(View v) {
        // Only saved-app icons carry a tag. The launch intent is null for a package with no
        // launcher activity, and the panel closes either way.
        if (v.getTag() != null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage((String) v.getTag());
            if (intent != null) {
                // Starting an activity from a service context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            closePanel();
            return;
        }
        switch (v.getId()) {
            case R.id.btnWifi:
                setUtil.setWifi(!isWifiOn());
                break;
            case R.id.btnBluetooth:
                // setBluetooth reports a refusal by returning false; in that case the panel stays
                // open and only the toast shows.
                if (!setUtil.setBluetooth(!isBluetoothOn())) {
                    closeOrTell.onFail();
                }
                break;
            case R.id.btnAirplane:
                setUtil.setAirPlane(closeOrTell);
                break;
            case R.id.btnSilent:
                setUtil.setSilent(!isSilent());
                break;
            case R.id.btnRotate:
                setUtil.setRotate(getContentResolver(), !isRotateOn());
                break;
            case R.id.btnFlash:
                // The field flips first so that showStates below marks the button with the
                // requested state.
                flashOn = !flashOn;
                setUtil.setFlash(flashOn);
                break;
            case R.id.btnTimeout:
                // With a current timeout of 60000, this sets 120000.
                setUtil.setTimeout(nextTimeout());
                break;
            case R.id.btnAlarm:
                setUtil.openClock(closeOrTell);
                break;
            case R.id.btnCalculator:
                setUtil.openCalculator(closeOrTell);
                break;
            case R.id.btnCamera:
                CameraActivity.openCamera(this);
                closePanel();
                break;
            default:
                // Reached by the panel background, whose id matches no button.
                closePanel();
                break;
        }
        // Buttons that closed the panel leave it null, and showStates would then dereference null.
        if (panel != null) {
            showStates();
        }
    }

    /**
     * The first of TIMEOUTS above the current screen timeout, back to the first after the last.
     */
    private int nextTimeout() {
        // An unset timeout reads as 0 and gives 15000, and 60000 gives 120000. A value of 1800000
        // or more is below no entry, so it wraps to 15000.
        int current = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        for (int timeout : TIMEOUTS) {
            if (timeout > current) {
                return timeout;
            }
        }
        return TIMEOUTS[0];
    }

    @Override
    public void onDestroy() {
        // The panel goes first so that no overlay outlives the service; the null check covers a
        // service that stopped in onCreate before adding its handle.
        closePanel();
        if (handle != null) {
            windowManager.removeView(handle);
        }
        super.onDestroy();
    }
}
