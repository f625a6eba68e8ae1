package app.cache.disk;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffered stream marked at its start, so it can be reset.
 */
public class MarkedInputStream extends BufferedInputStream {
    public MarkedInputStream(InputStream in, String key) {
        super(in);
        // Mark the start so up to 4 MB can be re-read after reset().
        mark(4 * 1024 * 1024);
    }

}
