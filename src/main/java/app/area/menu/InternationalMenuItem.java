/*
 * Menu row for areas outside the domestic list. Level 0 passes its text as the continent, level 1
 * passes it as the country, and level 2 is added and then opened. Because isAddable is false,
 * CityUtils.isCityAddable tries AreaModel.addArea only at levels 2 and 3. Every jump passes
 * -10000, so the jumpTabType argument is never forwarded and no home tab is chosen.
 */
package app.area.menu;

import app.core.common.base.BundleBuilder;
import app.core.common.base.SharkCallback;
import city.CityUtils;

import android.app.Activity;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;

public class InternationalMenuItem extends AreaMenuItem {

    @Override
    public int getViewType() {
        return 1000;
    }

    @Override
    public boolean isAddable() {
        return false;
    }

    @Override
    public void onItemClick(Activity activity, int jumpTabType) {
        if (activity == null) {
            return;
        }

        if (CityUtils.isCityAddable(this)) {
            // Example: a level 2 item whose addArea succeeds lands here and never reaches the
            // checkAndAddArea path below.
            jumpToMain(activity, getAreaId(), -10000);
        } else {
            if (getLevel() == 0) {
                // The display text serves as both the page title and the continent filter; no area
                // id is passed at this level.
                SharkCallback.startActivityWithArgs(activity,
                        SelectCityActivity.class,
                        false,
                        BundleBuilder
                                .builder()
                                .putInt("arg_city_level", 1)
                                .putBoolean("arg_china_city", false)
                                .putString("arg_city_title", getDisplayText())
                                .putString("arg_international_continent", getDisplayText())
                );
            } else if (getLevel() == 1) {
                // Same pattern one level down, where the display text names the country.
                SharkCallback.startActivityWithArgs(activity,
                        SelectCityActivity.class,
                        false,
                        BundleBuilder
                                .builder()
                                .putInt("arg_city_level", 2)
                                .putBoolean("arg_china_city", false)
                                .putString("arg_city_title", getDisplayText())
                                .putString("arg_international_country", getDisplayText()));
            } else if (getLevel() == 2) {
                DBMenuArea area = getArea();
                if(AreaModel.getInstance().checkAndAddArea(activity, area)) {
                    jumpToMain(activity, area.getAreaId(), -10000);
                }
            }
        }
    }
}
