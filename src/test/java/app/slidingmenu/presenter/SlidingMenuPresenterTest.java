package app.slidingmenu.presenter;

import static com.zalrevio.homepage.slidingmenu.SlidingMenuFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;

import android.app.Activity;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.CitySteps;
import user.area.store.LocationAreaRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SlidingMenuPresenterTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void editModeSetsOneDefaultCityAndDeletesACity() throws Exception {
        Activity home = CitySteps.homeWithDrawer("54511", "59287", "56294");
        home.findViewById(R.id.tv_sliding_edit).performClick();
        assertTrue(await(() -> row(home, "成都").findViewById(R.id.tv_sliding_city_set_default).isShown()));

        row(home, "成都").findViewById(R.id.tv_sliding_city_set_default).performClick();
        // Beijing, the first city and so the default until now, gives up the flag
        for (DBMenuArea city : LocationAreaRepository.getInstance().loadAllMenuAreas(false)) {
            assertEquals(city.getAreaName(), "56294".equals(city.getAreaId()), city.isDefault());
        }

        row(home, "广州").findViewById(R.id.iv_sliding_city_delete).performClick();
        assertTrue(await(() -> row(home, "广州") == null));
        assertNull(AreaModel.getInstance().findArea("59287", null));
        assertEquals(2, LocationAreaRepository.getInstance().countOfMenuArea());
        assertEquals("56294", LocationAreaRepository.getInstance().getDefaultCityId());
    }
}
