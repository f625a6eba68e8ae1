package sdk.ads.core.thread;

public class Schedulers {
}
