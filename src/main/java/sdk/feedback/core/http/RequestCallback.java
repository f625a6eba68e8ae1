package sdk.feedback.core.http;

/**
 * Result of one feedback server request, on the main thread; type is the caller's request id.
 */
public interface RequestCallback {

    void onSuccess(long type, String result);

    void onFailure(long type, Throwable error);
}
