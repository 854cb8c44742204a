/*
 * Binds launchable package names to the same item_app cells as AppAdapter and turns a tap into a
 * saved slot. The click writes the package under app_<slot>, grows size_app when the slot lies
 * past the end, closes the dialog and asks SettingActivity to reload its list.
 */
package com.eldetec.ios12.control.center.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.activity.SettingActivity;
import com.eldetec.ios12.control.center.utils.Prefs;

import java.util.ArrayList;

/**
 * AddAppDialog's grid of launchable packages; a tap saves the package in slot fromID.
 */
public class ListAppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> packages;
    private final Activity activity;
    /**
     * A slot number held as text; Integer.parseInt throws if it is not numeric.
     */
    private final String fromID;
    private final Dialog dialog;

    public ListAppAdapter(Context context, ArrayList<String> packages, Activity activity, String fromID, Dialog dialog) {
        this.context = context;
        this.packages = packages;
        this.activity = activity;
        this.fromID = fromID;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppAdapter.ViewHolder holder, int position) {
        final String packageName = packages.get(position);
        holder.bind(context.getPackageManager(), packageName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs prefs = new Prefs(context);
                int slot = Integer.parseInt(fromID);
                prefs.setString("app_" + slot, packageName);
                // size_app only grows. Saving slot 3 when size_app is 3 makes it 4, while
                // replacing slot 0 leaves it unchanged; a slot beyond the end leaves the app_ keys
                // in between unset.
                if (slot + 1 > prefs.getInteger("size_app", 0)) {
                    prefs.setInteger("size_app", slot + 1);
                }
                // The dialog closes before the reload, and the activity must be a SettingActivity
                // or the cast fails.
                dialog.dismiss();
                ((SettingActivity) activity).onLoad();
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
