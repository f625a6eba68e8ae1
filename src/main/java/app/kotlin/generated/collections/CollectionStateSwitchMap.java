package app.kotlin.generated.collections;

import app.kotlin.generated.KotlinMetadata;

@KotlinMetadata(
  bv = {1, 0, 3},
  d1 = {},
  d2 = {},
  k = 3,
  mv = {1, 5, 1}
)
public final class CollectionStateSwitchMap {
    // Only Done and Ready get cases; any other state stays 0, which matches no case.
    // kotlin.collections.State is internal to Kotlin, so Java reaches its constants by name.
    public static final int[] $SwitchMap$kotlin$collections$State = buildSwitchMap();

    private static int[] buildSwitchMap() {
        Object[] states;
        try {
            states = Class.forName("kotlin.collections.State").getEnumConstants();
        } catch (ClassNotFoundException e) {
            return new int[0];
        }
        if (states == null) {
            return new int[0];
        }
        int[] map = new int[states.length];
        for (Object state : states) {
            Enum<?> constant = (Enum<?>) state;
            if ("Done".equals(constant.name())) {
                map[constant.ordinal()] = 1;
            } else if ("Ready".equals(constant.name())) {
                map[constant.ordinal()] = 2;
            }
        }
        return map;
    }
}
