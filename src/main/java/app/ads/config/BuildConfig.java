package app.ads.config;

/** 应用构建配置元数据。 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galdetix.bigdatalog";
    @Deprecated
    public static final String DEPRECATED_APPLICATION_ID = "com.galdetix.bigdatalog";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 58;
    public static final String VERSION_NAME = "1.2";
    public static final String FLAVOR = "";
}
