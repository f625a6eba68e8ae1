package sdk.feedback.core.util;

public class CommonUtils {
}
