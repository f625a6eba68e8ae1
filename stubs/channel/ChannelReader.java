/*
 * Stand-in for the channel reader library (package channel), which no package registry serves:
 * reads the installed APK's channel from the extra info written into it (a JSON object in the v1
 * extra, see com.leon.channel.common.V1SchemeUtil; key "channel"), or gives the default.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.common.V1SchemeUtil;

import org.json.JSONObject;

import java.io.File;

public class ChannelReader {

    public static String readChannel(Context context, String defaultValue) {
        try {
            String apkPath = context.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
                return defaultValue;
            }
            String extra = V1SchemeUtil.readExtra(new File(apkPath));
            if (TextUtils.isEmpty(extra)) {
                return defaultValue;
            }
            String channel = new JSONObject(extra).optString("channel", null);
            return TextUtils.isEmpty(channel) ? defaultValue : channel;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
