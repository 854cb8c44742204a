/*
 * Splash screen that starts loading an interstitial ad in onCreate. When the start button is
 * tapped, it shows the ad or arranges for it to be shown once loaded, then opens the next screen.
 * Which screen comes next depends on the API level. On Android M and above it is
 * CheckPermissionActivity; below that it goes straight to HomeActivity.
 */
package com.eldetec.ios12.control.center.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.eldetec.ios12.control.center.R;
import com.appsflyer.adx.ads.MonsterAdListener;
import com.appsflyer.adx.ads.MonsterInterstitialAd;

public class SplashActivity extends AppCompatActivity {
    private MonsterInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();

        interstitialAd = new MonsterInterstitialAd(this);
        // Loading starts as soon as the screen is created, giving the ad the time the user spends
        // on the splash to become ready before the tap.
        interstitialAd.loadAd();
    }

    private void initView() {
        Button buttonLetStart = findViewById(R.id.btnLetstart);
        buttonLetStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from Android M on, so only those devices are routed
                // through CheckPermissionActivity. Older ones go directly to HomeActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.showAd();
                    } else {
                        // If the ad is not ready yet, the listener shows it when loading finishes.
                        // A load error leaves it unshown.
                        interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.showAd();
                            }

                            @Override
                            public void onAdError() {

                            }
                        });
                    }
                    // Navigation does not wait for the ad. The next activity is started and the
                    // splash finished right after the show or listener call, and CLEAR_TOP is
                    // added to the intent.
                    startActivity(new Intent(getApplicationContext(), CheckPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.showAd();
                            }

                            @Override
                            public void onAdError() {

                            }
                        });
                    }
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
    }
}
