/*
 * Replaces the activity's current ad card with one built from the given order, then starts playing
 * it. It raises the activity's shown-ad counter and stamps the order with that count and the ad
 * flag. It then swaps the TrueViewLayout in the content view, reports the impression when the
 * activity's flag allows, signals a switch when mode is 1, logs, and notifies the listener.
 */
package sdk.ad.trueview.callback;

import android.view.ViewGroup;

import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import ad.feedback.log.AdLogger;

import com.norvabex.sspsdk.e.cardview.TrueViewLayout;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

public class ShowNextAdTask implements Runnable {
    public final QyTrueViewActivity activity;
    public final AdOrder ad;
    public final int mode;

    public ShowNextAdTask(QyTrueViewActivity activity, AdOrder order, int mode) {
        this.activity = activity;
        this.ad = order;
        this.mode = mode;
    }

    @Override
    public void run() {
        // 播放下一个广告
        QyTrueViewActivity.setShownAdCount(activity, QyTrueViewActivity.getShownAdCount(activity) + 1);
        // The counter is raised first, so the new order gets the 1-based index of its own showing:
        // after two ads, the third is stamped 3.
        ad.setShowIndex(QyTrueViewActivity.getShownAdCount(activity));
        ad.setAdFlag(QyTrueViewActivity.getAdFlag(activity));
        ad.setShowIndex(QyTrueViewActivity.getShownAdCount(activity));
        TrueViewLayout trueViewLayout = QyTrueViewActivity.createTrueViewLayout(activity, ad);
        ViewGroup decorContainer = activity.findViewById(android.R.id.content);
        // The old card is destroyed and removed while getTrueViewLayout still returns it, so this
        // must come before setTrueViewLayout.
        QyTrueViewActivity.getTrueViewLayout(activity).destroy();
        decorContainer.removeView(QyTrueViewActivity.getTrueViewLayout(activity));
        decorContainer.addView(trueViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 切换广告卡片
        QyTrueViewActivity.setTrueViewLayout(activity, trueViewLayout);

        QyTrueViewActivity.setCurrentAd(activity, ad);
        QyTrueViewActivity.playTrueView(activity);

        // report ad show
        if (!QyTrueViewActivity.isImpressionReported(activity)) {
            // The per-activity flag is set right after the report, so once it is set, later runs
            // skip notifyImpression.
            AdEventTracker.getInstance().notifyImpression(QyTrueViewActivity.getAdInfo(activity));
            QyTrueViewActivity.setImpressionReported(activity, true);
        }
        if (mode == 1) {
            QyTrueViewActivity.onAdSwitched(activity);
        }
        AdLogger.getInstance().log(QyTrueViewActivity.getAdInfo(activity).getImpressionCount(), "onAdNextShow()");
        if (QyTrueViewActivity.getAdListener(activity) != null) {
            QyTrueViewActivity.getAdListener(activity).onAdNextShow();
        }
    }
}
