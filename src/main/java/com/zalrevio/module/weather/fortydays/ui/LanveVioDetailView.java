package com.zalrevio.module.weather.fortydays.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;

/**
 * The card under the 40-day calendar with the picked day: date, weather and temperatures. It is
 * hidden while no day is picked; its close button clears the pick.
 */
public class LanveVioDetailView extends LinearLayout {

    public interface OnViewCloseListener {
        void onViewClose();
    }

    private final TextView dateView;
    private final ImageView weatherIconView;
    private final TextView weatherView;
    private final TextView tempView;
    private OnViewCloseListener onViewCloseListener;

    public LanveVioDetailView(Context context) {
        this(context, null);
    }

    public LanveVioDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(0x26FFFFFF);
        setBackground(background);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        dateView = newText(context, 14);
        texts.addView(dateView);
        weatherView = newText(context, 16);
        texts.addView(weatherView);
        tempView = newText(context, 14);
        texts.addView(tempView);
        weatherIconView = new ImageView(context);
        int iconSize = (int) (40 * density);
        addView(weatherIconView, new LayoutParams(iconSize, iconSize));
        LayoutParams textsParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = padding;
        addView(texts, textsParams);
        TextView closeView = newText(context, 18);
        closeView.setText("×");
        closeView.setPadding(padding, 0, 0, 0);
        closeView.setOnClickListener(v -> {
            setSelectedDay(null);
            if (onViewCloseListener != null) {
                onViewCloseListener.onViewClose();
            }
        });
        addView(closeView);
        setVisibility(GONE);
    }

    private static TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public void setOnViewCloseListener(OnViewCloseListener listener) {
        this.onViewCloseListener = listener;
    }

    /**
     * Shows the day, or hides the card for null.
     */
    public void setSelectedDay(DTOFortyDayItem item) {
        if (item == null || item.isEmpty() || item.isPlaceholder()) {
            setVisibility(GONE);
            return;
        }
        dateView.setText(item.getFormattedDateTitle());
        weatherView.setText(TextUtils.isEmpty(item.getWeather()) ? "--" : item.getWeather());
        tempView.setText(item.getTempRange());
        weatherIconView.setImageResource(WeatherIconHelper.getWeatherIconResId(
                String.valueOf(item.getWeatherCode()), false));
        setVisibility(VISIBLE);
    }
}
