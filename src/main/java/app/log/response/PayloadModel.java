/*
 * Plain JSON model holding a level, a label and a nested flag object with one enabled switch.
 */
package app.log.response;

public class PayloadModel extends BaseJsonModel {
    public static class PayloadFlag extends BaseJsonModel {
        public boolean enabled;
    }

    public int level;
    public String label;
    public PayloadFlag info;
}
