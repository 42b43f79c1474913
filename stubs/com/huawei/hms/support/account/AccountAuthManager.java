// Stand-in for HMS account kit.
package com.huawei.hms.support.account;

import android.content.Context;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /**
     * Ignores both arguments; HMS configures the service from them.
     */
    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
