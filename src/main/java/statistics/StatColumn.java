/*
 * Holds one column string, set once in the constructor and only read afterwards.
 */
package statistics;

public class StatColumn {

    private String value;

    public StatColumn(String column) {
        this.value = column;
    }

    public String getValue() {
        return value;
    }
}
