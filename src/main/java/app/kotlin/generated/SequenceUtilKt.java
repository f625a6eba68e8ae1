/*
 * Final class that cannot be instantiated and adds no members to SequenceUtilBase.
 */
package app.kotlin.generated;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o0000O0", "OooO0o0/o0000O0O"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class SequenceUtilKt extends SequenceUtilBase {
    private SequenceUtilKt() {}
}
