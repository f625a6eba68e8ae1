package player;

public class BannerVolumeListener {
}
