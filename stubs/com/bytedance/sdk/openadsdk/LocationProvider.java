// Stand-in for the ByteDance ad SDK's location type (an ad service, not rebuilt here).
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
