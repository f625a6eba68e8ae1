package colormatrix;

/**
 * 颜色合法性校验
 */
public class ColorValidator {

    /**
     * 校验所有RGB分量是否为中值（无调整）
     *
     * <p>说明：所有分量若均为默认值(128)，视为“颜色未更改”</p>
     *
     * @param colorValues RGB分量数组（支持可变参数）
     * @return true=所有分量均为中值，false=存在非中值分量
     */
    public static boolean isAllNeutral(int... colorValues) {
        // An empty argument list returns true because no component is checked.
        for (int value : colorValues) {
            if (!isNeutral(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验所有分量是否在合法区间[0, 255]
     *
     * @param colorValues RGB分量数组（支持可变参数）
     * @return true=所有分量均在区间内，false=存在越界分量
     */
    public static boolean isAllInRange(int... colorValues) {
        // An empty argument list returns true here too.
        for (int value : colorValues) {
            if (!isInRange(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验单个分量是否为中值（128）
     *
     * @param colorValue 颜色分量值
     * @return true=中值，false=非中值
     */
    public static boolean isNeutral(int colorValue) {
        // Only exactly 128 counts as neutral; 127 or 129 do not.
        return colorValue == 128;
    }

    /**
     * 校验单个分量是否在合法区间[0, 255]
     *
     * @param colorValue 颜色分量值
     * @return true=在区间内，false=越界
     */
    public static boolean isInRange(int colorValue) {
        // Both bounds are inclusive: 0 and 255 pass, while -1 and 256 fail.
        return colorValue >= 0 && colorValue <= 255;
    }
}
