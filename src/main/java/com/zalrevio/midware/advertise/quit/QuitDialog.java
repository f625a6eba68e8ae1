/*
 * Shows a full-screen exit confirmation dialog that hosts the weather and ad content built by
 * QuitDialogView, and decides from persisted counters whether that dialog may appear today.
 * canShowQuitDialog is static and uses no dialog state; it reads a module switch, the cloud
 * exit-ad config and two preference values (last show timestamp and daily count), and it may reset
 * those values on the first check of a new day. show builds the dialog, and its show listener
 * records the timestamp and bumps the count that the gate reads next time. While the dialog is
 * open, back presses go through onBackKey using the two press-tracking fields, which show resets
 * for each new dialog. The constructor subscribes to a bus event that dismisses the current
 * dialog.
 */
package com.zalrevio.midware.advertise.quit;

import app.base.RxBus;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.CommandDispatcher;
import app.util.DialogUtils;
import app.util.ScreenUtil;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.util.UserActivityTracker;
import ad.launch.config.CloudAdManager2;
import app.config.AppConfigManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melvinex.core.utils.Trace;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;
import com.zalrevio.widget.remote.WidgetAddManager;

public class QuitDialog {
    private static final String TAG = "QuitDialog";

    /**
     * Time of the press that last showed the toast; 0 means none yet in this dialog, so the first
     * counted press always shows it.
     */
    private long lastBackPressTime = 0;
    /**
     * Set by the first back event after show, so that event passes through with no effect.
     */
    private boolean firstBackPressed = false;

    /**
     * Replaced on each show call; every dismiss path acts only on the most recent dialog.
     */
    private AlertDialog dialog;

    public QuitDialog() {
        // Any DismissEvent on the bus closes the current dialog; before show runs, the field is
        // still null and is passed on as it is.
        RxBus.getInstance().register(this, EventHub.DismissEvent.class, this::onDismissEvent);
    }

    private void onDismissEvent(EventHub.DismissEvent event) throws Exception {
        DialogUtils.dismissSafely(dialog);
    }

    /**
     * When isAdClick is true, this also requests pinning the 4x2 clock widget; the ad-area
     * listener in show passes false, so that tap only dismisses.
     */
    private void onAdClicked(boolean isAdClick, Context context, View view) {
        DialogUtils.dismissSafely(dialog);
        if (isAdClick) {
            addWidgetExitPage(context);
        }
    }

    /**
     * Keys other than back are passed on. The action is not checked, so one back press arrives here as both a down and an up
     * event. On the down event, only the flag is set and false is returned. On the up event,
     * lastBackPressTime is still 0, so the toast shows and the event is consumed. The next event
     * more than 100 ms but under 2.5 s later finishes the Activity.
     */
    private boolean onBackKey(Context context, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        boolean isCachedBackPressed = firstBackPressed;
        if (!isCachedBackPressed) {
            firstBackPressed = true;
            return false;
        } else {
            try {
                // Example: a counted press at t=1000 shows the toast; a press at 1050 is consumed
                // and ignored, one at 1800 finishes, and one at 4000 shows the toast again and
                // restarts the window.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2500) {
                    CommandDispatcher.showToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastBackPressTime < 100) {
                    return true;
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * The stored count applies only to the day of the last show; when the last timestamp is not
     * today, 0 is returned, so a count left from an earlier day never blocks a new day.
     */
    private static int getDailyShowCount() {
        boolean isToday = TimeUtils.isToday(getLastShowTimestamp());
        if (isToday) {
            return SharedPrefsAccessor.getInstance().getInt("quit_dialog_daily_show_count");
        } else {
            return 0;
        }
    }

    private static void resetDailyShowCount() {
        SharedPrefsAccessor.getInstance().saveInt("quit_dialog_daily_show_count", 0);
    }

    private static long getLastShowTimestamp() {
        return SharedPrefsAccessor.getInstance().getLong("quit_dialog_last_show_timestamp");
    }

    private static void saveLastShowTimestamp() {
        SharedPrefsAccessor.getInstance().saveLong("quit_dialog_last_show_timestamp", System.currentTimeMillis());
    }

    /**
     * Builds on getDailyShowCount, so the result depends on whether the stored timestamp is
     * already today when this runs.
     */
    private static void incrementDailyShowCount() {
        int nextDailyShowCount = getDailyShowCount() + 1;
        SharedPrefsAccessor.getInstance().saveInt("quit_dialog_daily_show_count", nextDailyShowCount);
    }

    public static boolean canShowQuitDialog(boolean hasShowOnce) {
        // if has been show once, never show again;
        if (hasShowOnce) {
            Trace.error(TAG, "check fail，has show once");
            return false;
        }
        // if config is not enable, never show
        if (!AppConfigManager.getInstance().isModuleEnabled("exitAd")) {
            Trace.error(TAG, "check fail，is close");
            return false;
        }

        DTOQuitDialogAd ad = null;
        if (CloudAdManager2.getInstance().getAdList() != null) {
            ad = CloudAdManager2.getInstance().getAdList().getExitAd();
        }
        // With no ad list or no exit-ad config, the dialog is allowed with no daily limit, and no
        // preference is written.
        if (ad == null) {
            Trace.info(TAG, "check pass，config is null");
            return true;
        }

        // if last show wasn't today, reset show count, and save last show timestamp
        boolean dailyFirstOpenApp = !TimeUtils.isToday(getLastShowTimestamp());
        if (!dailyFirstOpenApp) {
            Trace.info(TAG, "check pass，isn't daily first");
        } else {
            Trace.info(TAG, "reset show count and update last show timestamp");
            saveLastShowTimestamp();
            resetDailyShowCount();
            // check daily first show config for new or old user
            boolean isNewUser = UserActivityTracker.isFirstOpenDay();
            // Whether the user counts as new comes from isFirstOpenDay; new and old users are
            // governed by separate config flags.
            boolean isAllowDailyFirstShow = isNewUser ? ad.isShowForTheFirstTime() : ad.isOldUserShowForTheFirstTime();
            if (!isAllowDailyFirstShow) {
                Trace.error(TAG, "check fail，" + (isNewUser ? "new user" : "old user") + " isn't allow daily first show");
                return false;
            } else {
                Trace.info(TAG, "check pass，" + (isNewUser ? "new user" : "old user") + " allow daily first show");
            }
        }

        // Example: with a limit of 3 and two shows recorded today, showCount is 2 and the check
        // passes; after the third show the count is 3 and checks fail until the date changes. A
        // limit of 0 or less always fails.
        int limit = ad.getShowCount();
        int showCount = getDailyShowCount();
        if (showCount >= limit) {
            Trace.error(TAG, "check fail，limit：" + limit + "，showCount:" + showCount);
            return false;
        } else {
            Trace.info(TAG, "check pass，limit：" + limit + "，showCount:" + showCount);
            return true;
        }
    }

    private void addWidgetExitPage(Context context) {
        WidgetAddManager.requestPinWidgetWithListener(context, "Widget4x2Clock", "exitPage", false, false, null);
    }

    /**
     * Runs from the show listener, so the timestamp and count change only when the dialog actually
     * appears, not when show is called.
     */
    private void onDialogShown(DialogInterface dialog) {
        reportShow();
        // save show timestamp
        saveLastShowTimestamp();
        // update daily show count
        incrementDailyShowCount();
    }

    /**
     * The position is one of "continueButton", "close" or "exitButton", passed by the button
     * listener in show.
     */
    public void reportClick(String position) {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setName("exitAppDialog")
                .setPage("homePage").setPosition(position));
    }

    public void reportShow() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setName("exitAppDialog")
                .setPage("homePage"));
    }

    public void show(final Context context) {
        // A null context returns without building a dialog; any exception during setup is logged,
        // leaving the dialog configured only up to the failing step.
        if (context == null) {
            return;
        }

        try {
            // Resets the back-press state, so each dialog starts with a pass-through first event
            // and a fresh toast.
            firstBackPressed = false;
            lastBackPressTime = 0;

            final boolean hasWidget = false;

            dialog = new AlertDialog.Builder(context).create();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(com.zalrevio.R.style.DialogAnimation);
            dialog.setCanceledOnTouchOutside(true);
            // A ColorDrawable with no color is transparent, so only the inflated layout is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            dialog.setOnShowListener(this::onDialogShown);
            DialogUtils.prepareDialog(dialog);
            final boolean isQuitB = hasWidget;

            View rootView = LayoutInflater.from(context).inflate(com.zalrevio.R.layout.quit_layout_dialog, null);
            FrameLayout fl_quit_view = rootView.findViewById(com.zalrevio.R.id.fl_quit_view);
            // The outer ad area only dismisses the dialog, because isAdClick is false.
            rootView.findViewById(com.zalrevio.R.id.con_ad_layout).setOnClickListener(v -> onAdClicked(false, context, v));

            QuitDialogView quitDialogView = new QuitDialogView(context, isQuitB);
            quitDialogView.setClickListener(new QuitDialogView.ClickListener() {

                @Override
                public void cancel() {
                    reportClick("continueButton");
                    DialogUtils.dismissSafely(dialog);
                    if (isQuitB) {
                        addWidgetExitPage(context);
                    }
                }

                @Override
                public void close() {
                    reportClick("close");
                    DialogUtils.dismissSafely(dialog);
                    if (isQuitB) {
                        addWidgetExitPage(context);
                    }
                }

                @Override
                public void exist() {
                    reportClick("exitButton");
                    DialogUtils.dismissSafely(dialog);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            if (quitDialogView.getRootView() != null) {
                // Empties the host frame first, so it holds only this dialog's content view.
                ViewUtils.clearChildren(fl_quit_view);
                fl_quit_view.addView(quitDialogView.getRootView());
            }
            dialog.setContentView(rootView);

            // Sizes the window to the full screen; the height call casts context to Activity, and
            // with any other context the cast throws, the catch logs it, and the key listener is
            // not set.
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ScreenUtil.getScreenWidth(context);
            params.height = ScreenUtil.getScreenHeight((Activity) context);
            dialogWindow.setAttributes(params);
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onBackKey(context, dialogInterface, keyCode, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDialogMissListener {
        public void dialogDismiss();
    }
}
