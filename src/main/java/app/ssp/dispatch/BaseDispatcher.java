/*
 * Opens a partner video app at a given episode by launching a custom URL scheme that carries a
 * JSON plugin payload. A dispatcher's Config comes from the constructor or from loadScheme, which
 * looks up the entry for pkName in a JSON array stored under a dev key. open combines that config
 * with buildQuery and buildDynamicParams, which subclasses override to move the ids between
 * payload fields, and passes the finished URL to WebViewUtils.launchUrl.
 */
package app.ssp.dispatch;

import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.e.adaction.VideoAppDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseDispatcher implements VideoAppDispatcher {

    /**
     * May be null, for example for a plain BaseDispatcher built without arguments, and open then
     * returns false for every request.
     */
    public VideoAppDispatcher.Config config;
    /**
     * Package to look up in the stored schemes; this class never assigns it, so subclasses set it
     * inside their loadScheme override before calling up.
     */
    public String pkName;

    /**
     * Calls the overridable loadScheme during construction, so a subclass override runs before any
     * subclass constructor body; in this class pkName is still null here and config ends up null.
     */
    public BaseDispatcher() {
        this.config = loadScheme();
    }

    public BaseDispatcher(VideoAppDispatcher.Config config) {
        this.config = config;
    }

    @NonNull
    public VideoAppDispatcher.Config loadScheme() {

        // Without a package name nothing can match, so null is returned before storage is read.
        if (TextUtils.isEmpty(pkName)) {
            return null;
        }

        String raw = SpStore.getInstance(AppLifecycle
                .getContext()).getDevString("onlinemoviead_sch");

        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(raw);
            if (array.length() > 0) {

                // The first object whose pkName equals this dispatcher's pkName wins; later
                // duplicates are ignored.
                for(int i=0;i<array.length();i++) {
                    JSONObject o = array.optJSONObject(i);
                    if(o!=null) {

                        String pk = o.optString("pkName");
                        if (TextUtils.equals(pkName, pk)) {

                            List<String> list = new ArrayList<>();
                            JSONArray jsonArray = o.optJSONArray("pids");
                            // A missing or empty pids array leaves the pid list empty, which
                            // DispatchManager's QC path then skips.
                            if(jsonArray != null && jsonArray.length() > 0) {

                                for(int j=0;j<jsonArray.length();j++) {
                                    String ci = jsonArray.optString(j);
                                    list.add(ci);
                                }
                            }

                            VideoAppDispatcher.Config config = new VideoAppDispatcher.Config();

                            config.pids.addAll(list);
                            config.packageName = pk;

                            // optString yields an empty string rather than null for absent keys.
                            config.scheme = o.optString("scheme");
                            config.bizId = o.optString("regId");
                            config.bizSubId = o.optString("regSubId");

                            return config;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is logged and treated like no match.
            Logger.logError("BaseDispatcher", "parse sp SchemeModule: ", e);
        }
        return null;
    }

    public String buildQuery(@NonNull String tvId, @NonNull String albumId) {
        // Example: tvId 123 and albumId 456 give tvid=123&aid=456, which open places in the nested
        // biz_params field.
        return "tvid=" + tvId + "&aid=" + albumId;
    }

    public String buildDynamicParams(@NonNull String tvId,@NonNull String albumId) {
        // Empty by default; subclasses may carry the ids here instead of in buildQuery.
        return "";
    }

    @Override
    public boolean open(@NonNull Context context,
                     @NonNull String tvId,
                     @NonNull String albumId) {

        // Fails fast when there is no config, no tvId or the target package is not installed;
        // albumId is not checked and may be empty.
        if (config == null ||
                TextUtils.isEmpty(tvId) || !WebViewUtils.isAppInstalled(config.packageName)) {
            return false;
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put("biz_id", config.bizId).
                    put("biz_plugin", "").
                    put("biz_params", new JSONObject().put("biz_sub_id", config.bizSubId).
                            put("biz_params", buildQuery(tvId, albumId)).
                            put("biz_dynamic_params", buildDynamicParams(tvId, albumId)).
                            put("biz_extend_params", "to=3").
                            put("biz_statistics", ""));

            StringBuilder sb = new StringBuilder(config.scheme);
            // Uri.encode percent-encodes the JSON so braces, quotes and ampersands stay inside one
            // query value, giving scheme?pluginParams=%7B%22biz_id%22...
            sb.append("?").append("pluginParams=")
                    .append(Uri.encode(obj.toString()));

            // return jump link
            return WebViewUtils.launchUrl(false, context, sb.toString(), config.packageName);

        } catch (JSONException e) {
            Logger.logError("BaseDispatcher", "wrapperOpen(): ", e);
        }
        return false;
    }

}
