/*
 * Runs GameActivity on the stubbed HMS SDK and checks the start sequence: HMS init, sign-in,
 * player fetch, update check, buoy and splash. Dialogs retry whichever step failed. The stub
 * classes take their results from static knobs that Game.reset restores before each test, and the
 * dialogs are read through ShadowAlertDialog, which keeps the latest dialog until it is reset.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.service.AccountAuthService;

import engine.GameActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's start on HMS, and the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiAppTest {
    private static final String LOGIN_MESSAGE = "根据政策要求，请联网登录并实名认证后再继续游戏！";
    private static final String SPLASH = SplashActivity.class.getName();
    private static final String INIT_FAILED_MESSAGE = "华为HMS服务初始化失败，请检查网络并重新尝试！";

    @Before
    public void setUp() {
        Game.reset();
    }

    @After
    public void tearDown() {
        // ProcessLifecycleOwner lives for the whole process, so the app is taken off it here;
        // otherwise its observer would keep getting the foreground and background events of later
        // tests.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((HuaWeiApp) RuntimeEnvironment.getApplication());
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work that the click posted to the main looper, such as the retried step,
        // before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        // Takes the next started activity off Robolectric's queue, so each call sees a new one; it
        // gives null when nothing more was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void gameStartSignsInAndResumesTheGame() {
        Robolectric.buildActivity(GameActivity.class).setup();

        // A good start tells the script to pause and then to resume, shows the buoy, marks the
        // login and starts the splash, with no dialog.
        assertEquals(Arrays.asList("toJs pauseGame", "toJs resumeGame"), Game.toJs());
        assertTrue(BuoyClient.shown);
        assertTrue(HuaWeiApp.isLoginSuccess);
        assertEquals(SPLASH, nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void initFailureDialogDependsOnTheStatusAndRetries() {
        JosAppsClient.initStatusCode = 7401;
        Robolectric.buildActivity(GameActivity.class).setup();
        // Each failed init shows a dialog whose positive button retries init with the code set
        // just before the click. 7401, 7002 and then 42 each give their own message, and 0 finally
        // logs in.
        assertEquals("同意华为联运隐私协议方可继续游戏哦！", message(ShadowAlertDialog.getLatestAlertDialog()));

        JosAppsClient.initStatusCode = 7002;
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("检查网络！根据政策要求，请联网登录并实名认证后再继续游戏！",
                message(ShadowAlertDialog.getLatestAlertDialog()));

        JosAppsClient.initStatusCode = 42;
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(INIT_FAILED_MESSAGE, message(dialog));
        assertFalse(HuaWeiApp.isLoginSuccess);

        JosAppsClient.initStatusCode = 0;
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(HuaWeiApp.isLoginSuccess);
        assertEquals(Arrays.asList("toJs pauseGame", "toJs resumeGame"), Game.toJs());
    }

    @Test
    public void interactiveSignInRetriesUntilItsResultIsGood() {
        // With no signed-in account, the app starts the sign-in activity for a result under
        // SIGN_IN_INTENT.
        AccountAuthService.signedInAccount = null;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(HuaWeiApp.SIGN_IN_INTENT, signIn.requestCode);
        assertEquals(AccountAuthService.ACTION_SIGN_IN, signIn.intent.getAction());

        // Results that count as failed: no intent, an empty extra, a nonzero status code in the
        // JSON, and JSON that does not parse.
        Intent[] badResults = {
            null,
            new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", ""),
            new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":2012}}"),
            new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{status"),
        };
        for (Intent result : badResults) {
            shadow.receiveResult(signIn.intent, Activity.RESULT_OK, result);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(LOGIN_MESSAGE, message(dialog));

            click(dialog, DialogInterface.BUTTON_POSITIVE);
            signIn = shadow.getNextStartedActivityForResult();
            assertEquals(HuaWeiApp.SIGN_IN_INTENT, signIn.requestCode);
            // Clearing the shown dialogs makes the next latest dialog the one from the next
            // result, and lets the final check see that success shows none.
            ShadowAlertDialog.reset();
        }
        assertFalse(HuaWeiApp.isLoginSuccess);

        AccountAuthService.signedInAccount = Game.ACCOUNT;
        // A zero status code, with the account set again, completes the login and resumes the
        // game.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}"));
        assertTrue(HuaWeiApp.isLoginSuccess);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("toJs pauseGame", "toJs resumeGame"), Game.toJs());
    }

    @Test
    public void playerFetchFailureShowsTheInitDialog() {
        // A failed player fetch shows the same dialog as a failed init, and the login is not
        // marked.
        PlayersClient.statusCode = 7018;
        Robolectric.buildActivity(GameActivity.class).setup();

        assertEquals(INIT_FAILED_MESSAGE, message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(HuaWeiApp.isLoginSuccess);
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The update dialog appears only when the stubbed client offers an update.
        assertFalse(AppUpdateClient.updateDialogShown);

        AppUpdateClient.updateOffered = true;
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(AppUpdateClient.updateDialogShown);
    }

    @Test
    public void buoyFollowsTheMainActivityOnceInitSucceeded() {
        JosAppsClient.initStatusCode = 7002;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // While init keeps failing, pausing and resuming the game never shows the buoy.
        game.pause().resume();
        assertFalse(BuoyClient.shown);

        JosAppsClient.initStatusCode = 0;
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(BuoyClient.shown);
        game.pause();
        assertFalse(BuoyClient.shown);
        // Pausing another activity leaves the buoy hidden, so the buoy follows only the main
        // activity's pause and resume.
        Robolectric.buildActivity(SplashActivity.class).setup().pause();
        assertFalse(BuoyClient.shown);
        game.resume();
        assertTrue(BuoyClient.shown);
    }

    @Test
    public void returnToForegroundShowsTheSplashExceptOnceAfterAnAd() {
        // Registering this initializer under the app's provider authority starts
        // ProcessLifecycleOwner, so the app's trips to the background and back get reported.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "cn.selmeza.huawei.lifecycle-process");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Drops the splash started at launch, so nextStarted sees only what returning to the
        // foreground starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        toBackgroundAndBack(game);
        assertEquals(SPLASH, nextStarted());

        // Showing an ad skips the splash on the next return only; the return after that shows it
        // again.
        game.get().adsMgr.showRewardVideo();
        toBackgroundAndBack(game);
        assertNull(nextStarted());

        toBackgroundAndBack(game);
        assertEquals(SPLASH, nextStarted());
    }

    private static void toBackgroundAndBack(ActivityController<GameActivity> game) {
        game.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a delay of 700 ms, so a full second is
        // idled before coming back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.restart().resume();
    }

    @Test
    public void backKeyAsksBeforeExiting() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.onBackPressed();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", message(dialog));
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button only closes the dialog; the game keeps running.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
