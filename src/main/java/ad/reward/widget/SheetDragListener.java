package ad.reward.widget;

import android.view.ViewGroup;

import com.norvabex.sspsdk.a.e.b;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.e.cardview.f;

public class SheetDragListener implements b.a_2 {
    public final f panel;

    public SheetDragListener(f merchantCardLayout) {
        panel = merchantCardLayout;
    }

    @Override
    public void a(float dx, float dy) {
        // Clamp the new height between the panel's minimum and maximum heights
        int newHeight = panel.getMeasuredHeight() - (int) dy;
        // dy is cut by the overshoot so the height lands exactly on the bound. With height 500,
        // [0] at 400 and dy 150, dy becomes 100 and the height becomes 400.
        if (newHeight < f.OooO0oo(panel)[0]) {
            dy -= f.OooO0oo(panel)[0] - newHeight;
        } else if (newHeight > f.OooO0oo(panel)[1]) {
            dy -= f.OooO0oo(panel)[1] - newHeight;
        }
        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        layoutParams.height = panel.getMeasuredHeight() - (int) dy;
        panel.setLayoutParams(layoutParams);
    }

    @Override
    public void a() {
        // Stores 1 and the current time; the switch to HALF_WEBVIEW happens only from AdActionType.DEFAULT.
        f.OooOO0(panel)[0] = 1;
        f.OooOO0(panel)[1] = System.currentTimeMillis();
        if (f.OooOO0O(panel).OooO0o0() == AdActionType.DEFAULT) {
            f.OooO0o(panel, ClickArea.HALF_WEBVIEW);
        }
    }
}
