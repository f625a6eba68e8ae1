/*
 * Feeds a list with problem categories, one text row per ProblemType showing its title. getView
 * inflates a row once, keeps its TextView in a TitleViewHolder stored as the row's tag, reuses
 * that holder for recycled rows, and then calls bindTitle to fill in the text.
 */
package app.feedback.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.model.ProblemType;

import java.util.List;

public class ProblemTypeAdapter extends BaseAdapter {

    private Context context;

    private List<ProblemType> problemTypes;

    public ProblemTypeAdapter(Context context, List<ProblemType> problemTypes) {
        this.context = context;
        this.problemTypes = problemTypes;
    }

    public void setItems(List<ProblemType> problemTypes) {
        // A null list keeps the current items, but the list is still refreshed.
        if (problemTypes != null) {
            this.problemTypes = problemTypes;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return problemTypes == null ? 0 : problemTypes.size();
    }

    @Override
    public ProblemType getItem(int position) {
        // A missing list or an out-of-range position gives null, which bindTitle ignores.
        if (problemTypes != null && position >= 0 && position < problemTypes.size()) {
            return problemTypes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        if (convertView == null) {
            holder = new TitleViewHolder();

            convertView = View.inflate(context, R.layout.feedback_problem_type_item_layout, null);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.feedback_problem_type_item_title_view);

            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        bindTitle(holder, getItem(position));

        return convertView;
    }

    private void bindTitle(TitleViewHolder holder, ProblemType item) {
        if (holder == null || item == null) {
            return;
        }

        // 设置标题
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.titleView.setText(item.getTitle());
        } else {
            // An empty title is written out explicitly so that a recycled row does not keep the
            // previous category's text.
            holder.titleView.setText("");
        }
    }

    public class TitleViewHolder {

        public TextView titleView;

    }
}
