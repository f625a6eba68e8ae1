/*
 * Holds one installed app's package name, label, install and update times and version name, all as
 * text. DeviceInfo.getAppInfo fills the five constructor fields, while extra and sourceId stay
 * null until their setters run.
 */
package app.device.info;

public class AppInfo {
    //应用的packageName
    private String packageName;
    //应用的名称
    private String appName;
    //应用的首次安装时间
    private String firstInstallTime;
    //应用的最后更新时间
    private String lastUpdateTime;
    //应用的版本名
    private String versionName;
    private String extra;
    private String sourceId;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getExtra() {
        return extra;
    }

    public void setSourceId(String s) {
        sourceId = s;
    }

    public void setExtra(String s) {
        extra = s;
    }

    /**
     * The two time fields arrive as text; getAppInfo passes PackageInfo's epoch-millisecond longs
     * through String.valueOf.
     */
    public AppInfo(String packageName, String appName, String firstInstallTime, String lastUpdateTime, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.versionName = versionName;
    }

    /**
     * Leaves every field null.
     */
    public AppInfo() {
    }
}
