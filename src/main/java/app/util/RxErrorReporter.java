package app.util;

import com.melvinex.core.utils.Trace;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Errors RxJava cannot deliver (a stream already disposed, an observer without an error handler)
 * are logged instead of crashing the app.
 */
public class RxErrorReporter {
    private static final String TAG = "RxErrorReporter";

    public static void installErrorHandlers() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Throwable cause = throwable instanceof UndeliverableException && throwable.getCause() != null
                    ? throwable.getCause() : throwable;
            Trace.errorWithThrowable(TAG, "undeliverable rx error", cause);
        });
    }
}
