package ad.reward.widget;

public interface CountDownListener {
}
