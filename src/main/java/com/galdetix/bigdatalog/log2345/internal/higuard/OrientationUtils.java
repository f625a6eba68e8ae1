package com.galdetix.bigdatalog.log2345.internal.higuard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.util.AppContext;

/**
 * 设备倾斜角：首次使用时读取一次加速度传感器，得到设备与水平面的夹角（度）
 */
public class OrientationUtils implements SensorEventListener {

    private static volatile OrientationUtils instance;

    private volatile Float angle;
    private volatile boolean ready;
    private SensorManager sensorManager;

    private OrientationUtils() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static OrientationUtils getInstance() {
        if (instance == null) {
            synchronized (OrientationUtils.class) {
                if (instance == null) {
                    instance = new OrientationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已读到角度
     */
    public static boolean isReady() {
        return getInstance().ready;
    }

    /**
     * 未读到时为 null
     */
    public Float getAngle() {
        return angle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z);
        if (g <= 0) {
            return;
        }
        angle = (float) Math.toDegrees(Math.acos(Math.min(1d, Math.abs(z) / g)));
        ready = true;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
