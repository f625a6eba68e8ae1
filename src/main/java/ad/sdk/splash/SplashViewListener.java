package ad.sdk.splash;

public interface SplashViewListener {
}
