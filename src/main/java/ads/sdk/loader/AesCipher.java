package ads.sdk.loader;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
	public static final String defaultKey = "PLACEHOLDER_KEY!";

	public static String encrypt(String keyText, String plainText) {
		byte[] encrypted = null;

		try {
			Key key = makeKey(keyText);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(1, key, new IvParameterSpec(keyText.getBytes()));
			encrypted = cipher.doFinal(plainText.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] output = encrypted;
		if (encrypted == null) {
			output = new byte[0];
		}

		return new String(Base64.encode(output, 0)).trim();
	}

	private static Key makeKey(String keyText) throws Exception {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes(), "AES");
			return keySpec;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
