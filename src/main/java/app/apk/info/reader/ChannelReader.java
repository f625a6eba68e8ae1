package app.apk.info.reader;

import app.apk.channel.reader.ExtraReader;
import app.apk.extrainfo.ChannelWriter;

import java.io.File;

/**
 * Reads an APK file's channel (see ChannelWriter).
 */
public class ChannelReader {

    /**
     * The channel; null when the APK has none or cannot be read.
     */
    public static String readChannel(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        return ExtraReader.readExtraValue(apk, ChannelWriter.CHANNEL_KEY);
    }
}
