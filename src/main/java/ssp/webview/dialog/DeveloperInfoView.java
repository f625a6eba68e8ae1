/*
 * Builds a small TextView summarising developer-info JSON. Entries with no "url" become plain text
 * joined by " | ". Entries with a URL become underlined DeveloperInfoSpan links, which open the
 * web popup. Plain titles come first and linked titles are appended after them, so the JSON key
 * order is not kept across the two groups. LinkMovementMethod is set so that taps reach the spans.
 */
package ssp.webview.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.support.util.ViewUtils;

@SuppressLint("ViewConstructor")
public class DeveloperInfoView {

    /**
     * 开发者信息条目
     *
     * @param infos 每个键对应一个含 "title"、可选 "url" 的对象；"ext" 对应此类对象的数组
     */
    public static TextView buildView(Context ctx, JSONObject infos) {
        Iterator<String> it = infos.keys();
        // Keyed by title, so two linked entries with the same title keep only the last URL, and
        // HashMap iteration decides the order of the links.
        Map<String, String> subLinks = new HashMap<>(4);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        while (it.hasNext()) {
            String next = it.next();
            // "ext" holds an array of entries, while every other key is expected to map to a
            // single object.
            if ("ext".equals(next)) {
                JSONArray jsonArray = infos.optJSONArray("ext");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj = jsonArray.optJSONObject(j);

                    if (obj.has("url")) {
                        subLinks.put(obj.optString("title"), obj.optString("url"));
                    } else {
                        // The separator goes only between plain titles: "A" then "B" gives "A |
                        // B".
                        if (builder.length() > 0) {
                            builder.append(" | ");
                        }
                        builder.append(obj.optString("title"));
                    }
                }
            } else {
                JSONObject obj = infos.optJSONObject(next);
                if (obj.has("url")) {
                    subLinks.put(obj.optString("title"), obj.optString("url"));
                } else {
                    if (builder.length() > 0) {
                        builder.append(" | ");
                    }
                    builder.append(obj.optString("title"));
                }
            }
        }

        TextView developerInfoText = new TextView(ctx);
        developerInfoText.setId(R.id.qy_card_app_developer_info);
        Set<Map.Entry<String, String>> entries = subLinks.entrySet();

        for (Map.Entry<String, String> e : entries) {
            String key = e.getKey();
            String value = e.getValue();
            // Each link gets a leading separator even when no plain text precedes it, so a lone
            // link "Privacy" renders as " | Privacy".
            builder.append(" | ");
            // The start offset lets both spans cover exactly the key text; EXCLUSIVE_EXCLUSIVE
            // stops text appended later from joining the span.
            int mark = builder.length();
            builder.append(key);
            builder.setSpan(new DeveloperInfoSpan(developerInfoText, key, value), mark, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), mark, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        developerInfoText.setText(builder);
        developerInfoText.setTextColor(ctx.getResources().getColor(R.color.qy_text_color_black_30alpha));
        developerInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        developerInfoText.setGravity(Gravity.CENTER_VERTICAL);
        developerInfoText.setPadding(ViewUtils.dp2px(ctx, 5f), 0, ViewUtils.dp2px(ctx, 5f), 0);
        // Without this movement method, ClickableSpan.onClick would never be called.
        developerInfoText.setMovementMethod(LinkMovementMethod.getInstance());

        return developerInfoText;
    }
}
