// Stand-in for HMS: keeps the application that the app hands it.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
