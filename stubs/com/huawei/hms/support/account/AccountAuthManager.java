// Stand-in for Huawei's account sign-in (a sign-in service, not rebuilt here): the device's one account is signed in
// by silentSignIn and out by signOut.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {

    private static AuthAccount authResult;

    public static AuthAccount getAuthResult() {
        return authResult;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                // Always succeeds here. HMS silent sign-in fails when the account has not
                // authorised the app before.
                authResult = new AuthAccount();
                return new Task<>(authResult, null);
            }

            @Override
            public Task<Void> signOut() {
                authResult = null;
                return new Task<>(null, null);
            }
        };
    }
}
