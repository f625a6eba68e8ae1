/*
 * Holds the string keys that name suggestion stages and topics. With SOURCE retention the
 * annotation is dropped at compile time, while its implicitly static constants stay usable.
 */
package app.suggest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SuggestKeys {

    String today = "today";

    String init = "init";

    String start = "start";

    String daily = "daily";

    String travelTempSuggest = "travelTempSuggest";

    String sleep = "sleep";

    String dress = "dress";

    String travelRainSuggest = "travelRainSuggest";

    String travelAqiSuggest = "travelAqiSuggest";

    String end = "end";
}
