package ad.fullscreen;

public interface AdLoadCallback {
}
