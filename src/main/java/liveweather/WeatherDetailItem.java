/*
 * Plain holder for one detail entry. The constructor sets every public field, and nothing here
 * checks them.
 */
package liveweather;

public class WeatherDetailItem {
    public String name;
    public String subName;
    public String value;
    public int level;

    public WeatherDetailItem(String name, String subName, String value,int level) {
        this.name = name;
        this.subName = subName;
        this.value = value;
        this.level = level;
    }
}
