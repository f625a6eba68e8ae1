package com.norvabex.sspsdk;

/**
 * How the host starts the SDK: its app id on the ad server, its name, debug mode, and its
 * customization (QyCustomMade). Built through Builder.
 */
public class QySdkConfig {

    private final String appId;
    private final String appName;
    private final boolean debug;
    private final QyCustomMade qyCustomMade;

    private QySdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.debug = builder.debug;
        this.qyCustomMade = builder.qyCustomMade;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public QyCustomMade getQyCustomMade() {
        return qyCustomMade;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private QyCustomMade qyCustomMade;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customMade(QyCustomMade customMade) {
            this.qyCustomMade = customMade;
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
