/*
 * Public constants naming Android permissions, most of them aliases of Manifest.permission fields.
 * PermissionGroups bundles related names into arrays that can be passed anywhere a String varargs
 * list is accepted, such as PermissionRequestBuilder.setPermissions. isLocationPermission
 * identifies the two location permissions.
 */
package permission.core;

import android.Manifest;

/**
 * 公开权限名
 */
public final class PermissionNames {

    public static final String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static final String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;

    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static final String CALL_PHONE  = Manifest.permission.CALL_PHONE;
    public static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    public static final String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    public static final String ADD_VOICEMAIL = Manifest.permission.ADD_VOICEMAIL;
    public static final String USE_SIP = Manifest.permission.USE_SIP;
    public static final String PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String BODY_SENSORS = Manifest.permission.BODY_SENSORS;
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;
    public static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String READ_SMS = Manifest.permission.READ_SMS;
    public static final String RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    public static final String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;

    /**
     * Unlike the other names, this one is a literal string rather than a Manifest reference. It
     * belongs to no group below, so STORAGE requests do not include it.
     */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";


    /**
     * Each array is shared by every caller. The final fields stop the arrays from being
     * reassigned, but not their elements from being changed, so copy an array before altering it.
     */
    public static final class PermissionGroups{

        public static final String[] CALENDAR = {
                READ_CALENDAR,
                WRITE_CALENDAR,
        };
        /**
         * The name is qualified because, inside this nested class, the plain name CAMERA would
         * refer to this array field itself.
         */
        public static final String[] CAMERA = {
                PermissionNames.CAMERA,
        };
        /**
         * GET_ACCOUNTS is taken from Manifest directly, which is the same string as the
         * GET_ACCOUNTS constant above.
         */
        public static final String[] CONTACTS = {
                READ_CONTACTS,
                WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS,
        };
        public static final String[] LOCATION = {
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
        };
        public static final String[] MICROPHONE = {
                Manifest.permission.RECORD_AUDIO,
        };

        /**
         * Phone state is kept as its own group, apart from PHONE_CALLS, so it can be requested on
         * its own.
         */
        public static final String[] PHONE_STATE = {
                READ_PHONE_STATE,
        };
        public static final String[] PHONE_CALLS = {
                CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL,
                Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
        };

        public static final String[] SENSORS = {
                Manifest.permission.BODY_SENSORS,
        };

        /**
         * The entries mix Manifest references and the READ_SMS alias, but all of them resolve to
         * the same kind of plain permission strings.
         */
        public static final String[] SMS = {
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS,
        };

        public static final String[] STORAGE = {
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * Matching ignores case, so "ANDROID.PERMISSION.ACCESS_COARSE_LOCATION" returns true. A null
     * argument returns false, because equalsIgnoreCase(null) is false.
     */
    public static boolean isLocationPermission(String permission) {
        return ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)
                || ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission);
    }
}
