/*
 * Hands purchase requests to IapRequestHelper and passes results back to the game through one
 * HuaWeiAppPay callback. setPayCallBack must run before any result arrives, since every path calls
 * it directly.
 */
package com.fenvabex.libhuaweiappiap.support;

import com.fenvabex.libhuaweiappiap.listener.HuaWeiAppPay;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

import java.util.Map;

/** Huawei in-app purchases, reported to HuaWeiAppPay. */
public class HmsIap {

    private HuaWeiAppPay payCallBack;

    public void setPayCallBack(HuaWeiAppPay payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void pay(Map<String, Object> map) {
        IapRequestHelper.createPurchaseIntent(map);
    }

    /** Owned purchases were paid but not yet delivered: each is delivered, then consumed. */
    public void checkPayByOnCreate() {
        IapRequestHelper.getIapClient().obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> {
                    for (String inAppPurchaseData : result.getInAppPurchaseDataList()) {
                        payCallBack.checkPaySuccess(inAppPurchaseData);
                        // Consumed only after checkPaySuccess returns; a failed consume is only
                        // logged.
                        IapRequestHelper.consumePurchase(inAppPurchaseData);
                    }
                })
                .addOnFailureListener(e -> payCallBack.checkPayFailed(HmsLogin.statusCode(e)));
    }

    public void paySuccess(String payData) {
        payCallBack.paySuccess(payData);
    }

    public void payFailed(int errorCode) {
        payCallBack.payFailed(errorCode);
    }
}
