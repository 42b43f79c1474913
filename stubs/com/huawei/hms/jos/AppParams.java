// Stand-in for HMS game services: the parameters of init.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
    }
}
