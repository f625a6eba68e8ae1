package app.launch.workflow;

import app.startup.MainAppDelegate;

import android.app.Activity;

import com.zalrevio.homepage.main.workflow.BaseInterceptor;

/**
 * SDK initialization interceptor - Initializes SDKs, then proceeds with the chain
 * <p>
 * <b>Execution flow:</b></p>
 * <ol>
 *   <li>Initialize SDKs</li>
 *   <li>Proceed with the interceptor chain</li>
 * </ol>
 */
public class SdkInitInterceptor extends BaseInterceptor {
    /**
     * Static, so the value is shared by every chain for the process lifetime. This class only
     * changes it through setSdkInitialized().
     */
    private static boolean sdkInitialized;

    public SdkInitInterceptor(Activity activity, BaseInterceptor.ProceedListener proceedListener) {
        super(activity, proceedListener);
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void setSdkInitialized(boolean sdkInitializeExecuted) {
        sdkInitialized = sdkInitializeExecuted;
    }

    /**
     * Unlike the other interceptors, tryProceed() comes after the work, so the next interceptor
     * starts only once startAppFlow() returns.
     */
    @Override
    public void intercept() {
        // Initialize SDKs
        MainAppDelegate.startAppFlow();
        // Proceed after SDK initialization
        tryProceed();
    }
}
