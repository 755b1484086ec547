// Stand-in for Huawei's IAP client (a billing service, not rebuilt here). It answers unpaid: the cashier's result is a
// cancel unless the result intent says otherwise, and it owns only the purchases whose paid result was parsed here,
// until they are consumed. A Huawei account must be signed in first.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {

    private static final int ORDER_STATE_CANCEL = 60000;
    private static final int ORDER_HWID_NOT_LOGIN = 60050;
    private static final int ORDER_PRODUCT_NOT_OWNED = 60052;

    private static final List<String> OWNED = new ArrayList<>();

    IapClient() {
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Exception notSignedIn = notSignedIn();
        if (notSignedIn != null) {
            return new Task<>(null, notSignedIn);
        }
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER")
                .putExtra("productId", req.getProductId())
                .putExtra("productName", req.getProductName())
                .putExtra("amount", req.getAmount())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = data.getIntExtra("returnCode", ORDER_STATE_CANCEL);
        String inAppPurchaseData = data.getStringExtra("inAppPurchaseData");
        if (returnCode == 0 && inAppPurchaseData != null) {
            // Any paid result parsed here becomes owned at once, with no payment or server
            // involved. It stays owned only in this static list until consumed.
            OWNED.add(inAppPurchaseData);
        }
        return new PurchaseResultInfo(returnCode, inAppPurchaseData);
    }

    /**
     * The request is ignored here, so every owned entry comes back whatever price type is asked.
     * HMS IAP lists one type per request.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        Exception notSignedIn = notSignedIn();
        return notSignedIn != null ? new Task<>(null, notSignedIn)
                : new Task<>(new OwnedPurchasesResult(new ArrayList<>(OWNED)), null);
    }

    public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String data : OWNED) {
            try {
                if (new JSONObject(data).optString("purchaseToken").equals(req.getPurchaseToken())) {
                    OWNED.remove(data);
                    return new Task<>(null, null);
                }
            } catch (JSONException ignored) {
                // not a purchase this stand-in can match
            }
        }
        return new Task<>(null, new ApiException(new Status(ORDER_PRODUCT_NOT_OWNED, null)));
    }

    private static Exception notSignedIn() {
        return AccountAuthManager.getAuthResult() != null ? null
                : new ApiException(new Status(ORDER_HWID_NOT_LOGIN, new Intent("com.huawei.hms.account.SIGN_IN")));
    }
}
