/*
 * Callback that a provider calls with its finished LocationResponse.
 */
package app.locate;

import androidx.annotation.NonNull;

public abstract class ResultCallback {
    public abstract void onResult(@NonNull LocationResponse response);
}
