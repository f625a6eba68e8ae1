package ad.order;

import ad.mixer.request.AdConfig;

/**
 * The "qilinTracking" source: the dsp tracking URL by default; its signature is added with the
 * timestamps (TrackingMacros.replaceTimestampMacros).
 */
public class SimpleTrackingRequest extends BaseTrackingRequest {

    @Override
    protected String defaultUrl() {
        return AdConfig.getDspTrackUrl();
    }

    @Override
    protected String sign(String url) {
        return url;
    }
}
