/*
 * Stand-in for the Kuaishou ad SDK's SdkConfig (com.kwad.sdk.api), which no package registry
 * serves: app id, app name and whether the SDK may read the location.
 */
package com.kwad.sdk.api;

public class SdkConfig {

    final String appId;
    final String appName;
    final boolean canReadLocation;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        canReadLocation = b.canReadLocation;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean canReadLocation = true;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder canReadLocation(boolean canReadLocation) {
            this.canReadLocation = canReadLocation;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
