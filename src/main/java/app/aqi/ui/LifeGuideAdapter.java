/*
 * Fills a grid of advice cells, one per LifeGuide entry. Each cell shows an icon chosen by its
 * position and a short advice line derived from one AQI string shared by the whole adapter. The
 * LifeGuide list only sets how many cells there are. The text comes from setGuideText, which picks
 * the advice category from the cell position (0 to 3) and the band within it from the parsed AQI.
 * updateData replaces both the list and the AQI string and then redraws.
 */
package app.aqi.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.LifeGuide;

import java.util.List;

public class LifeGuideAdapter extends BaseAdapter {

    /**
     * The setters return the stored view, so a caller can assign a view and use it in one
     * expression.
     */
    public class GuideViewHolder {
        private TextView resultText;
        private ImageView icon;

        public TextView getResultText() {
            return resultText;
        }

        public TextView setResultText(TextView resultText) {
            this.resultText = resultText;
            return this.resultText;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return this.icon;
        }
    }

    private Context context;
    private List<LifeGuide> guides;
    /**
     * Indexed by cell position, in the same order as the cases in setGuideText: mask, exercise,
     * older people, window.
     */
    public int[] guideIcons = {R.drawable.reminder_icon_mask, R.drawable.reminder_icon_exercise, R.drawable.reminder_icon_older, R.drawable.reminder_icon_window};
    private String aqiValue;

    /**
     * This constructor leaves guides null, so getCount returns 0 until updateData supplies a list.
     */
    public LifeGuideAdapter(Context context) {
        this.context = context;
    }

    public LifeGuideAdapter(Context context, List<LifeGuide> guideList, String aqiValue) {
        this.context = context;
        guides = guideList;
        this.aqiValue = aqiValue;
    }

    public void updateData(List<LifeGuide> aqiGuideBeans, String aqiValue) {
        guides = aqiGuideBeans;
        this.aqiValue = aqiValue;
        notifyDataSetChanged();
    }

    // Maps the AQI value to the advice text of the guide at the given position
    private void setGuideText(int position, String aqiValue, TextView textView) {
        // A null or empty value leaves the TextView untouched, so a reused cell keeps its previous
        // advice.
        if (TextUtils.isEmpty(aqiValue)) {
            return;
        }
        // Parses a decimal integer; a non-numeric string throws NumberFormatException out of
        // getView.
        int aqi = Integer.valueOf(aqiValue);
        String result = "";
        // Example: an aqi of 120 falls in the second band of every case, since 120 is at most 150,
        // or 200 for case 2. An aqi of 250 falls in the third band of every case, which is the
        // last band only for cases 1 and 2.
        switch (position) {
            case 0:
                if (aqi <= 100) {
                    result = "无需戴口罩";
                } else if (aqi <= 150) {
                    result = "建议戴口罩";
                } else if (aqi <= 300) {
                    result = "需戴口罩";
                } else {
                    result = "必须戴口罩";
                }
                break;
            case 1:
                if (aqi <= 100) {
                    result = "适宜运动";
                } else if (aqi <= 150) {
                    result = "不建议运动";
                } else {
                    result = "不宜运动";
                }
                break;
            case 2:
                if (aqi <= 100) {
                    result = "适宜外出";
                } else if (aqi <= 200) {
                    result = "减少外出";
                } else {
                    result = "请勿外出";
                }
                break;
            case 3:
                if (aqi <= 100) {
                    result = "适宜开窗";
                } else if (aqi <= 150) {
                    result = "减少开窗";
                } else if (aqi <= 300) {
                    result = "不宜开窗";
                } else {
                    result = "切勿开窗";
                }
                break;
            // Positions above 3 set the text to empty.
            default:
                break;
        }
        if (null != textView) {
            textView.setText(result);
        }
    }

    @Override
    public int getCount() {
        return guides == null ? 0 : guides.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the LifeGuide entry, while getItemId returns only the position.
        return guides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call and discarded when convertView is reused, because
        // the tagged holder replaces it.
        GuideViewHolder viewHoder = new GuideViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_guide_item, null);
            viewHoder.setResultText((TextView) convertView.findViewById(R.id.result));
            // The icon id is taken from another library's R class rather than this app's.
            viewHoder.setIcon((ImageView) convertView.findViewById(com.lihang.R.id.icon));
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (GuideViewHolder) convertView.getTag();
        }
        // TextUtils.equals("", null) is false, so a null aqiValue gets past this check and is
        // stopped by the isEmpty check inside setGuideText.
        if (!TextUtils.equals("", aqiValue)) {
            setGuideText(position, aqiValue, viewHoder.getResultText());
        }
        // The icon is set on every bind and depends only on the position, not on the AQI.
        viewHoder.getIcon().setImageResource(guideIcons[position]);
        return convertView;

    }

}
