package app.common.info;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams, readers and files whose close may fail without consequence.
 */
public class IoUtils {

    /**
     * Closes each non-null argument, in order, ignoring failures.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // Nothing left to do with a stream that failed to close.
                }
            }
        }
    }
}
