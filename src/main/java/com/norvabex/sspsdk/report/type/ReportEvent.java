package com.norvabex.sspsdk.report.type;

/**
 * The SDK's pingback events. name is the event's tag in a pingback body; creativeType its error
 * class ("ec"), empty for plain events. PingbackManager groups tracking results by ranges of the
 * declaration order (each SUCCESS..PARAM_ERROR run), and an order marks each event once by its
 * ordinal.
 */
public enum ReportEvent {
    MIXER_SUCCESS("mixer", ""),
    MIXER_PARSE_ERROR("mixer", "parse_error"),
    MIXER_TIMEOUT("mixer", "timeout"),
    MIXER_HTTP_ERROR("mixer", "http_error"),
    CREATIVE_LOADING("creative_loading", ""),
    CREATIVE_SUCCESS("creative", ""),
    CREATIVE_HTTP_ERROR("creative", "http_error"),
    CREATIVE_HTTP_TIMEOUT("creative", "timeout"),
    TRACKING_SUCCESS("tracking", ""),
    TRACKING_HTTP_ERROR("tracking", "http_error"),
    TRACKING_PARAM_ERROR("tracking", "param_error"),
    ADX_TRACKING_SUCCESS("adx_tracking", ""),
    ADX_TRACKING_HTTP_ERROR("adx_tracking", "http_error"),
    ADX_TRACKING_PARAM_ERROR("adx_tracking", "param_error"),
    QXT_TRACKING_SUCCESS("qxt_tracking", ""),
    QXT_TRACKING_HTTP_ERROR("qxt_tracking", "http_error"),
    QXT_TRACKING_PARAM_ERROR("qxt_tracking", "param_error"),
    INVENTORY("inventory", ""),
    AD_START("start", ""),
    AD_1Q("1q", ""),
    AD_MID("mid", ""),
    AD_3Q("3q", ""),
    AD_COMPLETE("complete", ""),
    AD_REWARD("reward", ""),
    ST_CLICK("click", ""),
    ST_CLOSE("close", ""),
    ST_VIDEO_PLAY_DURATION("play_duration", ""),
    ST_ADN_SERVER("adn_server", ""),
    ST_SSP_DAU_INFO("dau_info", "");

    public final String name;
    public final String creativeType;

    ReportEvent(String name, String creativeType) {
        this.name = name;
        this.creativeType = creativeType;
    }
}
