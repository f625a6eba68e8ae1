/*
 * Reads boolean flags from a name-to-Boolean map, treating a null map or a missing name as neither
 * enabled nor disabled.
 */
package app.common.info;

import java.util.Map;

/** 标签操作工具类 **/
public class FlagMapUtils {

    // 通过key获取标识位(map件值对中的value)
    public static boolean isEnabled(String name, Map<String, Boolean> flagMap) {
        return flagMap != null && !flagMap.isEmpty() && flagMap.containsKey(name) && flagMap.get(name);
    }

    public static boolean isDisabled(String name, Map<String, Boolean> flagMap) {
        // A name mapped to false gives true here, one mapped to true gives false, and an absent
        // name gives false from both methods.
        return flagMap != null && flagMap.containsKey(name) && !flagMap.get(name);
    }

}
