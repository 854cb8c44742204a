/*
 * Main settings screen: it binds the toggles, the size slider and the navigation rows to values
 * held in Prefs, and stops and starts MyService again after each toggle change. onCreate fixes the
 * order of setup. Views are looked up first. Prefs is then created and the saved state restored
 * onto the widgets. Listeners are attached last, so restoring state does not trigger writes or
 * service restarts. The drawer, the toolbar menu and several rows lead to rating, sharing,
 * feedback, the store, the app grid in SettingActivity or HandleSettingsActivity.
 */
package com.eldetec.ios12.control.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.eldetec.ios12.control.center.MyService;
import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.utils.IntentUtils;
import com.eldetec.ios12.control.center.utils.Prefs;
import com.appsflyer.adx.ads.monster.AdView;
import com.appsflyer.adx.feedback.FeedbackActivity;

public class HomeActivity extends AppCompatActivity {
    public static final String KEY_EXTRA = "key_handle_settings";
    private DrawerLayout drawerLayout;
    private CheckBox swControlCenter;
    private SwitchCompat swShowControl;
    private SwitchCompat swVibration;
    private FloatingActionButton fab;
    private LinearLayout btnRate;
    private LinearLayout downloadOtherApp;
    private LinearLayout appManager;
    private AdView adsView;
    private CollapsingToolbarLayout toolbarLayout;

    private Prefs prefs;
    private LinearLayout size, color, position, background;
    private SeekBar sbSizeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // findById must run first because every later step uses the view fields. initData must
        // come before initView because it creates prefs. Listeners come last, so the checked
        // states and slider progress set from Prefs do not fire them.
        findById();
        initData();
        initView();
        initToolbar();
        initListener();
    }

    private void initView() {
        // The default of 10 applies when resize_button was never stored. Setting progress here,
        // before the seek bar listener exists, avoids writing the value straight back.
        sbSizeButton.setProgress(prefs.getInteger("resize_button", 10));
    }

    private void findById() {
        swControlCenter = findViewById(R.id.swControlCenter);
        swVibration = findViewById(R.id.swVibration);
        swShowControl = findViewById(R.id.swShowControl);
        fab = findViewById(R.id.fab);
        btnRate = findViewById(R.id.rate);
        downloadOtherApp = findViewById(R.id.downloadOtherApp);
        drawerLayout = findViewById(R.id.drawerLayout);
        appManager = findViewById(R.id.appManager);
        adsView = findViewById(R.id.adsView);
        toolbarLayout = findViewById(R.id.toolbarLayout);

        size = findViewById(R.id.size);
        color = findViewById(R.id.color);
        position = findViewById(R.id.position);
        sbSizeButton = findViewById(R.id.sbSizeButton);
        background = findViewById(R.id.background);
    }

    private void initData() {
        prefs = new Prefs(this);
        // A stored 0 is treated as unset, so the first launch seeds button_color with the int that
        // Color.parseColor returns for the hex string. getInteger returns an object, which is why
        // toString can be called for the log.
        if (prefs.getInteger("button_color",0) == 0) {
            prefs.setInteger("button_color", Color.parseColor("#5002b184"));
            Log.e("COLOR_BUTTON", prefs.getInteger("button_color",0).toString());
        }
        // Each of the three flags defaults to true when absent, so a fresh install shows all three
        // toggles checked. A stored false leaves the widget in the state the layout gives it.
        if (prefs.getBoolean("enable_control", true)) {
            swControlCenter.setChecked(true);
        }
        if (prefs.getBoolean("showarrow", true)) {
            swShowControl.setChecked(true);
        }
        if (prefs.getBoolean("vibration", true)) {
            swVibration.setChecked(true);
            // The service is restarted here only when vibration is enabled. Stopping first makes a
            // running instance start anew, rather than only receiving another start command.
            stopService(new Intent(getApplicationContext(), MyService.class));
            startService(new Intent(getApplicationContext(), MyService.class));
        }
    }

    private void initListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.rateApp(HomeActivity.this);
            }
        });
        swControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written before the restart, so it is already stored when MyService
                // starts again. The two branches differ only in the stored value.
                if (isChecked) {
                    prefs.setBoolean("enable_control", true);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                } else {
                    prefs.setBoolean("enable_control", false);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                }

            }
        });

        // Unlike the checkbox above, these switches use click listeners. They react only to taps,
        // reading the already-toggled state through isChecked, and are not reached by setChecked
        // calls made in code.
        swShowControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swShowControl.isChecked()) {
                    prefs.setBoolean("showarrow", true);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                } else {
                    prefs.setBoolean("showarrow", false);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                }
            }
        });

        swVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swVibration.isChecked()) {
                    prefs.setBoolean("vibration", true);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                } else {
                    prefs.setBoolean("vibration", false);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));
                }
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.rateApp(HomeActivity.this);
            }
        });
        downloadOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openStore(HomeActivity.this);
            }
        });
        // The banner ad load is started once per onCreate, during listener setup.
        adsView.loadAd();

        appManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            }
        });

        // The color, position and background rows all open the same HandleSettingsActivity with no
        // extras.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHandleSettings();
            }
        });

        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHandleSettings();
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHandleSettings();
            }
        });

        sbSizeButton.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step, including each step of a drag, is stored at once, so the
                // last value persists even if the user leaves mid-drag. The start and stop
                // tracking callbacks need no action.
                prefs.setInteger("resize_button", progress);
                Log.e("RESIZE_BUTTON", String.valueOf(prefs.getInteger("resize_button", 0)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void openHandleSettings() {
        startActivity(new Intent(this, HandleSettingsActivity.class));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon acts as the drawer button. A tap on it reaches onOptionsItemSelected
        // as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        toolbarLayout.setTitle(getTitle());
        toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not matched here are left to the superclass, and matched ones are also passed to it
        // after being handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.shareApp:
                IntentUtils.shareApp(this);
                break;
            case R.id.email:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.like:
                IntentUtils.rateApp(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeMenu() {
        // Checking the state first skips closing a drawer that is already closed. onOpenMenu
        // mirrors this for opening.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void onOpenMenu() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

}
