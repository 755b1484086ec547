/*
 * Checks a Huawei app id: null, empty, or any non-digit such as "12a" fails.
 */
package com.fenvabex.libhuaweiappiap;

public final class HuaWeiAppIdIsValid {

    /** A Huawei app id is a number. */
    public static boolean isAllowCreate(String appId) {
        return appId != null && appId.matches("\\d+");
    }
}
