package sdk.feedback.core.util;

import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * Small helpers of the feedback SDK.
 */
public class CommonUtils {

    /**
     * The intent written as an intent URI (Intent.toUri); null when empty or not readable.
     */
    public static Intent parseIntentUri(String intentUri) {
        if (TextUtils.isEmpty(intentUri)) {
            return null;
        }
        try {
            return Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
