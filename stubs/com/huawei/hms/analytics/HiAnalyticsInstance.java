// Stand-in for Huawei's analytics instance (an analytics service, not rebuilt here).
package com.huawei.hms.analytics;

public class HiAnalyticsInstance {
}
