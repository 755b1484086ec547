/*
 * Results HmsIap passes on for a new purchase and for the check of owned purchases.
 */
package com.fenvabex.libhuaweiappiap.listener;

public interface HuaWeiAppPay {

    void paySuccess(String payData);

    void payFailed(int errorCode);

    void checkPaySuccess(String data);

    void checkPayFailed(int errCode);
}
