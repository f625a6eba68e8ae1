package player;

public class WindowFocusListener {
}
