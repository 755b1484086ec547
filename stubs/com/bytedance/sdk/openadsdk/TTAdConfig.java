// Stand-in for the ByteDance ad SDK's config (an ad service, not rebuilt here); it keeps what the stand-in reads.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the app id, app name and custom controller; the builder's other setters,
 * useTextureView through debug, ignore their arguments, while the ad SDK's builder records those
 * options.
 */
public final class TTAdConfig {

    private String appId;
    private String appName;
    private TTCustomController customController = new TTCustomController() {
    };

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static final class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        // How ads are shown and downloaded: no ads are shown by this stand-in.
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
