/*
 * Turns Serializable objects into strings and back with Java serialization, writing each byte as
 * two letters so the result can be stored as a plain preference string. serialize and deserialize
 * are inverses, and null maps to an empty string and back. restore reads the string stored under a
 * key through SharedPrefsAccessor and decodes it, returning null on any failure.
 */
package app.prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>
 * 文件名称: SerialCodec.java ;
 * <p>
 * 文件描述: 编码解码类；
 */
public class SerialCodec {

    private static byte[] hexToBytes(String data) {
        byte[] result = new byte[data.length() / 2];
        for (int i = 0; i < data.length(); i += 2) {
            // Reverses bytesToHex: each letter pair gives one byte, e.g. "dm" gives (3 << 4) + 12
            // = 60. The input must have even length, or charAt(i + 1) throws.
            result[i / 2] = (byte) ((data.charAt(i) - 'a') << 4);
            result[i / 2] += (data.charAt(i + 1) - 'a');
        }
        return result;
    }

    public static Serializable deserialize(String serialized) throws IOException, ClassNotFoundException {
        if (serialized == null || serialized.length() == 0) {
            return null;
        }
        byte[] buffer = hexToBytes(serialized);
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        PrefsObjectInputStream in = new PrefsObjectInputStream(bis);
        Object object = in.readObject();

        return (Serializable) object;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xF drops the sign bits that >> adds for negative bytes, so each nibble 0–15
            // maps to 'a'–'p'; for example, byte -1 becomes "pp".
            sb.append((char) (((bytes[i] >> 4) & 0xF) + (int) 'a'));
            sb.append((char) ((bytes[i] & 0xF) + (int) 'a'));
        }
        return sb.toString();
    }

    public static Serializable restore(String key) {
        Serializable object = null;
        try {
            // getString without a default yields "" for a missing key, and deserialize maps "" to
            // null.
            object = deserialize(SharedPrefsAccessor.getInstance().getString(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String serialize(Serializable object) throws IOException {
        if (object == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        out.writeObject(object);
        out.close();

        byte[] buffer = bos.toByteArray();
        return bytesToHex(buffer);
    }
}
