package player;

public class OverlayClickListener {
}
