/*
 * Stand-in for the maker's ad SDK, which no registry serves: the ids of one ad platform, kept and never used.
 */
package com.sacn.LyLibA;

import java.util.ArrayList;
import java.util.List;

public class AdPlatformConfig {

    public final String platform;
    public final String appId;
    public final List<String> interstitialIds = new ArrayList<>();
    public final List<String> bannerIds = new ArrayList<>();
    public final List<String> nativeIds = new ArrayList<>();
    public boolean bannerEnabled;

    private AdPlatformConfig(String platform, String appId) {
        this.platform = platform;
        this.appId = appId;
    }

    public static Builder facebook(String appId) {
        return new Builder(new AdPlatformConfig("facebook", appId));
    }

    public static Builder admob(String appId) {
        return new Builder(new AdPlatformConfig("admob", appId));
    }

    public static class Builder {
        private final AdPlatformConfig config;

        private Builder(AdPlatformConfig config) {
            this.config = config;
        }

        public Builder addInterstitialId(String id) {
            config.interstitialIds.add(id);
            return this;
        }

        public Builder addBannerId(String id) {
            config.bannerIds.add(id);
            return this;
        }

        public Builder addNativeId(String id) {
            config.nativeIds.add(id);
            return this;
        }

        public Builder enableBanner() {
            config.bannerEnabled = true;
            return this;
        }

        public AdPlatformConfig build() {
            return config;
        }
    }
}
