package player;

public class VideoSizeTask {
}
