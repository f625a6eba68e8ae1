/*
 * Shows a rocking image and detects a shake from the accelerometer, then vibrates and invokes the
 * callback. Sensing needs two conditions, in either order: the host calls onVisible, and the
 * VisibilityTracker reports a fade-in, which sets pendingStart. startSensing proceeds only while
 * visible is true. Window attach and focus gain register the tracker. Detach, focus loss and
 * tracker fade-out stop the animation and unregister the sensor listener. A detected shake calls
 * onInvisible, so sensing stays off until onVisible runs again.
 */
package com.norvabex.sspsdk.component.interaction;

import sdk.support.util.AppLifecycle;
import sdk.support.util.RomUtils;

import com.norvabex.sspsdk.visibility.VisibilityTracker;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 摇一摇互动组件类。
 */
public class QySharkView extends AppCompatImageView implements VisibilityAware {
    /**
     * Minimum change, in degrees, between the first tilt angle after a reset and the latest one.
     */
    private float angleThreshold = 20f;
    /**
     * A sample is tested only when at least one raw axis reading, in m/s², reaches this value.
     */
    private float accelerationThreshold = 10f;
    /**
     * Rotates this view from 0 to 30 degrees and back, repeating indefinitely. It is started by
     * startSensing and cancelled by stopSensing and onInvisible.
     */
    @SuppressLint("Recycle")
    private ObjectAnimator rotateAnimator;
    private ActionCallback callback;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeListener shakeListener;
    /**
     * True while shakeListener is registered with sensorManager, so registration and
     * unregistration each happen once per sensing period.
     */
    private boolean listening = false;
    private boolean visible = false;
    /**
     * Set by a tracker fade-in and cleared by a fade-out, so onVisible resumes sensing only when
     * the tracker last reported the view as shown.
     */
    private boolean pendingStart = false;
    private VisibilityTracker visibilityTracker;

    /**
     * 可见性变化回调。
     */
    private final VisibilityTracker.FadeListener visibilityListener =
            new VisibilityTracker.FadeListener() {
                @Override
                public void onFadeOut() {
                    pendingStart = false;
                    QySharkView.this.stopSensing();
                }

                @Override
                public void onFadeIn() {
                    // Recorded before startSensing so that a later onVisible can resume sensing if
                    // visible is still false at this point.
                    pendingStart = true;
                    QySharkView.this.startSensing();
                }
            };

    public QySharkView(Context context) {
        this(context, null, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSensor();
    }

    private void initSensor() {
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 30f);
        rotateAnimator.setDuration(500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeListener = new ShakeListener();
        sensorManager = ((SensorManager) AppLifecycle.getContext().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * 摇一摇监听类。
     */
    public class ShakeListener implements SensorEventListener {
        private float firstAngle = Float.MAX_VALUE;
        private float secondAngle = Float.MAX_VALUE;

        public void reset() {
            firstAngle = Float.MAX_VALUE;
            secondAngle = Float.MAX_VALUE;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float axisX = event.values[0];
                float axisY = event.values[1];
                float axisZ = event.values[2];
                double gravityAcceleration = Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
                // Tilt of the device's Z axis from the measured acceleration vector. Lying flat,
                // (0, 0, 9.8) gives acos(1) = 0 degrees; z = 4.9 with magnitude 9.8 gives
                // acos(0.5) = 60 degrees.
                float angle = (float) Math.toDegrees((float) Math.acos(axisZ / gravityAcceleration));

                // The first sample after a reset fixes the reference angle. Every later sample
                // overwrites secondAngle, so the test compares the reference with the latest
                // angle.
                if (firstAngle == Float.MAX_VALUE) {
                    firstAngle = angle;
                } else {
                    secondAngle = angle;
                }

                // Example: a reference of 0 degrees and a latest angle of 30 with x = 12 passes
                // both tests (12 ≥ 10 and 30 − 0 > 20). With no callback set, nothing happens.
                if (axisX >= accelerationThreshold ||
                        axisY >= accelerationThreshold ||
                        axisZ >= accelerationThreshold) {
                    boolean isShark = firstAngle != Float.MAX_VALUE &&
                            secondAngle != Float.MAX_VALUE &&
                            (Math.abs(secondAngle - firstAngle) > angleThreshold);
                    if (isShark && callback != null) {
                        // Stops the animation, unregisters this listener and resets the angles
                        // before vibrating and notifying, so no sensing runs until onVisible is
                        // called again.
                        QySharkView.this.onInvisible();
                        RomUtils.vibrate();
                        callback.onTriggered();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public void setCallback(final ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVisible() {
        visible = true;
        // 启动摇晃逻辑。
        if (pendingStart) {
            startSensing();
        }
    }

    @Override
    public void onInvisible() {
        visible = false;
        // Unlike stopSensing, this also clears visible, which makes startSensing return early
        // until onVisible sets it again.
        rotateAnimator.cancel();
        if (listening) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            listening = false;
        }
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
        // 停止摇晃逻辑。
        stopSensing();

        // 取消注册可见性监控。
        if (visibilityTracker != null) {
            visibilityTracker.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isVisible) {
        super.onWindowFocusChanged(isVisible);
        // Focus gain counts only while the window itself is visible. Any other change stops
        // sensing and cancels tracking.
        if (isVisible && getWindowVisibility() == VISIBLE) {
            observeVisibility();
        } else {
            stopSensing();
            // 取消注册可见性监控。
            if (visibilityTracker != null) {
                visibilityTracker.cancel();
            }
        }
    }

    /**
     * 启动摇晃逻辑。
     */
    private void startSensing() {
        if (!visible) {
            return;
        }

        // 开始动画。
        rotateAnimator.start();

        // 开始注册监听器。
        if (!listening) {
            // Clearing the angles makes the first sample after registration the new baseline.
            shakeListener.reset();
            sensorManager.registerListener(
                    shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        listening = true;
    }

    /**
     * 停止摇晃逻辑。
     */
    private void stopSensing() {
        rotateAnimator.cancel();
        if (listening) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            listening = false;
        }
    }

    /**
     * 注册可见性变化回调。
     */
    private void observeVisibility() {
        // Created once on first use and reused for every later attach or focus gain.
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityTracker(this, 0.01f, 200);
        }
        visibilityTracker.register(visibilityListener);
    }
}
