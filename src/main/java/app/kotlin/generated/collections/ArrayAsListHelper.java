/*
 * Returns a fixed-size list backed by the given array, so set writes through to the array and add
 * throws.
 */
package app.kotlin.generated.collections;

import java.util.Arrays;
import java.util.List;

public class ArrayAsListHelper {
    /**
     * 调用 {@code java.util.Arrays.asList()} 的辅助方法
     */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
