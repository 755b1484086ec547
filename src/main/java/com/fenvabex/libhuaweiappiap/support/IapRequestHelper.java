/*
 * Static gateway to Huawei IAP; initIap stores the activity and HmsIap that every later call uses,
 * so it must run first. A purchase goes to the cashier intent when the store accepts the order. It
 * goes to a sign-in or consent intent when the failure can be resolved, and otherwise back to
 * HmsIap as a failure. The activity's onActivityResult then sees REQ_CODE_BUY or REQ_CODE_LOGIN.
 */
package com.fenvabex.libhuaweiappiap.support;

import android.app.Activity;
import android.content.IntentSender;

import com.fenvabex.utils.LogUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class IapRequestHelper {

    /** The Huawei cashier. */
    public static final int REQ_CODE_BUY = 4001;
    /** The page where the account signs in or agrees before it can buy. */
    public static final int REQ_CODE_LOGIN = 1003;

    private static Activity activity;
    private static HmsIap hmsIap;

    public static void initIap(Activity activity, HmsIap hmsIap) {
        IapRequestHelper.activity = activity;
        IapRequestHelper.hmsIap = hmsIap;
    }

    /**
     * Fetched from the stored activity on each call rather than kept.
     */
    static IapClient getIapClient() {
        return Iap.getIapClient(activity);
    }

    public static void createPurchaseIntent(Map<String, Object> map) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        req.setProductId(String.valueOf(map.get("extReserved")));
        req.setProductName(String.valueOf(map.get("productName")));
        req.setAmount(String.valueOf(map.get("amount")));
        req.setDeveloperPayload(String.valueOf(map.get("productDesc")));
        getIapClient().createPurchaseIntentWithPrice(req)
                .addOnSuccessListener(result -> startResolution(result.getStatus(), REQ_CODE_BUY))
                .addOnFailureListener(e -> {
                    // Only an ApiException whose status has a resolution can open the sign-in
                    // page. Every other failure reports its status code, or -1.
                    if (e instanceof ApiException && ((ApiException) e).getStatus().hasResolution()) {
                        startResolution(((ApiException) e).getStatus(), REQ_CODE_LOGIN);
                    } else {
                        hmsIap.payFailed(HmsLogin.statusCode(e));
                    }
                });
    }

    public static void consumePurchase(String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        try {
            // The token comes from the purchase JSON; without it nothing can be consumed, so the
            // method logs and returns.
            req.setPurchaseToken(new JSONObject(inAppPurchaseData).getString("purchaseToken"));
        } catch (JSONException e) {
            LogUtils.E("Consume Purchase Failed, No Token. " + e);
            return;
        }
        getIapClient().consumeOwnedPurchase(req)
                .addOnSuccessListener(result -> LogUtils.D("Consume Purchase Success."))
                .addOnFailureListener(e -> LogUtils.E("Consume Purchase Failed. " + HmsLogin.statusCode(e)));
    }

    private static void startResolution(Status status, int requestCode) {
        try {
            // A failed launch is only logged, so neither the game nor HmsIap hears of it.
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.E("Start Resolution Failed. " + e);
        }
    }
}
