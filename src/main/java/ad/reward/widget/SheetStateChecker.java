package ad.reward.widget;

import com.norvabex.sspsdk.a.e.a_2;
import com.norvabex.sspsdk.e.cardview.f;

/**
 * Decides whether the panel may be dragged from its current height.
 */
public class SheetStateChecker implements a_2 {
    public final f panel;

    public SheetStateChecker(f panel) {
        this.panel = panel;
    }

    /**
     * direction true: refused at OooO0oo(panel)[1], allowed at [0]. direction false: refused at
     * [0]; at [1] allowed only when OooO(panel) exists and is scrolled to the top.
     */
    @Override
    public boolean a(boolean direction) {
        int currentHeight = panel.getMeasuredHeight();
        if (direction) {
            if (currentHeight == f.OooO0oo(panel)[1]) {
                return false;
            }
            if (currentHeight == f.OooO0oo(panel)[0]) {
                return true;
            }
        } else {
            if (currentHeight == f.OooO0oo(panel)[1]) {
                if (f.OooO(panel) == null || f.OooO(panel).OooOOOO().getScrollY() > 0) {
                    return false;
                }
                return true;
            }
            if (currentHeight == f.OooO0oo(panel)[0]) {
                return false;
            }
        }
        // At any height strictly between [0] and [1], either direction may drag.
        if (currentHeight < f.OooO0oo(panel)[1] && currentHeight > f.OooO0oo(panel)[0]) {
            return true;
        }
        return false;
    }
}
