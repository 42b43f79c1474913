// Stand-in for HMS game services.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
