/*
 * Lazily creates one lifecycle observer that, on the first resumed activity, binds a bundled
 * service with BIND_AUTO_CREATE. It reads one boolean from that service over the binder interface
 * and caches the result. The result and the current time in milliseconds are saved through SpStore
 * under "isim" and "simlt", and the service is unbound right after. hasSimulator returns false
 * until that callback has run.
 */
package app.device.info;

import ad.sdk.support.LifecycleObserver2;
import sdk.support.util.AppLifecycle;
import ssp.storage.SpStore;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvabex.sspsdk.remote.ISimulatorDetector;
import com.norvabex.sspsdk.remote.SimulatorDetectService;

public class SimulatorDetector extends LifecycleObserver2 {

	private static volatile SimulatorDetector instance;
	private boolean simulatorDetected = false;
	private ServiceConnection serviceConnection;

	private SimulatorDetector() {
	}

	/**
	 * Returns null until ensureInstance has run.
	 */
	public static SimulatorDetector getInstance() {
		return instance;
	}

	public static SimulatorDetector ensureInstance() {
		if (instance == null) {
			synchronized (SimulatorDetector.class) {
				if (instance == null) {
					SimulatorDetector created = new SimulatorDetector();
					created.serviceConnection = new ServiceConnection() {
						@Override
						public void onServiceConnected(ComponentName name, IBinder service) {
							ISimulatorDetector detector = ISimulatorDetector.Stub.asInterface(service);
							try {
								// The callback reads instance rather than created. Binding starts
								// only from onActivityResumed on an existing object, so instance
								// is set by then. Any failure of the remote call stores false.
								instance.simulatorDetected = detector.detect();
							} catch (Exception e) {
								instance.simulatorDetected = false;
								e.printStackTrace();
							} finally {
								SpStore.getInstance(AppLifecycle.getContext()).putDevString("isim",
										String.valueOf(instance.simulatorDetected));
								SpStore.getInstance(AppLifecycle.getContext()).putDevString("simlt",
										"" + System.currentTimeMillis());

								AppLifecycle.getContext().unbindService(instance.serviceConnection);

								String sb = "simd performed: " + instance.simulatorDetected;
							}
						}

						@Override
						public void onServiceDisconnected(ComponentName name) {
						}
					};
					instance = created;
				}
			}
		}

		return instance;
	}

	public boolean hasSimulator() {
		return simulatorDetected;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Intent intentService = new Intent(AppLifecycle.getContext(), SimulatorDetectService.class);
		AppLifecycle.getContext().bindService(intentService, serviceConnection,
				Context.BIND_AUTO_CREATE);
	
		((Application) AppLifecycle.getContext()).unregisterActivityLifecycleCallbacks(this);

	}

}
