// Stand-in for the HMS Ads kit.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
