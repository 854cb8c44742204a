/*
 * Walks the user through granting the app's special permissions, with one switch each: drawing
 * overlays, writing system settings, camera plus storage, and notification-policy access above API
 * 23. Checking a switch opens the matching settings screen or runtime request. Each result, and
 * every onResume, adds stepShare to progress for a newly granted permission, disables its switch
 * and calls onCheck. onCheck shows the percentage until progress passes its threshold, then
 * re-checks every permission and opens HomeActivity. Below API 23 the screen is skipped and
 * HomeActivity opens at once.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldetec.ios12.control.center.R;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;

public class CheckPermissionActivity extends AppCompatActivity {
    /**
     * Row that holds the volume and brightness switch. It is hidden on API 23, where
     * notification-policy access is not requested.
     */
    private LinearLayout volumeAndBrightness;
    private TextView tvProcess;
    private ProgressBar pbProcess;
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which step a result
     * belongs to.
     */
    public static final int REQUEST_CODE_DRAW = 101;
    public static final int REQUEST_CODE_MODIFY = 3001;
    public static final int REQUEST_CODE_VOLUME = 401;
    public static final int REQUEST_PERMISSION_CAMERA = 201;
    private SwitchCompat swDraw;
    private SwitchCompat swModify;
    private SwitchCompat swCamera;
    private SwitchCompat swVolumeAndBrightness;
    /**
     * Progress percentage; each granted step adds stepShare. With four switches 4 × 25 = 100; on API
     * 23, where the volume row is hidden, 3 × 33 = 99.
     */
    private int progress = 0;
    /**
     * initView lowers it to 33 before any step is counted.
     */
    private int stepShare = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        // Views must be found before initView, which hides a row and sets listeners on them.
        findById();
        initView();
    }

    private void initView() {
        // This runs in onCreate, before the first onResume, so stepShare is already 33 on API 23
        // when onCheckPermission first adds to progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                volumeAndBrightness.setVisibility(View.GONE);
                stepShare = 33;
            }
            checkPermission();

        } else {
            // Runtime permissions don't exist below API 23, so the setup steps are skipped.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }


    private void findById() {
        tvProcess = findViewById(R.id.tvProcess);
        pbProcess = findViewById(R.id.pbProcess);
        swDraw = findViewById(R.id.swDraw);
        swModify = findViewById(R.id.swModify);
        swCamera = findViewById(R.id.swCamera);
        swVolumeAndBrightness = findViewById(R.id.swVolumeAndBrightness);
        volumeAndBrightness = findViewById(R.id.volumeAndBrightness);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return from a settings screen or permission
        // dialog, so grants made outside the app are counted too.
        onCheckPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCheckPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // A checked switch means its share is already counted or its request is underway, so only
        // unchecked switches add to progress here. setChecked(true) also fires the listener set in
        // checkPermission, which finds the permission granted and requests nothing.
        if (!swCamera.isChecked()) {
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                progress += stepShare;
                swCamera.setChecked(true);
                swCamera.setEnabled(false);
            }
        }
        // Notification-policy access is counted only above API 23, matching the row hidden in
        // initView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                if (!swVolumeAndBrightness.isChecked()) {
                    progress += stepShare;
                    swVolumeAndBrightness.setChecked(true);
                    swVolumeAndBrightness.setEnabled(false);
                }
            }
        }
        if (Settings.System.canWrite(CheckPermissionActivity.this)) {
            if (!swModify.isChecked()) {
                progress += stepShare;
                swModify.setChecked(true);
                swModify.setEnabled(false);
            }
        }
        if (Settings.canDrawOverlays(this)) {
            if (!swDraw.isChecked()) {
                progress += stepShare;
                swDraw.setChecked(true);
                swDraw.setEnabled(false);
            }
        }
        // Called on every resume, so the label updates, or HomeActivity opens, as soon as the last
        // grant is in place.
        onCheck();
    }

    /**
     * Only sets listeners. Each one reacts to checking, not unchecking, and launches a request
     * only while its permission is still missing. Results return to onActivityResult or
     * onRequestPermissionsResult.
     */
    public void checkPermission() {
        swDraw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!Settings.canDrawOverlays(getApplicationContext())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                // The package: Uri opens this app's own overlay setting, not the
                                // full list.
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName())), REQUEST_CODE_DRAW);
                            }
                        }
                    }
                }
            }
        });

        swModify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(CheckPermissionActivity.this.getApplicationContext())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, REQUEST_CODE_MODIFY);
                        }
                    }
                }
            }
        });
        swCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like the other switches, it asks only while a permission is missing, since
                // onCheckPermission checks it and counts its share once both are granted.
                if (isChecked && (ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    checkAndRequestPermissions();
                }
            }
        });
        swVolumeAndBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                    // On API 23 this row is hidden, so only later versions open the access screen.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (!notificationManager.isNotificationPolicyAccessGranted()) {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_VOLUME);
                        }
                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> listStrings = new ArrayList<>();
        listStrings.add(WRITE_EXTERNAL_STORAGE);
        listStrings.add(CAMERA);


        if (!listStrings.isEmpty()) {
            // to get request permission dialog
            requestPermissions(listStrings.toArray(new String[0]), REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * Moves to HomeActivity once every step is done; otherwise shows progress as text and on the bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onCheck() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // progress > 66 needs all three API 23 steps (99), because two steps give only 66.
            if (progress > 66) {
                int cameraPermission = ContextCompat.checkSelfPermission(this, CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
                // Each permission is re-queried rather than trusting progress; if a re-check fails
                // after the threshold is passed, nothing happens and the label and bar keep their
                // old value.
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(CheckPermissionActivity.this) && Settings.System.canWrite(CheckPermissionActivity.this)) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            } else {
                // Shown only below the threshold, for example 33% after one step on API 23 or 50%
                // after two steps on later versions.
                tvProcess.setText(String.valueOf(progress) + "%");
                pbProcess.setProgress(progress);

            }
        } else {
            // progress > 75 needs all four steps (100), because three steps give only 75.
            if (progress > 75) {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                int cameraPermission = ContextCompat.checkSelfPermission(this, CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && notificationManager.isNotificationPolicyAccessGranted() && Settings.canDrawOverlays(CheckPermissionActivity.this) && Settings.System.canWrite(CheckPermissionActivity.this)) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            } else {
                tvProcess.setText(String.valueOf(progress) + "%");
                pbProcess.setProgress(progress);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // An empty result means the request was interrupted, so nothing changes and the switch
            // stays checked.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults.length > 0) {
                int count = 0;
                // Counts the granted entries. With two permissions requested, both must be granted
                // (count 2) for the step to count.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ++count;
                    }
                }
                if (count == 2) {
                    progress += stepShare;
                    // The switch stays checked, which marks the step as counted, so
                    // onCheckPermission skips it on the next resume.
                    swCamera.setEnabled(false);
                    onCheck();
                } else {
                    // Unchecking lets the user try again. It fires the listener with isChecked
                    // false, which does nothing.
                    swCamera.setChecked(false);
                    swCamera.setEnabled(true);
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case reads the setting itself and ignores resultCode.
        switch (requestCode) {
            case REQUEST_CODE_DRAW:
                if (Settings.canDrawOverlays(CheckPermissionActivity.this)) {
                    // Counted while the switch is still checked, so the onResume that follows
                    // doesn't count it a second time.
                    progress += stepShare;
                    swDraw.setEnabled(false);
                    onCheck();
                } else {
                    // Not granted: the switch is reset so that checking it again reopens the
                    // settings screen.
                    swDraw.setChecked(false);
                    swDraw.setEnabled(true);
                }
                break;
            case REQUEST_CODE_MODIFY:
                if (Settings.System.canWrite(CheckPermissionActivity.this)) {
                    progress += stepShare;
                    swModify.setEnabled(false);
                    onCheck();
                } else {
                    swModify.setChecked(false);
                    swModify.setEnabled(true);
                }
                break;
            case REQUEST_CODE_VOLUME:
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    progress += stepShare;
                    swVolumeAndBrightness.setEnabled(false);
                    onCheck();
                } else {
                    swVolumeAndBrightness.setChecked(false);
                    swVolumeAndBrightness.setEnabled(true);
                }
                break;
        }
    }
}
