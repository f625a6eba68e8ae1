package com.melvinex.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of names (a NumberPicker whose values 0..n-1 show the names), without keyboard input or
 * wrap-around.
 */
public class WidgetTinyNumberPicker extends NumberPicker {

    public WidgetTinyNumberPicker(Context context) {
        super(context);
        init();
    }

    public WidgetTinyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetTinyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Shows the names; the range starts at 0 and is cut down to the list when it was longer, so
     * the names can be replaced by a shorter list. Call setMaxValue(size - 1) after.
     */
    public void setDisplayedValues(List<String> values) {
        super.setDisplayedValues(null);
        int size = values == null ? 0 : values.size();
        setMinValue(0);
        if (getMaxValue() > Math.max(0, size - 1)) {
            setMaxValue(Math.max(0, size - 1));
        }
        if (size > 0) {
            super.setDisplayedValues(values.toArray(new String[0]));
        }
        setWrapSelectorWheel(false);
    }

    /**
     * Selects the shown name; the first entry when the name is not shown.
     */
    public void setValue(String displayedValue) {
        String[] values = getDisplayedValues();
        int index = 0;
        if (values != null && displayedValue != null) {
            for (int i = 0; i < values.length; i++) {
                if (displayedValue.equals(values[i])) {
                    index = i;
                    break;
                }
            }
        }
        setValue(Math.min(Math.max(index, getMinValue()), getMaxValue()));
    }
}
