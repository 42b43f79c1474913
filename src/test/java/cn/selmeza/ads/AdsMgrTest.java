/*
 * Drives the ad paths of the game's main activity under Robolectric, steering the stubbed ad SDK
 * through static knobs such as AdParam.loadErrorCode, BannerView.closedByPlayer and the RewardAd
 * flags. Each test starts from Game.reset and reads the outcome from log lines: the ad callbacks
 * log under the ads tag, and what reaches the script is read from GameActivity's tag.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.splash.SplashView;

import engine.GameActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The splash ad, and the ads that the game's script asks AdsMgr for. */
@RunWith(RobolectricTestRunner.class)
public class AdsMgrTest {
    @Before
    public void setUp() {
        Game.reset();
    }

    private static AdsMgr startGame() {
        // The log is cleared after start-up so that assertions see only the messages of the calls
        // that follow.
        AdsMgr adsMgr = Robolectric.buildActivity(GameActivity.class).setup().get().adsMgr;
        ShadowLog.reset();
        return adsMgr;
    }

    @Test
    public void splashClosesWhenTheAdIsDismissedOrFailsToLoad() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Idling the main looper for SplashView.SHOW_MILLIS is expected to dismiss the ad, and a
        // dismissed splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashView.SHOW_MILLIS));
        assertTrue(splash.isFinishing());

        // With a load error, the failure callback finishes the activity during setup, before any
        // idling.
        AdParam.loadErrorCode = 3;
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void bannerShowsHidesAndComesBackAfterTheClose() {
        AdsMgr adsMgr = startGame();
        View banner = adsMgr.mLayout.getChildAt(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        adsMgr.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Game.logs("hf2017-ads").contains("横幅广告 --- onAdLoaded"));
        adsMgr.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // A banner the player closes is taken out of the layout. The checks at 59 seconds and then
        // at 60 show it is rebuilt as a new, visible view exactly one minute later.
        BannerView.closedByPlayer = true;
        adsMgr.showBanner();
        assertEquals(0, adsMgr.mLayout.getChildCount());
        BannerView.closedByPlayer = false;
        ShadowLog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, adsMgr.mLayout.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View rebuilt = adsMgr.mLayout.getChildAt(0);
        assertNotSame(banner, rebuilt);
        assertEquals(View.VISIBLE, rebuilt.getVisibility());
        assertTrue(Game.logs("hf2017-ads").contains("横幅广告 --- onAdLoaded"));
    }

    @Test
    public void interstitialShowsWhenLoadedElseLoadsAndReloadsAfterClose() {
        // The load at start-up fails, so the first showInterstitial only loads; the second one
        // shows the ad and then reloads after the close.
        AdParam.loadErrorCode = 3;
        AdsMgr adsMgr = startGame();
        AdParam.loadErrorCode = 0;

        adsMgr.showInterstitial();
        assertEquals(Collections.singletonList("插屏广告 --- onAdLoaded"), Game.logs("hf2017-ads"));

        ShadowLog.reset();
        adsMgr.showInterstitial();
        assertEquals(Arrays.asList("插屏广告 --- onAdOpened", "插屏广告 --- onAdClosed", "插屏广告 --- onAdLoaded"),
                Game.logs("hf2017-ads"));
    }

    @Test
    public void rewardVideoResults() {
        AdsMgr adsMgr = startGame();
        adsMgr.showRewardVideo();
        // The results the script gets: 0 for a full view, -1 when the ad is closed early (with a
        // toast) or fails to show, and -2 when it fails to load.
        assertEquals(Collections.singletonList("toJs isReward=0"), Game.toJs());

        ShadowLog.reset();
        RewardAd.closedEarly = true;
        adsMgr.showRewardVideo();
        assertEquals(Collections.singletonList("toJs isReward=-1"), Game.toJs());
        assertEquals("完整观看广告才能获得奖励！", ShadowToast.getTextOfLatestToast());

        ShadowLog.reset();
        RewardAd.closedEarly = false;
        RewardAd.showErrorCode = 2;
        adsMgr.showRewardVideo();
        assertEquals(Collections.singletonList("toJs isReward=-1"), Game.toJs());

        ShadowLog.reset();
        AdParam.loadErrorCode = 3;
        adsMgr.showRewardVideo();
        assertEquals(Collections.singletonList("toJs isReward=-2"), Game.toJs());
    }

    @Test
    public void rewardVideoWithoutARewardIdAnswersZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removing REWARD_ID from the package's meta-data before the game starts leaves the reward
        // id null; with that, even a failing load answers 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("REWARD_ID");
        AdsMgr adsMgr = startGame();
        AdParam.loadErrorCode = 3;

        adsMgr.showRewardVideo();
        assertEquals(Collections.singletonList("toJs isReward=0"), Game.toJs());
    }

    @Test
    public void rewardVideoIsAlwaysReportedLoaded() {
        AdsMgr adsMgr = startGame();
        adsMgr.isRewardVideoLoaded();
        // isLoaded is reported as 0 whatever state the ad is in.
        assertEquals(Collections.singletonList("toJs isLoaded=0"), Game.toJs());
    }
}
