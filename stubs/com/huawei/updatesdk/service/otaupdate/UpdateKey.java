// Stand-in for Huawei's app update keys (an app store service, not rebuilt here).
package com.huawei.updatesdk.service.otaupdate;

public final class UpdateKey {

    public static final String STATUS = "status";
}
