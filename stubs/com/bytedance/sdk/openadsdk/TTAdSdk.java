// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt here): init answers from the config it is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class TTAdSdk {

    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adManager = new TTAdManager(config);
        Log.i("TTAdSdk", "init appId=" + config.getAppId() + " appName=" + config.getAppName()
                + " oaid=" + config.getCustomController().getDevOaid());
        if (TextUtils.isEmpty(config.getAppId())) {
            callback.fail(4000, "appId is empty");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
