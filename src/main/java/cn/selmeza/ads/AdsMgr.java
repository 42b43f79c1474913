/*
 * Drives the HMS banner, interstitial and rewarded ads behind the CommonAdsInterface calls,
 * reporting outcomes back through sendResult. initAds pauses the game through a JS event,
 * initialises the SDK via HuaWeiApp, then realInitAds lays a full-screen RelativeLayout over the
 * activity content and sets up all three ad kinds inside it; the other methods rely on that layout
 * existing. The banner view is replaced rather than reused: closing it destroys it and a new one
 * is built a minute later. Rewarded ads are loaded on demand and shown as soon as they load, with
 * mRewardVerified carrying the reward state into the close callback.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.selmeza.common.CommonAdsInterface;
import cn.selmeza.common.CommonApp;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class AdsMgr extends CommonAdsInterface {
    /**
     * Container for the banner, filling the activity; null until realInitAds runs, and
     * destroyBanner, initBanner and the banner close handler all dereference it.
     */
    RelativeLayout mLayout = null;
    /**
     * Last requested banner visibility; the replacement banner built after a close is created
     * shown or hidden according to it.
     */
    boolean mIsBannerShow = false;

    private BannerView mBannerView = null;
    private AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdFailed(int errorCode) {
            Log.d("hf2017-ads", "横幅广告 --- onAdFailed errorCode - " + errorCode);
        }
        @Override
        public void onAdClicked() {
            Log.d("hf2017-ads", "横幅广告 --- onAdClicked");
            HuaWeiApp.forbidHotSplashSituations = true;
        }
        @Override
        public void onAdLeave() {
            Log.d("hf2017-ads", "横幅广告 --- onAdLeave");
        }
        @Override
        public void onAdClosed() {
            Log.d("hf2017-ads", "横幅广告 --- onAdClose");
            // Removes the closed banner, then after 60000 ms builds a new one, loading it only if
            // showBanner, not hideBanner, was the last visibility call.
            destroyBanner();

            mLayout.postDelayed(new Runnable(){
                @Override
                public void run() {
                    Log.d("hf2017-ads", "横幅广告 ---关闭后重新创建");
                    initBanner(mIsBannerShow);
                    // Drops any further queued posting of this Runnable instance; each close posts
                    // its own new instance.
                    mLayout.removeCallbacks(this);
                }
            }, 60000);
        }
        @Override
        public void onAdLoaded() {
            Log.d("hf2017-ads", "横幅广告 --- onAdLoaded");
        }
        @Override
        public void onAdOpened() {
            Log.d("hf2017-ads", "横幅广告 --- onAdOpened");
        }
    };

    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d("hf2017-ads", "插屏广告 --- onAdClosed");
            // Starts loading the next interstitial as soon as one closes, so a later
            // showInterstitial can find one ready.
            loadInterstitial();
        }
        @Override
        public void onAdFailed(int errorCode) {
            Log.d("hf2017-ads", "插屏广告 --- onAdFailed errorCode:" + errorCode);
        }
        @Override
        public void onAdClicked() {
            Log.d("hf2017-ads", "插屏广告 --- onAdClicked");
            HuaWeiApp.forbidHotSplashSituations = true;
        }
        @Override
        public void onAdLeave() {
            Log.d("hf2017-ads", "插屏广告 --- onAdLeave");
        }
        @Override
        public void onAdLoaded() {
            Log.d("hf2017-ads", "插屏广告 --- onAdLoaded");
        }
        @Override
        public void onAdOpened() {
            Log.d("hf2017-ads", "插屏广告 --- onAdOpened");
        }
    };
    private InterstitialAd mInterstitialAd = null;

    private RewardAd mRewardAd = null;
    /**
     * Set only by onRewarded; showRewardVideo clears it before each load so an earlier reward
     * never carries over to the next showing.
     */
    private boolean mRewardVerified = false;
    RewardAdLoadListener rewardAdListener = new RewardAdLoadListener() {
        @Override
        public void onRewardedLoaded() {
            HuaWeiApp.forbidHotSplashSituations = true;
            // The ad is shown the moment it finishes loading, so each showRewardVideo call is one
            // load followed by one showing.
            mRewardAd.show(mActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.d("hf2017-ads", "激励视频 --- onRewardAdOpened");
                }

                @Override
                public void onRewardAdClosed() {
                    // Result codes for isReward: 0 when the reward was granted, -1 when closed
                    // early or failing to show, -2 when the load failed.
                    if (mRewardVerified) {
                        sendResult("isReward", 0);
                        Log.d("hf2017-ads", "激励视频 --- onRewardAdClosed 1");
                    } else {
                        sendResult("isReward", -1);
                        Log.d("hf2017-ads", "激励视频 --- onRewardAdClosed 0");
                        Toast.makeText(mActivity, "完整观看广告才能获得奖励！", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onRewarded(Reward reward) {
                    mRewardVerified = true;
                    Log.d("hf2017-ads", "激励视频 --- onRewarded");
                }
                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    sendResult("isReward", -1);
                    Log.d("hf2017-ads", "激励视频 --- onRewardAdFailedToShow");
                }
            });
        }
        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            sendResult("isReward", -2);
            Log.d("hf2017-ads", "激励视频 --- onRewardAdFailedToLoad errorCode:" + errorCode);
        }
    };

    /**
     * Does nothing when no banner exists; otherwise detaches, destroys and forgets the current
     * view so initBanner can install a fresh one.
     */
    private void destroyBanner() {
        if (mBannerView != null) {
            Log.d("hf2017-ads", "destroyBanner");
            mLayout.removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    public AdsMgr(Activity activity) {
        super(activity);
        Log.d("hf2017-ads", "HuaWei 广告类构造");
    }

    /**
     * The layout must be attached before initBanner adds views to it; the first banner starts
     * hidden and is not loaded.
     */
    protected void realInitAds() {
        mLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(mLayout, params);

        initBanner(false);
        initInterstitial();
        initRewardVideo();
    }

    @Override
    public void initAds(String appId) {
        super.initAds(appId);
        // The game is told to pause before the SDK is initialised and the ads are set up.
        CommonApp.getApp().getJniAdapter().sendEventToJs("pauseGame");

        ((HuaWeiApp)CommonApp.getApp()).initHWSdk();

        realInitAds();
    }
    @Override
    public void isRewardVideoLoaded() {
        super.isRewardVideoLoaded();
        // Reports 0 without checking anything; no rewarded ad is preloaded here, as
        // showRewardVideo loads one per call.
        sendResult("isLoaded", 0);
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // Recorded even when no banner exists, so a banner recreated after a close follows it.
        mIsBannerShow = true;
        if (mBannerView != null) {
            Log.d("hf2017-ads", "showBanner");
            mBannerView.setVisibility(View.VISIBLE);
            AdParam adParam = new AdParam.Builder().build();
            // Every call starts a new load; initBanner loads only a banner that it shows.
            mBannerView.loadAd(adParam);
        }
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        // INVISIBLE keeps the view in the layout rather than removing it, so showBanner can make
        // it visible again.
        mIsBannerShow = false;
        if (mBannerView != null) {
            Log.d("hf2017-ads", "hideBanner");
            mBannerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showInterstitial() {
        super.showInterstitial();
        // No-op when initInterstitial skipped creation because mInterstitialId was null.
        if (mInterstitialAd == null)
            return ;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show(mActivity);
        } else {
            // When nothing is loaded yet this call only starts a load; the ad is not shown on
            // arrival, so the caller must ask again.
            loadInterstitial();
        }
    }

    @Override
    public void showRewardVideo() {
        super.showRewardVideo();
        if (mRewardAd == null) {
            sendResult("isReward", 0);
            return;
        }

        // Cleared before every load so onRewardAdClosed judges only the showing that follows this
        // load.
        mRewardVerified = false;
        mRewardAd.loadAd(new AdParam.Builder().build(), rewardAdListener);
    }

    /**
     * Builds a new BannerView every time and overwrites mBannerView without destroying the old
     * one, so the close handler runs destroyBanner first.
     */
    protected void initBanner(boolean isShow) {
        Log.d("hf2017-ads", "横幅广告 --- initBanner");
        BannerView bannerView = new BannerView(mActivity);
        bannerView.setAdId(mBannerId);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width, height wrapped to the ad, anchored to the bottom edge of the overlay layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(bannerView, params);
        bannerView.setAdListener(bannerAdListener);

        if (isShow) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.INVISIBLE);
        }
        bannerView.setBannerRefresh(30);//设置广告刷新时间

        mBannerView = bannerView;
        // Hidden banners are not loaded here; showBanner loads them when they are made visible.
        if (isShow)
            bannerView.loadAd(new AdParam.Builder().build());
    }

    private void initInterstitial() {
        // Without an interstitial id, mInterstitialAd stays null and showInterstitial returns at
        // once.
        if (mInterstitialId == null)
            return ;
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdId(mInterstitialId);
        mInterstitialAd.setAdListener(interstitialAdListener);
        loadInterstitial();
    }

    private void initRewardVideo() {
        // Only creates the RewardAd; loading happens in showRewardVideo.
        if (mRewardId != null)
            mRewardAd = new RewardAd(mActivity, mRewardId);
    }

    /**
     * Expects mInterstitialAd to be non-null; it is called only from initInterstitial after
     * creation and from the interstitial close callback.
     */
    private void loadInterstitial() {
        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }
}
