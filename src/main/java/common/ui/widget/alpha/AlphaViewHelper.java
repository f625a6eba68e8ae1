package common.ui.widget.alpha;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Lowers a view's alpha while it is pressed or disabled. The view calls onPressedChanged and
 * onEnabledChanged from its setPressed and setEnabled.
 */
public class AlphaViewHelper {

    private static final float DEFAULT_PRESSED_ALPHA = 0.5f;
    private static final float DEFAULT_DISABLED_ALPHA = 0.5f;

    private final WeakReference<View> targetRef;
    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;
    private final float normalAlpha = 1f;
    private final float pressedAlpha;
    private final float disabledAlpha;

    public AlphaViewHelper(@NonNull View target) {
        this(target, DEFAULT_PRESSED_ALPHA, DEFAULT_DISABLED_ALPHA);
    }

    public AlphaViewHelper(@NonNull View target, float pressedAlpha, float disabledAlpha) {
        this.targetRef = new WeakReference<>(target);
        this.pressedAlpha = pressedAlpha;
        this.disabledAlpha = disabledAlpha;
    }

    /**
     * Pressed alpha only for an enabled, clickable view; a disabled view keeps the disabled
     * alpha.
     */
    public void onPressedChanged(View current, boolean pressed) {
        View target = targetRef.get();
        if (target == null || current == null) {
            return;
        }
        if (current.isEnabled()) {
            target.setAlpha(changeAlphaWhenPress && pressed && current.isClickable()
                    ? pressedAlpha : normalAlpha);
        } else if (changeAlphaWhenDisable) {
            target.setAlpha(disabledAlpha);
        }
    }

    public void onEnabledChanged(View current, boolean enabled) {
        View target = targetRef.get();
        if (target == null) {
            return;
        }
        float alpha = changeAlphaWhenDisable && !enabled ? disabledAlpha : normalAlpha;
        if (current != target && target.isEnabled() != enabled) {
            target.setEnabled(enabled);
        }
        target.setAlpha(alpha);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    /**
     * Applies at once to the view's current enabled state.
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        View target = targetRef.get();
        if (target != null) {
            onEnabledChanged(target, target.isEnabled());
        }
    }
}
