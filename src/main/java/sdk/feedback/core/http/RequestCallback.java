package sdk.feedback.core.http;

public interface RequestCallback {
}
