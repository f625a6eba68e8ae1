/*
 * Hands out one preferences accessor per file name, creating it on first request and reusing it
 * afterwards.
 */
package log2345.util.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.HashMap;
import java.util.Map;

public class PrefAccessorFactory {

    private static final Map<String, IPrefAccessor> accessorCache = new HashMap<>();

    /**
     * 获取指定 SharedPreferences 文件的 IPrefAccessor，按文件名缓存
     *
     * @param context    上下文
     * @param prefPrefix SharedPreferences 文件名
     * @return IPrefAccessor接口，参考 {@link IPrefAccessor}；参数无效时返回 null
     */
    public static IPrefAccessor getAccessor(Context context, String prefPrefix) {
        if (context == null || TextUtils.isEmpty(prefPrefix)) {
            return null;
        }
        // The cache is keyed by name alone, so a later call with another context gets the accessor
        // built from the first context.
        IPrefAccessor accessor = accessorCache.get(prefPrefix);
        if (accessor == null) {
            accessor = new SharedPrefAccessor(context, prefPrefix);
            accessorCache.put(prefPrefix, accessor);
        }
        return accessor;
    }
}
