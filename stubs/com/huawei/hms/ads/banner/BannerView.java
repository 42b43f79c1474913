// Stand-in for the HMS Ads kit: a banner view that loads at once.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
    /** Set by a test or the launcher: the player closes each banner once it has loaded. */
    public static boolean closedByPlayer = false;

    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Ignores the size, unlike HMS, which sizes the banner by it.
     */
    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored; HMS refreshes the banner at this interval.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam adParam) {
        int error = AdParam.loadError(adId);
        if (error != 0) {
            listener.onAdFailed(error);
            return;
        }
        listener.onAdLoaded();
        if (closedByPlayer) {
            listener.onAdClosed();
        }
    }

    public void destroy() {
        listener = null;
    }
}
