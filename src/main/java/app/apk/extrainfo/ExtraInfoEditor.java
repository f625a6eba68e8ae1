/*
 * Stores a string-to-string map, written as one JSON object, inside an APK and edits it key by
 * key. Each public method first checks its arguments. When destApk and baseApk have different
 * absolute paths, it deletes any existing destApk and passes both files to V1SchemeUtil.OooO0OO,
 * then works on destApk alone. Existing entries are read through ExtraReader, changed in memory,
 * and the whole map is written back through writeExtraMap2. If the file has a v2 signature, the
 * JSON goes through SharkCallback as an ID-value entry under id -2012129793; otherwise, if
 * V1SchemeUtil.OooO0O0 accepts the file, the V1SchemeUtil calls are used.
 */
package app.apk.extrainfo;

import app.apk.channel.signature.ApkOptions;
import app.apk.channel.signature.ApkV2Checker;
import app.apk.channel.reader.ExtraReader;

import com.leon.channel.common.V1SchemeUtil;
import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExtraInfoEditor {
    private static void stripV1Extra(File apk) throws Exception {
        V1SchemeUtil.OooO0oo(apk);
    }

    private static void copyAndAddV1Extra(File apk, File destApk, String param) throws Exception {
        V1SchemeUtil.OooO0OO(apk, destApk);
        addV1Extra(destApk, param);
    }

    private static void addV1Extra(File apk, String param) throws Exception {
        V1SchemeUtil.OooO(apk, param);
    }

    /**
     * A null file and a null or empty string are rejected with an unchecked RuntimeException,
     * which writeExtraMap2 catches along with everything else. In low-memory mode destApk must
     * already be a non-empty file. Otherwise only a missing parent directory is created before
     * SharkCallback.addIdValue writes to destApk.
     */
    private static void addExtraStringByV2(ApkOptions options, File destApk, String extraString) throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        if (destApk == null || extraString == null || extraString.length() <= 0) {
            throw new RuntimeException("addExtraStringByV2 , param invalid, extraString = " + extraString + " , destApk = " + destApk);
        }
        if (options.lowMemory) {
            if (!destApk.exists() || !destApk.isFile() || destApk.length() <= 0) {
                throw new RuntimeException("addExtraStringByV2 , destApk invalid in the lowMemory mode");
            }
        } else if (destApk.getParentFile() != null && !destApk.getParentFile().exists()) {
            // create parent dir
            destApk.getParentFile().mkdirs();
        }
        ByteBuffer buffer = ByteBuffer.wrap(extraString.getBytes("UTF-8"));
        // The byte order does not change the wrapped UTF-8 bytes; it only sets how multi-byte
        // values are read from or put into this buffer.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // removeV2ExtraString removes entries under this same id, so writing and clearing act on
        // one entry.
        SharkCallback.addIdValue(options,
                destApk,
                -2012129793, // fixed id of the extra info block
                buffer);
    }

    /**
     * Parses baseApk into ApkOptions and writes the string into destApk; the two may be the same
     * file, as they are for every caller here.
     */
    private static void addExtraStringByV2Block(File baseApk, File destApk, String extraString, boolean lowMemory) throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        ApkOptions options = SharkCallback.loadApk(baseApk, lowMemory);
        addExtraStringByV2(options, destApk, extraString);
    }


    /**
     * Removes one key and writes the rest back. Returns true, and leaves the file as it is after
     * the copy step, when the APK holds no map at all. Deleting the last key clears the stored
     * entry instead of writing an empty JSON object. Only IOException is caught here;
     * writeExtraMap2 and clearExtraStrings report their own failures as false.
     */
    public static boolean removeExtraKey2(File baseApk, File destApk, String key) {
        if (baseApk == null || !baseApk.exists() || !baseApk.isFile()) {
            System.out.println("removeExtraKey() baseApk is null or empty");
            return false;
        }
        if (destApk == null) {
            System.out.println("removeExtraKey() destApk is null");
            return false;
        }
        if (key == null) {
            System.out.println("removeExtraKey() key is null");
            return false;
        }
        try {
            if (!destApk.getAbsolutePath().equals(baseApk.getAbsolutePath())) {
                if (destApk.exists()) {
                    destApk.delete();
                }
                V1SchemeUtil.OooO0OO(baseApk, destApk);
            }
            Map<String, String> map = ExtraReader.readExtraMap(destApk);
            if (map == null || map.isEmpty()) {
                return true;
            }
            // An absent key leaves the map unchanged, and the map is still written back below.
            if (map.containsKey(key)) {
                map.remove(key);
            }

            if (map.isEmpty()) {
                return clearExtraStrings(destApk);
            }

            // destApk is both source and target, so the signature check and the load both read the
            // file produced by the copy step.
            return writeExtraMap2(destApk, destApk, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses one file as both source and destination of the v2 write.
     */
    private static void addExtraStringInPlace(File baseApk, String extraString, boolean lowMemory) throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        addExtraStringByV2Block(baseApk, baseApk, extraString, lowMemory);
    }

    /**
     * Picks the removal path from what destApk holds: the v2 entry when a v2 signature is found,
     * else V1SchemeUtil.OooO0oo when OooO0O0 accepts the file. Returns true when neither applies,
     * and false only for a missing file or a thrown exception.
     */
    private static boolean clearExtraStrings(File destApk) {
        if (destApk != null && destApk.exists() && destApk.isFile()) {
            try {
                if (ApkV2Checker.hasV2Signature(destApk)) {
                    removeV2ExtraString(destApk, true);
                } else if (V1SchemeUtil.OooO0O0(destApk)) {
                    stripV1Extra(destApk);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Clears the whole stored map from destApk after the copy step. It uses the same argument
     * checks and copy rule as removeExtraKey2 but does not read the map first.
     */
    public static boolean removeExtraString2(File baseApk, File destApk) {
        if (baseApk == null || !baseApk.exists() || !baseApk.isFile()) {
            System.out.println("removeExtraString() baseApk is null or empty");
            return false;
        }
        if (destApk == null) {
            System.out.println("removeExtraString() destApk is null");
            return false;
        }
        try {
            // 以渠道包作为被减包
            if (!destApk.getAbsolutePath().equals(baseApk.getAbsolutePath())) {
                if (destApk.exists()) {
                    destApk.delete();
                }
                V1SchemeUtil.OooO0OO(baseApk, destApk);
            }
            return clearExtraStrings(destApk);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns silently for a missing path. Otherwise it loads the APK, has SharkCallback drop
     * every entry whose id is in the list (here only the info block id), then releases the
     * options.
     */
    private static void removeV2ExtraString(File apkFile, boolean lowMemory) throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        if (apkFile == null || !apkFile.isFile() || !apkFile.exists()) {
            return;
        }
        ApkOptions options = SharkCallback.loadApk(apkFile, lowMemory);
        List<Integer> extraList = new ArrayList<>();
        extraList.add(-2012129793);
        SharkCallback.removeIdValues(options, apkFile, extraList);
        options.release();
    }

    /**
     * 在已有的map的基础上，增加key value  ，注意，最终的修改何时会生效要看writeExtraMap2逻辑
     * 在渠道包上写入
     *
     * @param baseApk 基包
     * @param destApk 生成的渠道包
     * @param key     键
     * @param value   值
     * @return : true 代表写入成功 , false 代表写入失败
     */
    public static boolean writeExtraKeyValue2(File baseApk, File destApk, String key, String value) {
        if (baseApk == null || !baseApk.exists() || !baseApk.isFile()) {
            System.out.println("writeExtraKeyValue() baseApk is null or empty");
            return false;
        }
        if (destApk == null) {
            System.out.println("writeExtraKeyValue() destApk is null");
            return false;
        }

        if (key == null || value == null) {
            System.out.println("writeExtraKeyValue() key or value is null, key:" + key + " value:" + value);
            return false;
        }

        try {

            // 以渠道包作为被加包
            if (!destApk.getAbsolutePath().equals(baseApk.getAbsolutePath())) {
                if (destApk.exists()) {
                    destApk.delete();
                }
                V1SchemeUtil.OooO0OO(baseApk, destApk);
            }
            // A missing map starts as an empty HashMap; put overwrites any existing value for the
            // key.
            Map<String, String> map = ExtraReader.readExtraMap(destApk);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(key, value);
            boolean needNewApk = writeExtraMap2(destApk, destApk, map);
            if (!needNewApk) {
                System.out.println("writeExtraKeyValue() write failed");
                return false;
            }
            // The value is read back from the written file as a check. For key "k" and value "a",
            // any read result other than "a", including null, returns false even though the file
            // has already been changed.
            String readValue = ExtraReader.readExtraValue(destApk, key);
            if (readValue == null || !readValue.equals(value)) {
                System.out.println("writeExtraKeyValue() check failed，value:" + value + " readValue:" + readValue);
                return false;
            }


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Both files must already exist; unlike the callers above, this method does no copying. For
     * the map {k=a} the stored text is {"k":"a"}. The v2 check runs on baseApk while the v1 check
     * runs on destApk. Any exception, including the RuntimeException from addExtraStringByV2,
     * becomes false.
     */
    public static boolean writeExtraMap2(File baseApk, File destApk, Map<String, String> map) {
        if (baseApk == null || !baseApk.exists() || !baseApk.isFile()) {
            System.out.println("writeExtraMap() baseApk is null or empty");
            return false;
        }

        if (destApk == null || !destApk.exists() || !destApk.isFile()) {
            System.out.println("writeExtraMap() destApk is null or empty");
            return false;
        }

        if (map == null) {
            System.out.println("writeExtraMap() extraInfo is null");
            return false;
        }

        System.out.println("writeExtraMap() extraInfo:" + map.toString());

        try {
            JSONObject object = new JSONObject(map);

            // 写入destApk
            if (ApkV2Checker.hasV2Signature(baseApk)) {
                // Passing false selects the normal-memory load, in which addExtraStringByV2
                // creates a missing parent directory for destApk.
                addExtraStringByV2Block(baseApk, destApk, object.toString(), false);
            } else if (V1SchemeUtil.OooO0O0(destApk)) {
                addV1Extra(destApk, object.toString());
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("writeExtraMap() write ExtraInfo failed");
            return false;
        }

    }
}
