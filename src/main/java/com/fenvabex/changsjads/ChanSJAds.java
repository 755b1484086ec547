/*
 * Sets up the TTAdSdk advertising SDK and supplies the runtime permissions the app asks for around
 * it. init builds a TTAdConfig from ChanSJID.APP_ID and the app name. Its custom controller lets
 * the SDK read phone state and location only while PPManager.getStatus() returns 1, and supplies
 * the OAID from MdidSupport. Whether initialisation succeeds is only logged. requestPermissionByTT
 * leaves prompting to the SDK's ad manager, while getPermission lists three permissions so callers
 * can request them themselves.
 */
package com.fenvabex.changsjads;

import android.Manifest;
import android.content.Context;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.fenvabex.activity.PPManager;
import com.fenvabex.mdidsupport.MdidSupport;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;

public final class ChanSJAds {

    /**
     * Delegates to the SDK's ad manager, which decides itself whether a prompt is needed.
     */
    public static void requestPermissionByTT(Context activity) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    public static String[] getPermission() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    /**
     * The controller below calls PPManager.getStatus() each time the SDK asks rather than
     * capturing it here, so this log line only records the status at init time.
     */
    public static void init(Context context, boolean debug) {
        LogUtils.D("PPManager.getStatus() = " + PPManager.getStatus());

        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(ChanSJID.APP_ID)
                        .useTextureView(true)
                        .appName(AppInfoUtils.getAppName())
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .customController(new TTCustomController() {
                            // Overrides that return super keep the SDK's default answer; only
                            // phone state, location and OAID are changed.
                            public boolean isCanUseWifiState() {
                                return super.isCanUseWifiState();
                            }

                            public boolean isCanUseWriteExternal() {
                                return super.isCanUseWriteExternal();
                            }

                            public boolean isCanUsePhoneState() {
                                // Any status other than exactly 1 denies phone-state access;
                                // location uses the same test below.
                                return PPManager.getStatus() == 1;
                            }

                            public String getDevImei() {
                                return super.getDevImei();
                            }

                            public String getDevOaid() {
                                // The OAID comes from MdidSupport instead of the SDK default.
                                return MdidSupport.getOaid();
                            }

                            public boolean isCanUseLocation() {
                                return PPManager.getStatus() == 1;
                            }

                            public LocationProvider getTTLocation() {
                                return super.getTTLocation();
                            }

                            public boolean alist() {
                                return super.alist();
                            }
                        })
                        .debug(debug)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        LogUtils.D("TTAdSdk init is success..");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Only the message is logged; the error code is dropped.
                        LogUtils.D("TTAdSdk init is fail,msg is" + msg);
                    }
                });
        // Runs as soon as init returns, without waiting for either callback, so the version is
        // logged whether or not initialisation succeeds.
        LogUtils.I("TTSdkVersion: " + TTAdSdk.getAdManager().getSDKVersion());
    }
}
