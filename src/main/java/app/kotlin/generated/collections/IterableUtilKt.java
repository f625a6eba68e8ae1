/*
 * Final class that cannot be instantiated, with Kotlin metadata, and no members beyond those of
 * IterableUtilBase.
 */
package app.kotlin.generated.collections;

import app.kotlin.generated.KotlinMetadata;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o00O0OoO/o00000O0", "OooO0o0/o00O0OoO/o00000O"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class IterableUtilKt extends IterableUtilBase {
    private IterableUtilKt() {}
}
