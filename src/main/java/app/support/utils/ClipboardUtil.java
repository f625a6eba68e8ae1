/*
 * Copies text to the system clipboard and reads it back through the ClipboardManager service. When
 * the context, the service or the clip is missing, it does nothing or returns the caller's
 * default, and it prints exceptions instead of throwing them. Each public method and the
 * constructor first fetch a shared boolean array from getProbeFlags and set one distinct index for
 * each branch they pass, so the array records which paths have run. Every index used must stay
 * below the size requested there.
 */
package app.support.utils;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {
    private static transient boolean[] probeFlags;

    /**
     * Does nothing for a null context or for null or zero-length text; otherwise the text becomes
     * a new primary clip.
     */
    public static void copyText(Context context, CharSequence text) {
        boolean[] flags = getProbeFlags();
        if (context == null) {
            flags[1] = true;
        } else {
            if (!TextUtils.isEmpty(text)) {
                flags[2] = true;
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null) {
                        flags[5] = true;
                    } else {
                        flags[6] = true;
                        // The clip gets a null label, since only its text is read back, for
                        // example by getText below.
                        ClipData clip = ClipData.newPlainText(null, text);
                        flags[7] = true;
                        clipboard.setPrimaryClip(clip);
                        flags[8] = true;
                    }
                } catch (Exception e) {
                    flags[10] = true;
                    // Failures from the service lookup or from setPrimaryClip are printed and
                    // swallowed, so callers never see them.
                    e.printStackTrace();
                    flags[11] = true;
                    flags[12] = true;
                    return;
                }
                flags[9] = true;
                flags[12] = true;
                return;
            }
            flags[3] = true;
        }
        flags[4] = true;
    }

    // Returns the text of the last clip item, or defaultValue when there is none.
    public static CharSequence getText(Context context, CharSequence defaultValue) {
        boolean[] flags = getProbeFlags();
        if (context != null) {
            flags[13] = true;
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    flags[15] = true;
                } else {
                    flags[16] = true;
                    ClipData clip = clipboard.getPrimaryClip();
                    flags[17] = true;
                    if (clip == null) {
                        flags[18] = true;
                    } else if (clip.getItemCount() <= 0) {
                        flags[19] = true;
                    } else {
                        flags[20] = true;
                        // Reads the last item rather than the first: a clip with three items
                        // yields the text at index 2.
                        ClipData.Item cbText = clip.getItemAt(clip.getItemCount() - 1);
                        flags[21] = true;
                        // The item's text replaces the fallback, so defaultValue comes back
                        // unchanged only for a null context, a missing service, no clip, a clip
                        // with no items, or an exception.
                        defaultValue = cbText.getText();
                        flags[22] = true;
                    }
                }
            } catch (Exception e) {
                flags[24] = true;
                e.printStackTrace();
                flags[25] = true;
                flags[26] = true;
                return defaultValue;
            }
            flags[23] = true;
            flags[26] = true;
            return defaultValue;
        }
        flags[14] = true;
        return defaultValue;
    }

    public ClipboardUtil() {
        boolean[] flags = getProbeFlags();
        flags[0] = true;
    }

    // Coverage probes recorded for this class.
    private static boolean[] getProbeFlags() {
        boolean[] flags = probeFlags;
        if (flags == null) {
            // Fetched once and cached in the static field. 27 is the highest index used here (26)
            // plus one, so a new branch marker past that needs the count raised.
            flags = Offline.getProbes(4471895077674525130L, "com/jcc/support/utils/ClipboardUtil", 27);
            probeFlags = flags;
        }
        return flags;
    }
}
