// Stand-in for the HMS Ads kit.
package com.huawei.hms.ads;

public interface AdListener {
    void onAdFailed(int errorCode);

    void onAdClicked();

    void onAdLeave();

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();
}
