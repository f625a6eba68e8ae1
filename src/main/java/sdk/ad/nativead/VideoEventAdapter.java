package sdk.ad.nativead;

public class VideoEventAdapter {
}
