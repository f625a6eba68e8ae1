/*
 * Shows a full-screen shake prompt with the ad's icon, app name and title. A tap on the prompt, or
 * a detected shake, becomes an ad click for the CountDownController listener. start registers one
 * listener for the accelerometer, gyroscope and magnetometer, but only accelerometer samples are
 * evaluated. A tilt change of more than 20 degrees from a baseline sample counts as a shake and
 * triggers a vibration. stop unregisters the listener, while destroy unregisters it for good and
 * removes the view; the three are synchronized and share the registered and destroyed flags.
 */
package ad.reward.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.e.cardview.CountDownController;
import com.norvabex.sspsdk.e.cardview.CountDownController.CountDownListener;
import ad.order.AdOrder;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.AppLifecycle;
import sdk.support.util.RomUtils;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

/**
 * 摇一摇全屏引导的摇一摇阶段UI + 摇一摇检测。
 * 封装传感器注册/反注册、角度变化检测与震动反馈，
 * 外层只需创建实例、设置回调、启动/停止/销毁。
 */
public class SharkShakeGuide implements CountDownController {

    /**
     * registered tracks whether the sensor listener is currently attached, and destroyed keeps
     * start from attaching it again.
     */
    private boolean registered = false;
    private boolean destroyed = false;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor gyroscope;
    private final Sensor magnetometer;
    private final ShakeListener shakeListener;
    private final View rootView;

    public SharkShakeGuide(ViewGroup parentView, AdOrder adInfo, int timeoutMillis) {
        rootView = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.qy_layout_reward_full_shark_view, parentView, false);

        QYNiceImageView icon = rootView.findViewById(R.id.qy_reward_shark_app_icon);
        // The view is inflated without attaching so it gets layout params from the parent, then
        // added explicitly to fill the parent.
        parentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewUtils.setRoundCorner(icon, ViewUtils.dp2px(parentView.getContext(), 10f));
        icon.setImageUrl(adInfo.getAppIcon());
        ((TextView)rootView.findViewById(R.id.qy_reward_shark_app_name)).setText(adInfo.getAppName());
        ((TextView)rootView.findViewById(R.id.qy_reward_shark_title)).setText(adInfo.getCreativeObject().optString("title"));

        shakeListener = new ShakeListener();
        // The sensor manager comes from the application context, not from the parent view's
        // context.
        sensorManager = (SensorManager) AppLifecycle.getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // A timeout of -1 disables auto-dismiss; any other value schedules destroy, for example
        // 5000 removes the prompt after 5 seconds.
        if (timeoutMillis != -1) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharkShakeGuide.this.destroy();
                }
            }, timeoutMillis);
        }

        // A tap anywhere on the prompt reports a graphic-layer click with the view bounds but no
        // touch position.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withCreativeType(ClickArea.LAYER_GRAPHIC).withView(v)
                        .withClickValue(CommonUtils.getViewBounds(v))
                        .build();
                if (callback != null) {
                    callback.onAdClick(clickBean);
                }
            }
        });
    }

    private CountDownListener callback;

    @Override
    public void setListener(CountDownListener listener) {
        this.callback = listener;
    }

    public class ShakeListener implements SensorEventListener {
        /**
         * Float.MAX_VALUE marks that no sample has been taken yet.
         */
        private float lastAngle = Float.MAX_VALUE;
        private float previousAngle = Float.MAX_VALUE;

        public void reset() {
            lastAngle = Float.MAX_VALUE;
            previousAngle = Float.MAX_VALUE;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                double modulus = Math.sqrt(x * x + y * y + z * z);
                // This is the angle between gravity and the device's z axis. Lying flat face up
                // gives about 0 degrees. Standing upright (x=0, y=9.8, z=0) gives acos(0), which
                // is 90 degrees.
                float currentAngle = (float) Math.toDegrees((float) Math.acos(z / modulus));

                // The first sample fixes the baseline, and every later sample only replaces
                // previousAngle. Each comparison is therefore against the baseline, not the sample
                // just before.
                if (lastAngle == Float.MAX_VALUE) {
                    lastAngle = currentAngle;
                } else {
                    previousAngle = currentAngle;
                }

                // Fires when the latest tilt differs from the baseline by more than 20 degrees;
                // for example, a first sample of 10 and a later one of 35 differ by 25. The
                // baseline is cleared after firing, so the next sample becomes the new baseline.
                boolean hasMovment = lastAngle != Float.MAX_VALUE && previousAngle != Float.MAX_VALUE
                        && Math.abs(previousAngle - lastAngle) > 20F;

                // The angles are cleared before notifying, so a second shake needs a fresh
                // baseline and a new 20-degree change.
                if (hasMovment) {
                    reset();
                    RomUtils.vibrate();
                    notifyShake(SharkShakeGuide.this);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * A shake click carries the root view and the SHAKE area, without bounds or position.
     */
    private static void notifyShake(SharkShakeGuide guide) {
        if (guide.callback != null) {
            ClickArea clickArea = ClickArea.SHAKE;
            ClickBean clickBean = new ClickBean.ClickBeanBuilder().withView(guide.rootView).withCreativeType(clickArea).build();
            guide.callback.onAdClick(clickBean);
        }
    }

    @Override
    public synchronized void start() {
        // Once destroyed, start no longer registers anything.
        if (!registered && !destroyed) {
            shakeListener.reset();
            // The same listener is registered for all three sensors; onSensorChanged ignores every
            // event that isn't from the accelerometer.
            sensorManager.registerListener(shakeListener, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(shakeListener, gyroscope,
                    SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(shakeListener, magnetometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        registered = true;
    }

    @Override
    public synchronized void stop() {
        if (registered) {
            // Unregistering by listener alone detaches it from all three sensors at once.
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            registered = false;
        }
    }

    @Override
    public synchronized void destroy() {
        // The flag is set first, so any later start call skips registration.
        destroyed = true;
        if (registered) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            registered = false;
        }
        if (rootView != null) {
            // The view is removed from whatever parent it has at this moment, and nothing happens
            // if it is already detached.
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        }
    }
}
