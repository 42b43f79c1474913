/*
 * Keeps the process-wide instance for static access, reads application meta-data, and holds the
 * main activity and the JNI adapter once the main activity reports itself. The agreement flag is
 * read from private preferences in onCreate and written in onMainActivityCreated, so
 * privacyAgreedBeforeAppOnCreate is true when an earlier run reached onMainActivityCreated. By
 * default the back key goes straight to the given exit callback. The lifecycle callbacks
 * registered in onCreate do nothing in this class.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel modules' Application base. It watches every activity, and remembers the player's
 * privacy agreement, which the main activity's creation stands for, across runs.
 */
public class CommonApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String PREFS = "common_app";
    private static final String PRIVACY_AGREED = "privacy_agreed";

    private static CommonApp sApp;

    protected Activity mMainActivity;
    protected boolean privacyAgreedBeforeAppOnCreate;
    private CommonJniAdapter mJniAdapter;

    /**
     * Null until onCreate has run.
     */
    public static CommonApp getApp() {
        return sApp;
    }

    /** The value of the manifest's application meta-data under key, or null when it is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            // The GET_META_DATA flag is what fills in the metaData bundle. A key that is absent,
            // or that holds a non-string value, gives null from getString.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public CommonJniAdapter getJniAdapter() {
        return mJniAdapter;
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        registerActivityLifecycleCallbacks(this);
        // Read once per process start, so the write in onMainActivityCreated does not change it
        // for the current run.
        privacyAgreedBeforeAppOnCreate = getPrefs().getBoolean(PRIVACY_AGREED, false);
    }

    public void onMainActivityCreated(Activity mainActivity, CommonJniAdapter adapter) {
        mMainActivity = mainActivity;
        mJniAdapter = adapter;
        getPrefs().edit().putBoolean(PRIVACY_AGREED, true).apply();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed(CommonExitInterface commonExitInterface) {
        commonExitInterface.exitGame();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
