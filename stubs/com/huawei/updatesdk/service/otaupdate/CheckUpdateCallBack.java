// Stand-in for Huawei's app update callback (an app store service, not rebuilt here).
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {

    void onUpdateInfo(Intent intent);
}
