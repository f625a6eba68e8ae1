package app.apk.channel.signature;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts of an APK signed with APK Signature Scheme v2, as SharkCallback.loadApk read them: the
 * ZIP entries before the APK Signing Block, the block's id-value pairs, the central directory and
 * the end-of-central-directory record. In low memory mode the entries are not read; the APK is then
 * changed in place behind them.
 */
public class ApkOptions {

    public final File apk;
    public final boolean lowMemory;
    /** Offset of the APK Signing Block, which is where the ZIP entries end. */
    public final long contentEnd;
    /** The ZIP entries; null in low memory mode. */
    public byte[] content;
    /** The signing block's pairs by id, in file order. */
    public Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
    public byte[] centralDirectory;
    public byte[] endOfCentralDirectory;

    public ApkOptions(File apk, boolean lowMemory, long contentEnd) {
        this.apk = apk;
        this.lowMemory = lowMemory;
        this.contentEnd = contentEnd;
    }

    /**
     * Lets go of the read parts.
     */
    public void release() {
        content = null;
        pairs = null;
        centralDirectory = null;
        endOfCentralDirectory = null;
    }
}
