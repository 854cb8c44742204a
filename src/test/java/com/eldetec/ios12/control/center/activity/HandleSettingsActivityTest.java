/*
 * Checks that the handle settings screen stores its position, size and colour as soon as each
 * control changes, and that a newly built screen shows those stored values again. Each control is
 * driven in code and the value is then read back through Prefs under its key. The second activity
 * shares no views with the first, so it can only get its state from storage.
 */
package com.eldetec.ios12.control.center.activity;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.utils.Prefs;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandleSettingsActivityTest {

    @Test
    public void edgeSizeAndColourAreSavedAndRestored() {
        HandleSettingsActivity activity = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        Prefs prefs = new Prefs(activity);
        // On the empty store Robolectric gives each test, the bottom position is expected to be
        // the default.
        assertTrue(((RadioButton) activity.findViewById(R.id.btnBottom)).isChecked());

        ((RadioButton) activity.findViewById(R.id.btnLeft)).setChecked(true);
        // Checking the radio button is enough to store it; there is no separate confirm step.
        assertEquals("LEFT", prefs.getString("position_button", ""));
        ((SeekBar) activity.findViewById(R.id.sbSizeButton)).setProgress(300);
        assertEquals(300, (int) prefs.getInteger("resize_button", 0));

        ColorSeekBar colorBar = activity.findViewById(R.id.sbColorButton);
        long now = SystemClock.uptimeMillis();
        // In the ColorSeekBar here, a tap 5 px below the top padding is inside the first row,
        // whose height is the thumb height (20 dp by default). The down event therefore moves the
        // colour thumb, not the alpha thumb.
        colorBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                colorBar.getWidth() * 0.3f, colorBar.getPaddingTop() + 5, 0));
        int saved = prefs.getInteger("button_color", 0);
        assertEquals(colorBar.getColor(), saved);
        assertNotEquals(Color.parseColor("#5002b184"), saved);
        // The colour bar keeps the saved alpha.
        assertEquals(0x50, Color.alpha(saved));

        // A fresh activity, so the restored values must come from storage.
        HandleSettingsActivity reopened = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.btnLeft)).isChecked());
        assertEquals(300, ((SeekBar) reopened.findViewById(R.id.sbSizeButton)).getProgress());
        assertEquals(saved, ((ColorSeekBar) reopened.findViewById(R.id.sbColorButton)).getColor());
    }
}
