package app.apk.extrainfo;

import app.apk.channel.signature.ApkOptions;

import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and rewrites the id-value pairs of an APK's APK Signing Block (the block between the ZIP
 * entries and the central directory). Pairs other than the v2 signature are not covered by the
 * signature, so extra information can be kept there. Layout of the block: size (uint64), pairs
 * (each: length uint64, id uint32, value), size again (uint64), magic "APK Sig Block 42".
 */
public class SharkCallback {

    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Reads the APK's parts; the ZIP entries only when not in low memory mode.
     */
    public static ApkOptions loadApk(File apk, boolean lowMemory)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocdOffset = findEocd(file);
            byte[] eocd = new byte[(int) (file.length() - eocdOffset)];
            file.seek(eocdOffset);
            file.readFully(eocd);
            ByteBuffer eocdBuffer = ByteBuffer.wrap(eocd).order(ByteOrder.LITTLE_ENDIAN);
            long cdSize = eocdBuffer.getInt(12) & 0xFFFFFFFFL;
            long cdOffset = eocdBuffer.getInt(16) & 0xFFFFFFFFL;
            if (cdOffset < 32 || cdOffset + cdSize != eocdOffset) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("no APK Signing Block");
            }

            byte[] footer = new byte[24];
            file.seek(cdOffset - 24);
            file.readFully(footer);
            if (!Arrays.equals(Arrays.copyOfRange(footer, 8, 24), MAGIC)) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("no APK Signing Block");
            }
            long blockSize = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("bad APK Signing Block size");
            }
            byte[] block = new byte[(int) (blockSize + 8)];
            file.seek(blockStart);
            file.readFully(block);
            ByteBuffer blockBuffer = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            if (blockBuffer.getLong(0) != blockSize) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("bad APK Signing Block size");
            }

            ApkOptions options = new ApkOptions(apk, lowMemory, blockStart);
            options.pairs = readPairs(blockBuffer, block.length - 24);
            options.centralDirectory = new byte[(int) cdSize];
            file.seek(cdOffset);
            file.readFully(options.centralDirectory);
            options.endOfCentralDirectory = eocd;
            if (!lowMemory) {
                options.content = new byte[(int) blockStart];
                file.seek(0);
                file.readFully(options.content);
            }
            return options;
        }
    }

    /**
     * Writes dest with the pair id set to value (added, or replacing the old value).
     */
    public static void addIdValue(ApkOptions options, File dest, int id, ByteBuffer value) throws IOException {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>(options.pairs);
        pairs.put(id, value);
        write(options, dest, pairs);
    }

    /**
     * Writes dest without the pairs of the given ids.
     */
    public static void removeIdValues(ApkOptions options, File dest, List<Integer> ids) throws IOException {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>(options.pairs);
        for (Integer id : ids) {
            pairs.remove(id);
        }
        write(options, dest, pairs);
    }

    /**
     * The pairs of the given block, without the size fields and magic.
     */
    private static Map<Integer, ByteBuffer> readPairs(ByteBuffer block, int pairsEnd) throws IOException {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        int position = 8;
        while (position < pairsEnd) {
            if (pairsEnd - position < 12) {
                throw new IOException("truncated APK Signing Block pair");
            }
            long length = block.getLong(position);
            if (length < 4 || length > pairsEnd - position - 8) {
                throw new IOException("bad APK Signing Block pair length: " + length);
            }
            int id = block.getInt(position + 8);
            byte[] value = new byte[(int) length - 4];
            for (int i = 0; i < value.length; i++) {
                value[i] = block.get(position + 12 + i);
            }
            pairs.put(id, ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN));
            position += 8 + (int) length;
        }
        return pairs;
    }

    private static void write(ApkOptions options, File dest, Map<Integer, ByteBuffer> pairs) throws IOException {
        byte[] block = buildBlock(pairs);
        byte[] eocd = options.endOfCentralDirectory.clone();
        // The central directory moves with the new block size.
        ByteBuffer.wrap(eocd).order(ByteOrder.LITTLE_ENDIAN).putInt(16, (int) (options.contentEnd + block.length));
        if (options.lowMemory) {
            // The entries before the block stay where they are in dest.
            try (RandomAccessFile file = new RandomAccessFile(dest, "rw")) {
                file.seek(options.contentEnd);
                file.write(block);
                file.write(options.centralDirectory);
                file.write(eocd);
                file.setLength(options.contentEnd + block.length + options.centralDirectory.length + eocd.length);
            }
        } else {
            try (OutputStream out = new FileOutputStream(dest)) {
                out.write(options.content);
                out.write(block);
                out.write(options.centralDirectory);
                out.write(eocd);
            }
        }
    }

    private static byte[] buildBlock(Map<Integer, ByteBuffer> pairs) {
        ByteArrayOutputStream pairBytes = new ByteArrayOutputStream();
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            ByteBuffer value = pair.getValue().duplicate();
            value.rewind();
            byte[] valueBytes = new byte[value.remaining()];
            value.get(valueBytes);
            ByteBuffer header = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            header.putLong(valueBytes.length + 4L);
            header.putInt(pair.getKey());
            pairBytes.write(header.array(), 0, 12);
            pairBytes.write(valueBytes, 0, valueBytes.length);
        }
        long blockSize = pairBytes.size() + 8L + MAGIC.length;
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        block.put(pairBytes.toByteArray());
        block.putLong(blockSize);
        block.put(MAGIC);
        return block.array();
    }

    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("not a zip file");
        }
        long stop = Math.max(0, length - EOCD_SIZE - 0xFFFF);
        for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
            file.seek(pos);
            int sig = file.read() | (file.read() << 8) | (file.read() << 16) | (file.read() << 24);
            if (sig == EOCD_SIGNATURE) {
                file.seek(pos + EOCD_SIZE - 2);
                int commentLength = file.read() | (file.read() << 8);
                if (pos + EOCD_SIZE + commentLength == length) {
                    return pos;
                }
            }
        }
        throw new IOException("zip end of central directory not found");
    }
}
