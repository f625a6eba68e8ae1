/*
 * One configurable item: a key, a single text or a text list, state flags, and a main and a
 * fallback dialog content.
 */
package privacy.model;

import privacy.dialog.info.DialogContent;

import android.text.TextUtils;

public class ItemConfig {
    //标识
    public String key;
    //值
    public String text;
    //值列表
    public String[] texts;
    public boolean checked;
    public boolean visible;
    public boolean clickable;
    public boolean enabled;
    public DialogContent content;
    public DialogContent fallbackContent;

    //优先返回值列表，否则返回单个值
    public String[] getValues() {
        // The list wins when it is non-empty. With texts {} and text "a" the result is {"a"}. When
        // both are null or empty the result is null, so callers must check for it.
        if (texts != null && texts.length > 0) {
            return texts;
        } else if (!TextUtils.isEmpty(text)) {
            return new String[]{text};
        }
        return null;
    }
}
