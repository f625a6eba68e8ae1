/*
 * Integer constants LEVEL_2 through LEVEL_6, each equal to its own number.
 */
package app.common.info;

public class LevelConstants {
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_2 = 2;

    public static final int LEVEL_6 = 6;

    public static final int LEVEL_5 = 5;

    public static final int LEVEL_4 = 4;
}
