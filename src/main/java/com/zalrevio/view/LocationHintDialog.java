package com.zalrevio.view;

/**
 * Asks the user to allow the location permission (exact location) for the weather of where they
 * are.
 */
public class LocationHintDialog extends BaseConfirmDialog {

    public interface OnClickListener {
        /** The user wants to allow exact location. */
        void onExactLocation();

        void onCancel();

        void onDismiss();
    }

    private OnClickListener onClickListener;

    public LocationHintDialog() {
        title = "开启定位权限";
        content = "开启定位权限后，可为您提供当前所在位置的精准天气预报和预警信息";
        positiveText = "去开启";
        negativeText = "暂不开启";
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    void onPositiveClick() {
        if (onClickListener != null) {
            onClickListener.onExactLocation();
        }
    }

    @Override
    void onNegativeClick() {
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
    }

    @Override
    void onDismissed() {
        if (onClickListener != null) {
            onClickListener.onDismiss();
        }
    }
}
