package lib.permission.core.window;

import android.content.Context;

/**
 * A request for the overlay (draw over other apps) permission, for the page of the given context.
 */
public class WindowPermissionRequest {
    private final Context context;

    public WindowPermissionRequest(Context context) {
        this.context = context;
    }
}
