package app.common.info;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

	/**
	 * Null counts as empty, so callers need no separate null check.
	 */
	public static boolean isListEmpty(List<?> list) {
		return !isListNotEmpty(list);
	}

	public static boolean isMapEmpty(Map<?, ?> map) {
		return !isMapNotEmpty(map);
	}

	public static boolean isListNotEmpty(List<?> list) {
		return list != null && list.size() > 0;
	}

	public static boolean isMapNotEmpty(Map<?, ?> map) {
		return map != null && map.size() > 0;
	}

	/**
	 * True for a collection holding at least one element; null counts as empty.
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
