package app.apk.channel.reader;

import app.apk.channel.signature.ApkOptions;
import app.apk.extrainfo.SharkCallback;

import com.leon.channel.common.V1SchemeUtil;
import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the extra information (a JSON object of strings, such as the channel) written into an APK:
 * from its APK Signing Block when it has one, otherwise from the v1 place (the ZIP comment).
 */
public class ExtraReader {

    /** Id of the signing block pair that holds the extra information. */
    public static final int EXTRA_INFO_BLOCK_ID = -2012129793;

    /**
     * The extra information; null when the APK has none.
     */
    public static Map<String, String> readExtraMap(File apk) throws IOException {
        String json = readExtraString(apk);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * One value of the extra information; null when it is not there or the APK cannot be read.
     */
    public static String readExtraValue(File apk, String key) {
        try {
            Map<String, String> map = readExtraMap(apk);
            return map == null ? null : map.get(key);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readExtraString(File apk) throws IOException {
        try {
            ApkOptions options = SharkCallback.loadApk(apk, true);
            ByteBuffer value = options.pairs.get(EXTRA_INFO_BLOCK_ID);
            options.release();
            if (value != null) {
                ByteBuffer copy = value.duplicate();
                copy.rewind();
                byte[] bytes = new byte[copy.remaining()];
                copy.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            return null;
        } catch (ApkSignatureSchemeV2Verifier.SignatureNotFoundException e) {
            return V1SchemeUtil.readExtra(apk);
        }
    }
}
