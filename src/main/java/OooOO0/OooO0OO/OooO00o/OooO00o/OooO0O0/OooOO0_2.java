package OooOO0.OooO0OO.OooO00o.OooO00o.OooO0O0;

import java.util.HashMap;
import java.util.Map;

/**
 * The coverage runtime of offline-instrumented classes (JaCoCo's Offline.getProbes): hands each
 * class its array of probe flags, which the class sets as its code runs. One array is kept per
 * class id, so every call for a class returns the same array.
 */
public final class OooOO0_2 {

    private static final Map<Long, boolean[]> PROBES = new HashMap<>();

    private OooOO0_2() {
    }

    /**
     * The probe array of the class.
     *
     * @param classId    the class's id
     * @param className  the class's VM name, e.g. "com/jcc/support/BuildConfig"
     * @param probeCount how many probes the class has
     */
    public static synchronized boolean[] OooO00o(long classId, String className, int probeCount) {
        boolean[] probes = PROBES.get(classId);
        if (probes == null || probes.length < probeCount) {
            probes = new boolean[Math.max(0, probeCount)];
            PROBES.put(classId, probes);
        }
        return probes;
    }
}
