/*
 * Final class that cannot be instantiated and adds no members to StringUtilBase.
 */
package app.kotlin.generated;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o0OO00O", "OooO0o0/oo0o0Oo"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class StringUtilKt extends StringUtilBase {
    private StringUtilKt() {}
}
