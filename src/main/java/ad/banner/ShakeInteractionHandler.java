/*
 * Turns a shake trigger into a click on the banner. onTriggered builds a SHAKE click bean from the
 * view's interaction view and its bounds, copies the click mode and page URL from the download
 * button when there is one, and dispatches it through the banner view. The interaction view is
 * then hidden.
 */
package ad.banner;

import android.view.View;

import com.norvabex.sspsdk.component.interaction.ActionCallback;
import com.norvabex.sspsdk.constant.ClickArea;

import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;

/**
 * 摇一摇交互处理器.
 */
public class ShakeInteractionHandler implements ActionCallback {
    public final BannerView bannerView;

    public ShakeInteractionHandler(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onTriggered() {
        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
            .withCreativeType(ClickArea.SHAKE)
            .withView((View) BannerView.getInteractionView(bannerView))
            .withClickValue(CommonUtils.getViewBounds((View) BannerView.getInteractionView(bannerView)))
            .build();
        // Without a download button, click mode and page URL keep whatever the builder set.
        if (null != BannerView.getDownloadButton(bannerView)) {
            clickBean.setClickMode(BannerView.getDownloadButton(bannerView).getClickMode());
            clickBean.setPageUrl(BannerView.getDownloadButton(bannerView).getPageUrl());
        }
        // The event is dispatched before the interaction view is hidden; INVISIBLE keeps its
        // layout space.
        bannerView.dispatchEvent(clickBean);
        ((View) BannerView.getInteractionView(bannerView)).setVisibility(View.INVISIBLE);
    }
}
