// Stand-in for Huawei's analytics tools (an analytics service, not rebuilt here).
package com.huawei.hms.analytics;

import android.util.Log;

public final class HiAnalyticsTools {

    public static void enableLog() {
        Log.i("HiAnalytics", "log enabled");
    }
}
