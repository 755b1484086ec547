/*
 * Converts dp to pixels with rounding: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to
 * 8.
 */
package com.fenvabex.utils;

import android.content.Context;

import com.fenvabex.modules.ModuleProvider;

public final class ConvertUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dip2px(float dp) {
        return dip2px(ModuleProvider.get().getActivity(), dp);
    }
}
