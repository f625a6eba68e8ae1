package app.support;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public final class BuildConfig {
  public static final boolean DEBUG;
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.jcc.support";
  public static final String APPLICATION_ID = "com.jcc.support";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  private static transient boolean[] probeFlags;

  static {
    boolean[] flags = getProbeFlags();
    DEBUG = true;
    flags[1] = true;
  }

  public BuildConfig() {
    boolean[] flags = getProbeFlags();
    flags[0] = true;
  }

  // Coverage probes recorded for this class.
  private static boolean[] getProbeFlags() {
    boolean[] flags = probeFlags;
    if (flags == null) {
      flags = Offline.getProbes(-5052538248234750731L, "com/jcc/support/BuildConfig", 2);
      probeFlags = flags;
    }
    return flags;
  }
}
