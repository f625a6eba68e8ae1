/*
 * Holds two fixed request codes, one for permission requests and one for the settings screen.
 */
package privacy.util;

public class RequestCodes {
    public static final int PERMISSION_REQUEST_CODE = 20002;
    public static final int SETTINGS_REQUEST_CODE = 20000;
}
