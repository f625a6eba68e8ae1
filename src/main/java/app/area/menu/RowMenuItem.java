/*
 * Separator row with view type 1002. Clicks do nothing, and getTabType reports the row given to
 * setRow, or 0 if setRow was never called.
 */
package app.area.menu;

import android.app.Activity;

public class RowMenuItem extends AreaMenuItem {

    private int row;

    @Override
    public int getTabType() {
        return row;
    }

    public void setRow(int mRow) {
        this.row = mRow;
    }

    @Override
    public int getViewType() {
        return 1002;
    }

    @Override
    public boolean isSeparator() {
        return true;
    }

    @Override
    public void onItemClick(Activity activity, int jumpTabType) {

    }
}
