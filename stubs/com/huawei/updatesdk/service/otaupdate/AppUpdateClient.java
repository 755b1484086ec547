// Stand-in for Huawei's app update client (an app store service, not rebuilt here).
package com.huawei.updatesdk.service.otaupdate;

import android.content.Context;

public interface AppUpdateClient {

    void checkAppUpdate(Context context, CheckUpdateCallBack callback);
}
