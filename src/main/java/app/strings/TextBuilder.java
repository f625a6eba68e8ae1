/*
 * Starts a StringBuilder already holding the given string, ready for further appends.
 */
package app.strings;

public class TextBuilder {
    public static StringBuilder newBuilder(String string) {
        return new StringBuilder().append(string);
    }
}
