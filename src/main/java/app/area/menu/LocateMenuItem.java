/*
 * Section-header row with view type 1000 that ignores clicks and shows its area's name once one is
 * set, or else the fixed text 定位.
 */
package app.area.menu;

import android.app.Activity;

public class LocateMenuItem extends AreaMenuItem {

  @Override
  public void onItemClick(Activity activity, int jumpTabType) {

  }

  @Override
  public int getViewType() {
    return 1000;
  }

  @Override
  public boolean isSectionHeader() {
    return true;
  }

  @Override
  public String getDisplayText() {
    return getArea() != null ? getArea().getAreaName() : "定位";
  }
}
