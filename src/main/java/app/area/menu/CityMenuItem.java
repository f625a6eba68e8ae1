/*
 * Menu row for domestic areas, where a click walks a drill-down from level 0 (keyed by a province
 * id) to level 1 (keyed by a city id) and on to a level 3 leaf. Each tap first calls
 * CityUtils.isCityAddable. Because isAddable is always true here, that call only tries
 * AreaModel.addArea at level 3, and a successful add jumps straight to the main screen. Otherwise
 * the level decides which SelectCityActivity page opens next, or for level 3 a second add attempt
 * through checkAndAddArea.
 */
package app.area.menu;

import app.area.repository.api.AreaRepository;
import app.core.common.base.BundleBuilder;
import app.core.common.base.SharkCallback;
import city.CityUtils;

import android.app.Activity;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;

public class CityMenuItem extends AreaMenuItem {

    @Override
    public int getViewType() {
        return 1000;
    }

    @Override
    public boolean isAddable() {
        return true;
    }

    @Override
    public boolean isDefaultChecked() {
        // Since isAddable is always true here, this is true exactly for level 2 items.
        return isAddable() && getLevel() == 2;
    }

    @Override
    public void onItemClick(Activity activity, int jumpTabType) {
        if (activity == null) {
            return;
        }
        DBMenuArea area = getArea();
        if (area != null) {
            // Trace: at levels 0, 1 and 2 isCityAddable returns false without touching AreaModel,
            // because isAddable is true. At level 3 it returns the result of AreaModel.addArea.
            if (CityUtils.isCityAddable(this)) {
                jumpToMain(activity, getAreaId(), jumpTabType);
            } else {
                if (getLevel() == 0) {
                    // AreaRepository decides by name whether this is a direct city. A direct city
                    // skips a step and opens the selector at level 2; other level 0 areas open it
                    // at level 1. Both pass the province id and the tab type.
                    boolean isDirectCity = AreaRepository.getInstance().isDirectCity(area.getAreaName());
                    if (isDirectCity) {
                        SharkCallback.startActivityWithArgs(
                                activity,
                                SelectCityActivity.class,
                                false,
                                BundleBuilder
                                        .builder()
                                        .putInt("arg_city_level", 2)
                                        .putBoolean("arg_china_city", true)
                                        .putString("arg_city_title", getDisplayText())
                                        .putString("arg_province_id", area.getAreaId())
                                        .putInt("main_tab_type", jumpTabType)
                        );
                    } else {
                        SharkCallback.startActivityWithArgs(
                                activity,
                                SelectCityActivity.class,
                                false,
                                BundleBuilder
                                        .builder()
                                        .putInt("arg_city_level", 1)
                                        .putBoolean("arg_china_city", true)
                                        .putString("arg_city_title", getDisplayText())
                                        .putString("arg_province_id", area.getAreaId())
                                        .putInt("main_tab_type", jumpTabType)
                        );
                    }
                } else if (getLevel() == 1) {
                    // A level 1 item opens the level 2 page keyed by arg_city_id instead of
                    // arg_province_id.
                    SharkCallback.startActivityWithArgs(activity,
                            SelectCityActivity.class,
                            false,
                            BundleBuilder
                                    .builder()
                                    .putInt("arg_city_level", 2)
                                    .putBoolean("arg_china_city", true)
                                    .putString("arg_city_title", getDisplayText())
                                    .putString("arg_city_id", area.getAreaId())
                                    .putInt("main_tab_type", jumpTabType)
                    );
                } else if (getLevel() == 3) {
                    // Reached only after the addArea attempt inside isCityAddable returned false;
                    // the jump happens only if checkAndAddArea returns true.
                    if(AreaModel.getInstance().checkAndAddArea(activity, area)) {
                        jumpToMain(activity, area.getAreaId(), jumpTabType);
                    }
                }
            }
        }
    }
}
