/*
 * Drives a DownloadButtonView from InstallManager download events for one file. setDownloadInfo
 * stores the file and apk names and shows or hides the button. In the "video" and "detail_page"
 * scenes it also starts observing. startObserving registers a listener under a config built from
 * those names, and stopObserving removes it with the same config and listener. Status changes come
 * in through a weakly held callback that posts to the button view, so updateView sets status,
 * progress, colours or page URL on that view's thread.
 */
package app.ssp.dispatch;

import ad.sdk.support.DownloadEvent;
import ad.download.ApkDownloadConfig;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.install.InstallManager;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 下载按钮控制类.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonPresenter implements DownloadButtonView.Presenter {

    /**
     * Assigned before the null check below, so a null view still fails the constructor with the
     * given message.
     */
    private DownloadButtonView buttonView;
    private String fileName;
    private String apkName;

    /**
     * Built once and reused, so removeListener in stopObserving gets the same listener object that
     * observeStatus received.
     */
    private InstallManager.StatusListener statusListener;
    /**
     * Non-null only while a listener is registered; stopObserving resets it to null, which makes a
     * second stop a no-op.
     */
    private ApkDownloadConfig currentConfig = null;

    private InstallManager installManager = null;
    private String scene;
    /**
     * Zero means "not set": updateView then leaves the view's own colour in place.
     */
    private int textColor = 0;
    private int backgroundColor = 0;

    public DownloadButtonPresenter(DownloadButtonView buttonView) {
        this(buttonView, null);
    }

    public DownloadButtonPresenter(DownloadButtonView buttonView, String scene) {
        this.scene = scene;
        this.buttonView = buttonView;
        Objects.requireNonNull(buttonView, "DownloadButtonView can not be NULL!");
        // The view gets this presenter and can call startObserving and stopObserving itself.
        buttonView.setPresenter(this);
        installManager = InstallManager.getInstance();
        statusListener = new WeakCallback(this);
    }

    @Override
    public void startObserving(DownloadButtonView buttonView) {
        // A config from an earlier call is first passed, with the same listener, to
        // installManager.removeListener through stopObserving. Only then is a new config built.
        if (currentConfig != null) {
            stopObserving(buttonView);
        }
        if (fileName == null) {
            return;
        }
        // InstallManager.getInstance() is called again on each call while the stored manager is still null.
        if (installManager == null) {
            installManager = InstallManager.getInstance();
        }
        if (installManager == null) {
            return;
        }
        ApkDownloadConfig config = new ApkDownloadConfig.Builder().setApkName(apkName).setFileName(fileName).build();
        currentConfig = config;
        // observeStatus may return the current event, which is applied at once, so the button does
        // not wait for the next status change to show progress.
        DownloadEvent event = installManager.observeStatus(config, statusListener);
        if (event != null) {
            updateView(event);
        }
    }

    @Override
    public void stopObserving(DownloadButtonView buttonView) {
        if (currentConfig == null) {
            return;
        }
        if (installManager == null) {
            installManager = InstallManager.getInstance();
        }
        if (installManager != null) {
            installManager.removeListener(currentConfig, statusListener);
        }
        currentConfig = null;
    }

    /**
     * Static and taking the presenter explicitly, so WeakCallback reaches the view only through
     * its weak reference. A null view drops the runnable.
     */
    public static void postToView(DownloadButtonPresenter presenter, Runnable runnable) {
        if (presenter.buttonView != null) {
            presenter.buttonView.post(runnable);
        }
    }

    public static void handleEvent(DownloadButtonPresenter presenter, DownloadEvent event) {
        presenter.updateView(event);
    }

    /**
     * Status is always set first. Only codes 1, 0 and 5 change anything else: 1 sets progress and
     * colours, 0 restores colours, 5 takes the page URL from the event extra.
     */
    private void updateView(@NonNull DownloadEvent event) {
        int code = event.getCode();
        buttonView.setStatus(code);
        if (code == 1) {
            buttonView.setProgress((int) event.getProgress());
            // In the "video" scene, code 1 always uses fixed grey text on a light background and
            // ignores textColor.
            if ("video".equals(scene)) {
                buttonView.setTextColor(0xFF666666);
                buttonView.setBackgroundColor(0xFFF5F5F5);
            } else {
                if (textColor != 0) {
                    buttonView.setTextColor(textColor);
                }
            }
        } else if (code == 0) {
            if (textColor != 0) {
                buttonView.setTextColor(textColor);
            }
            if (backgroundColor != 0) {
                buttonView.setBackgroundColor(backgroundColor);
            }
        } else if (code == 5) {
            buttonView.setPageUrl(event.getExtra());
        }
    }

    /**
     * 初始化按钮下载信息. An empty file name hides the button.
     */
    public void setDownloadInfo(String fileName, String apkName) {
        // For null or empty names the button is only hidden. Names stored earlier stay in place
        // for later startObserving calls.
        if (TextUtils.isEmpty(fileName)) {
            buttonView.setVisibility(View.GONE);
            return;
        }
        this.fileName = fileName;
        this.apkName = apkName;
        buttonView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.apkName)) {
            buttonView.setPageUrl(this.apkName);
        }
        // Resets the button to status 0 before any observed event, so a reused view does not keep
        // the state of an earlier file.
        buttonView.setStatus(0);

        // Only these two scenes start observing here. Other scenes run it only when it is invoked
        // through DownloadButtonView.Presenter.
        if ("video".equals(scene) || "detail_page".equals(scene)) {
            startObserving(buttonView);
        }
    }

    /**
     * Holds the presenter only through a WeakReference, so the manager's reference to this
     * listener does not keep the presenter reachable.
     */
    public static class WeakCallback implements InstallManager.StatusListener {
        public WeakReference<DownloadButtonPresenter> presenterRef;

        public WeakCallback(DownloadButtonPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onStatusChanged(final DownloadEvent event) {
            final DownloadButtonPresenter presenter = presenterRef.get();
            // Events that arrive after the presenter is collected, or null events, are dropped.
            if (presenter != null && event != null) {
                postToView(presenter, new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(presenter, event);
                    }
                });
            }
        }
    }
}
