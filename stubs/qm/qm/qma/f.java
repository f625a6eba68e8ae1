/*
 * Stand-in for the Qumeng ad SDK loader's load callback (qm.qm.qma.f, the name the app uses),
 * which no package registry serves: told whether the downloaded SDK was loaded, with the versions.
 */
package qm.qm.qma;

import android.os.Bundle;

public interface f {
    void a(boolean remoteLoaded, Bundle info);
}
