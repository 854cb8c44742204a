/*
 * Builds store intents for rating the app, browsing the publisher's apps and sharing the app.
 * Store pages go through openStorePage, which first tries the market: scheme and falls back to the
 * same page under the store's web address.
 */
package com.eldetec.ios12.control.center.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.eldetec.ios12.control.center.R;

/**
 * Store and share actions of the home screen.
 */
public class IntentUtils {
    private static final String STORE_WEB = "https://play.google.com/store/";

    /**
     * Opens this app's store page, or the store's web page when no store app handles it.
     */
    public static void rateApp(Activity activity) {
        // The market path is details?id= followed by the package name, and the web fallback puts
        // apps/ in front of that same path.
        String page = "details?id=" + activity.getPackageName();
        openStorePage(activity, page, "apps/" + page);
    }

    /**
     * Opens the store's list of the publisher's other apps.
     */
    public static void openStore(Activity activity) {
        // The search path is identical on both, so one string serves both arguments.
        String page = "search?q=pub:" + activity.getString(R.string.publisher_name);
        openStorePage(activity, page, page);
    }

    /**
     * Shares this app's store link as plain text through a chooser.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB + "apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /**
     * Only the market attempt is guarded; the catch runs when no installed app handles market
     * uris.
     */
    private static void openStorePage(Activity activity, String marketPage, String webPage) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPage)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + webPage)));
        }
    }
}
