/*
 * Sends debug, info and error lines to Android's log under one shared tag.
 */
package com.fenvabex.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "Fenvabex";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
