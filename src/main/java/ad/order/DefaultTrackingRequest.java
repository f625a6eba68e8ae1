package ad.order;

import ad.mixer.request.AdConfig;

/**
 * The "adxTracking" source: the adx tracking URL by default, signed the adx way.
 */
public class DefaultTrackingRequest extends BaseTrackingRequest {

    @Override
    protected String defaultUrl() {
        return AdConfig.getEtxUrl();
    }

    @Override
    protected String sign(String url) {
        return TrackingMacros.appendAdxSignature(url);
    }
}
