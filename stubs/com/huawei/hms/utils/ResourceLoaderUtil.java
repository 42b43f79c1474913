// Stand-in for HMS: keeps the context that the app hands it.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
