// Stand-in for Huawei's IAP (a billing service, not rebuilt here); see IapClient.
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {

    /**
     * The activity is ignored here, while HMS IAP builds the client on it.
     */
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
