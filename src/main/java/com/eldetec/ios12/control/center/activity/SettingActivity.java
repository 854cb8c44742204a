/*
 * Shows the apps stored in Prefs as a four-column grid. onLoad rebuilds the list from the stored
 * count and indexed keys, ends it with an "add" entry, and hands it to AppAdapter.
 */
package com.eldetec.ios12.control.center.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eldetec.ios12.control.center.R;
import com.eldetec.ios12.control.center.adapter.AppAdapter;
import com.eldetec.ios12.control.center.utils.Prefs;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {
    private RecyclerView grApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        onLoad();
    }

    public void onLoad() {
        ArrayList<String> names = new ArrayList<>();
        Prefs prefs = new Prefs(getApplicationContext());
        // The list holds the names under app_0 up to app_(count-1). For example, size_app of 2
        // gives [app_0, app_1, "add"]. A missing key yields an empty string.
        int count = prefs.getInteger("size_app", 0);
        if (count > 0) {
            for (int id = 0; id < count; id++) {
                names.add(prefs.getString("app_" + id, ""));
            }
        }
        // "add" is appended even when no apps are stored, so the grid always has at least one cell
        // and the add entry always comes last.
        names.add("add");
        AppAdapter adapter = new AppAdapter(this, names, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        // Every cell spans one of the four columns, so items fill rows of four.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        grApp.setLayoutManager(gridLayoutManager);
        grApp.setAdapter(adapter);
    }

    private void initView() {
        grApp = findViewById(R.id.grApp);
    }

}
