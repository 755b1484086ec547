// Stand-in for Huawei's app update check (an app store service, not rebuilt here): it knows no version newer than the
// installed one, so it answers "no upgrade info".
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Intent;

import com.huawei.updatesdk.service.otaupdate.AppUpdateClient;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public final class JosApps {

    private static final int NO_UPGRADE_INFO = 3;

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        // Calls back at once here without asking the store, unlike the HMS check, which answers
        // asynchronously.
        return (context, callback) -> callback.onUpdateInfo(new Intent().putExtra(UpdateKey.STATUS, NO_UPGRADE_INFO));
    }
}
