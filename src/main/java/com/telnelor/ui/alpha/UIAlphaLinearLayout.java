/*
 * A LinearLayout that fades when pressed or disabled. Its setEnabled and setPressed overrides
 * forward each state change, after super, to an AlphaViewHelper. The helper is created on first
 * use with default alphas and then reused. The two setChangeAlphaWhen methods control whether the
 * helper reacts to each state.
 */
package com.telnelor.ui.alpha;

import common.ui.widget.alpha.AlphaViewHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UIAlphaLinearLayout extends LinearLayout {
    private AlphaViewHelper alphaViewHelper;

    /**
     * Creates the helper on first call. All members use this method, so none of them sees a null
     * helper.
     */
    private AlphaViewHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new AlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    public UIAlphaLinearLayout(Context context) {
        super(context);
    }

    public UIAlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIAlphaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Super runs first so that the helper sees the updated enabled state.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
