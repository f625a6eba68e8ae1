/*
 * Helpers that decide whether a menu area can be added, and that add it through AreaModel.addArea
 * while they check.
 */
package city;

import app.area.menu.AreaMenuItem;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.model.AreaModel;

public class CityUtils {

    public static boolean isAreaAddable(DBMenuArea area) {
        if (area == null) {
            return false;
        }

        return AreaModel.getInstance().addArea(area);
    }

    public static boolean isCityAddable(AreaMenuItem cityModel) {
        if (cityModel == null || cityModel.getArea() == null) {
            return false;
        }

        // Section headers, navigable rows and level 3 rows go straight to addArea. Any other row
        // reaches addArea only when it is not addable and sits at level 2, for example an
        // InternationalMenuItem at level 2.
        if (!cityModel.isSectionHeader() && !cityModel.isNavigable() && cityModel.getLevel() != 3) {
            if (cityModel.isAddable() || cityModel.getLevel() != 2) {
                return false;
            }
        }

        return AreaModel.getInstance().addArea(cityModel.getArea());
    }
}
