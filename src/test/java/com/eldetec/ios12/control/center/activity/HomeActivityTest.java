/*
 * Drives the home screen through Robolectric and checks three things: its switches and size slider
 * store their preferences and restart MyService on every change, its rows and menu items open the
 * right screens or store pages, and its drawer opens and closes. Started activities and services
 * are taken from Robolectric's queues one at a time, so each check reads the next intent in the
 * order the clicks produced them. setUp builds a fresh, resumed activity before every test, and
 * each test begins with an empty preference store.
 */
package com.eldetec.ios12.control.center.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.appsflyer.adx.feedback.FeedbackActivity;
import com.eldetec.ios12.control.center.MyService;
import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Shared by the fab, rate and like checks, which must all open exactly this URI.
     */
    private static final String STORE_PAGE = "market://details?id=com.eldetec.ios12.control.center";
    private HomeActivity activity;
    private ShadowApplication application;
    private Prefs prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        application = shadowOf(activity.getApplication());
        prefs = new Prefs(activity);
    }

    /**
     * Pops the next started activity and reduces it to its target class name, or to its data URI
     * when it has no explicit component, as with store links. Robolectric returns null when
     * nothing was started, so a click that opens nothing fails here with a NullPointerException.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Takes one stop and one start of MyService from their separate queues. This proves both
     * happened but not which came first. A change that restarted the service twice would leave
     * extra entries for the next call to consume.
     */
    private void assertServiceRestarted() {
        assertEquals(MyService.class.getName(), application.getNextStoppedService().getComponent().getClassName());
        assertEquals(MyService.class.getName(), application.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchesAndSliderSaveTheirPrefsAndRestartTheService() {
        assertTrue(((CheckBox) activity.findViewById(R.id.swControlCenter)).isChecked());
        // The first start, with vibration on.
        assertServiceRestarted();

        ((CheckBox) activity.findViewById(R.id.swControlCenter)).setChecked(false);
        // setChecked fires the checked-change listener just as a tap would, so the preference is
        // written without a click.
        assertFalse(prefs.getBoolean("enable_control", true));
        assertServiceRestarted();

        // performClick flips the switch from its starting state; the false read below shows it
        // started on.
        activity.findViewById(R.id.swShowControl).performClick();
        assertFalse(prefs.getBoolean("showarrow", true));
        assertServiceRestarted();

        activity.findViewById(R.id.swVibration).performClick();
        assertFalse(prefs.getBoolean("vibration", true));
        assertServiceRestarted();

        ((SeekBar) activity.findViewById(R.id.sbSizeButton)).setProgress(240);
        // Setting the progress in code stores it at once, with no touch involved.
        assertEquals(240, (int) prefs.getInteger("resize_button", 0));
        // The handle settings screen reads the same key, so a size set here must show there.
        HandleSettingsActivity handleSettings = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        assertEquals(240, ((SeekBar) handleSettings.findViewById(R.id.sbSizeButton)).getProgress());

        // A stored false leaves the switches as the layout made them on the next start.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.swVibration)).isChecked());
        assertEquals(240, ((SeekBar) again.findViewById(R.id.sbSizeButton)).getProgress());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // All three rows open the same screen. Each click must start an activity, because
        // nextStarted takes exactly one per pass.
        for (int row : new int[]{R.id.color, R.id.position, R.id.background}) {
            activity.findViewById(row).performClick();
            assertEquals(HandleSettingsActivity.class.getName(), nextStarted());
        }
        activity.findViewById(R.id.appManager).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // clickMenuItem runs the activity's menu-item handler as if the item had been chosen.
        shadowOf(activity).clickMenuItem(R.id.email);
        assertEquals(FeedbackActivity.class.getName(), nextStarted());
    }

    @Test
    public void rateMoreAppsAndShareOpenTheStore() {
        activity.findViewById(R.id.fab).performClick();
        assertEquals(STORE_PAGE, nextStarted());
        activity.findViewById(R.id.rate).performClick();
        assertEquals(STORE_PAGE, nextStarted());
        shadowOf(activity).clickMenuItem(R.id.like);
        assertEquals(STORE_PAGE, nextStarted());
        activity.findViewById(R.id.downloadOtherApp).performClick();
        // More apps opens a publisher search URI rather than the app's own page.
        assertEquals("market://search?q=pub:Eldetec", nextStarted());

        shadowOf(activity).clickMenuItem(R.id.shareApp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share is wrapped in a chooser, so the send intent itself is read from the chooser's
        // EXTRA_INTENT. It carries the web address, not the market URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.eldetec.ios12.control.center",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=com.eldetec.ios12.control.center";
        // A browser is registered only for the web URL. With checkActivities on, Robolectric
        // throws ActivityNotFoundException for an intent nothing resolves, so the market intent
        // fails and the screen must try again with the web address.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered intent must match the one the screen builds, with the same action and
        // data, for the lookup to find the browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        application.checkActivities(true);

        activity.findViewById(R.id.rate).performClick();

        assertEquals(web, nextStarted());
    }

    /**
     * Runs the drawer's slide to its end, as the frames of a drawn window would.
     */
    private static void settle(DrawerLayout drawer) {
        // 50 frames of 20 ms advance the looper by one second. computeScroll moves the drawer's
        // slide on each frame, as drawing would in a real window.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void navigationIconAndMenuMethodsOpenAndCloseTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The action bar dispatches the navigation icon once its menu is prepared.
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation icon is an ImageButton child of the toolbar. Every ImageButton child is
        // clicked, so this relies on it being the only one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // closeMenu and onOpenMenu are called directly on the activity. settle runs after each
        // call so the slide has ended before the drawer's state is read.
        activity.closeMenu();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        activity.onOpenMenu();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
