/*
 * Names, locates and verifies downloaded city database files in the download directory that
 * AreaDatabase reports. Each instance pairs a version with an expected MD5. buildFileName turns
 * that pair into a file name, download2 asks the application's module bridge to fetch a URL under
 * that name, and isDownloaded checks that the file exists and that its computed MD5 equals the
 * expected one. findLatest reverses the naming through parseFromFile to pick the highest verified
 * version on disk.
 */
package app.area.repository.download;

import app.storage.FileUtils2;
import app.storage.StorageFileUtils;
import app.util.AqiUtils;
import app.util.ListUtils;
import app.util.StringUtils;

import android.text.TextUtils;

import app.base.BaseApplication;

import com.melvinex.repository.api.area.AreaDatabase;

import java.io.File;

/**
 * 下载的城市数据库文件，文件名格式：WeatherCity__版本__MD5__.db
 */
public class CityDatabaseFile {
	public static final String DOWNLOAD_DIR = "citydownload";
	private static final String FILE_PREFIX = "WeatherCity";
	private static final String SEPARATOR = "__";
	private static final String EXTENSION = ".db";

	private int version;
	private String md5;

	public CityDatabaseFile(int version, String md5) {
		this.version = version;
		this.md5 = md5;
	}

	public static void deleteStaleFiles() {
		File downloadDir;
		// Deletes only files whose names start with a fixed prefix; files named by buildFileName
		// do not match it and are kept. Any exception, including one from the directory lookup, is
		// printed and ignored.
		try {
			downloadDir = new File(AreaDatabase.getCityDownloadDir());
			if(downloadDir.exists() && downloadDir.isDirectory()){
				File[] files = downloadDir.listFiles();
				if (ListUtils.isNotEmpty(files)) {
					for (File file : files) {
						if (null != file && file.isFile()) {
							if(file.getName().startsWith("V5_weather2345_city.db")){
								StorageFileUtils.deleteRecursively(file, false);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static CityDatabaseFile parseFromFile(File localFile) {
		if (null != localFile && localFile.isFile()) {
			String name = localFile.getName();
			if (StringUtils.isNotEmpty(name)
					&& name.endsWith(EXTENSION)) {
				// Example: "WeatherCity__5__abc__.db" splits into "WeatherCity", "5", "abc" and
				// ".db"; the version comes from index 1 and the MD5 from index 2. The prefix
				// itself is not checked.
				String[] vers = name.split(SEPARATOR);
				if (null != vers && vers.length == 4) {
					int version = AqiUtils.parseInt(vers[1]);
					String md5 = vers[2];
					CityDatabaseFile databaseFile = new CityDatabaseFile(version, md5);
					// A name that parses is still rejected unless the file's current MD5 matches
					// the one in its name.
					if (databaseFile.isDownloaded()) {
						return databaseFile;
					}
				}
			}
		}
		return null;
	}
	private String buildFileName() {
		return FILE_PREFIX + SEPARATOR + version + SEPARATOR + md5 + SEPARATOR + EXTENSION;
	}

	/**
	 * 查找最新的城市文件
	 * @return 文件对象，或者文件不存在.
	 */
	public static CityDatabaseFile findLatest() {
		File downloadDir = new File(AreaDatabase.getCityDownloadDir());
		if (downloadDir.exists() && downloadDir.isDirectory()) {
			File[] files = downloadDir.listFiles();
			if (files != null && files.length > 0) {
				CityDatabaseFile tempFile = null;
				for (File localFile : files) {
					CityDatabaseFile databaseFile = CityDatabaseFile.parseFromFile(localFile);
					if (null != databaseFile) {
						// The strict comparison keeps the first file seen when versions tie; the
						// result stays null when no file passes parseFromFile.
						if (tempFile == null || tempFile.version < databaseFile.version) {
							tempFile = databaseFile;
						}
					}
				}

				return tempFile;
			}
		}

		return null;
	}

	public void download2(String url) {
		String tempDir = AreaDatabase.getCityDownloadDir();
		// Creates the directory first so the bridge has a place to write the file.
		FileUtils2.createDirectory(tempDir);
		BaseApplication application = BaseApplication.getInstance();
		application.getModuleBridge().download(url, tempDir, buildFileName());
	}

	public File getLocalFile() {
		return new File(AreaDatabase.getCityDownloadDir(), buildFileName());
	}

	public int getVersion() {
		return version;
	}

	public String getMd5() {
		return md5;
	}

	public boolean isDownloaded() {
		File localFile = getLocalFile();
		// TextUtils.equals also counts two nulls as equal.
		return localFile.exists()
				&& TextUtils.equals(this.md5, FileUtils2.getFileMd5(localFile));
	}
}
