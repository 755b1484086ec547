/*
 * Callbacks HmsLogin invokes for sign-in and sign-out; failures carry a status code or -1.
 */
package com.fenvabex.libhuaweiappiap.listener;

public interface HuaWeiAppLogin {

    void onLoginSuccess();

    void onLoginFailed(int loginStatus);

    void onLogOutSuccess();

    void onLogOutFailed(int loginStatus);
}
