package ad.sdk.support;

public class LifecycleObserver2 {
}
