package ad.reward.widget;

import com.norvabex.sspsdk.e.cardview.CardViewAd;
import com.norvabex.sspsdk.ui.web.WebViewContainer;

/**
 * Decides whether the panel may be dragged from its current height.
 */
public class SheetStateChecker implements WebViewContainer.StateChecker {
    public final CardViewAd panel;

    public SheetStateChecker(CardViewAd panel) {
        this.panel = panel;
    }

    /**
     * direction true: refused at getCardSize(panel)[1], allowed at [0]. direction false: refused
     * at [0]; at [1] allowed only when the web view exists and is scrolled to the top.
     */
    @Override
    public boolean canDrag(boolean direction) {
        int currentHeight = panel.getMeasuredHeight();
        if (direction) {
            if (currentHeight == CardViewAd.getCardSize(panel)[1]) {
                return false;
            }
            if (currentHeight == CardViewAd.getCardSize(panel)[0]) {
                return true;
            }
        } else {
            if (currentHeight == CardViewAd.getCardSize(panel)[1]) {
                if (CardViewAd.getWebView(panel) == null || CardViewAd.getWebView(panel).getWebView().getScrollY() > 0) {
                    return false;
                }
                return true;
            }
            if (currentHeight == CardViewAd.getCardSize(panel)[0]) {
                return false;
            }
        }
        // At any height strictly between [0] and [1], either direction may drag.
        if (currentHeight < CardViewAd.getCardSize(panel)[1] && currentHeight > CardViewAd.getCardSize(panel)[0]) {
            return true;
        }
        return false;
    }
}
