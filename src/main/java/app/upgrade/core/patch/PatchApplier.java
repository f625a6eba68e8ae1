package app.upgrade.core.patch;

import com.jaltetor.upgradecore.archive.IPatch;
import com.jaltetor.commonlib.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * bsdiff 差分合包（bspatch）。差分文件布局同 BSDIFF40：32 字节头（魔数、控制块长度、
 * 差异块长度、新文件长度），其后依次为控制块、差异块、附加块，三块各自为 gzip 压缩流
 */
public class PatchApplier implements IPatch {

    private static final String TAG = "PatchApplier";
    private static final String MAGIC = "BSDIFF40";

    @Override
    public boolean patch(String oldFilePath, String patchFilePath, String newFilePath) {
        try {
            byte[] oldData = readAll(new File(oldFilePath));
            byte[] patchData = readAll(new File(patchFilePath));
            byte[] newData = apply(oldData, patchData);
            FileOutputStream out = new FileOutputStream(newFilePath);
            try {
                out.write(newData);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "patch failed: " + e);
            return false;
        }
    }

    private static byte[] readAll(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } finally {
            raf.close();
        }
    }

    /**
     * bsdiff 的 8 字节整数：小端，最高位为符号位
     */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (buf[offset + i] & 0xFF);
        }
        if ((buf[offset + 7] & 0x80) != 0) {
            y = -y;
        }
        return y;
    }

    private static InputStream block(byte[] patch, int offset, int length) throws IOException {
        return new GZIPInputStream(new ByteArrayInputStream(patch, offset, length));
    }

    private static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < 32 || !MAGIC.equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("bad patch header");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch");
        }
        DataInputStream ctrl = new DataInputStream(block(patch, 32, (int) ctrlLen));
        DataInputStream diff = new DataInputStream(block(patch, (int) (32 + ctrlLen), (int) diffLen));
        int extraStart = (int) (32 + ctrlLen + diffLen);
        DataInputStream extra = new DataInputStream(block(patch, extraStart, patch.length - extraStart));

        byte[] newData = new byte[(int) newSize];
        byte[] ctrlBuf = new byte[8];
        int oldPos = 0;
        int newPos = 0;
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                ctrl.readFully(ctrlBuf);
                c[i] = offtin(ctrlBuf, 0);
            }
            if (c[0] < 0 || c[1] < 0 || newPos + c[0] > newSize) {
                throw new IOException("corrupt patch");
            }
            // 差异块：与旧文件对应位置逐字节相加
            diff.readFully(newData, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                if (oldPos + i >= 0 && oldPos + i < oldData.length) {
                    newData[newPos + i] += oldData[oldPos + i];
                }
            }
            newPos += c[0];
            oldPos += c[0];
            if (newPos + c[1] > newSize) {
                throw new IOException("corrupt patch");
            }
            // 附加块：原样写入
            extra.readFully(newData, newPos, (int) c[1]);
            newPos += c[1];
            oldPos += c[2];
        }
        return newData;
    }
}
