/*
 * Stand-in for the Qumeng ad SDK loader's host callback (qm.qm.qma.d, the name the app uses),
 * which no package registry serves: the loader asks the host for the loader version (a), the
 * library version (b), the asset name of the bundled SDK (c), the SDK version (d) and the SDK
 * interfaces to bind with the implementation class names (e).
 */
package qm.qm.qma;

import java.util.Map;

public interface d {
    String a();

    String b();

    String c();

    String d();

    Map<Class, String> e();
}
