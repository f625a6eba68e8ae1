/*
 * Event of type 10 recording a page name, channel, version, optional extra text and its creation
 * time in ms.
 */
package app.event;

import app.common.info.StringUtils;

/**
 * 页面事件
 *
 */
public class PageEvent extends AbstractEvent {

    /**
     * 事件名
     */
    public String name;

    /**
     * 渠道
     */
    public String channel;

    /**
     * 渠道的版本号
     */
    public String version;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 附加信息
     */
    public String extra;

    /**
     * 创建事件
     */
    public static PageEvent create(String name, String channel, String version, String extra) {

        do {
            // create requires only name and channel, but isValid also needs a version. An event
            // built with an empty version is therefore dropped by filterAndMerge.
            if (StringUtils.isAnyEmpty(name, channel)) {
                break;
            }

            PageEvent pageEvent = new PageEvent();
            pageEvent.name = name;
            pageEvent.channel = channel;
            pageEvent.version = version;
            pageEvent.timestamp = System.currentTimeMillis();
            pageEvent.extra = extra;

            return pageEvent;
        } while (false);

        return null;
    }

    public String getExtra() {
        return extra;
    }

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public boolean isValid() {
        // Extra is not checked; timestamp must be positive, which create's current-time value
        // satisfies.
        return !StringUtils.isAnyEmpty(name, version, channel) && timestamp > 0;
    }

    /**
     * 页面事件
     */
    @Override
    public int getEventType() {
        // Matches the class registered for 10 in EventUtils.
        return 10;
    }
}
