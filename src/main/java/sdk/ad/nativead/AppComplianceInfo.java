/*
 * Splits a compliance JSON object into two collections: titles that carry a url become
 * title-to-url entries of a link map, and titles without one go to a plain fix list. The app name
 * is passed in separately and returned as given.
 */
package sdk.ad.nativead;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyAppComplianceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用合规信息
 */
public class AppComplianceInfo implements IQyAppComplianceInfo {

    private final List<String> fixInfos;
    private final Map<String, String> linkInfos;
    private final String appName;

    public AppComplianceInfo(JSONObject json, String appName) {
        this.appName = appName;
        this.fixInfos = new ArrayList<>();
        this.linkInfos = new HashMap<>();

        // Keys are visited in the JSONObject's iteration order, which sets the fix list's order; a
        // title repeated in the link map keeps the last url seen.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String name = iterator.next();

            // The ext key holds an array of objects with a title and an optional url, each sorted
            // the same way as a top-level entry.
            if ("ext".equals(name)) {
                JSONArray array = json.optJSONArray("ext");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object.has("url")) {
                        linkInfos.put(object.optString("title"), object.optString("url"));
                    } else {
                        fixInfos.add(object.optString("title"));
                    }
                }
                continue;
            }

            JSONObject info = json.optJSONObject(name);
            if (info.has("url")) {
                linkInfos.put(info.optString("title"), info.optString("url"));
            } else if (!"appName".equals(name)) {
                fixInfos.add(info.optString("title"));
            }
        }
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }

    @NonNull
    @Override
    public List<String> getFixInfoList() {
        // The getters return the internal collections themselves, so a caller's changes show up
        // here.
        return fixInfos;
    }

    @NonNull
    @Override
    public Map<String, String> getLinkInfoMap() {
        return linkInfos;
    }
}
