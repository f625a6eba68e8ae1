/*
 * Holds at most one voice file dialog and one auto-dismiss timer in static state shared by all
 * callers. showLoading reuses or creates a dialog. showError and showTips switch an active dialog
 * to that state, or show a new one, then restart a two-second timer that dismisses on the main
 * thread. updateProgress only reaches a dialog that is still active, and dismissDialogs closes the
 * dialog and cancels the timer.
 */
package app.voice.dialog;

import app.util.DialogUtils;

import android.app.Activity;

import com.zalrevio.midware.voiceplay.voicereportload.ui.VoiceFileDialog;
import com.zalrevio.midware.voiceplay.voicereportload.ui.VoiceFileDialogEnum;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VoiceDialogManager {

    /**
     * Only the latest timer is kept; each new error or tips call disposes the previous one first.
     */
    private static Disposable dismissTimer;
    /**
     * The weak reference lets the dialog be collected once nothing else holds it, so every read
     * goes through get() with a null check.
     */
    private static WeakReference<VoiceFileDialog> dialogRef;

    /**
     * The reference is cleared only when a live, active dialog is dismissed. An inactive but still
     * referenced dialog stays in dialogRef.
     */
    public static void dismissDialogs() {
        if (dialogRef != null) {
            if (dialogRef.get() != null && dialogRef.get().isUIActive()) {
                dialogRef.get().dismissAllowingStateLoss();
                dialogRef = null;
            }
        }
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
        }
    }

    /**
     * Any surviving dialog is reused without checking isUIActive, and no dismiss timer is started
     * for loading.
     */
    public static void showLoading(Activity activity) {
        VoiceFileDialog dialog = dialogRef == null ? null : dialogRef.get();
        if (dialog == null) {
            dialog = VoiceFileDialog.newInstance(VoiceFileDialogEnum.LOADING);
            dialogRef = new WeakReference<>(dialog);
        }
        DialogUtils.showDialog(activity, dialog);
    }

    /**
     * An active dialog is switched to its error state in place; otherwise a new ERROR dialog
     * replaces the reference.
     */
    public static void showError(Activity activity, String errorMsg) {
        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isUIActive()) {
            dialogRef.get().showError();
        } else {
            VoiceFileDialog dialog = VoiceFileDialog.newInstance(VoiceFileDialogEnum.ERROR);
            dialogRef = new WeakReference<>(dialog);
            DialogUtils.showDialog(activity, dialog);
        }
        // Restarting the timer makes the dismissal count from the latest call. For example, tips
        // at 0s then error at 1s closes the dialog at 3s, not 2s.
        if (dismissTimer != null && !dismissTimer.isDisposed()) dismissTimer.dispose();
        dismissTimer = Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                dismissDialogs();
                            }
                        });
    }

    /**
     * Same flow as showError, using the tips state.
     */
    public static void showTips(Activity activity) {
        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isUIActive()) {
            dialogRef.get().showTips();
        } else {
            VoiceFileDialog dialog = VoiceFileDialog.newInstance(VoiceFileDialogEnum.TIPS);
            dialogRef = new WeakReference<>(dialog);
            DialogUtils.showDialog(activity, dialog);
        }
        if (dismissTimer != null && !dismissTimer.isDisposed()) dismissTimer.dispose();
        dismissTimer = Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                dismissDialogs();
                            }
                        });
    }

    /**
     * Progress is dropped silently when no dialog is active.
     */
    public static void updateProgress(Float progress) {
        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isUIActive()) {
            dialogRef.get().updateProgress(progress);
        }
    }

}
