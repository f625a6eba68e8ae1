package user.area.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.area.repository.api.AreaRepository;
import app.locate.LocationMatcher;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The user's saved cities as the city pages, the drawer and locating change them. */
@RunWith(RobolectricTestRunner.class)
public class LocationAreaRepositoryTest {

    private final LocationAreaRepository store = LocationAreaRepository.getInstance();
    private final AreaModel model = AreaModel.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    private static DBMenuArea city(String id) {
        return new DBMenuArea(AreaRepository.getInstance().getChinaCounty(id, 2));
    }

    private static DBMenuArea located(String province, String city, String district) {
        return new DBMenuArea(LocationMatcher.matchLocation(province, city, district, null, 30, 110, null, true).first);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DBMenuArea area : store.loadAllMenuAreas(false)) {
            names.add(area.getAreaName());
        }
        return names;
    }

    @Test
    public void savedCitiesKeepTheirRules() {
        // a city abroad is never the default city, and the world's cities wait for a Chinese one
        model.addArea(app, new DBMenuArea(AreaRepository.getInstance().getInternationalCityById("47662")));
        assertEquals("", store.getDefaultCityId());
        assertFalse(store.hasDomesticCity());
        model.addArea(app, city("59287"));
        assertEquals("59287", store.getDefaultCityId());
        assertTrue(store.hasDomesticCity());

        // the drawer's new order is what is read back
        model.addArea(app, city("56294"));
        model.moveArea(2, 0);
        assertEquals(List.of("成都", "东京", "广州"), names());

        // the located city comes first; a new location replaces it and keeps the coordinates
        model.addArea(app, located("北京市", "北京市", "朝阳区"));
        model.addArea(app, located("广东省", "广州市", "天河区"));
        assertEquals(List.of("天河", "成都", "东京", "广州"), names());
        assertEquals(110, store.getLocationCity().getLocationInfo().getLongitude(), 0);
    }
}
