package app.apk.extrainfo;

import java.io.File;

/**
 * Writes or removes an APK's channel, the "channel" value of its extra information.
 */
public class ChannelWriter {

    public static final String CHANNEL_KEY = "channel";

    /**
     * Writes the APK as dest with the channel; false when that failed.
     */
    public static boolean writeChannel(File apk, File dest, String channel) {
        return ExtraInfoEditor.writeExtraKeyValue2(apk, dest, CHANNEL_KEY, channel);
    }

    /**
     * Writes the APK as dest without a channel; false when that failed.
     */
    public static boolean removeChannel(File apk, File dest) {
        return ExtraInfoEditor.removeExtraKey2(apk, dest, CHANNEL_KEY);
    }
}
