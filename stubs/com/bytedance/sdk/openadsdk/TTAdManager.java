// Stand-in for the ByteDance ad SDK's ad manager (an ad service, not rebuilt here).
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {

    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /**
     * Returns fixed text here, while the ByteDance SDK returns its version number.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    /** Asks the activity for the permissions that the custom controller lets the SDK use and that are not granted yet. */
    public void requestPermissionIfNecessary(Context context) {
        TTCustomController controller = config.getCustomController();
        List<String> wanted = new ArrayList<>();
        if (controller.isCanUsePhoneState()) {
            wanted.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (controller.isCanUseLocation()) {
            wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (controller.isCanUseWriteExternal()) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        wanted.removeIf(p -> context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED);
        if (!wanted.isEmpty() && context instanceof Activity) {
            ((Activity) context).requestPermissions(wanted.toArray(new String[0]), 0);
        }
    }
}
