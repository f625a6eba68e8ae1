package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.device.check.EmulatorChecker;

/**
 * Bound by SimulatorDetector; answers whether the device is an emulator.
 */
public class SimulatorDetectService extends Service {

    private final ISimulatorDetector.Stub binder = new ISimulatorDetector.Stub() {
        @Override
        public boolean detect() {
            return EmulatorChecker.getEmulatorState(SimulatorDetectService.this) == EmulatorChecker.STATE_EMULATOR;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
