/*
 * Connects the application to Huawei game services and controls the login gate around the game. On
 * success, initHWSdk marks the SDK ready, shows the floating buoy, checks for updates and calls
 * signIn. signIn tries a silent sign-in first and falls back to the interactive sign-in screen,
 * whose result comes back through onActivityResult. Both sign-in paths end in getGamePlayer, which
 * sets isLoginSuccess, opens SplashActivity and sends "resumeGame" to the JS side. Each failure
 * shows a dialog that cannot be cancelled; its retry button restarts init or sign-in, and its exit
 * button ends the process. As a process lifecycle observer, it reopens the splash screen when the
 * app returns to the foreground after login.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;
import cn.selmeza.common.CommonJniAdapter;
import cn.selmeza.umeng.UmengHelper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;

public class HuaWeiApp extends CommonApp implements DefaultLifecycleObserver{
    /**
     * Log tag shared by the outer class and by the static nested update callback.
     */
    protected static final String TAG = "hf2017-华为";

    /**
     * Request code shared by the two startActivityForResult calls (in signIn and showLoginDialog)
     * and the matching branch in onActivityResult.
     */
    final static int SIGN_IN_INTENT = 1990;

    /**
     * Set to true only in getGamePlayer on success, and the shown code never sets it back. Once
     * true, every later foreground return on the main activity reopens SplashActivity.
     */
    public static boolean isLoginSuccess = false;

    // 为true时，下次回到前台跳过一次启动页
    public static boolean forbidHotSplashSituations = false;

    /**
     * Becomes true after init succeeds and is never reset. It guards the buoy show and hide calls
     * in onActivityResumed and onActivityPaused, so the buoy client is not used before the SDK is
     * initialized.
     */
    boolean hasInit = false;

    /**
     * Last activity passed to onActivityStarted. onStart compares its class with the main
     * activity's class.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 监听整个应用的前后台切换
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // preInit always runs here. The full init runs either here or in onMainActivityCreated,
        // and the same privacyAgreedBeforeAppOnCreate flag picks which one.
        UmengHelper.preInit(getApplicationContext());

        HuaweiMobileServicesUtil.setApplication(this);

        if(privacyAgreedBeforeAppOnCreate){
            UmengHelper.init(getApplicationContext());
        }
    }

    @Override
    public void onMainActivityCreated(Activity mainActivity, CommonJniAdapter adapter) {
        super.onMainActivityCreated(mainActivity, adapter);

        if(!privacyAgreedBeforeAppOnCreate){
            UmengHelper.init(getApplicationContext());
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        // 已经登录成功过，回到主界面时重新显示启动页
        if(mMainActivity != null
                && currentActivity.getClass() == mMainActivity.getClass()) {

            if(isLoginSuccess){
                // Works as a one-shot skip: the flag is cleared and the splash is skipped for this
                // return only, so the next foreground return shows it again.
                if(forbidHotSplashSituations){
                    forbidHotSplashSituations = false;
                    return;
                }

                Intent splashIntent = new Intent(mMainActivity.getApplicationContext(), SplashActivity.class);
                mMainActivity.startActivity(splashIntent);
            }
        }
    }
    /**
     * This and the remaining observer callbacks only delegate to the interface defaults; only
     * onStart adds behavior.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }
    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }
    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
    
    /**
     * Builds fresh game auth params on each call, asking for an authorization code. Both the
     * silent and the interactive sign-in use these params.
     */
    public AccountAuthParams getHuaweiIdParams(){
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
    }

    /**
     * Needs mMainActivity to be set, because the apps client, the buoy and the failure dialogs are
     * all bound to it. showInitDialog calls this method again, so it must tolerate being run more
     * than once.
     */
    public void initHWSdk() {
        Log.d(TAG, "初始化华为sdk");

        // Init uses the default game params directly, without the authorization-code request that
        // getHuaweiIdParams adds for sign-in.
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mMainActivity);
        // Gives the SDK's resource loader the application context before init runs.
        ResourceLoaderUtil.setmContext(this);
        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {

            }
        });
        // Init is asynchronous: the method returns at once, and the listeners below run later.
        appsClient.init(appParams) // 执行初始化操作
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "华为sdk初始化成功" );

                        // Set before the buoy is shown, so the pause and resume handlers start
                        // hiding and showing it from this point on.
                        hasInit = true;

                        // 直接显示游戏悬浮框
                        Games.getBuoyClient(mMainActivity).showFloatWindow();

                        // 检查版本更新
                        checkUpdate();

                        // 初始化成功后，进行登录
                        signIn();
                    }

                })// 初始化成功的监听
                .addOnFailureListener(new OnFailureListener() { // 初始化失败的监听
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "华为sdk初始化失败" + e.toString());

                        // A failure that is not an ApiException is only logged; no dialog is
                        // shown.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();

                            // Each status code only picks the dialog text; the log lines name 7401
                            // as a rejected protocol and 7002 as a network error. Every
                            // ApiException case ends in showInitDialog, whose confirm button
                            // reruns initHWSdk.
                            if (statusCode == 7401) {
                                Log.i(TAG, "华为sdk初始化失败- has reject the protocol");

                                showInitDialog("同意华为联运隐私协议方可继续游戏哦！");
                            } else if(statusCode == 7002) {

                                Log.i(TAG, "华为sdk初始化失败- Network error");

                                showInitDialog("检查网络！根据政策要求，请联网登录并实名认证后再继续游戏！");
                            } else if(statusCode == 907135003) {
                                Log.d(TAG, "华为sdk初始化失败- init statusCode=" + statusCode);

                                showInitDialog("华为HMS服务初始化失败，请检查网络并重新尝试！");
                            } else {
                                showInitDialog("华为HMS服务初始化失败，请检查网络并重新尝试！");
                            }
                            
                        }
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Hides the buoy when an activity of the main activity's class pauses after init.
        // onActivityResumed shows it again.
        super.onActivityPaused(activity);

        if(mMainActivity != null
                && activity.getClass() == mMainActivity.getClass()
                && hasInit)
        {
            // 华为悬浮窗
            Games.getBuoyClient(mMainActivity).hideFloatWindow();

            Log.d(TAG, "隐藏游戏浮标" );
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Mirrors onActivityPaused: shows the buoy again when the main activity's class resumes,
        // but only once init has succeeded.
        super.onActivityResumed(activity);

        if(mMainActivity != null
                && activity.getClass() == mMainActivity.getClass()
                && hasInit)
        {
            // 华为悬浮窗
            Games.getBuoyClient(mMainActivity).showFloatWindow();

            Log.d(TAG, "展示游戏浮标" );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 授权登录
        if (SIGN_IN_INTENT == requestCode) {
            if(data == null){
                Log.d(TAG, "授权登录 signIn intent is null");
                showLoginDialog("根据政策要求，请联网登录并实名认证后再继续游戏！");

                return;
            }

            // The sign-in outcome arrives as a JSON string in this intent extra and is parsed
            // below.
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.d(TAG, "授权登录 SignIn result is empty");
                showLoginDialog("根据政策要求，请联网登录并实名认证后再继续游戏！");

                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // A status code of 0 means success; any other value is treated as a failed
                // sign-in.
                if (0 != signInResult.getStatus().getStatusCode()) {
                    Log.d(TAG, "授权登录 Sign in failed: " + signInResult.getStatus().getStatusCode());
                    showLoginDialog("根据政策要求，请联网登录并实名认证后再继续游戏！");
                } else {
                    Log.d(TAG, "授权登录 Sign in success.");
                    Log.d(TAG, "授权登录 Sign in result: " + signInResult.getStatus().getStatusCode());

                    // 获取游戏玩家信息
                    getGamePlayer();
                }
            } catch (JSONException e) {
                Log.d(TAG, "授权登录 Failed to convert json from signInResult.");
                showLoginDialog("根据政策要求，请联网登录并实名认证后再继续游戏！");
            }

        } else {
            // handle other onActivityResult case.
            Log.d(TAG, "授权登录 unknown requestCode in onActivityResult");
        }
    }

    public void signIn() {
        // Silent sign-in uses the application context. On success it goes straight to
        // getGamePlayer and never passes through onActivityResult.
        Task<AuthAccount> authAccountTask = AccountAuthManager.getService(this, getHuaweiIdParams()).silentSignIn();
        authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {

                Log.d(TAG, "免授权登录成功- Authentication succeeded.");

                Log.d(TAG, "免授权登录成功- display:" + authAccount.getDisplayName());

                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A silent sign-in failure that is not an ApiException stops here, without the
                // interactive fallback.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "免授权登录失败:" + apiException.getStatusCode());

                    // 静默登录失败, 执行signIn
                    Log.d(TAG, "免授权登录失败:- start getSignInIntent");

                    // Falls back to the interactive sign-in screen. Its result is handled in
                    // onActivityResult under SIGN_IN_INTENT.
                    Intent signInIntent = AccountAuthManager.getService(mMainActivity, getHuaweiIdParams()).getSignInIntent();
                    mMainActivity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * Final login step, reached from both the silent and the interactive sign-in. Only a
     * successful player fetch counts as logged in.
     */
    public void getGamePlayer() {
        Games.getPlayersClient(mMainActivity).getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        handlePlayer(player);
                    }

                    private void handlePlayer(Player player) {
                        Log.d(TAG, "游戏登录成功");
                        String nickName = player.getDisplayName();
                        String gameId = player.getUnionId();
                        String openId = player.getOpenId();

                        // Set before the splash opens, so the later foreground returns handled in
                        // onStart also reopen the splash.
                        isLoginSuccess = true;

                        // The splash opens once right after login. onStart opens it again on later
                        // foreground returns.
                        Intent splashIntent = new Intent(mMainActivity.getApplicationContext(), SplashActivity.class);
                        mMainActivity.startActivity(splashIntent);

                        // 告诉JS-游戏登录成功
                        CommonApp.getApp().getJniAdapter().sendEventToJs("resumeGame");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            Log.d(TAG, "游戏登录失败- rtnCode:" + apiException.getStatusCode());

                            // Any ApiException here opens the init dialog. Its confirm button
                            // restarts from initHWSdk, which runs init, the update check and
                            // sign-in again rather than just the player fetch.
                            if(7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()){
                                showInitDialog("华为HMS服务初始化失败，请检查网络并重新尝试！");
                            }else{
                                showInitDialog("华为HMS服务初始化失败，请检查网络并重新尝试！");
                            }
                        }

                    }
                });
    }

    // 华为检查版本更新
    private void checkUpdate() {
        // 检查版本
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCheckCallback(mMainActivity));
    }

    /**
     * Holds the context only through a WeakReference. If the activity has been collected by the
     * time the update result arrives, the dialog is skipped.
     */
    private static class UpdateCheckCallback implements CheckUpdateCallBack
    {
        private WeakReference<Context> contextRef;

        public UpdateCheckCallback(Context context)
        {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent)
        {
            // Missing extras fall back to -99 for the integer codes and to false for the exit
            // flag. With a null intent nothing happens.
            if (null != intent)
            {
                Log.i(TAG, "检查版本更新状态码:" + intent.getIntExtra("status", -99));
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "检查版本更新错误码:rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);

                Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
                // An ApkUpgradeInfo in the result means a newer version exists, and the update
                // dialog is shown on the still-live context.
                if (serializable instanceof ApkUpgradeInfo) {
                    Context context = this.contextRef.get();
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo)serializable, false);
                    }

                    Log.i(TAG, "检查版本更新成功，并且存在更新版本");
                }

                Log.i(TAG, "检查版本更新:isExit=" + isExit);

                // Example: a compulsory update is cancelled, so compulsoryUpdateCancel is true and
                // the whole process ends with System.exit(0).
                if (isExit)
                {
                    System.exit(0);
                }
            }
        }

        /**
         * The store and install callbacks are empty; only onUpdateInfo acts on the update result.
         */
        @Override
        public void onUpdateStoreError(int i)
        {
        }
        @Override
        public void onMarketStoreError(int i)
        {
        }
        @Override
        public void onMarketInstallInfo(Intent intent) {}
    }

    /**
     * Shows a blocking retry dialog that cannot be cancelled. Confirm reruns initHWSdk; exit ends
     * the process with System.exit(0).
     */
    private void showInitDialog(CharSequence cs){
        AlertDialog initDialog = new AlertDialog.Builder(mMainActivity)
                .setTitle("温馨提示")
                .setMessage(cs)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initHWSdk();// 再初始化
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setCancelable(false) // 设置按返回键无效，只能点击对话框上的按钮一某种方式消失
                .setInverseBackgroundForced(true).show();

        // 设置弹框居中，宽度为屏幕宽度
        Window dialogWindow = initDialog.getWindow();
        // The sizing steps run after show() returns the dialog, and they change the dialog's
        // existing window attributes.
        dialogWindow.setGravity(Gravity.CENTER);

        // getSize fills in the display size in pixels. For example, a display 1080 wide gives
        // lp.width 1080, so the dialog spans the full width.
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        Point outSize = new Point();
        display.getSize(outSize);
        lp.width = outSize.x; //宽度设置为屏幕宽度

        // The changed width applies only once the attributes are written back to the window.
        dialogWindow.setAttributes(lp);
    }

    /**
     * Retry relaunches the interactive sign-in directly instead of the silent one, and its result
     * returns through onActivityResult. Like the init dialog, it cannot be cancelled and its exit
     * button ends the process.
     */
    private void showLoginDialog(CharSequence cs){
        Log.d(TAG, "showLoginDialog - 显示重新登录弹框");

        AlertDialog loginDialog = new AlertDialog.Builder(mMainActivity)
                .setTitle("登录提示")
                .setMessage(cs)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "showLoginDialog - 点击重新登录");

                        Intent signInIntent = AccountAuthManager.getService(mMainActivity, getHuaweiIdParams()).getSignInIntent();
                        mMainActivity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
                    }
                })
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "showLoginDialog - 点击退出应用");
                        System.exit(0);
                    }
                })
                .setCancelable(false) // 设置按返回键无效，只能点击对话框上的按钮一某种方式消失
                .setInverseBackgroundForced(true).show();

        // 设置弹框居中，宽度为屏幕宽度
        Window dialogWindow = loginDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        Point outSize = new Point();
        display.getSize(outSize);
        lp.width = outSize.x; //宽度设置为屏幕宽度

        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onBackPressed(CommonExitInterface commonExitInterface) {
        AlertDialog exitDialog = new AlertDialog.Builder(mMainActivity)
            .setTitle("提示")
            .setMessage("确定退出游戏吗？")
            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 啥也不干
                }
            })
            .setCancelable(false) // 设置按返回键无效，只能点击对话框上的按钮一某种方式消失
            .setInverseBackgroundForced(true).show();

        // 设置弹框居中，宽度为屏幕宽度
        Window dialogWindow = exitDialog.getWindow();
        // Same sizing as the other dialogs: centered, with its width set to the display width
        // after show().
        dialogWindow.setGravity(Gravity.CENTER);

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        Point outSize = new Point();
        display.getSize(outSize);
        lp.width = outSize.x; //宽度设置为屏幕宽度

        dialogWindow.setAttributes(lp);
    }
}
