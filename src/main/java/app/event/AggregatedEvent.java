/*
 * Event of type 9 that accumulates a duration and a count for one event name, channel, version and
 * timestamp. Equality and hashing use only those four identifying fields, so EventUtils can use an
 * event as a map key and fold equal events into it with merge. merge sums duration and count.
 * Creation and isValid both require a non-empty name and channel and a positive duration and
 * count.
 */
package app.event;

import app.common.info.StringUtils;

/**
 * 聚合事件
 *
 */
public class AggregatedEvent extends AbstractEvent {

    /**
     * 事件名
     */
    public String eventName;

    /**
     * 渠道
     */
    public String channel;

    /**
     * 持续时间
     */
    public long duration;

    /**
     * 事件数量
     */
    public int count;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 渠道的版本号
     */
    public String version;

    /**
     * 创建事件
     */
    public static AggregatedEvent create(String eventName, long duration, int count, String channel, String version) {

        // Returns null for an empty name or channel, or for a duration or count of zero or less;
        // the version may be empty or null. The timestamp is the current time in ms.
        do {
            if (StringUtils.isAnyEmpty(eventName, channel)) {
                break;
            }

            if (duration <= 0 || count <= 0) {
                break;
            }

            AggregatedEvent aggregatedEvent = new AggregatedEvent();
            aggregatedEvent.eventName = eventName;
            aggregatedEvent.channel = channel;
            aggregatedEvent.duration = duration;
            aggregatedEvent.count = count;
            aggregatedEvent.version = version;
            aggregatedEvent.timestamp = System.currentTimeMillis();
            return aggregatedEvent;
        } while (false);

        return null;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 合并事件，累加持续时间和数量
     *
     * @param event 被合并的事件
     */
    public void merge(AggregatedEvent event) {
        // A null or invalid event is ignored, leaving this event unchanged.
        if (!EventUtils.isValidEvent(event)) {
            return;
        }

        // Only duration and count change, and neither takes part in equals or hashCode, so a
        // merged event keeps its map slot.
        this.duration += event.getDuration();
        this.count += event.getCount();
    }

    /**
     * 标记时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        // The timestamp is part of equality, so it decides which events can be merged together.
        this.timestamp = timestamp;
    }

    /**
     * Duration and count are excluded: two events with equal name, channel, version and timestamp
     * but durations 5 and 7 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AggregatedEvent that = (AggregatedEvent) o;

        if (timestamp != that.timestamp) return false;
        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
            return false;

        if (channel != null ? !channel.equals(that.channel) : that.channel != null)
            return false;

        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public boolean isValid() {
        return !StringUtils.isAnyEmpty(eventName, channel) && duration > 0 && count > 0;
    }

    /**
     * 聚合事件
     */
    @Override
    public int getEventType() {
        // Matches the class registered for 9 in EventUtils and the type checked in filterAndMerge.
        return 9;
    }
}
