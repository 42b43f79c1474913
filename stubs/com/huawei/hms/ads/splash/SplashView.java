// Stand-in for the HMS Ads kit: a splash ad that loads at once and dismisses itself once it has
// shown for SHOW_MILLIS.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdParam;

public class SplashView extends View {
    public static final long SHOW_MILLIS = 3000;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
    }

    public void load(String adId, AdParam adParam, final SplashAdLoadListener listener) {
        int error = AdParam.loadError(adId);
        if (error != 0) {
            listener.onAdFailedToLoad(error);
            return;
        }
        listener.onAdLoaded();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }
}
