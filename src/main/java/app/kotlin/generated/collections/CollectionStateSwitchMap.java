package app.kotlin.generated.collections;

import app.kotlin.generated.KotlinMetadata;

import kotlin.collections.State;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {},
  d2 = {},
  k = 3,
  mv = {1, 5, 1}
)
public final class CollectionStateSwitchMap {
    // Only Done and Ready get cases; any other state stays 0, which matches no case.
    public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

    static {
        $SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
        $SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
    }
}
