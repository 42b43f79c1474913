// Stand-in for the HMS Ads kit: a shown interstitial opens, and the player closes it at once.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears before this returns; in HMS the load runs in the background and reports
     * later.
     */
    public void loadAd(AdParam adParam) {
        int error = AdParam.loadError(adId);
        loaded = error == 0;
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailed(error);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
