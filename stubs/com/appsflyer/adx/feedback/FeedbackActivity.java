// Stand-in for the ad SDK's feedback screen (com.appsflyer.adx): it hands the user to the mail
// app, with the app's name as subject, and closes.
package com.appsflyer.adx.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationInfo().loadLabel(getPackageManager()).toString());
        startActivity(intent);
        finish();
    }
}
