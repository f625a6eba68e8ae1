/*
 * Final class that cannot be instantiated, with Kotlin metadata, and adding no members to
 * SetUtilBase.
 */
package app.kotlin.generated.collections;

import app.kotlin.generated.KotlinMetadata;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o00O0OoO/o0000O", "OooO0o0/o00O0OoO/o0000OO0", "OooO0o0/o00O0OoO/o000", "OooO0o0/o00O0OoO/o000O000"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class SetUtilKt extends SetUtilBase {
    private SetUtilKt() {}
}
