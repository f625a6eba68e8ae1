/*
 * Menu row for a popular city. A click with an area attached goes to the main screen, first adding
 * the area through AreaModel unless CityUtils.isCityAddable already returns true.
 */
package app.area.menu;

import android.app.Activity;

import city.CityUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.model.AreaModel;

public class AreaMenuItem2 extends AreaMenuItem {
  @Override
  public int getViewType() {
    return 1000;
  }

  @Override
  public boolean isNavigable() {
    return true;
  }

  @Override
  public boolean isAddable() {
    return true;
  }

  @Override
  public void onItemClick(Activity activity, int jumpTabType) {
    DBMenuArea addArea = getArea();
    if (addArea != null) {
      if (CityUtils.isCityAddable(this)) {
        jumpToMain(activity, getAreaId(), jumpTabType);
      } else if (AreaModel.getInstance().addArea(activity, addArea)) {
        jumpToMain(activity, getAreaId(), jumpTabType);
      }
    }
  }
}
