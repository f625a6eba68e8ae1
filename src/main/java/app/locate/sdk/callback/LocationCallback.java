package app.locate.sdk.callback;

// SKELETON
public interface LocationCallback {
}
