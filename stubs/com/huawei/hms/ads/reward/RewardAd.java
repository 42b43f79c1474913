// Stand-in for the HMS Ads kit: a shown reward ad opens, grants its reward and closes.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    /** Set by a test or the launcher: the player closes the ad before the reward. */
    public static boolean closedEarly = false;
    /** Set by a test or the launcher: the error code that showing fails with; 0 is none. */
    public static int showErrorCode = 0;

    private final String adId;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Answers before returning, unlike HMS, where the ad loads in the background and the listener
     * hears later.
     */
    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        int error = AdParam.loadError(adId);
        if (error != 0) {
            listener.onRewardAdFailedToLoad(error);
        } else {
            listener.onRewardedLoaded();
        }
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (showErrorCode != 0) {
            listener.onRewardAdFailedToShow(showErrorCode);
            return;
        }
        listener.onRewardAdOpened();
        if (!closedEarly) {
            listener.onRewarded(new Reward());
        }
        listener.onRewardAdClosed();
    }
}
