/*
 * Settings screen for a button's screen edge, size and colour, each saved to Prefs as soon as the
 * user changes it. onCreate creates Prefs, finds the views and sets up the toolbar. It then fills
 * the controls from the stored values and only after that attaches the position and size
 * listeners. Keys written here are position_button (TOP, BOTTOM, LEFT or RIGHT), resize_button and
 * button_color.
 */
package com.eldetec.ios12.control.center.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.utils.Prefs;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class HandleSettingsActivity extends AppCompatActivity {
    private RadioButton btnTop;
    private RadioButton btnRight;
    private RadioButton btnLeft;
    private RadioButton btnBottom;
    private Prefs prefs;
    private SeekBar sbSizeButton;
    private ColorSeekBar sbColorButton;
    private SwitchCompat swShowOnEverything;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_settings);
        prefs = new Prefs(this);
        findById();
        initToolbar();
        initView();
        // Listeners are attached after initView, so restoring the saved radio button and size
        // doesn't write those values back to Prefs.
        initListener();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.handle_settings));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's navigation icon arrives as android.R.id.home and acts as Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initListener() {
        btnTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Callbacks with false write nothing, so only the edge that has just been checked
                // is saved.
                if (isChecked) {
                    prefs.setString("position_button", "TOP");
                }
            }
        });
        btnBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.setString("position_button", "BOTTOM");
                }
            }
        });
        btnLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.setString("position_button", "LEFT");
                }
            }
        });
        btnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.setString("position_button", "RIGHT");
                }
            }
        });
        sbSizeButton.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saved on every change, drags included, so the stored size follows the thumb.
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

    private void findById() {
        btnTop = findViewById(R.id.btnTop);
        btnRight = findViewById(R.id.btnRight);
        btnLeft = findViewById(R.id.btnLeft);
        btnBottom = findViewById(R.id.btnBottom);
        sbSizeButton = findViewById(R.id.sbSizeButton);
        sbColorButton = findViewById(R.id.sbColorButton);
        swShowOnEverything = findViewById(R.id.swShowOnEverything);
    }

    private void initView() {
        // BOTTOM is the default when nothing is stored. A stored value outside the four cases
        // leaves every radio button unchecked.
        switch (prefs.getString("position_button", "BOTTOM")) {
            case "TOP":
                btnTop.setChecked(true);
                break;
            case "BOTTOM":
                btnBottom.setChecked(true);
                break;
            case "LEFT":
                btnLeft.setChecked(true);
                break;
            case "RIGHT":
                btnRight.setChecked(true);
                break;
            default:
                break;
        }
        // The range is 88 to 500 on API 26 and up. setMin doesn't exist below that, so there the
        // range starts at 0.
        sbSizeButton.setMax(500);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sbSizeButton.setMin(88);
        }
        // The default of 10 is below the API 26 minimum, where the bar clamps it to 88.
        sbSizeButton.setProgress(prefs.getInteger("resize_button", 10));
        // The default colour comes from an ARGB hex string, with alpha first.
        sbColorButton.setColor(prefs.getInteger("button_color", Color.parseColor("#5002b184")));

        sbColorButton.setMaxPosition(100);
        // The alpha bar lets the saved colour carry transparency.
        sbColorButton.setShowAlphaBar(true);
        sbColorButton.setThumbHeight(30.0f);
        sbColorButton.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorPosition, int alphaPosition, int color) {
                // The int passed in is saved under button_color, the key read back above.
                prefs.setInteger("button_color", color);
                Log.e("onColorChangeListener", "===colorPosition:" + colorPosition + "-alphaPosition:" + alphaPosition + "-ColorIndexPosition:" + sbColorButton.getColorIndexPosition(color) + "-color:" + color + "===");
            }
        });
    }
}
