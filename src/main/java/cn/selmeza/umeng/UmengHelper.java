/*
 * Both calls read the same app key and channel meta-data. preInit can run before consent, while
 * init first records the granted policy and then starts Umeng as a phone.
 */
package cn.selmeza.umeng;

import android.content.Context;

import cn.selmeza.common.CommonApp;

import com.umeng.commonsdk.UMConfigure;

/** Umeng analytics, with the app key and channel from the manifest's meta-data. */
public class UmengHelper {
    public static void preInit(Context context) {
        UMConfigure.preInit(context, CommonApp.getMetaData(context, "UMENG_APPKEY"),
                CommonApp.getMetaData(context, "UMENG_CHANNEL"));
    }

    /** Called once the player has agreed to the privacy policy. */
    public static void init(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, CommonApp.getMetaData(context, "UMENG_APPKEY"),
                CommonApp.getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
