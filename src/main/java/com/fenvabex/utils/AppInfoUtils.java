/*
 * Returns the application's label, read through ModuleProvider's current activity.
 */
package com.fenvabex.utils;

import android.app.Activity;

import com.fenvabex.modules.ModuleProvider;

public final class AppInfoUtils {

    public static String getAppName() {
        Activity activity = ModuleProvider.get().getActivity();
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }
}
