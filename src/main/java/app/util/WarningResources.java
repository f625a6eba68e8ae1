package app.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resources of a weather warning: the icon of its type ("warning_type_" + type, drawable) and the
 * colour of its level ("warning_level_" + level, colour); 0 when there is none.
 */
public class WarningResources {

    public static int getTypeIconRes(String type) {
        return resource("warning_type_" + type, "drawable", type);
    }

    public static int getLevelColorRes(String level) {
        return resource("warning_level_" + level, "color", level);
    }

    private static int resource(String name, String kind, String key) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        return context.getResources().getIdentifier(name.toLowerCase(), kind, context.getPackageName());
    }
}
