package sdk.feedback.core.util;

public class PreferenceUtils {
}
