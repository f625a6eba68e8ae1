/*
 * Base for one row of the area picker menu. It wraps a DBMenuArea with a level and display text,
 * and subclasses supply the view type, the capability flags and the click handling. Call setLevel
 * before setArea, because setArea picks the display text from the current level. Subclass clicks
 * end in jumpToMain, which returns to NewMainActivity with the chosen area id, but only once a
 * default city exists.
 */
package app.area.menu;

import app.base.RxBus;
import app.core.common.base.SharkCallback;
import app.util.StringUtils;
import user.area.store.LocationAreaRepository;

import android.app.Activity;
import android.content.Intent;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.event.EventHub;

public abstract class AreaMenuItem {

    /**
     * Null until setArea is called; getAreaId then returns null instead of throwing.
     */
    private DBMenuArea menuArea;
    private int level;
    private String displayText;


    public String getAreaId() {
        return menuArea != null ? menuArea.getAreaId() : null;
    }

    public DBMenuArea getArea() {
        return menuArea;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getLevel() {
        return level;
    }


    public abstract int getViewType();


    public int getTabType() {
        // -1 means no tab; RowMenuItem overrides this with its row.
        return -1;
    }


    public abstract void onItemClick(Activity activity, int jumpTabType);


    public boolean isAddable() {
        return true;
    }


    public boolean isSwipeable() {
        return false;
    }

    public boolean isSectionHeader() {
        return false;
    }


    public boolean isSeparator() {
        return false;
    }


    public boolean isNavigable() {
        return false;
    }


    public boolean isDefaultChecked() {
        return false;
    }


    public void setArea(DBMenuArea area) {
        this.menuArea = area;

        if (menuArea != null) {
            // Level 0 shows the short name. Deeper levels prefer the full name and fall back to
            // the short name when the full name is empty. A null area leaves the previous text in
            // place.
            if (getLevel() == 0) {
                setDisplayText(menuArea.getAreaName());
            } else {
                setDisplayText(StringUtils.firstNotEmpty(menuArea.getAreaFullName(), menuArea.getAreaName()));
            }
        }
    }


    public void setDisplayText(String textName) {
        this.displayText = textName;
    }


    public void setLevel(int mLevel) {
        this.level = mLevel;
    }


    public void jumpToMain(Activity activity, String areaId, int jumpTabType) {
        if (activity == null) {
            return;
        }

        // With no default city id stored, the whole method does nothing and the current screen
        // stays open.
        boolean needFinishSelf = StringUtils.isNotEmpty(LocationAreaRepository.getInstance().getDefaultCityId());
        if (needFinishSelf) {
            RxBus.getInstance().post(new EventHub.CitySelectEvent(false, false));
            Intent intent = new Intent(activity, NewMainActivity.class);
            intent.setAction("action_alarm_city_menu");
            // If NewMainActivity is already in the task, CLEAR_TOP closes the activities above it,
            // this picker included, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag_from_choose", true);
            intent.putExtra("areaid", areaId);
            // -10000 表示不指定首页 tab
            if (jumpTabType != -10000) {
                intent.putExtra("main_tab_type", jumpTabType);
            }
            SharkCallback.startActivity(activity, intent);
            // The same keep_position animation is used for entering and leaving, applied right
            // after the start call.
            activity.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        }
    }

}
