/*
 * Maps each LazyThreadSafetyMode ordinal to a fixed case number (SYNCHRONIZED 1, PUBLICATION 2,
 * NONE 3), so a switch over the enum can work on plain ints.
 */
package app.kotlin.generated;

import kotlin.LazyThreadSafetyMode;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {},
  d2 = {},
  k = 3,
  mv = {1, 5, 1}
)
public final class LazyModeSwitchMap {
    // The table is sized by the enum's runtime constant count, and any ordinal left unset stays 0,
    // which matches no case.
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
