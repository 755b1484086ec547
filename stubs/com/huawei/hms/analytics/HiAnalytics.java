// Stand-in for Huawei's analytics (an analytics service, not rebuilt here): it logs that an instance was made.
package com.huawei.hms.analytics;

import android.content.Context;
import android.util.Log;

public final class HiAnalytics {

    public static HiAnalyticsInstance getInstance(Context context) {
        Log.i("HiAnalytics", "instance for " + context.getPackageName());
        return new HiAnalyticsInstance();
    }
}
