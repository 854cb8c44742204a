/*
 * Starts the app's launcher activity as the system would, then checks that its start button opens
 * CheckPermissionActivity and finishes the splash.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.Activity;
import android.content.Intent;

import com.eldetec.ios12.control.center.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void letsStartWithNoAdOpensPermissionsAndFinishes() throws Exception {
        // The launcher class is read from the manifest's MAIN/LAUNCHER entry rather than named in
        // code, and the launch intent is handed to the activity as a real launch would. If no
        // launcher is declared, this throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        splash.findViewById(R.id.btnLetstart).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CheckPermissionActivity.class.getName(), next.getComponent().getClassName());
        // Because the splash is finishing, Back from the permission screen does not return to it.
        assertTrue(splash.isFinishing());
    }
}
