package app.util;

/**
 * Process-wide flags shared between the startup flow and the main page.
 */
public class AppFlags {
    /**
     * The privacy policy dialog has been answered in this process.
     */
    public static boolean policyAgreed;
    /**
     * The main page is in the foreground.
     */
    public static boolean isForeground;
    /**
     * The resident notification is refreshed only from the second resume of the main page.
     */
    public static boolean sDelayResidentRefresh;
    /**
     * Counts today as the first active day even when active days were recorded before.
     */
    public static boolean forceFirstActiveDay;
}
