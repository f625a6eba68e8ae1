/*
 * Decides when to fetch a new city database and when to put a downloaded one in place.
 * checkAndDownload compares a remote config's version with the saved version and, through
 * CityDatabaseFile, starts a download unless a file with that version and a matching MD5 is
 * already present. replaceIfNewer then copies the highest verified downloaded file over the live
 * database file and records its version.
 */
package app.area.repository.download;

import app.storage.StorageFileUtils;
import app.util.ListUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.api.area.AreaDatabase;
import com.melvinex.repository.api.areaupgrade.DTOCityDatabaseConfig;

import java.io.File;

public class AreaVersionChecker {
	public static final String TAG = "AreaVersionChecker";

	private static void deleteStaleCityFiles(File citydbFile) {
		// Deletes only direct files of the given directory whose names begin with a fixed prefix;
		// subdirectories and all other files stay.
		if (null != citydbFile && citydbFile.exists() && citydbFile.isDirectory()) {
			File[] files = citydbFile.listFiles();
			if (ListUtils.isNotEmpty(files)) {
				for (File file : files) {
					if (file != null && file.isFile()) {
						if (file.getName().startsWith("V5_weather2345_city.db")) {
							StorageFileUtils.deleteRecursively(file, false);
						}
					}
				}
			}
		}
	}

	public static void checkAndDownload(DTOCityDatabaseConfig configBean) {
		if (!DTOBaseModel.isValidate(configBean)) {
			return;
		}

		int newestVersion = configBean.getVersion();
		int existingVersion = AreaDatabase.getSavedVersion();
		Trace.info(TAG, "远程文件版本：" + newestVersion + ", 本地existingVersion: " + existingVersion);
		// Only an exact version match stops here, so a remote version lower than the saved one
		// also goes on to download.
		if (existingVersion == newestVersion) {
			Trace.info(TAG, "已使用最新版，无需下载");
			return;
		}

		CityDatabaseFile cityDatabaseFile
				= new CityDatabaseFile(configBean.getVersion(), configBean.getMd5());
		if (cityDatabaseFile.isDownloaded()) {
			Trace.info(TAG, "有最新版，但已下载，无需重复下载");
			return;
		}

		// Clears old files in the download directory before the new download starts.
		CityDatabaseFile.deleteStaleFiles();
		cityDatabaseFile.download2(configBean.getDownloadUrl());
	}

	/**
	 * 是否需要替换最新版本.
	 * @return true 已完成替换
	 */
	public static boolean replaceIfNewer(File citydbFile) {
		int existingVersion = AreaDatabase.getSavedVersion();
		CityDatabaseFile remoteLatestFile = CityDatabaseFile.findLatest();
		// Needs a verified file with a strictly higher version. The saved version is written only
		// after the copy call returns, so later checks compare against the copied file.
		if (citydbFile != null && remoteLatestFile != null
				&& remoteLatestFile.getVersion() > existingVersion) {
			deleteStaleCityFiles(citydbFile.getParentFile());
			StorageFileUtils.copyFile(remoteLatestFile.getLocalFile(), citydbFile);
			Trace.info(TAG, "新版本拷贝完成： " + remoteLatestFile.getMd5() + ", 原使用中:" + existingVersion);
			AreaDatabase.saveVersion(remoteLatestFile.getVersion());
			return true;
		}

		return false;
	}
}
