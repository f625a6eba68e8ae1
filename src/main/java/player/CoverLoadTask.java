package player;

public class CoverLoadTask {
}
