/*
 * Reads the id once at class load, so ModuleProvider.init must come first.
 */
package com.fenvabex.libhuaweiappiap;

import com.fenvabex.utils.MetaDataUtils;

public final class HuaWeiAppIds {

    /** The app's id at Huawei, from the manifest's meta-data. */
    public static final String HW_APP_ID = MetaDataUtils.getStringValue("HUAWEI_APP_ID");
}
