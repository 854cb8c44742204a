/*
 * Shows a dialog, with no title, that lists every installed app that has a launch intent and is
 * not an updated system app, in a four-column grid. The package names go to ListAppAdapter
 * together with the activity, the caller's fromID and the dialog, so the adapter can act on a pick
 * and close the dialog. The cancel button only dismisses it.
 */
package com.eldetec.ios12.control.center.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.adapter.ListAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddAppDialog {

    public void showDialog(final Activity activity, String fromID) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside don't close it, so the cancel button or the adapter has to
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        RecyclerView rcvApp = dialog.findViewById(R.id.grApp);
        Button btnCan = dialog.findViewById(R.id.btnCan);
        ArrayList<String> listLaunch = new ArrayList<>();
        PackageManager manager = activity.getPackageManager();
        List<ApplicationInfo> installedApps = manager.getInstalledApplications(PackageManager.GET_GIDS);
        // Launchable apps, skipping updated system apps
        for (ApplicationInfo app : installedApps) {
            // An app counts only if it can be launched and its updated-system flag is clear.
            if (manager.getLaunchIntentForPackage(app.packageName) != null && (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                listLaunch.add(app.packageName);
            }
        }


        btnCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ListAppAdapter launchAdapter = new ListAppAdapter(activity, listLaunch, activity, fromID, dialog);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item fills one of the four columns.
                return 1;
            }
        });
        rcvApp.setLayoutManager(gridLayoutManager);
        rcvApp.setAdapter(launchAdapter);
        dialog.show();
    }
}
