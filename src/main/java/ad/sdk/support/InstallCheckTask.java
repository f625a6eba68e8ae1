package ad.sdk.support;

public class InstallCheckTask {
}
