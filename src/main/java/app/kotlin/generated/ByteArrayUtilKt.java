/*
 * Final class with a private constructor and Kotlin metadata that declares nothing beyond what
 * ByteArrayUtilBase supplies.
 */
package app.kotlin.generated;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o000000", "OooO0o0/o000000O", "OooO0o0/o00000", "OooO0o0/o00000O0", "OooO0o0/o00000O"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class ByteArrayUtilKt extends ByteArrayUtilBase {
    private ByteArrayUtilKt() {}
}
