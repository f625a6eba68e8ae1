/*
 * Handles the exit dialog's events for a true-view ad layout: depending on the event it resumes
 * playback through the layout's hosting activity, closes the dialog, asks that activity to load
 * more, or forwards the click to the layout.
 */
package ad.reward.widget;

import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.e.cardview.TrueViewLayout;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import sdk.ad.roll.view.ClickBean;

public class ExitDialogListener implements QYExitDialog.OnEventListener {

    public final TrueViewLayout layout;

    public ExitDialogListener(TrueViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEvent(QYExitDialog qyExitDialog, QYExitDialog.ClickEvent clickEvent, ClickBean clickValue) {
        // 按点击事件的序号分发
        switch (clickEvent.ordinal()) {
            case 0:
                ((QyTrueViewActivity) TrueViewLayout.getCallback(layout)).continuePlay();
                qyExitDialog.dismiss();
                break;
            case 1:
                qyExitDialog.dismiss();
                break;
            case 2:
                String msg = "exit dialog load more has been clicked___" + System.currentTimeMillis();
                ((QyTrueViewActivity) TrueViewLayout.getCallback(layout)).loadMore(1);
                break;
            case 3:
                layout.onAdClick(clickValue);
        }
    }
}
