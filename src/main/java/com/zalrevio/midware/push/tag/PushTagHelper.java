package com.zalrevio.midware.push.tag;

import com.melvinex.repository.db.model.DBMenuArea;

import user.area.store.LocationAreaRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The push tags the app manages itself: one tag per city the user follows, so that pushes can be
 * aimed at the users of a city.
 */
public class PushTagHelper {

    private static final String AREA_TAG_PREFIX = "area_";

    /**
     * The tags to set on the push channel: the channel's current tags without the app's old area
     * tags, plus the tags of the cities followed now.
     */
    public static HashSet<String> mergeTags(Set<String> channelTags) {
        HashSet<String> tags = new HashSet<>();
        if (channelTags != null) {
            for (String tag : channelTags) {
                if (tag != null && !tag.startsWith(AREA_TAG_PREFIX)) {
                    tags.add(tag);
                }
            }
        }
        List<DBMenuArea> areas = LocationAreaRepository.getInstance().loadAllMenuAreas(false);
        if (areas != null) {
            for (DBMenuArea area : areas) {
                if (area != null && area.getNetAreaId() != null && !area.getNetAreaId().isEmpty()) {
                    tags.add(AREA_TAG_PREFIX + area.getNetAreaId());
                }
            }
        }
        return tags;
    }
}
