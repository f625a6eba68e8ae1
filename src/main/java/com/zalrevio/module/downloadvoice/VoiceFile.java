/*
 * Describes one downloadable mp3 by its URL and expected MD5. The local file name comes from the
 * URL's digest, and the file is stored under a shared root or its temp subfolder. isExists checks
 * both that the file is present and that its content matches that MD5.
 */
package com.zalrevio.module.downloadvoice;

import app.storage.FileUtils2;
import base.common.core.tools.DownloadUtils;
import app.util.DigestUtils;
import app.util.StoragePaths;

import java.io.File;
import java.io.Serializable;

public class VoiceFile implements Serializable {

	private String fileUrl;
	private String fileMd5;
	/**
	 * When true, the file is placed in the "temp" subfolder of the root instead of the root
	 * itself.
	 */
	private boolean isTemp;

	public VoiceFile(String serverAddress, String md5, boolean isTemp) {
		fileUrl = serverAddress;
		fileMd5 = md5;
		this.isTemp = isTemp;
	}

	public String getFileMd5() {
		return this.fileMd5;
	}

	/**
	 * The name depends only on the URL, so two instances with the same URL but different isTemp
	 * flags share a name and differ only in folder.
	 */
	public String getFileName() {
		return getTempFileName() + ".mp3";
	}

	public String getFileUrl() {
		return this.fileUrl;
	}

	public String getPathName() {
		return getSavePath() + File.separator + getFileName();
	}

	public String getSavePath() {
		return isTemp ? getTempFileRootPath() : getFileRootPath();
	}

	public static String getFileRootPath() {
		return StoragePaths.getRootDir() + File.separator + "piggChat";
	}

	public static String getTempFileRootPath() {
		return getFileRootPath() + File.separator + "temp";
	}

	/**
	 * 由文件URL生成的文件名（不含扩展名）
	 */
	public String getTempFileName() {
		return DigestUtils.md5(fileUrl);
	}

	/**
	 * Passes both the URL and the expected MD5 to DownloadUtils.
	 */
	public boolean isCanDownload() {
		return DownloadUtils.canDownload(fileUrl, fileMd5);
	}

	public boolean isExists() {
		File file = new File(getPathName());

		// The existence test runs first, so the MD5 check is skipped when the file is missing.
		return file.exists() && FileUtils2.checkMd5(getPathName(), fileMd5);
	}
}
