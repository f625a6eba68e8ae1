package app.launch.workflow;

import app.util.ThreadUtils;
import app.config.city.CityPresenter;
import app.config.DisasterKeyCache;
import app.weather.helper.AreaWeatherManager;
import app.bootstrap.ColorMatrixHelper;
import app.util.AppContext;

import android.app.Activity;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.homepage.main.workflow.BaseInterceptor;

/**
 * Post policy interceptor - Executes business-specific initialization tasks
 *
 * <p><b>Functionality:</b></p>
 * <ul>
 *   <li>Initializes color matrix</li>
 *   <li>Removes expired disaster keys</li>
 *   <li>Resets city selection state</li>
 * </ul>
 *
 * <p><b>Execution flow:</b></p>
 * <ol>
 *   <li>Proceed with the interceptor chain</li>
 *   <li>Initialize color matrix (synchronous)</li>
 *   <li>Execute business initialization task (asynchronous)</li>
 * </ol>
 */
public class PostPolicyInterceptor extends BaseInterceptor {

    public PostPolicyInterceptor(Activity activity, BaseInterceptor.ProceedListener proceedListener) {
        super(activity, proceedListener);
    }

    @Override
    public void intercept() {
        // tryProceed() is called first, so the next step does not wait for the color matrix or the
        // background task.
        tryProceed();
        // Initialize color matrix
        ColorMatrixHelper.initColorMatrix(AppContext.getContext());

        // Execute business logic initialization in background
        ThreadUtils.execute(this::runInitTask);
    }

    /**
     * Executes business-specific initialization logic.
     * <p><b>Initialized components:</b></p>
     * <ul>
     *   <li>City selection state</li>
     *   <li>Weather data</li>
     *   <li>Expired disaster key cleanup</li>
     * </ul>
     */
    private void runInitTask() {
        initAppServices();
    }

    private static void initAppServices() {
        // Runs on the ThreadUtils thread. One catch covers all steps, so if resetCityState()
        // throws, the weather request and the key cleanup are skipped for this launch.
        try {
            // Reset city selection state
            CityPresenter.resetCityState();
        AreaWeatherManager.getInstance().getCurrentWeather();

            // Clear expired disaster key data
            if (TQPlatform.isMainPlatform()) {
                // Expired keys are removed only on the main platform.
                DisasterKeyCache.removeExpiredKeys();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
