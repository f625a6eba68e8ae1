/*
 * A button that changes its alpha when pressed or disabled. The setEnabled and setPressed
 * overrides call super first and then report the new state to an AlphaViewHelper, which is created
 * on first use. Only the call that creates the helper decides its press alpha. For example, if
 * setChangeAlphaWhenPress or setPressed runs before setPressAlpha(0.5f, true), the helper already
 * exists and 0.5f is dropped.
 */
package com.telnelor.ui.alpha;

import common.ui.widget.alpha.AlphaViewHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class UIAlphaButton extends AppCompatButton {

    private AlphaViewHelper alphaViewHelper;

    /**
     * pressedAlpha takes effect only when this call creates the helper. Later calls return the
     * existing helper unchanged.
     */
    private AlphaViewHelper getAlphaViewHelper(float pressedAlpha) {
        if (alphaViewHelper == null) {
            alphaViewHelper = new AlphaViewHelper(this, pressedAlpha, 1.0F);
        }
        return alphaViewHelper;
    }

    private AlphaViewHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new AlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    public UIAlphaButton(Context context) {
        super(context);
    }

    public UIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * To have the given alpha take effect, call this before any other method that touches the
     * helper.
     */
    public void setPressAlpha(float alpha, boolean changeAlphaWhenPress) {
        getAlphaViewHelper(alpha).setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    /**
     * 当按钮处于 disable 时，按钮是否要改变 alpha
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    /**
     * 当按钮按下时，是否要改变 alpha
     */
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Super runs first so that the view's enabled state is already updated when the helper
        // reacts.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
