/*
 * Holds the values used to start the SDK, collected through the nested ConfigBuilder and then
 * copied into a ShellConfig. The constructor is private, so build is the only way to get an
 * instance. The config offers getters only, so its values cannot change after build. The builder
 * chains setters and does no validation, so every unset field keeps its Java default.
 */
package app.shell.core;

import android.app.Application;

import com.zalbevan.shell.sdk.CloudSdk;

public class ShellConfig {

    private String appId;

    private Application application;

    private String appKey;

    private boolean dataCollection;

    private String channel;

    private CloudSdk.InitializeCallBack callback;

    private boolean debug;

    private String projectName;

    private String version;

    public String getProjectName() {
        return projectName;
    }

    public String getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }

    public CloudSdk.InitializeCallBack getCallback() {
        return callback;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDataCollection() {
        return dataCollection;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Reads seven values through ConfigBuilder's static getters and the last two straight from the
     * builder's private fields, which Java permits because the builder is nested in this class. A
     * field added to the builder must be copied here, or it stays at its default in the config.
     */
    private ShellConfig(ConfigBuilder builder) {
        application = ConfigBuilder.getApplication(builder);
        debug = ConfigBuilder.isDebug(builder);
        appId = ConfigBuilder.getAppId(builder);
        channel = ConfigBuilder.getChannel(builder);
        appKey = ConfigBuilder.getAppKey(builder);
        dataCollection = ConfigBuilder.isDataCollection(builder);
        callback = ConfigBuilder.getCallback(builder);
        projectName = builder.projectName;
        version = builder.version;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * ConfigBuilder().setAppId(id).setDebug(true).build().
     */
    public static class ConfigBuilder {

        private String appId;

        private Application application;

        private String appKey;

        private boolean dataCollection;

        private String channel;

        private CloudSdk.InitializeCallBack callback;

        private boolean debug;

        private String projectName;

        private String version;

        public ConfigBuilder(){
        }

        public ConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ConfigBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public ConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ConfigBuilder setDataCollection(boolean dataCollection) {
            this.dataCollection = dataCollection;
            return this;
        }

        public ConfigBuilder setChannelId(String channel) {
            this.channel = channel;
            return this;
        }

        public ConfigBuilder setCallback(CloudSdk.InitializeCallBack callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The statistics project name of the host app.
         */
        public ConfigBuilder setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        /**
         * The version of the ad shell the host was built with.
         */
        public ConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public ConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Performs no checks, so any string never set stays null, and debug and dataCollection
         * stay false. Each call makes a new ShellConfig from the builder's current values, so
         * later setter calls do not change configs already built.
         */
        public ShellConfig build() {
            return new ShellConfig(this);
        }

        /**
         * These public static getters expose builder values to any caller, not only the
         * ShellConfig constructor; there are none for projectName or version.
         */
        public static Application getApplication(ConfigBuilder builder) {
            return builder.application;
        }

        public static boolean isDebug(ConfigBuilder builder) {
            return builder.debug;
        }

        public static String getAppId(ConfigBuilder builder) {
            return builder.appId;
        }

        public static String getChannel(ConfigBuilder builder) {
            return builder.channel;
        }

        public static boolean isDataCollection(ConfigBuilder builder) {
            return builder.dataCollection;
        }

        public static String getAppKey(ConfigBuilder builder) {
            return builder.appKey;
        }

        public static CloudSdk.InitializeCallBack getCallback(ConfigBuilder builder) {
            return builder.callback;
        }
    }
}
