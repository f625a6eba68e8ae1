/*
 * Text-only heading row with view type 1001; it is swipeable and ignores clicks, and
 * AreaMenuFactory uses it for section titles.
 */
package app.area.menu;

import android.app.Activity;

public class CustomMenuItem extends AreaMenuItem {
  @Override
  public int getViewType() {
    return 1001;
  }

  @Override
  public boolean isSwipeable() {
    return true;
  }

  @Override
  public void onItemClick(Activity activity, int jumpTabType) {

  }
}
