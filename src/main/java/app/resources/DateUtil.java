package app.resources;

import app.util.TimeUtils;

/**
 * The date helpers under the name these callers use; they are app.util.TimeUtils.
 */
public class DateUtil extends TimeUtils {
}
