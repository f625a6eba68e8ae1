/*
 * Static helpers shared by the SDK: URL query building and parsing, JSON-to-map conversion, date
 * and count formatting, click-report maps, MD5 keys and an XOR-plus-Base64 string transform. The
 * click parameters convert pixels to dp with the context from AppLifecycle, so AppLifecycle must
 * be initialised before they are built. URL encoding and decoding funnel through urlEncode and
 * urlDecode, which turn empty or failing input into an empty string, and the counter behind
 * nextRequestId is the only shared mutable state.
 */
package sdk.support.util;

import app.device.info.DeviceInfo;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;

import sdk.ad.roll.view.ClickBean;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CommonUtils {

    private static final String TAG = "ssp_sdk";

    private static AtomicInteger sequence = new AtomicInteger(0);

    /**
     * 生成唯一 key
     */
    public static String generateUniqueKey(@NonNull String seed) {
        // The key is the 32-character lowercase hex MD5 of a random UUID, the current time, the
        // device Android ID and the seed, so equal seeds still give different keys.
        return md52(UUID.randomUUID().toString()
                + System.currentTimeMillis()
                + DeviceInfo.getInstance().getAndroidId()
                + seed);
    }

    public static int getContainerType(ClickArea area) {
        // "half_webview" maps to 10 and every other area value to 2.
        switch (area.getValue()) {
            case "half_webview": {
                return 10;
            }
            default: {
                return 2;
            }
        }
    }


    public static int toIntOrDefault(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }

        // An Integer is unboxed directly; anything else is parsed from its string form, so 7L
        // gives 7 while "1.5" or "abc" falls back to the default.
        if (obj instanceof Integer) {
            return (int) obj;
        }

        int v = defaultValue;
        try {
            v = Integer.parseInt(String.valueOf(obj));
        } catch (Exception ex) {
        }
        return v;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }


    public static String buildErrorMessage(int adnType, int errCode, String errMsg) {
        // The message is URL-encoded so a ; inside it becomes %3B and cannot be confused with the
        // field delimiters; a null or empty message becomes an empty string.
        return "adnType:" + adnType + ";errCode:" + errCode + ";errMsg:" + urlEncode(errMsg);
    }

    public static String formatCount(int count) {
        // Worked examples: 9999 stays "9999", 12345 becomes "1.2万", and 250000000 becomes "2.5亿".
        if (count < 10000) {
            return String.valueOf(count);
        }

        if (count < 100000000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
        }

        return String.format(Locale.CHINA, "%.1f亿", count / 100000000.0);
    }

    public static String formatTime(long time, String format) {
        if (WebViewUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // The output is always in UTC+8 whatever the device zone is.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(time);
    }


    public static String getViewBounds(@NonNull View view) {
        if (view == null) {
            return "";
        }

        // Screen coordinates plus the view size give the on-screen rectangle, formatted as
        // left_top_right_bottom, e.g. a 200x100 view at (10, 50) yields "10_50_210_150".
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        Rect bounds = new Rect(left, top, right, bottom);
        return bounds.left + "_" + bounds.top + "_" + bounds.right + "_" + bounds.bottom;
    }


    public static String appendParam(String url, @NonNull String param) {
        if (url == null) {
            return param;
        }

        // A url that already has a query gets the parameter after &; a null url returns just the
        // parameter.
        if (url.contains("?")) {
            return url + "&" + param;
        } else {
            return url + "?" + param;
        }
    }

    public static String decryptBase64(@NonNull String input, @NonNull String key, int offset) {
        try {
            // Reverses encryptBase64: decode the Base64 text, then XOR with the same key slice;
            // the bytes become a string in the platform default charset, and any failure yields an
            // empty string.
            byte[] base64Decode = Base64.decode(input, Base64.NO_WRAP);
            byte[] res = xorBytes(base64Decode, key.getBytes(), offset);
            return new String(res);
        } catch (Exception e) {
            Logger.logError("ssp_utils", "encrypt: ", e);
        }

        return "";
    }


    public static String appendPvParam(@NonNull String url, boolean isAudio) {
        // Only video urls (containing .mp4) that are not audio and lack pv=0.2 get the parameter,
        // so calling this twice adds it once.
        boolean skip = isAudio || !url.contains(".mp4");
        if (skip || url.contains("pv=0.2")) {
            return url;
        }

        return appendParam(url, "pv=0.2");
    }

    @NonNull
    public static <T> String joinParams(
            @NonNull Map<String, T> params,
            @NonNull String separator,
            @NonNull String joiner,
            boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, T> entry : params.entrySet()) {
            T v = entry.getValue();
            // Null values and values whose text is empty are skipped entirely, key included.
            if (v == null) {
                continue;
            }

            String valStr = String.valueOf(v);
            if (WebViewUtils.isEmpty(valStr)) {
                continue;
            }

            if (encode) {
                valStr = urlEncode(valStr);
            }

            // The separator goes only between written pairs, so skipped entries leave no stray
            // separator: {a=1, b=null, c="x y"} with encoding gives a=1&c=x+y, in the map's
            // iteration order.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(entry.getKey()).append(joiner).append(valStr);
        }
        return sb.toString();
    }

    public static String joinList(List<String> params, String separator) {
        // An empty list gives an empty string; the separator is placed between items, never after
        // the last.
        if (params.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int size = params.size();
        for (int i = 0; i < size; i++) {
            builder.append(params.get(i));
            if (i != size - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    @NonNull
    public static <T> String buildQueryString(@NonNull Map<String, T> params, boolean encode) {
        return joinParams(params, "&", "=", encode);
    }

    public static Map<AdEventKey, Object> buildClickParams(@NonNull ClickBean bean,
                                                           @NonNull View sourceView) {
        Map<AdEventKey, Object> extras = new HashMap<>(4);
        extras.put(AdEventKey.KEY_CLICK_AREA, bean.getCreativeType());
        if (sourceView != null) {
            extras.put(AdEventKey.KEY_VIEW_COORDINATE, getViewBounds(sourceView));
            extras.put(AdEventKey.KEY_CONTAINER_WIDTH,
                    ViewUtils.px2dp(AppLifecycle.getContext(), sourceView.getWidth()));
            extras.put(AdEventKey.KEY_CONTAINER_HEIGHT,
                    ViewUtils.px2dp(AppLifecycle.getContext(), sourceView.getHeight()));
        }

        // Touch points are added only when both the down and up x values are non-negative;
        // otherwise all four touch keys are left out.
        if (bean.getDownX() >= 0 && bean.getUpX() >= 0) {
            extras.put(AdEventKey.KEY_TOUCH_START_X,
                    ViewUtils.px2dp(AppLifecycle.getContext(), bean.getDownX()));
            extras.put(AdEventKey.KEY_TOUCH_START_Y,
                    ViewUtils.px2dp(AppLifecycle.getContext(), bean.getDownY()));
            extras.put(AdEventKey.KEY_TOUCH_END_X,
                    ViewUtils.px2dp(AppLifecycle.getContext(), bean.getUpX()));
            extras.put(AdEventKey.KEY_TOUCH_END_Y,
                    ViewUtils.px2dp(AppLifecycle.getContext(), bean.getUpY()));
        }

        extras.put(AdEventKey.KEY_CLICK_COORDINATE, bean.getPosition());
        extras.put(AdEventKey.KEY_CLICK_VIEW_COORDINATE, bean.getClickValue());
        bean.toString();
        return extras;
    }


    public static JSONArray toJsonArray(List<String> params) {
        try {
            JSONArray jsonArray = null;

            // An empty list returns null, not an empty array.
            if (!params.isEmpty()) {
                jsonArray = new JSONArray();

                for (String param : params) {
                    jsonArray.put(param);
                }
            }
            return jsonArray;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "generateJsonArray(): ", e);
            return null;
        }
    }

    @NonNull
    public static Map<String, Object> jsonToMap(@Nullable JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                Object val = data.opt(key);
                if (val != null) {
                    map.put(key, val);
                }
            }
        }
        return map;
    }

    public static void putJsonValue(@NonNull JSONStringer stringer, @NonNull String key, Object v)  {
        // A null value is skipped before the key is written, so no key is left without a value.
        if (v == null) {
            return;
        }
        try {
            stringer.key(key).value(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String formatCurrentTime(@NonNull String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date());
    }

    @Nullable
    public static int[] toIntArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        int length = array.length();
        // A null or empty array gives null; entries that are not numbers become 0 through optInt.
        if (length <= 0) {
            return null;
        }

        int[] intArray = new int[length];
        for (int indexValue = 0; indexValue < length; indexValue++) {
            intArray[indexValue] = array.optInt(indexValue);
        }

        return intArray;
    }

    @NonNull
    private static byte[] xorBytes(@NonNull byte[] input, @NonNull byte[] key, int offset) {
        // Only the last keyLength bytes of the key are used, cycled over the input, and the input
        // array is changed in place. Example: an 8-byte key with offset 3 uses key bytes 5, 6, 7,
        // 5, 6, 7 and so on; an offset of 0 makes the modulo divide by zero, which the Base64
        // wrappers catch and turn into an empty string.
        int keyLength = Math.min(offset, key.length);
        int startIndex = key.length - keyLength;

        for (int i = 0; i < input.length; i++) {
            byte keyByte = key[i % keyLength + startIndex];
            input[i] = (byte) (input[i] ^ keyByte);
        }

        return input;
    }

    public static int nextRequestId() {
        // The shift binds after the modulo, so the id is (counter mod 524287) shifted left 12
        // bits: the first call gives 4096, the second 8192, and the low 12 bits are always zero.
        return sequence.addAndGet(1) % 524287 << 12;
    }

    public static Map<String, String> parseQuery(String query, boolean decoded) {
        Map<String, String> params = new HashMap<>();
        String[] split = query.split("&");

        for (String s : split) {
            // Splitting at the first = keeps later ones in the value (a=b=c maps a to b=c); pieces
            // without = are dropped and a repeated key keeps its last value.
            String[] p = s.split("=", 2);
            if (p.length == 2) {
                params.put(p[0], decoded ? urlDecode(p[1]) : p[1]);
            }
        }

        return params;
    }

    public static String encryptBase64(@NonNull String input, @NonNull String key, int offset) {
        try {
            // XOR first, then Base64 without line breaks; decryptBase64 with the same key and
            // offset restores the text.
            byte[] xored = xorBytes(input.getBytes(), key.getBytes(), offset);
            return Base64.encodeToString(xored, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logError("ssp_utils", "encrypt: ", e);
        }
        return "";
    }

    @NonNull
    public static Map<String, String> jsonToStringMap(@Nullable JSONObject data) {
        Map<String, String> map = new HashMap<>();
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String val = data.optString(key);
                if (val != null) {
                    map.put(key, val);
                }
            }
        }
        return map;
    }

    public static String md52(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // If MD5 is unavailable the hash stays empty and the method returns an empty string.
        byte[] hash = new byte[0];
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logError(TAG, "md5(): Exception: ", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so every byte is two hex digits, e.g. 0x0a
            // becomes "0a".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static String getCurrentDateTime() {
        String date = "";
        try {
            // Unlike formatTime this uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            date = sdf.format(new Date());
        } catch (Exception e) {
            Logger.logError(TAG, "getCurrentTime(): ", e);
        }
        return date;
    }

    public static String urlDecode(String string) {
        if (WebViewUtils.isEmpty(string)) {
            return ("");
        }
        try {
            return URLDecoder.decode(string, "UTF-8");
        } catch (Exception e) {
            Logger.logError(TAG, "URLEncode: ", e);
            return ("");
        }
    }


    public static String urlEncode(String string) {
        if (WebViewUtils.isEmpty(string)) {
            return ("");
        }
        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (Exception e) {
            Logger.logError(TAG, "URLEncode: ", e);
            return ("");
        }
    }

    public static int bitOr(int a, int b) {
        return a | b;
    }

    public static int packTwoBytes(int a, int b) {
        // The shift is applied before the OR, so b lands in the second byte: packTwoBytes(0x12,
        // 0x34) is 0x3412.
        return a | b << 8;
    }
}
