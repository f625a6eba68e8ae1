/*
 * Full-screen controller for ads served as a network native ad, adding reports to the ad's
 * CustomizeVideo reporter, when the ad has one, on top of the parent's tracker events. close,
 * onError, start and complete call the parent first and then the reporter. onRelease, which is
 * empty in the parent, reports only to the reporter. bindView skips the parent's click wiring and
 * registers the views with the native ad instead. Clicks therefore come back through its callbacks
 * into reportClick rather than onClick, without touch coordinates and without ClickHandler.
 */
package ad.fullscreen;

import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.ArrayList;
import java.util.List;

import sdk.ad.roll.view.ClickBean;
import ad.order.AdOrder;

public class FullScreenVideoController extends FullScreenAdController{
    private final QiNativeAd nativeAd;
    /**
     * Fetched once in the constructor; it may be null, and every use checks for that.
     */
    private final QiNativeAd.CustomizeVideo customizeVideo;

    public FullScreenVideoController(AdOrder adOrder, QiNativeAd nativeAd) {
        super(adOrder);
        this.nativeAd = nativeAd;
        this.customizeVideo = nativeAd.getCustomizeVideo();
    }

    @Override
    public void close() {
        // The parent runs first, so the stop event and onAdClose go out before the break report.
        super.close();
        if (customizeVideo != null) {
            customizeVideo.reportVideoBreak(0);
        }
    }

    @Override
    public void bindView(ViewGroup container) {
        super.container = container;
        this.downloadButton = container.findViewById(R.id.qy_full_screen_ad_button);

        // The main creative is registered as a click view and the action button as a download
        // view; both click callbacks below end in the same GRAPHIC report.
        List<View> viewList = new ArrayList<View>(1);
        View clickableView = container.findViewById(R.id.qy_full_screen_main_creative);
        viewList.add(clickableView);

        List<View> downloadViewList = new ArrayList<View>(1);
        downloadViewList.add(this.downloadButton);
        nativeAd.registerViewForInteraction(container, viewList, downloadViewList, null, new QiNativeAd.AdEventListener() {
            @Override
            public void onAdClicked(View view, QiNativeAd qiNativeAd) {
                onAdCreativeClick(view, qiNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, QiNativeAd qiNativeAd) {
                // Clicks from the native ad always carry GRAPHIC and no coordinates, whichever
                // registered view was tapped.
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withCreativeType(ClickArea.GRAPHIC)
                        .build();
                reportClick(clickBean);
            }

            @Override
            public void onAdShow(QiNativeAd qiNativeAd) {
                reportImpression();
            }

            @Override
            public void onDownloadStatusChanged(int i, QiNativeAd qiNativeAd) {
                int progress = qiNativeAd.getApkDownloadProgress();
                DownloadButtonView button = downloadButton;
                if (button != null) {
                    // states 1, 2, 5, 6 and 7 are passed on as they are, any other becomes 0
                    int state;
                    switch (i) {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:
                            state = i;
                            break;
                        default:
                            state = 0;
                            break;
                    }
                    button.setStatus(state);
                    // Progress is pushed only in state 1; other states update the status alone.
                    // For example, an unlisted state 3 becomes 0 and sets no progress.
                    if (state == 1) {
                        downloadButton.setProgress(progress);
                    }
                }
            }
        });
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        if (customizeVideo != null) {
            customizeVideo.reportVideoError(0, -1, -1);
        }
    }

    @Override
    public void onRelease() {
        if (customizeVideo != null) {
            customizeVideo.reportVideoStartError(-1, -1);
        }
    }

    @Override
    public void start() {
        super.start();
        if (customizeVideo != null) {
            customizeVideo.reportVideoAutoStart();
        }
    }

    @Override
    public void complete() {
        super.complete();
        if (customizeVideo != null) {
            customizeVideo.reportVideoFinish();
        }
    }
}
