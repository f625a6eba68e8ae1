package app.apk.channel.signature;

import java.io.File;
import java.io.IOException;

import app.apk.extrainfo.SharkCallback;
import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

/**
 * Whether an APK is signed with APK Signature Scheme v2 (its signing block holds the v2 pair).
 */
public class ApkV2Checker {

    public static final int APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;

    public static boolean hasV2Signature(File apk) throws IOException {
        try {
            ApkOptions options = SharkCallback.loadApk(apk, true);
            boolean signed = options.pairs.containsKey(APK_SIGNATURE_SCHEME_V2_BLOCK_ID);
            options.release();
            return signed;
        } catch (ApkSignatureSchemeV2Verifier.SignatureNotFoundException e) {
            return false;
        }
    }
}
