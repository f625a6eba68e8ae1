/*
 * Checks that a plugin file matches the version and MD5 recorded in a companion info file, and
 * keeps those values once it does. Callers build it with the plugin and info files, call verify,
 * then read the getters. content is set whenever the info file is read, but md5 and version are
 * set only after the checksum matches.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import security.checksum.Md5Verifier;

import java.io.File;

public class PluginChecker {

    private final File infoFile;
    private final File pluginFile;
    private String md5;
    private int pluginVersion;
    private String content;


    public boolean verify(Context context, boolean enforceReadOnly) {
        try {
            if (this.infoFile.exists() && this.pluginFile.exists()) {
                String fileContent = PluginFileHelper.readContent(this.infoFile);
                this.content = fileContent;
                if (TextUtils.isEmpty(fileContent)) {
                    return false;
                }
                // Info file content is "<version>#####<md5>"
                String[] split = this.content.split("#####");
                // Exactly one separator is required: "12#####abc" splits into ["12", "abc"].
                if (split.length != 2) {
                    return false;
                }
                String md5 = split[1];
                String version = split[0];
                int pluginVersion = 0;
                try {
                    // A non-numeric version leaves pluginVersion at 0 rather than failing
                    // verification.
                    pluginVersion = Integer.parseInt(version);
                } catch (Throwable unused) {
                }
                if (Md5Verifier.verify(md5, this.pluginFile)) {
                    this.md5 = md5;
                    this.pluginVersion = pluginVersion;
                    // Android 14+ requires dynamically loaded code to be read-only
                    if (Build.VERSION.SDK_INT >= 34 && context != null && context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= 34 && enforceReadOnly) {
                        File file = this.pluginFile;
                        // A file that is already neither writable nor executable passes if it is
                        // readable; otherwise the result depends on setReadOnly succeeding.
                        if (!file.canWrite() && !file.canExecute()) {
                            return file.canRead();
                        }
                        return file.setReadOnly();
                    }
                    return true;
                }
                return false;
            }
            return false;
        } catch (Throwable unused2) {
            GDTLogger.d("Exception while checking plugin");
            return false;
        }
    }

    public PluginChecker(File file, File file2) {
        this.pluginFile = file;
        this.infoFile = file2;
    }

    public String getMd5() {
        return md5;
    }

    public boolean matches(File expectedFile, File infoFile, Context context) {
        // Each file passes by equality or else by PluginFileHelper.verifyFile, with the flag true
        // for the plugin file and false for the info file.
        return (expectedFile.equals(this.pluginFile) || PluginFileHelper.verifyFile(this.pluginFile, expectedFile, context, true))
                && (infoFile.equals(this.infoFile) || PluginFileHelper.verifyFile(this.infoFile, infoFile, context, false));
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public String getContent() {
        return content;
    }
}
