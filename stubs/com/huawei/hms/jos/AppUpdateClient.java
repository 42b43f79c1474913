// Stand-in for HMS's app update service: the check answers at once.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** Set by a test or the launcher: the store offers an update. */
    public static boolean updateOffered = false;
    /** Set by a test or the launcher: the player cancelled a compulsory update. */
    public static boolean compulsoryUpdateCancel = false;
    /** Read by a test: the update dialog was asked for. */
    public static boolean updateDialogShown = false;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent info = new Intent().putExtra("compulsoryUpdateCancel", compulsoryUpdateCancel);
        if (updateOffered) {
            info.putExtra("updatesdk_update_info", new ApkUpgradeInfo());
        }
        callback.onUpdateInfo(info);
    }

    /**
     * Only records the request and shows no dialog, unlike HMS, which shows the update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        updateDialogShown = true;
    }
}
