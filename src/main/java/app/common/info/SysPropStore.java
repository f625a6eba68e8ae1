/*
 * The properties file is named with a leading dot and kept at the external storage root.
 * getProperty and putProperty both give up when storage is unavailable or the app targets an SDK
 * above P (API 28). Each loads the whole file into Properties, and putProperty writes the whole
 * set back.
 */
package app.common.info;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/*
 * 在外部存储根目录的属性文件中读写设备标识等属性。
 */
public class SysPropStore {

    private static final String FILE_NAME = ".log2345_sys_prop";

    public static final String IMEI_KEY = "prop_log_imei";
    public static final String UUID_KEY = "prop_log_uuid";
    public static final String UID_KEY = "prop_log_uid";
    public static final String MAC_KEY = "prop_log_mac";

    private static File getPropFile() {
        return new File(Environment.getExternalStorageDirectory(), FILE_NAME);
    }

    /**
     * Returns defValue for a null context, an empty name, unusable storage or a missing file; a
     * failed load leaves props empty, which gives defValue as well.
     */
    public static String getProperty(Context context, String name, String defValue) {
        if (context == null || TextUtils.isEmpty(name)) {
            return defValue;
        }
        if (!StoragePaths.isStorageAvailable(context) ||
                AppPackageUtils.getTargetSdkVersion(context) > Build.VERSION_CODES.P) {
            return defValue;
        }

        Properties props = new Properties();
        File file = getPropFile();
        if (!file.exists()) {
            return defValue;
        }

        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            props.load(fileReader);
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileReader);
        }

        return props.getProperty(name, defValue);
    }

    public static void putProperty(Context context, String name, String value) {
        // Defaults to keeping any existing value.
        putProperty(context, name, value, false);
    }

    public static void putProperty(Context context, String name, String value, boolean replace) {
        // Empty names or values are never written.
        if (context == null || StringUtils.isAnyEmpty(name, value)) {
            return;
        }
        if (!StoragePaths.isStorageAvailable(context) ||
                AppPackageUtils.getTargetSdkVersion(context) > Build.VERSION_CODES.P) {
            return;
        }
        Properties props = new Properties();
        File file = getPropFile();
        if (file != null) {
            Reader reader = null;
            try {
                if (file.exists()) {
                    reader = new FileReader(file);
                    props.load(reader);
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }

        String oldValue = props.getProperty(name, "");
        // An existing non-empty value wins unless replace is true: with "a" stored as "1",
        // putProperty(ctx, "a", "2") leaves "1".
        if (!TextUtils.isEmpty(oldValue) && !replace) {
            return;
        }
        props.setProperty(name, value);

        Writer fileWriter = null;
        try {
            // Creates the file on first write and returns silently if creation fails.
            if (!file.exists() && !file.createNewFile()) {
                return;
            }
            fileWriter = new FileWriter(file);
            // Rewrites the whole file with every loaded key plus the new one.
            props.store(fileWriter, null);
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileWriter);
        }
    }
}
