package app.support;

import OooOO0.OooO0OO.OooO00o.OooO00o.OooO0O0.OooOO0_2;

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
      flags = OooOO0_2.OooO00o(-5052538248234750731L, "com/jcc/support/BuildConfig", 2);
      probeFlags = flags;
    }
    return flags;
  }
}
