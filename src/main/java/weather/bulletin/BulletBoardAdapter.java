/*
 * Supplies the pages of a LooperView, inflating a new bulletin layout on each call without reusing
 * views, and shows the item's title in its text view.
 */
package weather.bulletin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.midware.advertise.bulletiboard.DTOBulletBoardItem;
import com.zalrevio.view.banner.LooperView;

public class BulletBoardAdapter extends LooperView.BaseAdapter<DTOBulletBoardItem> {

    @Override
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_announcement_bullet_item, parent, false);
        TextView textView = view.findViewById(R.id.tv_content);
        DTOBulletBoardItem item = getItem(position);
        // A null item leaves the text view with the layout's default text.
        if (item != null) {
            textView.setText(item.title);
        }
        return view;
    }
}
