/*
 * Null-tolerant helpers for lists, arrays, collections and maps: index checks, emptiness and
 * all-null tests, equality, first element, and removal of nulls and duplicates. Several helpers
 * treat null and empty inputs alike through allNotEmpty or isNotEmpty. The de-duplicating helpers
 * keep first occurrences in order and drop nulls. removeNulls changes its argument in place.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ListUtils {

    /**
     * 判断index是否在list的合理范围
     */
    public static boolean isValidIndex(List areas, int index) {
        // A null or empty list gives false for every index, even index 0.
        return allNotEmpty(areas) && index >= 0 && index < areas.size();
    }

    /**
     * 快速Arrays.asList
     */
    @Deprecated
    public static <T> List<T> asFixedList(T[] objs) {
        // Arrays.asList returns a fixed-size view backed by objs: add or remove throws
        // UnsupportedOperationException, and set writes through to the array.
        return Arrays.asList(objs);
    }

    public static boolean containsString(List<String> list, String str) {
        if (list == null || StringUtils.isEmpty(str)) return false;
        return list.contains(str);
    }

    public static Float maxFloat(List<Float> list) {
        // Collections.max throws NoSuchElementException on an empty list, and a null element fails
        // the comparison; minFloat behaves the same way.
        return Collections.max(list);
    }

    public static Float minFloat(List<Float> list) {
        return Collections.min(list);
    }

    public static boolean equalCollections(Collection<?> a, Collection<?> b) {
        // Two nulls count as equal; otherwise the result is a.equals(b), so a List and a Set with
        // the same elements compare unequal.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isAllNull(Object[] array) {
        // A null or empty array counts as all-null and gives true.
        if (!isNotEmpty(array)) {
            return true;
        }
        for (Object temp : array) {
            if (temp != null) {
                return false;
            }
        }
        return true;
    }


    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * 判断集合们是否都非空
     *
     * @param collections 集合们
     * @return 当其中有一个集合为空，返回false
     */
    public static boolean allNotEmpty(Collection<?>... collections) {
        // With no arguments the loop never runs and the result is true. A single null argument
        // arrives as [null] and gives false.
        if (collections == null) return false;
        for (Collection<?> collection : collections) {
            if (collection == null || collection.isEmpty()) return false;
        }
        return true;
    }

    public static boolean equalMaps(Map a, Map b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> T firstOrNull(List<T> interceptors) {
        return allNotEmpty(interceptors) ? interceptors.get(0) : null;

    }

    public static <T> List<T> distinctList(List<T> list) {
        // Null or empty input is returned as the same instance; otherwise a new list is built,
        // e.g. [a, null, b, a] becomes [a, b]. The contains check makes this quadratic in list
        // size.
        if (!allNotEmpty(list)) return list;
        List<T> result = new ArrayList<>();
        for (T element : list) {
            if (element != null && !result.contains(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public static <T> List<T> removeNulls(List<? extends T> oldList) {
        if (oldList == null) return null;
        // Removes every null in place, so the caller's list changes and must support removal; the
        // cast returns that same list.
        oldList.removeAll(Collections.singleton(null));
        return (List<T>) oldList;
    }

    public static <T> List<T> toDistinctList(T[] array) {
        // Unlike distinctList, a new list is always returned, and it is empty for a null or empty
        // array.
        List<T> result = new ArrayList<>();
        if (isNotEmpty(array)) {
            for (T element : array) {
                if (element != null && !result.contains(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }
}
