package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The action button of an app ad. It shows the ad's button title until a download of the app
 * starts, then the download's progress as a filled bar ("45%"), then "安装" when downloaded. A
 * presenter attached to it follows the download while the button is on screen. Status codes are
 * those of the download events: 0 idle, 1 downloading, 2 paused, 3 failed, 4 downloaded,
 * 5 installed.
 */
public class DownloadButtonView extends TextView {

    /**
     * Follows the app's download while the button is attached to a window.
     */
    public interface Presenter {

        /**
         * The button is shown: start following.
         */
        void startObserving(DownloadButtonView buttonView);

        /**
         * The button is gone: stop following.
         */
        void stopObserving(DownloadButtonView buttonView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Presenter presenter;
    private String buttonTitle = "";
    private String pageUrl = "";
    private int status;
    private int progress;
    private float cornerRadius;
    private int normalColor = Color.parseColor("#FF0CC465");
    private int progressColor = Color.parseColor("#FF00C465");
    private int progressBackgroundColor = Color.parseColor("#FFE2F8ED");
    private int downloadingTextColor = Color.WHITE;
    private int idleTextColor = Color.WHITE;

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(idleTextColor);
    }

    public void setPresenter(Presenter presenter) {
        if (this.presenter != null && isAttachedToWindow()) {
            this.presenter.stopObserving(this);
        }
        this.presenter = presenter;
        if (presenter != null && isAttachedToWindow()) {
            presenter.startObserving(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.startObserving(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.stopObserving(this);
        }
        super.onDetachedFromWindow();
    }

    public void setButtonTitle(String title) {
        this.buttonTitle = title == null ? "" : title;
        refreshText();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (status != 1) {
            idleTextColor = color;
        }
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        setNormalColor(color);
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
        invalidate();
    }

    public void setDownloadingTextColor(int color) {
        this.downloadingTextColor = color;
        refreshText();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        refreshText();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        refreshText();
    }

    /**
     * The status of the app's download, handed to the click as its click mode.
     */
    public int getClickMode() {
        return status;
    }

    /**
     * The extra of the download's last event (the installed package), handed to the click.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl == null ? "" : pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    private void refreshText() {
        switch (status) {
            case 1:
                super.setTextColor(downloadingTextColor);
                setText(progress + "%");
                break;
            case 2:
                super.setTextColor(idleTextColor);
                setText("继续");
                break;
            case 3:
                super.setTextColor(idleTextColor);
                setText("重试");
                break;
            case 4:
                super.setTextColor(idleTextColor);
                setText("安装");
                break;
            case 5:
                super.setTextColor(idleTextColor);
                setText("打开");
                break;
            default:
                super.setTextColor(idleTextColor);
                setText(buttonTitle);
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        if (status == 1 || status == 2) {
            paint.setColor(progressBackgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        } else {
            paint.setColor(normalColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}
