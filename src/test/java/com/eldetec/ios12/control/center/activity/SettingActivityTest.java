/*
 * Tests the app-picking screen. Its grid ends in an Add tile that opens a dialog listing
 * launchable apps; a pick is stored and shown before Add, and cancelling stores nothing. Before
 * each test, setUp installs three packages in Robolectric's package manager, two with a launcher
 * activity and one without, so the dialog's list can be checked for what it must include and leave
 * out. Grid contents are read as the label text of each laid-out row after the main looper has
 * run.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Installs a package, with a launcher activity when it is launchable.
     */
    public static void install(String packageName, String label, boolean launchable) {
        // Uses the package manager of the test application, which the activity under test also
        // queries.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        // A non-launchable package is installed without a MAIN/LAUNCHER filter, so a launcher
        // query will not find it.
        if (!launchable) {
            return;
        }
        // The activity name is arbitrary; only its MAIN/LAUNCHER filter matters for the lookup.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void setUp() {
        install("com.example.notes", "Notes", true);
        install("com.example.music", "Music", true);
        install("com.example.sync", "Sync", false);
    }

    private static List<String> labels(RecyclerView grid) {
        // Idling the main looper lets the RecyclerView run its pending layout, so the rows are
        // attached before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> labels = new ArrayList<>();
        // getChildCount counts only attached rows, so rows outside the laid-out area would be
        // missing from the list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvApp)).getText().toString());
        }
        return labels;
    }

    private static Dialog openAddDialog(SettingActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.grApp);
        // Called only to run the looper and lay out the grid; the returned labels are discarded.
        labels(grid);
        // The Add tile is assumed to be the last row; the grid assertions in the first test show
        // that it stays last.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addTileListsLaunchableAppsAndAPickIsSavedAndShown() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(List.of("Add"), labels(activity.findViewById(R.id.grApp)));

        Dialog dialog = openAddDialog(activity);
        // The dialog's list uses the same id as the activity's grid, so it must be looked up on
        // the dialog.
        RecyclerView list = dialog.findViewById(R.id.grApp);
        List<String> listed = labels(list);
        assertTrue(listed.contains("Notes"));
        assertFalse(listed.contains("Sync"));
        // Labels were gathered in child order, so a label's index is also its row's index.
        list.getChildAt(listed.indexOf("Music")).performClick();

        assertFalse(dialog.isShowing());
        // The first pick is stored under the key app_0.
        assertEquals("com.example.music", new Prefs(activity).getString("app_0", ""));
        assertEquals(List.of("Music", "Add"), labels(activity.findViewById(R.id.grApp)));

        // A new activity must rebuild the grid from storage alone.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(List.of("Music", "Add"), labels(reopened.findViewById(R.id.grApp)));
    }

    @Test
    public void cancelClosesTheDialogAndSavesNothing() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = openAddDialog(activity);

        dialog.findViewById(R.id.btnCan).performClick();

        assertFalse(dialog.isShowing());
        // size_app keeps its default of 0, so cancelling wrote nothing under it.
        assertEquals(0, (int) new Prefs(activity).getInteger("size_app", 0));
    }
}
