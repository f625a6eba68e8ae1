/*
 * Two small app helpers: reading the installed version code and reading a stream into text.
 */
package lornenor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    // 获取 versionCode
    public static int getVersionCode(Context ctx) {
        if (ctx == null) {
            // A null context fails fast. A package that cannot be found instead yields 0 after
            // logging.
            throw new IllegalArgumentException("getVersionCode" + " context is null");
        }

        PackageManager pm = ctx.getPackageManager();
        int curVersionCode = 0;
        try {
            PackageInfo pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            curVersionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.info("getVersionCode has exception");
        }
        return curVersionCode;
    }

    // inputStream 转 String，isSingleLine 为 true 时只读取第一行
    public static String streamToString(InputStream inputStream, boolean isSingleLine) {
        if (inputStream == null) {
            Logger.info("inputStream is null or empty");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader streamReader = null;
        try {
                //该流包裹在 InputStream 上，以便读取character
           streamReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = streamReader.readLine()) != null) {
                sb.append(line);
                if (isSingleLine) {
                    // In single-line mode the loop stops after the first appended line, even if
                    // that line is empty.
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("inputStreamToString has exception");
        } finally {
            try {
                inputStream.close();
                if (streamReader != null) {
                    streamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.info("inputStreamToString has exception");
            }
        }

        return sb.toString();
    }

}
