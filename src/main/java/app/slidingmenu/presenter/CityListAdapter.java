/*
 * Feeds a list of menu areas into a list view, one SlidingMenuCityItemView per row, inflated from
 * a layout and reused through a ViewHolder kept in the row's tag. setAreas copies the caller's
 * list into the adapter's own list. On every getView call the row receives the current click
 * listener and edit-mode flag before the area at that position is bound. None of the setters
 * redraw rows, so a change shows only once the list asks for its views again.
 */
package app.slidingmenu.presenter;

import app.base.BaseApplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.slidingmenu.OnChildItemClickListener;
import com.zalrevio.homepage.slidingmenu.SlidingMenuCityItemView;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private List<DBMenuArea> areas = new ArrayList<>();
    private boolean editMode = false;
    private OnChildItemClickListener itemClickListener;

    private LayoutInflater inflater;

    /**
     * @param context 为空时使用应用的context
     */
    public CityListAdapter(Context context) {
        // A null context falls back to the application object, so the inflater can be built before
        // any Activity context is available.
        inflater = LayoutInflater.from(context == null ? BaseApplication.getApplication() : context);
    }

    private void bindItem(SlidingMenuCityItemView itemView, int position) {
        // An out-of-range position returns before touching the view, so a recycled row keeps
        // whatever area it showed last.
        if(itemView == null || areas == null || areas.size() <= position || areas.isEmpty()) {
            return;
        }
        DBMenuArea areaItem = areas.get(position);
        if(areaItem == null) {
            return;
        }
        // When AreaModel asks for an offset, the row index is shifted by one; for example, the
        // third row (position 2) is bound with index 3. Edit mode is applied before refresh so the
        // row redraws in the right mode.
        itemView.setArea(areaItem,AreaModel.getInstance().shouldOffsetCityIndex()?position+1:position)
                .setEditMode(editMode).refresh();
    }

    public boolean isInEditCityMode() {
        return editMode;
    }

    /**
     * Only the element references are copied into the adapter's own list, so later adds or removes
     * on the caller's list don't change the rows. Null simply empties the adapter.
     */
    public void setAreas(List<DBMenuArea> menuAreas) {
        areas.clear();
        if(menuAreas != null) {
            areas.addAll(menuAreas);
        }
    }

    public void setEditCityMode(boolean mIsInEditCityMode) {
        editMode = mIsInEditCityMode;
    }

    public void setOnChildItemClickListener2(OnChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        if(areas == null || areas.size() == 0) {
            return 0;
        } else {
            return areas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(areas == null || position >= areas.size()) {
            return null;
        }
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.left_city_item, parent, false);
            vh = new ViewHolder();
            vh.itemView = (SlidingMenuCityItemView) convertView.findViewById(R.id.sliding_root);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The listener is reassigned on every bind, so a listener set after rows were created
        // still reaches recycled rows once they are rebound.
        vh.itemView.setOnChildItemClickListener(itemClickListener);
        bindItem(vh.itemView,position);
        return convertView;
    }

    public class ViewHolder {
        private SlidingMenuCityItemView itemView;
    }
}
