// Stand-in for HMS account kit: silent sign-in succeeds with the account signed in on the device.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** The status code of silent sign-in when no account is signed in. */
    public static final int SIGN_IN_REQUIRED = 2002;
    /** The sign-in page's action; its result comes back as HUAWEIID_SIGNIN_RESULT. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    /** The account signed in on the device: none by default, set by a test or the launcher. */
    public static AuthAccount signedInAccount = null;

    /**
     * The task carries its result as soon as it is made, unlike HMS, where sign-in completes in
     * the background.
     */
    public Task<AuthAccount> silentSignIn() {
        return new Task<>(signedInAccount, signedInAccount == null ? SIGN_IN_REQUIRED : 0);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
