package app.locate.sdk.callback;

// SKELETON
public class LocationResult {
}
