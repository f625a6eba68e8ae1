/*
 * Resizes a card panel as its web view container is dragged, and turns a tap into a half-web-view
 * action. Drag height is clamped to the two values from getCardSize.
 */
package ad.reward.widget;

import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.e.cardview.CardViewAd;
import com.norvabex.sspsdk.ui.web.WebViewContainer;

public class SheetDragListener implements WebViewContainer.DragListener {
    public final CardViewAd panel;

    public SheetDragListener(CardViewAd merchantCardLayout) {
        panel = merchantCardLayout;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Clamp the new height between the panel's minimum and maximum heights
        int newHeight = panel.getMeasuredHeight() - (int) dy;
        // Positive dy shrinks the panel. Example with sizes {300, 900}: at height 400 with dy 150,
        // newHeight is 250, so dy becomes 100 and the height becomes 300. At 850 with dy -100, dy
        // becomes -50 and the height becomes 900.
        if (newHeight < CardViewAd.getCardSize(panel)[0]) {
            dy -= CardViewAd.getCardSize(panel)[0] - newHeight;
        } else if (newHeight > CardViewAd.getCardSize(panel)[1]) {
            dy -= CardViewAd.getCardSize(panel)[1] - newHeight;
        }
        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        layoutParams.height = panel.getMeasuredHeight() - (int) dy;
        panel.setLayoutParams(layoutParams);
    }

    @Override
    public void onTap() {
        // Stores 1 and the current time; the switch to HALF_WEBVIEW happens only from AdActionType.DEFAULT.
        CardViewAd.getClickTimes(panel)[0] = 1;
        CardViewAd.getClickTimes(panel)[1] = System.currentTimeMillis();
        if (CardViewAd.getAdData(panel).getAdTypeEnum() == AdActionType.DEFAULT) {
            CardViewAd.performAction(panel, ClickArea.HALF_WEBVIEW);
        }
    }
}
