package com.zalrevio.view;

/**
 * Tells the user that the device's location service is off and offers to open its settings.
 */
public class LocationSettingDialog extends BaseConfirmDialog {

    public interface OnClickListener {
        void onIgnore();

        /** The user goes to turn the location service on and locate again. */
        void onLocationAgain();
    }

    private OnClickListener onClickListener;

    public LocationSettingDialog() {
        title = "定位服务未开启";
        content = "请在系统设置中开启定位服务，以便获取您所在位置的天气";
        positiveText = "去开启";
        negativeText = "忽略";
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    void onPositiveClick() {
        if (onClickListener != null) {
            onClickListener.onLocationAgain();
        }
    }

    @Override
    void onNegativeClick() {
        if (onClickListener != null) {
            onClickListener.onIgnore();
        }
    }
}
