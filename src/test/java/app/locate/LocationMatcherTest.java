package app.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import location.matcher.LocationMatcherArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Matching a place name to an area of the city database. */
@RunWith(RobolectricTestRunner.class)
public class LocationMatcherTest {

    private static Pair<LocationMatcherArea, String> match(String province, String city, String district, boolean strict) {
        return LocationMatcher.matchLocation(province, city, district, "路", 1.0, 2.0, null, strict);
    }

    @Test
    public void strictMatchGoesDownToTheDistrict() {
        LocationMatcherArea area = match("广东省", "广州市", "天河区", true).first;
        assertEquals("440106", area.getAreaIdString());
        assertEquals(1.0, area.getExtraLocationInfo().getLatitude(), 0);
    }

    @Test
    public void anUnknownDistrictStopsAtTheCity() {
        assertEquals("59287", match("广东省", "广州市", "番禺区", true).first.getAreaIdString());
    }

    @Test
    public void withoutDistrictOnlyTheLenientMatchFindsTheCity() {
        Pair<LocationMatcherArea, String> strict = match("北京市", "北京市", null, true);
        assertNull(strict.first);
        assertEquals("districtName is empty", strict.second);
        // a direct city's province and city names are equal; with no district the city stays
        assertEquals("54511", match("北京市", "北京市", null, false).first.getAreaIdString());
    }

    @Test
    public void aPlaceOutsideTheDatabaseIsNotMatched() {
        assertEquals("matchProvince is null", match("云南省", "昆明市", "五华区", false).second);
        assertEquals("matchLevel1City is null", match("广东省", "佛山市", null, false).second);
    }
}
