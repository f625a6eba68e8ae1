/*
 * Supplies an ad order's tracking URLs, as separate show and click lists chosen by tracking type.
 */
package com.norvabex.sspsdk.impl.trackurl;

import ad.order.AdOrder;

import com.norvabex.sspsdk.tracking.event.TrackingType;

import java.util.List;

public interface TrackUrlProvider {

    List<String> getShowUrls(TrackingType trackType, AdOrder adOrder);

    List<String> getClickUrls(TrackingType trackType, AdOrder adOrder);
}
