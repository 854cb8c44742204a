// Stand-in for the ad SDK's interstitial (com.appsflyer.adx): there is no ad network here, so no
// ad ever loads, showAd shows nothing and a listener hears onAdError.
package com.appsflyer.adx.ads;

import android.content.Context;

public class MonsterInterstitialAd {
    public MonsterInterstitialAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }

    public void setMonsterAdListener(MonsterAdListener listener) {
        listener.onAdError();
    }
}
