/*
 * Final class that cannot be instantiated and adds no members to CollectionUtilBase. Its Kotlin
 * metadata names ten classes in d1, including two kotlin.collections CollectionsKt classes.
 */
package app.kotlin.generated.collections;

import app.kotlin.generated.KotlinMetadata;

import app.kotlin.generated.CollectionUtilBase;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {"OooO0o0/o00O0OoO/oo000o", "kotlin/collections/CollectionsKt__CollectionsKt", "OooO0o0/o00O0OoO/o00oO0o", "OooO0o0/o00O0OoO/o0ooOOo", "OooO0o0/o00O0OoO/o0OOO0o", "OooO0o0/o00O0OoO/o0Oo0oo", "OooO0o0/o00O0OoO/o0OO00O", "OooO0o0/o00O0OoO/oo0o0Oo", "OooO0o0/o00O0OoO/o0O0O00", "kotlin/collections/CollectionsKt___CollectionsKt"},
  d2 = {},
  k = 4,
  mv = {1, 5, 1}
)
public final class CollectionsFacadeKt extends CollectionUtilBase {
    // The private constructor means only the inherited members are reachable, through the class
    // name.
    private CollectionsFacadeKt() {}
}
