/*
 * Nested classes group short string codes by role, such as source, scenario, data and city keys.
 * The field names PRIMARY, SECONDARY and so on only rank the codes within a group. ClickKeys,
 * ShowKeys, GuideKeys, ActionKeys and ErrorKeys declare no constants.
 */
package city;

public class StatConstants {

    public static class SourceKeys {

        public static final String PRIMARY = "yjg";

        public static final String SECONDARY = "wjg";

        public static final String TERTIARY = "qx";

        public static final String QUATERNARY = "sc";

        public static final String QUINARY = "jxsr";
    }

    public static class ScenarioKeys {

        public static final String PRIMARY = "tjcs";
    }


    public static class ClickKeys {

    }

    public static class ShowKeys {

    }

    public static class GuideKeys {

    }

    public static class DataKeys {

        public static final String PRIMARY = "srgjch";

        public static final String SECONDARY = "gjclx";
    }

    public static class CityKeys {

        public static final String PRIMARY = "dj";

        public static final String SECONDARY = "qqcg";

        public static final String TERTIARY = "zx";
    }


    public static class ActionKeys {

    }

    public static class ErrorKeys {

    }
}
