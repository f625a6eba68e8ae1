/*
 * Final class that cannot be instantiated, with Kotlin metadata, and adding no members to
 * ListUtilBase.
 */
package app.kotlin.generated.lazy;

import app.kotlin.generated.KotlinMetadata;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o00O/Oooo0", "OooO0o0/o00O/o000oOoO"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class ListUtilKt extends ListUtilBase {
    private ListUtilKt() {}
}
