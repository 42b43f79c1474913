/*
 * Fills the activity with a splash ad view and loads the ad whose id is the SPLASH_ID meta-data,
 * using default request parameters. The activity stays open while the ad shows and finishes when
 * the ad is dismissed or fails to load; a successful load only logs.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.selmeza.common.CommonApp;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

/** Shows the splash ad, and closes once the ad is dismissed or fails to load. */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashView splashView = new SplashView(this);
        setContentView(splashView);
        // A missing SPLASH_ID meta-data gives null here, and that null goes to the load call as it
        // is.
        splashView.load(CommonApp.getMetaData(this, "SPLASH_ID"), new AdParam.Builder().build(),
                new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("hf2017-ads", "开屏广告 --- onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("hf2017-ads", "开屏广告 --- onAdFailedToLoad errorCode:" + errorCode);
                        finish();
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.d("hf2017-ads", "开屏广告 --- onAdDismissed");
                        finish();
                    }
                });
    }
}
