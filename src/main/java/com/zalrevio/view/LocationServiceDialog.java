package com.zalrevio.view;

/**
 * Asks whether the app may use the device's location to find the user's city.
 */
public class LocationServiceDialog extends BaseConfirmDialog {

    public interface OnClickListener {
        void onAgree();

        void onDisagree();
    }

    private OnClickListener onClickListener;

    public LocationServiceDialog() {
        title = "使用位置信息";
        content = "为了给您提供所在位置的天气，需要使用您的位置信息进行定位";
        positiveText = "同意";
        negativeText = "不同意";
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    void onPositiveClick() {
        if (onClickListener != null) {
            onClickListener.onAgree();
        }
    }

    @Override
    void onNegativeClick() {
        if (onClickListener != null) {
            onClickListener.onDisagree();
        }
    }
}
