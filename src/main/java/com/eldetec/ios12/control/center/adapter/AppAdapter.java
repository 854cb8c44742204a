/*
 * Binds a list of package names to item_app cells and treats whatever the last entry is as the add
 * tile rather than a package, so callers append one placeholder after the saved packages. Each
 * package cell shows its icon and label through ViewHolder.bind. The add tile passes its own
 * position, as a string, to AddAppDialog, which uses it as the slot to fill.
 */
package com.eldetec.ios12.control.center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.activity.AddAppDialog;

import java.util.ArrayList;

/**
 * The app manager's grid: the saved packages, then the "add" tile, which opens AddAppDialog for
 * the next slot.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is stored as given, so the caller's changes appear after the usual notify
     * call.
     */
    private final ArrayList<String> names;
    /**
     * Needed only as the host of AddAppDialog.
     */
    private final Activity activity;

    public AppAdapter(Context context, ArrayList<String> names, Activity activity) {
        this.context = context;
        this.names = names;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are inflated with attachToRoot false because the RecyclerView attaches them
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The "add" tile is always last; its position is the slot that the pick goes into.
        if (position == names.size() - 1) {
            holder.imgApp.setImageResource(R.drawable.ic_add);
            holder.tvApp.setText(R.string.add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three packages plus the placeholder, the tile sits at position 3 and
                    // the pick is saved as slot 3, the next free app_ key when slots 0 to 2 are
                    // filled.
                    new AddAppDialog().showDialog(activity, String.valueOf(position));
                }
            });
        } else {
            // A recycled add tile must not keep its listener.
            holder.itemView.setOnClickListener(null);
            holder.bind(context.getPackageManager(), names.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the add tile, so an empty list shows nothing, not even the tile.
        return names.size();
    }

    /**
     * One item_app cell, shared with ListAppAdapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgApp;
        final TextView tvApp;

        public ViewHolder(View itemView) {
            super(itemView);
            imgApp = itemView.findViewById(R.id.imgApp);
            tvApp = itemView.findViewById(R.id.tvApp);
        }

        /**
         * Shows the package's launcher icon and label; a package that is gone shows its name only.
         */
        void bind(PackageManager manager, String packageName) {
            try {
                ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
                tvApp.setText(manager.getApplicationLabel(info));
                imgApp.setImageDrawable(manager.getApplicationIcon(info));
            } catch (PackageManager.NameNotFoundException e) {
                tvApp.setText(packageName);
                imgApp.setImageDrawable(null);
            }
        }
    }
}
