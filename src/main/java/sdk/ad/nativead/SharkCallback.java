package sdk.ad.nativead;

public interface SharkCallback {
}
