/*
 * Reads application meta-data from the package manager through ModuleProvider's activity.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvabex.modules.ModuleProvider;

public final class MetaDataUtils {

    /** A {@code <meta-data>} value of the application; numbers come back as their text. */
    public static String getStringValue(String key) {
        Activity activity = ModuleProvider.get().getActivity();
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without meta-data gives a null bundle, so both that and a missing key
            // return null.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.E("No meta-data " + key + ": " + e);
            // A failed lookup of the app's own package is logged and treated like a missing key.
            return null;
        }
    }
}
