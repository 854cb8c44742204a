// Stand-in for the ad SDK's listener (com.appsflyer.adx), which no registry here serves.
package com.appsflyer.adx.ads;

public interface MonsterAdListener {
    void onAdLoaded();

    void onAdError();
}
