// Stand-in for the ad SDK's banner view (com.appsflyer.adx): a layout can hold it, and loadAd
// shows nothing, as there is no ad network here.
package com.appsflyer.adx.ads.monster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }
}
