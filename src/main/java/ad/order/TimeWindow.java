package ad.order;

/**
 * A creative scheduled for a period: its URL (type), its render type (value, "image" or "video")
 * and the period's start and end in seconds.
 */
public class TimeWindow {

    public long startTime;
    public long endTime;
    public String value;
    public String type;
}
