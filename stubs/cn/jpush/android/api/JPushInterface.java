/*
 * Stand-in for the JPush (Jiguang push) SDK's JPushInterface (cn.jpush.android.api), which no
 * package registry serves. init registers the device: a registration id is made once and kept in
 * the app's SharedPreferences, and the app's receiver is told (onRegister). Alias and tags are kept
 * there too; each operation answers the app's receiver with a JPushMessage carrying its sequence.
 * Messages reach the app through cn.jpush.android.service.MessageDelivery.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    /** result kinds for the receiver, as JPushMessageReceiver numbers them */
    private static final int KIND_REGISTER = 1;
    private static final int KIND_ALIAS = 6;
    private static final int KIND_TAGS = 7;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = prefs(app).getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(app).edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        JPushMessageReceiver.send(app, KIND_REGISTER, id);
    }

    /**
     * The device's registration id, or "" before init registered it.
     */
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.alias = prefs(context).getString(KEY_ALIAS, null);
        JPushMessageReceiver.send(context, KIND_ALIAS, result);
    }

    public static void getAllTags(Context context, int sequence) {
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.tags = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        JPushMessageReceiver.send(context, KIND_TAGS, result);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = tags == null ? new HashSet<>() : new HashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.tags = kept;
        JPushMessageReceiver.send(context, KIND_TAGS, result);
    }
}
