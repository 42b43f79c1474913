/*
 * Holds the activity and the ad ids for the ad calls. initAds fills the ids from meta-data, and
 * sendResult hands a key and a number to the JS side through the application's JNI adapter.
 */
package cn.selmeza.common;

import android.app.Activity;

/**
 * The ads base that the game's script drives. The ad ids come from the manifest's meta-data; an
 * absent one stays null.
 */
public class CommonAdsInterface {
    protected Activity mActivity;
    protected String mAppId;
    protected String mBannerId;
    protected String mInterstitialId;
    protected String mRewardId;

    public CommonAdsInterface(Activity activity) {
        mActivity = activity;
    }

    public void initAds(String appId) {
        mAppId = appId;
        mBannerId = CommonApp.getMetaData(mActivity, "BANNER_ID");
        mInterstitialId = CommonApp.getMetaData(mActivity, "INTERSTITIAL_ID");
        mRewardId = CommonApp.getMetaData(mActivity, "REWARD_ID");
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }

    public void showInterstitial() {
    }

    public void showRewardVideo() {
    }

    public void isRewardVideoLoaded() {
    }

    /**
     * Needs CommonApp.onMainActivityCreated to have run first, because the adapter stays null
     * until then.
     */
    protected void sendResult(String key, int value) {
        CommonApp.getApp().getJniAdapter().sendResultToJs(key, value);
    }
}
