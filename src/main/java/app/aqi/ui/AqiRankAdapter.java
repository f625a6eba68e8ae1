/*
 * Binds a list of ranking entries to list rows, one row per entry, showing the 1-based position,
 * city, province, raw AQI string and a level label drawn from the parsed AQI. Callers pass the
 * list and the current city's 1-based rank through the constructor or updateData, and updateData
 * also asks the list to redraw. getView compares each row's position plus one with that rank to
 * decide whether to highlight the row. Each row is inflated once and then reused, with a
 * RankViewHolder kept as its tag so its child views are looked up only once.
 */
package app.aqi.ui;

import app.util.AqiUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.DTOAqiRank;

import java.util.List;

public class AqiRankAdapter extends BaseAdapter {

    private List<DTOAqiRank> ranks;
    private Context context;
    /**
     * A 1-based rank compared with position + 1 in getView, so a value that matches no row, such
     * as 0, highlights nothing.
     */
    private int currentRank;

    public AqiRankAdapter(List<DTOAqiRank> ranks, int rank, Context context) {
        this.ranks = ranks;
        this.context = context;
        currentRank = rank;
    }

    public void updateData(List<DTOAqiRank> ranks, int rank, Context context) {
        this.ranks = ranks;
        this.context = context;
        currentRank = rank;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never reached with ranks.get on null.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the DTOAqiRank at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.aqi_rank_item, null);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
            viewHolder.cityNameText = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.provinceText = (TextView) convertView.findViewById(R.id.tv_province_name);
            viewHolder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.cornerImage = (ImageView) convertView.findViewById(R.id.corner);
            viewHolder.defaultCityHint = convertView.findViewById(R.id.default_city_hint);
            convertView.setTag(viewHolder);
        } else {
            // Reused rows carry the holder set when they were first inflated.
            viewHolder = (RankViewHolder) convertView.getTag();
        }

        DTOAqiRank rank = ranks.get(position);
        // A null entry leaves a reused row showing whatever it was last bound to.
        if (rank != null) {
            // The parsed number drives the level text and background, while valueText shows the
            // original string unchanged.
            int aqi = AqiUtils.parseAqi(rank.getAqi());
            // The expression is evaluated left to right, numeric addition first and then string
            // concatenation, so position 0 shows "1".
            viewHolder.rankText.setText(position + 1 + "");
            viewHolder.cityNameText.setText(rank.getCityName());
            viewHolder.provinceText.setText(rank.getProv());
            viewHolder.valueText.setText(rank.getAqi());
            viewHolder.levelText.setText(AirQualityFormatter.getAqiLevelText(aqi));
            viewHolder.levelText.setBackgroundDrawable(AirQualityFormatter.getLevelBackground(aqi, 3));
            // Highlight the row holding the current city's rank
            if ((position + 1) == currentRank) {
                int color = AirQualityFormatter.getCornerColor(context, rank.getAqi());
                // Rows are reused, so both branches set the background and hint visibility;
                // otherwise a highlight left on a reused row would appear on another city.
                convertView.setBackgroundColor(Color.parseColor("#14000000"));
                viewHolder.defaultCityHint.setBackgroundColor(color);
                viewHolder.defaultCityHint.setVisibility(View.VISIBLE);
            } else {
                // Resets the background to fully transparent so that a reused row loses the tint
                // set for the highlighted rank.
                convertView.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.cornerImage.setVisibility(View.GONE);
                viewHolder.defaultCityHint.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    public static class RankViewHolder {
        public TextView rankText;
        public TextView levelText;
        public TextView cityNameText;
        public TextView provinceText;
        public TextView valueText;
        public ImageView cornerImage;
        public View defaultCityHint;
    }

}
