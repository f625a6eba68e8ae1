/*
 * Shows a wobbling phone icon inside a square progress ring and detects a twist of the device in
 * azimuth using the rotation vector sensor. startSensing needs both onVisible and a
 * VisibilityTracker fade-in, in either order, and does nothing while already listening.
 * TwistListener accumulates the signed change in azimuth and feeds it to progressView. Once the
 * absolute total reaches twistThreshold degrees, it calls onInvisible, vibrates and invokes the
 * callback. Detach, focus loss, tracker fade-out and onInvisible all stop the wobble loop and
 * unregister the listener.
 */
package com.norvabex.sspsdk.component.interaction;

import sdk.support.util.AppLifecycle;
import sdk.support.util.RomUtils;

import com.norvabex.sspsdk.visibility.VisibilityTracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

/**
 * 扭一扭互动组件类。
 * 目前使用的是旋转向量传感器。
 */
public class QyTwistView extends ConstraintLayout implements VisibilityAware {
    /**
     * Degrees of net twist, in either direction, needed to fire. It is also the divisor for
     * progress, so 40 degrees shows full progress.
     */
    private int twistThreshold = 40;
    private int color;
    /**
     * Read from XML before buildViews runs. color tints the icon, and both colours go to
     * progressView.
     */
    private int coverColor;
    private ImageView phoneIcon;
    private PlayProgressView progressView;
    private ActionCallback callback;
    private final TwistListener twistListener = new TwistListener();
    private AnimatorSet wobbleAnimator;

    private Sensor rotationSensor;
    private SensorManager sensorManager;
    private boolean listening = false;
    private boolean visible = false;
    /**
     * Set by the tracker's fade-in and cleared by its fade-out; onVisible resumes sensing only
     * when it is true.
     */
    private boolean trackerVisible = false;
    private VisibilityTracker visibilityTracker;

    /**
     * 可见性变化回调。
     */
    private final VisibilityTracker.FadeListener visibilityListener =
            new VisibilityTracker.FadeListener() {
                @Override
                public void onFadeOut() {
                    trackerVisible = false;
                    stopSensing();
                }

                @Override
                public void onFadeIn() {
                    trackerVisible = true;
                    startSensing();
                }
            };

    public QyTwistView(@NonNull Context context) {
        this(context, null, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        buildViews();
    }

    @Override
    public void onVisible() {
        visible = true;

        // 启动扭动跟踪。
        if (trackerVisible) {
            startSensing();
        }
    }

    @Override
    public void onInvisible() {
        visible = false;

        // 停止检测。
        stopSensing();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册可见性监控。
        observeVisibility();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 停止检测。
        stopSensing();

        // 注销可见性监控。
        if (visibilityTracker != null) {
            visibilityTracker.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isVisible) {
        super.onWindowFocusChanged(isVisible);
        if (isVisible && getWindowVisibility() == VISIBLE) {
            observeVisibility();
        } else {
            stopSensing();
            // 注销可见性监控。
            if (visibilityTracker != null) {
                visibilityTracker.cancel();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LayoutParams layoutParams = (LayoutParams) phoneIcon.getLayoutParams();
        // The ring's measured width drives the icon. A size of 200 gives a top margin of 60 and an
        // 80 x 120 icon, the same 4:6 shape as its dimensionRatio.
        double size = progressView.getMeasuredWidth(); // 父布局是正方形
        layoutParams.setMargins(0, (int) (size * 0.3), 0, 0); // 计算margin
        layoutParams.width = (int) (size * 0.4);
        layoutParams.height = (int) (size * 0.6);
        phoneIcon.setLayoutParams(layoutParams);
    }

    /**
     * 启动扭动逻辑。
     */
    private void startSensing() {
        // Returns when not yet visible, or when already listening, so a repeated fade-in or
        // onVisible does not reset the accumulated angle mid-twist. The reset below makes the
        // first sample after registration the new zero.
        if (!visible || listening) {
            return;
        }

        // 开始逻辑检测。
        twistListener.reset();
        wobbleAnimator.start();
        sensorManager.registerListener(
                twistListener, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        listening = true;
    }

    /**
     * 停止扭动逻辑。
     */
    private void stopSensing() {
        if (listening) {
            // The wobble is cancelled only while listening, which matches startSensing starting it
            // together with registration.
            wobbleAnimator.cancel();
            sensorManager.unregisterListener(twistListener);
            listening = false;
        }
    }

    /**
     * 注册可见性变化回调。
     */
    private void observeVisibility() {
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityTracker(this, 1f, 200);
        }
        visibilityTracker.register(visibilityListener);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置扭动阈值。
     */
    public void setTwistThreshold(int twistThreshold) {
        // Takes effect on the next sensor event, both for the trigger test and for the progress
        // scale.
        this.twistThreshold = twistThreshold;
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.qy_twist_view);
        try {
            // Must run before buildViews, which passes these colours to the progress view and the
            // icon; the defaults are white and gray.
            color = style.getColor(R.styleable.qy_twist_view_qy_color, Color.WHITE);
            coverColor = style.getColor(R.styleable.qy_twist_view_qy_cover_color, Color.GRAY);
        } finally {
            style.recycle();
        }
    }

    private void buildViews() {
        // 创建进度条资源。
        progressView = new PlayProgressView(getContext());
        progressView.setId(R.id.qy_twist_progress);
        progressView.setColors(color, coverColor);
        LayoutParams progressParams = new LayoutParams(0, 0);
        progressParams.dimensionRatio = "1:1";
        // Constrained to all four parent edges with a 1:1 ratio, the ring is the largest centred
        // square that fits.
        progressParams.topToTop = progressParams.bottomToBottom = progressParams.leftToLeft = progressParams.rightToRight = LayoutParams.PARENT_ID;
        addView(progressView, progressParams);

        // 创建图标资源。
        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(R.drawable.qy_phone);
        phoneIcon.setId(R.id.qy_twist_phone_icon);
        phoneIcon.setColorFilter(color);
        LayoutParams phoneIconParams = new LayoutParams(0, 0);
        phoneIconParams.dimensionRatio = "4:6";
        // Anchored to the ring's top, left and right, so the icon is centred horizontally;
        // onLayout pushes it down with a top margin.
        phoneIconParams.topToTop = phoneIconParams.leftToLeft = phoneIconParams.rightToRight = R.id.qy_twist_progress;
        addView(phoneIcon, phoneIconParams);

        // 图标抖动动画。
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(phoneIcon, "rotation", 0, 30, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(phoneIcon, "rotation", 0, -30, 0);
        wobbleAnimator = new AnimatorSet();
        wobbleAnimator.playSequentially(anim1, anim2);
        // An AnimatorSet duration applies to each child, so each swing lasts 1000 ms and one full
        // wobble lasts 2000 ms.
        wobbleAnimator.setDuration(1000);
        wobbleAnimator.addListener(
                new AnimatorListenerAdapter() {
                    // 被取消时不再循环播放。
                    private boolean canceled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        canceled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // cancel() also fires onAnimationEnd, so this flag is what stops the
                        // restart below.
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!canceled) {
                            // Restarting from the end callback loops the wobble indefinitely,
                            // since AnimatorSet has no repeat count of its own.
                            wobbleAnimator.start();
                        }
                    }
                });

        sensorManager = ((SensorManager) AppLifecycle.getContext().getSystemService(Context.SENSOR_SERVICE));
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * 旋转向量传感器监听类。
     */
    public class TwistListener implements SensorEventListener {
        // 上一次方位角。
        private float lastAngle = 0;
        // 累计扭动角度。
        private float accumulatedAngle = 0;
        /**
         * The first sample after a reset only sets lastAngle, which gives a delta of zero for that
         * sample.
         */
        private boolean initialized = false;

        public void reset() {
            lastAngle = 0;
            accumulatedAngle = 0;
            initialized = false;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                // 计算方位角。
                float[] rotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                float[] orientationAngles = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientationAngles);
                // getOrientation gives the azimuth in radians from -π to π, so this value runs
                // from -180 to 180 degrees.
                float azimuth = (float) Math.toDegrees(orientationAngles[0]); // 方位角
                if (!initialized) {
                    initialized = true;
                    lastAngle = azimuth;
                }

                // 计算角度变化量，考虑方位角从-π到π的跳变。
                float deltaAngle = azimuth - lastAngle;
                // Example: a lastAngle of 170 and an azimuth of -175 give -345, corrected to +15,
                // the short way across the boundary.
                if (deltaAngle > 180) {
                    deltaAngle -= 360;
                } else if (deltaAngle < -180) {
                    deltaAngle += 360;
                }
                accumulatedAngle += deltaAngle;
                lastAngle = azimuth;

                // Signed progress: an accumulated 20 with a threshold of 40 gives 0.5, and a twist
                // the other way gives -0.5. The remainder only matters past one full turn.
                float progressValue = accumulatedAngle % 360;
                progressView.setProgress(progressValue / twistThreshold);

                // 判断是否达到阈值并执行回调。
                int angle = (int) Math.abs(accumulatedAngle);
                if (angle >= twistThreshold && callback != null) {
                    // Unregisters the listener and clears visible before notifying, so sensing
                    // stays off until onVisible runs again. Without a callback, the twist keeps
                    // accumulating and only updates progress.
                    QyTwistView.this.onInvisible();
                    RomUtils.vibrate();
                    callback.onTriggered();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
