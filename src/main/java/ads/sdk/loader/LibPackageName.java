package ads.sdk.loader;

import ads.sdk.config.AdsBuildConfig;

public class LibPackageName {
	public static String getPackageName() {
		return AdsBuildConfig.LIBRARY_PACKAGE_NAME;
	}
}
