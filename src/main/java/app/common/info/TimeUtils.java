/*
 * Tells whether at least min milliseconds have passed since lastInvokedTime.
 */
package app.common.info;

public class TimeUtils {

	public static boolean isTimeout(long lastInvokedTime, long min) {
		return (System.currentTimeMillis() - lastInvokedTime) >= min;
	}
}
