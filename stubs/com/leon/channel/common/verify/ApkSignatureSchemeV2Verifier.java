/*
 * Stand-in for the channel library's ApkSignatureSchemeV2Verifier (com.leon.channel.common.verify),
 * which no package registry serves. The app only uses its exception: an APK without an APK
 * Signature Scheme v2 block.
 */
package com.leon.channel.common.verify;

public class ApkSignatureSchemeV2Verifier {

    public static class SignatureNotFoundException extends Exception {
        public SignatureNotFoundException(String message) {
            super(message);
        }
    }
}
