package security.checksum;

import app.util.crypto.Md5Utils;

import java.io.File;

/**
 * 校验文件内容的 md5 是否与期望值一致（不区分大小写）
 */
public class Md5Verifier {

    public static boolean verify(String expectedMd5, File file) {
        if (expectedMd5 == null || expectedMd5.isEmpty() || file == null || !file.exists()) {
            return false;
        }
        String actual = Md5Utils.fileMd5(file);
        return actual != null && actual.equalsIgnoreCase(expectedMd5);
    }
}
