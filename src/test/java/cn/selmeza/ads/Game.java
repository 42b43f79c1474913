/*
 * Shared by the ads tests. reset puts every stub knob back to the path where everything works,
 * with the Huawei ID signed in as ACCOUNT, and logs and toJs read back what was logged. The knobs
 * are static, so without reset a value set by one test would carry into the next.
 */
package cn.selmeza.ads;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import engine.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Test helper: a phone whose Huawei ID is signed in, and what the game's script was handed. */
final class Game {
    static final AuthAccount ACCOUNT = new AuthAccount("player", "open-id", "union-id");

    static void reset() {
        HuaWeiApp.isLoginSuccess = false;
        HuaWeiApp.forbidHotSplashSituations = false;
        JosAppsClient.initStatusCode = 0;
        AccountAuthService.signedInAccount = ACCOUNT;
        PlayersClient.statusCode = 0;
        AppUpdateClient.updateOffered = false;
        AppUpdateClient.updateDialogShown = false;
        BuoyClient.shown = false;
        AdParam.loadErrorCode = 0;
        BannerView.closedByPlayer = false;
        RewardAd.closedEarly = false;
        RewardAd.showErrorCode = 0;
    }

    /** The messages logged under tag, in order. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps the items in the order they were logged, and ShadowLog.reset empties it;
        // the tests reset it to look only at later messages.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> toJs() {
        return logs(GameActivity.TAG);
    }
}
