/*
 * Forwards track calls to a delegate held in a static field, so constructing any TrackForwarder
 * replaces the delegate for every instance.
 */
package app.ad.monitor.track;

import com.tanx.exposer.framework.tanxc_for.tanxc_do;

import java.util.Map;

public class TrackForwarder implements tanxc_do {

    public static tanxc_do delegate;

    public TrackForwarder(tanxc_do trackDelegate) {
        delegate = trackDelegate;
    }

    @Override
    public void track(String name, int position, Object object1, Object object2, Object object3, Map<String, Object> data) {
        // Exceptions from the delegate are printed and swallowed, so track never throws to its
        // caller.
        try {
            if (delegate != null) {
                delegate.track(name, position, object1, object2, object3, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
