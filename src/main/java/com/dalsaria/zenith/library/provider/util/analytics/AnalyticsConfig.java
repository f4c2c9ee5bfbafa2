package com.dalsaria.zenith.library.provider.util.analytics;

public class AnalyticsConfig {
    private final String appKey;

    public AnalyticsConfig(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
