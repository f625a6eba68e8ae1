package base.weather.home.guide;

import app.weather.home.guide.GuideState;

import android.app.Activity;
import android.content.DialogInterface;

import app.home.guide.WidgetGuideDialog;
import app.util.AppContext;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalrevio.homepage.bean.DTOHomePopInfo;

/**
 * The home pop-up guide (WidgetGuideDialog) and its state for the current main page. The guide is
 * offered once per main page: after it is dismissed (or cannot be shown) isPopDismissed stays true
 * until the main page resets it when it is destroyed.
 */
public class PopGuideHelper {

    public static final String TAG = "PopGuideHelper";

    /** The guide was shown and closed, or could not be shown, for the current main page. */
    public static volatile boolean isPopDismissed;
    /** The guide dialog is open. */
    public static volatile boolean isPopShowing;
    /** The guide dialog is open and the main page is in front. */
    public static volatile boolean isPopVisible;

    private PopGuideHelper() {
    }

    /**
     * True while the guide has neither been requested in this start, nor handled nor open for
     * the current main page.
     */
    public static boolean shouldShowPopGuide(String source) {
        boolean should = !GuideState.popGuideRequested && !isPopDismissed && !isPopShowing;
        Trace.info(TAG, source + "，shouldShowPopGuide: " + should);
        return should;
    }

    /**
     * Shows the guide over the activity. The dismiss listener is called when the guide closes,
     * and also at once (with a null dialog) when it cannot be shown, so a chain of dialogs goes on
     * either way.
     */
    public static void showPopGuide(Activity activity, String source, DTOHomePopInfo.DTOPopInfo popInfo,
                                    DialogInterface.OnDismissListener dismissListener) {
        if (!AppContext.isActivityAlive(activity) || !DTOBaseModel.isValidate(popInfo)) {
            Trace.error(TAG, source + "，showPopGuide canceled，activity or pop info invalid");
            isPopDismissed = true;
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
            return;
        }
        WidgetGuideDialog dialog = new WidgetGuideDialog(activity, source, popInfo);
        dialog.setOnShowListener2(d -> {
            isPopShowing = true;
            isPopVisible = true;
        });
        dialog.setOnDismissListener2(d -> {
            isPopShowing = false;
            isPopVisible = false;
            isPopDismissed = true;
            if (dismissListener != null) {
                dismissListener.onDismiss(d);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Trace.error(TAG, source + "，showPopGuide failed: " + e.getMessage());
            isPopShowing = false;
            isPopVisible = false;
            isPopDismissed = true;
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        }
    }
}
