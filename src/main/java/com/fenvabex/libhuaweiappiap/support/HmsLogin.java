/*
 * Wraps Huawei's account service for silent sign-in and sign-out, each result going to the one
 * HuaWeiAppLogin callback. It also runs an app update check whose result is only logged. The auth
 * service is built once in the constructor with the default parameters. setLoginCallback must be
 * called before signIn or signOut complete.
 */
package com.fenvabex.libhuaweiappiap.support;

import android.app.Activity;
import android.content.Intent;

import com.fenvabex.libhuaweiappiap.listener.HuaWeiAppLogin;
import com.fenvabex.utils.LogUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

/** Huawei account sign-in and the app update check. */
public class HmsLogin {

    private final Activity activity;
    private final AccountAuthService authService;
    private HuaWeiAppLogin loginCallback;

    public HmsLogin(Activity activity) {
        this.activity = activity;
        authService = AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
    }

    public void setLoginCallback(HuaWeiAppLogin loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void checkUpdate() {
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // Logs the update status from the intent, or -1 when there is no intent or no
                // status extra.
                LogUtils.D("Check Update Status: " + (intent == null ? -1 : intent.getIntExtra(UpdateKey.STATUS, -1)));
            }
        });
    }

    public void signIn() {
        // Signs in without showing UI; the account object is not kept, only success is reported.
        authService.silentSignIn()
                .addOnSuccessListener(account -> loginCallback.onLoginSuccess())
                .addOnFailureListener(e -> loginCallback.onLoginFailed(statusCode(e)));
    }

    public void signOut() {
        authService.signOut()
                .addOnSuccessListener(result -> loginCallback.onLogOutSuccess())
                .addOnFailureListener(e -> loginCallback.onLogOutFailed(statusCode(e)));
    }

    /**
     * Shared with HmsIap and IapRequestHelper: the ApiException status code, else -1.
     */
    static int statusCode(Exception e) {
        return e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1;
    }
}
