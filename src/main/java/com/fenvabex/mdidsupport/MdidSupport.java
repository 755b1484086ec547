/*
 * Starts the identifier SDK and keeps the OAID its callback delivers in a static field for later
 * reads.
 */
package com.fenvabex.mdidsupport;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.fenvabex.utils.LogUtils;

/** The device's OAID, asked for once at start from the MSA identifier SDK. */
public final class MdidSupport {

    /**
     * Keeps its initial value until a supporting callback with a supplier arrives; getOaid may be
     * read before then.
     */
    private static String oaid = "";

    public static void init(Context context) {
        int code = MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                oaid = supplier.getOAID();
            }
        });
        LogUtils.D("MdidSdk init code: " + code);
    }

    public static String getOaid() {
        return oaid;
    }
}
