package com.we.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 任务 DeepLink 转换器
 */
public class CloudTaskDeepLinkConverter {
    /**
     * Compared with the redirect value in TaskCenterConverter; a match also switches the action to
     * kuwen.
     */
    public static final int KUWEN_CUSTOMER_ID = 70002;

    /**
     * 将 DeepLink 转换为 mobtask 任务 DeepLink，无法转换时返回 null
     *
     * @param context context
     * @param uri     待转换的 DeepLink
     */
    public static Uri convert(Context context, Uri uri) {
        // The prefix is empty only when context is null, so a null context gives null before the
        // URI is looked at.
        String prefix = cloudTaskDeepLinkPrefix(context);
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        if (uri == null) {
            return null;
        }
        // The value is taken from the encoded query as it stands, without percent-decoding, and
        // goes straight to the JSON parser.
        String data = getUriEncodeQueryParameter(uri, "data");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Worked example: data {"action":"game"} becomes an object with action web_task and
            // page game, and the result is the mobtask prefix followed by that JSON text. A parse
            // error or a throw from a converter lands in the catch and yields null.
            JSONObject object = new JSONObject(data);
            Converter converter = createDeepLinkConverter(object);
            if (converter != null) {
                object = converter.convert(object);
                if (object != null) {
                    return Uri.parse(prefix + object.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String cloudTaskDeepLinkPrefix(Context context) {
        if (context != null) {
            return "mobtask://" + context.getPackageName() + "/deeplink?data=";
        }
        return "";
    }

    private static Converter createDeepLinkConverter(JSONObject object) {
        // optString gives an empty string for a missing action, so the switch never sees null;
        // unknown or empty actions reach default and return null.
        String action = object.optString("action");
        switch (action) {
            case "native_coin_dialog":
            case "super_packet":
            case "voice_book":
            case "voice_book_list":
            case "kuwen":
            case "web_common":
            case "read_ad":
                // These actions keep their own fields and only go through the full-screen step.
                return new DefaultConverter();
            case "wechat_program":
                return new WechatProgramConverter();
            case "task_center":
                return new TaskCenterConverter();
            case "task_center_awake":
                return new TaskCenterAwakeConverter();
            case "task_center_distribute":
                return new TaskCenterDistributeConverter();
            case "screenshot":
                return new ScreenshotConverter();
            case "game":
                return new GameConverter();
            case "web_game":
                return new WebGameConverter();
            case "web_task":
                //来自站外搜索时转到搜索页
                String from = object.optString("from");
                // from is checked before page, so a search_outside link goes to SearchConverter
                // even when page is specialTask; otherwise specialTask picks
                // RedirectScreenTaskConverter and any other page picks DefaultConverter.
                String page = object.optString("page");
                if (TextUtils.equals(from, "search_outside")) {
                    return new SearchConverter();
                } else {
                    if (TextUtils.equals(page, "specialTask")) {
                        return new RedirectScreenTaskConverter();
                    }
                    return new DefaultConverter();
                }
            default:
        }
        return null;
    }

    /**
     * Scans the raw query by hand, splitting on '&' and '=', and returns the first value whose
     * name equals key exactly, still encoded. A name with no '=' yields an empty string; an absent
     * name, a null or opaque URI or a missing query yields null.
     */
    private static String getUriEncodeQueryParameter(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        if (uri.isOpaque()) {
            return null;
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        int length = query.length();
        int start = 0;
        do {
            // Example for key data and query a=1&data=xyz&b: the first pair's name has length 1
            // and is skipped, start moves to 4, next is 12 and separator 8, the name data matches,
            // so substring(9, 12) returns xyz.
            int next = query.indexOf('&', start);
            int end = (next != -1) ? next : length;
            int separator = query.indexOf('=', start);
            // An '=' beyond this pair's '&' belongs to a later pair, so the whole segment counts
            // as the name.
            if (separator > end || separator == -1) {
                separator = end;
            }
            if (separator - start == key.length() && query.regionMatches(start, key, 0, key.length())) {
                if (separator == end) {
                    return "";
                } else {
                    return query.substring(separator + 1, end);
                }
            }
            if (next == -1) {
                return null;
            }
            start = next + 1;
        } while (true);
    }

    /**
     * One rewrite step on the parsed data object; it may edit and return the same object, and a
     * throw aborts convert with null.
     */
    public interface Converter {
        JSONObject convert(JSONObject object) throws Exception;
    }

    /**
     * Base of every chain: delegates to next when present and otherwise returns the input
     * untouched, so subclasses built with super(null) start from the unchanged object.
     */
    public static class ForwardingConverter implements Converter {
        public Converter next = null;

        public ForwardingConverter(Converter next) {
            this.next = next;

        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            if (next != null) {
                return next.convert(object);
            }
            return object;
        }
    }

    /**
     * Puts a FullScreenConverter in front of any given next step, so subclasses get full-screen
     * marking before their own edits.
     */
    public static class DefaultConverter extends ForwardingConverter {
        public DefaultConverter(Converter next) {
            super(new FullScreenConverter(next));
        }

        public DefaultConverter() {
            super(new FullScreenConverter(null));
        }
    }

    public static class TaskCenterConverter extends ForwardingConverter {
        public TaskCenterConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            // optInt returns 0 for a missing or non-numeric redirect, which takes the
            // web_task/task_center branch. Example: redirect 70002 sets customer_id 70002 and
            // action kuwen; redirect 5 only sets customer_id and leaves action as task_center.
            int redirect = object.optInt("redirect");
            if (redirect != 0) {
                // Only this put is guarded here; a failure in the puts below propagates to the
                // catch in convert.
                try {
                    object.put("customer_id", redirect);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (redirect == KUWEN_CUSTOMER_ID) {
                    object.put("action", "kuwen");
                }
            } else {
                object.put("action", "web_task");
                object.put("page", "task_center");
            }
            return object;
        }
    }

    /**
     * Built on a null next, so no fullScreen flag is added; the object only gets action web_task
     * and a fixed page, as with the wechat, game and web game converters below.
     */
    public static class TaskCenterAwakeConverter extends ForwardingConverter {
        public TaskCenterAwakeConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "task_center_awake");
            return object;
        }
    }

    public static class TaskCenterDistributeConverter extends ForwardingConverter {
        public TaskCenterDistributeConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "task_center_distribute");
            return object;
        }
    }

    public static class WechatProgramConverter extends ForwardingConverter {
        public WechatProgramConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "wechat_program");
            return object;
        }
    }

    /**
     * Inherits DefaultConverter's full-screen step, then sets page search while keeping the
     * incoming action web_task.
     */
    public static class SearchConverter extends DefaultConverter {

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("page", "search");
            return object;
        }
    }

    public static class RedirectScreenTaskConverter extends DefaultConverter {
        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            // A zero or missing redirectScreenTask leaves the object as DefaultConverter produced
            // it; a value such as 12 sets customer_id 12 and page screenshot_task.
            int redirectScreenTaskId = object.optInt("redirectScreenTask");
            if (redirectScreenTaskId != 0) {
                object.put("customer_id", redirectScreenTaskId);
                object.put("page", "screenshot_task");
            }
            return object;
        }
    }

    public static class GameConverter extends ForwardingConverter {
        public GameConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "game");
            return object;
        }
    }

    public static class WebGameConverter extends ForwardingConverter {
        public WebGameConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "web_game");
            return object;
        }
    }

    /**
     * Unlike GameConverter and WebGameConverter, this extends DefaultConverter, so screenshot
     * links can also get fullScreen 1.
     */
    public static class ScreenshotConverter extends DefaultConverter {
        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            object.put("action", "web_task");
            object.put("page", "screenshot_task");
            return object;
        }
    }

    public static class FullScreenConverter extends ForwardingConverter {
        public FullScreenConverter(Converter next) {
            super(next);
        }

        @Override
        public JSONObject convert(JSONObject object) throws Exception {
            object = super.convert(object);
            // Runs the chained step first; a showTitleBar such as "1" leaves the object unchanged,
            // while a missing one is read as empty and marks full screen.
            String showTitleBar = object.optString("showTitleBar");
            if (TextUtils.equals(showTitleBar, "0") || TextUtils.isEmpty(showTitleBar)) {
                /**showTitleBar 为空或 0 时全屏*/
                object.put("fullScreen", 1);
            }
            return object;
        }
    }
}
