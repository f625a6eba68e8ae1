/*
 * Drives the configuration screen for a home-screen weather widget: onCreate picks the add or
 * settings layout, binds the views, loads the stored transparency and areas, paints a preview over
 * the wallpaper, and asks for a location when no area is stored. User actions (seek bar, area
 * dialogs, confirm, cancel, back) either persist right away in settings mode or are staged in
 * fields until confirm in add mode. Stored values use SharedPrefsAccessor keys prefixed by
 * getWidgetType(), so each concrete subclass keeps separate settings. Finishing goes through
 * saveWidgetAndFinish, which returns RESULT_OK with the widget id.
 */
package com.zalrevio.widget.activity;

import app.base.BaseApplication;
import app.config.lunar.WidgetLocationHelper;
import app.weather.widget.config.WidgetConfigStore;
import app.prefs.SharedPrefsAccessor;
import app.service.proxy.MainServiceHelper;
import app.util.AppContext;
import app.util.ListUtils;
import app.util.StringUtils;
import app.widget.util.WidgetPrefs;
import app.weather.widget.util.WidgetUtil;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.Manifest;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.melvinex.core.framework.BaseFixActivity;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.widget.ColorFilterImageView;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.R;
import com.zalrevio.widget.dialog.CitySelectDialog;

import java.util.ArrayList;

/**
 * Subclasses supply getWidgetType(), and every preference key, preview branch and statistics extra
 * is derived from it; they may also override isLocating and isSelectingArea to stop the screen
 * from closing while work is in progress.
 */
public abstract class BaseWidgetAlertActivity extends BaseFixActivity {
    /**
     * Read from the launching intent and defaults to AppWidgetManager.INVALID_APPWIDGET_ID; it is
     * sent back in the result by saveWidget.
     */
    private int appWidgetId;
    /**
     * Non-empty together with a visible widget selects the settings layout; it also selects the
     * statistics label and the WidgetConfigStore key touched when values are saved.
     */
    public String widgetStyle;
    /**
     * True when the add layout is shown; in that mode the seek bar and city dialog only stage
     * values in fields, and onConfirmClick writes them.
     */
    public boolean addMode;
    private TextView cityText;
    private TextView cityText2;
    private RelativeLayout widgetBgLayout;
    private ImageView widgetBgImage;
    private SeekBar transparencySeekBar;
    private TextView transparencyDetail;
    private View addWidgetView;
    private LinearLayout wallpaperBgLayout;
    private ColorFilterImageView backImage;
    private ConstraintLayout cityOneArea;
    private ConstraintLayout cityTwoArea;
    private TextView area1Text;
    private View cancelView;
    private View confirmView;
    private View cityBg;
    private View titleLayout;
    private View clockColorView;
    private View tempColorView;
    private FrameLayout exampleLayout;
    /**
     * Starting value only: refreshViews replaces it with the stored alpha before the user can
     * touch the seek bar, and in add mode onStopTrackingTouch later overwrites it with the chosen
     * progress.
     */
    private int alpha = TQPlatform.isLowAlphaPlatform() ? 20 : 50;
    private View settingView;

    /**
     * Areas staged in add mode by assignSelectedArea; they stay null until a dialog confirms, and
     * applySelectedAreas skips null slots.
     */
    private DBMenuArea selectedArea1;
    private DBMenuArea selectedArea2;

    private CitySelectDialog citySelectDialog;


    /**
     * The returned string must match the literals compared in this class (for example
     * "Widget4x2Areas") for the type-specific preview and setting behaviour to apply.
     */
    public abstract String getWidgetType();

    /**
     * Hook that returns false here; when true, back and cancel leave the screen open without
     * saving the result.
     */
    public boolean isLocating() {
        return false;
    }

    /**
     * Hook that returns false here; when true, confirm stores the values but does not finish.
     */
    public boolean isSelectingArea() {
        return false;
    }

    /**
     * Single-method callback that hands over the area produced by a location lookup.
     */
    public interface WidgetAlertLocationCallback {
        void onLocationSuccess(final DBMenuArea dbMenuArea);
    }

    /**
     * Converts percent progress to the 0..255 image alpha and applies it to the three background
     * images of the color-clock preview; for example progress 50 gives 127.
     */
    private void setClockViewAlpha(int seekBarProgress) {
        ImageView clockColorBg = this.clockColorView.findViewById(R.id.iv_bg);
        int convertProgress = (int) (seekBarProgress * 2.55);
        clockColorBg.setImageAlpha(convertProgress);
        ImageView todayBg = this.clockColorView.findViewById(R.id.iv_today_bg);
        todayBg.setImageAlpha(convertProgress);
        ImageView tomorrowBg = this.clockColorView.findViewById(R.id.iv_tomorrow_bg);
        tomorrowBg.setImageAlpha(convertProgress);
    }

    /**
     * Same percent-to-alpha conversion as the clock preview, applied to the outer and inner card
     * images of the color-temp preview.
     */
    private void setTempViewAlpha(int seekBarProgress) {
        ImageView todayBg = this.tempColorView.findViewById(R.id.iv_bg);
        int convertProgress = (int) (seekBarProgress * 2.55);
        todayBg.setImageAlpha(convertProgress);
        ImageView tomorrowBg = this.tempColorView.findViewById(R.id.iv_inner_card);
        tomorrowBg.setImageAlpha(convertProgress);
    }

    private Drawable getDefaultBackground() {
        return getResources().getDrawable(R.drawable.common_widget_bg);
    }

    /**
     * Key is the widget type plus "_alpha", the same key saveAlpha writes; WidgetUtil supplies the
     * per-type default when nothing is stored yet.
     */
    private int getSavedAlpha() {
        return SharedPrefsAccessor.getInstance().getInt(getWidgetType() + "_alpha",
                WidgetUtil.getDefaultAlpha(getWidgetType()));
    }

    /**
     * Returns null when no area is stored for this widget type; otherwise it also writes that area
     * into slot 1 as a side effect, so reading the title keeps the slot-1 keys in step with
     * WidgetPrefs.
     */
    private String getWidgetTitle() {
        DBMenuArea dbMenuArea = WidgetPrefs.getAreaForWidget(getWidgetType());
        if (dbMenuArea == null) {
            return null;
        }

        String displayedCity = dbMenuArea.getWidgetDisplayedName();
        // Location areas get the same fixed label wrapping used in refreshViews and the city
        // dialog.
        if (dbMenuArea.isLocation()) {
            displayedCity = "我的位置（" + displayedCity + "）";
        }

        saveSelectedArea(1, dbMenuArea);
        return displayedCity;
    }

    /**
     * Fills the color-clock preview with fixed sample text and icons: the "add city" prompt is
     * hidden and the content container and location marker are shown.
     */
    private void fillClockWeatherData() {
        this.clockColorView.findViewById(R.id.ll_add_city).setVisibility(View.GONE);
        this.clockColorView.findViewById(R.id.rl_container).setVisibility(View.VISIBLE);
        this.clockColorView.findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
        ((TextView)this.clockColorView.findViewById(R.id.tv_area)).setText("上海");
        // The numeric arguments select the sample icons; the same call pattern appears in
        // fillTempWidgetData.
        int todayWeatherIcon = MainServiceHelper.getWeatherIconResource(AppContext.getContext(), null, 28, true, false);
        int tomorrowWeatherIcon = MainServiceHelper.getWeatherIconResource(AppContext.getContext(), null, 11, true, false);
        ((ImageView)this.clockColorView.findViewById(R.id.iv_today_weather)).setImageResource(todayWeatherIcon);
        ((ImageView)this.clockColorView.findViewById(R.id.iv_tomorrow_weather)).setImageResource(tomorrowWeatherIcon);

        ((TextView)this.clockColorView.findViewById(R.id.tv_today_weather)).setText("15~23℃");
        ((TextView)this.clockColorView.findViewById(R.id.tv_tomorrow_weather)).setText("16~23℃");
    }

    // Relaunches the app through its launcher intent.
    private void restartApp() {
        // Starts the launcher entry of this package in a new task; any exception is printed and
        // swallowed, and a null launch intent means nothing is started.
        String packageName = getPackageName();
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView in onCreate because every lookup here reads the chosen layout;
     * the add layout and the settings layout both need to contain these ids.
     */
    private void initViews() {
        titleLayout = findViewById(R.id.rl_title);
        widgetBgLayout = findViewById(R.id.rl_widget_bg);
        widgetBgImage = findViewById(R.id.iv_widget_bg);
        cityText = findViewById(R.id.tv_city);
        cityText2 = findViewById(R.id.tv_city2);
        transparencySeekBar = findViewById(R.id.tran_seekBar);
        transparencyDetail = findViewById(R.id.tran_detail);
        addWidgetView = findViewById(R.id.view_add_widget);
        wallpaperBgLayout = findViewById(R.id.rl_wallpaper_bg);
        backImage = findViewById(R.id.iv_back);
        cityOneArea = findViewById(R.id.con_city_one_area);
        cityTwoArea = findViewById(R.id.con_city_two_area);
        area1Text = findViewById(R.id.tv_area1);
        cityBg = findViewById(R.id.con_city_bg);
        clockColorView = findViewById(R.id.v_widget_4_2_color_clock);
        tempColorView = findViewById(R.id.v_widget_4_2_color_temp);
        settingView = findViewById(R.id.widget_setting_view);
        exampleLayout = findViewById(R.id.fl_example_show);



        // Placeholder text stays until refreshViews or the city dialog finds a non-empty area
        // name.
        cityText.setText("无");
        cityText2.setText("无");

        // Only the two color widget types get sample data; their previews are made visible later
        // in onCreate.
        if (TextUtils.equals(getWidgetType(), "Widget4x2ColorClock")) {
            fillClockWeatherData();
        } else if (TextUtils.equals(getWidgetType(), "Widget4x2ColorTemp")) {
            fillTempWidgetData();
        }

        // These three types hide the transparency controls entirely, so their stored alpha can
        // only change through defaults.
        if (TextUtils.equals(getWidgetType(), "Widget4x2Assistant")
                || TextUtils.equals(getWidgetType(), "Widget4x2Advice")
                || TextUtils.equals(getWidgetType(), "Widget4x4Wish")) {
            ConstraintLayout alphaSettingContainer = findViewById(R.id.cl_alpha_setting_container);
            alphaSettingContainer.setVisibility(View.GONE);
        }

        // Preview and percentage label follow every progress change, including the programmatic
        // setProgress in refreshViews, but storage happens only when a drag ends.
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setWidgetAlpha(progress);
                transparencyDetail.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar without an accepted policy shows the guest guide, though the
                // drag itself is not blocked.
                if (!BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
                    MainServiceHelper.showTouristsGuide(BaseWidgetAlertActivity.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                reportSetWidgetClick("transparency");
                if (seekBar != null) {
                    // In add mode the value waits in the alpha field until confirm; in settings
                    // mode it is stored immediately and the style's config is cleared by
                    // saveAlpha.
                    if (addMode) {
                        alpha = seekBar.getProgress();
                    } else {
                        saveAlpha(seekBar.getProgress());
                    }
                }
            }
        });

        addWidgetView.setOnClickListener(this::onTutorialClick);
        cityOneArea.setOnClickListener(this::onSelectArea1Click);
        cityTwoArea.setOnClickListener(this::onSelectArea2Click);
        backImage.setOnClickListener(this::onBackClick);

    }

    /**
     * Also called from the location callback, so it reloads the stored alpha each time, replacing
     * any value staged in the alpha field.
     */
    private void refreshViews() {
        alpha = getSavedAlpha();
        transparencySeekBar.setProgress(alpha);
        setWidgetAlpha(alpha);

        // The multi-area widget reads its list from WidgetPrefs; when ListUtils.allNotEmpty
        // reports false it returns before touching either city label.
        if ("Widget4x2Areas".equals(getWidgetType())) {
            ArrayList<DBMenuArea> widgetAreas = WidgetPrefs.getWidgetAreas();
            if (!ListUtils.allNotEmpty(widgetAreas)) {
                return;
            }

            // Index 0 feeds the first label and slot 1; a name that ends up empty leaves the label
            // as is and stores nothing.
            final DBMenuArea menuAreaFirst = widgetAreas.get(0);
            if (menuAreaFirst != null) {
                String displayedCity = menuAreaFirst.getWidgetDisplayedName();
                if (menuAreaFirst.isLocation()) {
                    displayedCity = "我的位置（" + displayedCity + "）";
                }

                if (StringUtils.isNotEmpty(displayedCity)) {
                    cityText.setText(displayedCity);
                    saveSelectedArea(1, menuAreaFirst);
                }
            }

            // The second entry is optional: a one-element list fills only the first label.
            if (widgetAreas.size() > 1) {
                final DBMenuArea menuAreaSecond = widgetAreas.get(1);
                if (menuAreaSecond != null) {
                    String displayedCity = menuAreaSecond.getWidgetDisplayedName();
                    if (menuAreaSecond.isLocation()) {
                        displayedCity = "我的位置（" + displayedCity + "）";
                    }

                    if (StringUtils.isNotEmpty(displayedCity)) {
                        cityText2.setText(displayedCity);
                        saveSelectedArea(2, menuAreaSecond);
                    }
                }
            }
        } else {
            // Other widget types use the single stored area, which getWidgetTitle also copies into
            // slot 1.
            String displayedCity = getWidgetTitle();
            if (StringUtils.isNotEmpty(displayedCity)){
                cityText.setText(displayedCity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, which is why
        // this is the first call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
                widgetStyle = extras.getString("WIDGET_STYLE", "");
            }
        } else {
            finish();
        }

        // Settings layout only when the screen was opened with a style and the widget type is
        // already marked visible; any other launch is treated as adding a new widget.
        boolean isWidgetCreated = WidgetPrefs.isWidgetVisible(getWidgetType());
        if (StringUtils.isNotEmpty(widgetStyle) && isWidgetCreated) {
            setContentView(R.layout.common_view_alert_widget_setting);
            addMode = false;
        } else {
            setContentView(R.layout.common_view_alert_widget_add);
            addMode = true;
            cancelView = findViewById(R.id.tv_cancel);
            confirmView = findViewById(R.id.tv_confirm);
            cancelView.setOnClickListener(this::onCancelClick);
            confirmView.setOnClickListener(this::onConfirmClick);

            // Marks the type visible as soon as the add screen opens, so a later launch with a
            // style for the same type opens the settings layout.
            WidgetPrefs.saveWidgetVisible(getWidgetType(), true);
        }

        // Order matters: views are bound first, then filled from storage, then the wallpaper
        // backdrop is set.
        initViews();
        refreshViews();
        applyWallpaperBackground();

        int widgetBgId = 0;
        // Computed after refreshViews; true means no stored area, which triggers a location lookup
        // below.
        boolean needLocation = WidgetPrefs.getAreaForWidget(getWidgetType()) == null;
        String areaTxt = "地区：";

        // Maps each widget type to its preview drawable; unknown types keep 0, which leaves the
        // layout's own image in place.
        switch (getWidgetType()) {
            case "Widget4x3":
                widgetBgId = R.drawable.common_widget_4x3_bg;
                break;

            case "Widget4x2TodayVoice":
                widgetBgId = R.drawable.common_widget_4x2_today_voice_wallpaper;
                break;

            case "Widget4x1ClockVoice":
                widgetBgId = R.drawable.common_widget_4x1_clock_voice_bg;
                break;

            case "Widget4x2TodayLeft":
                widgetBgId = R.drawable.common_widget_4x2_today_left_wallpaper;
                break;

            case "Widget4x2Areas":
                widgetBgId = R.drawable.common_widget_4x2_areas_bg;
                areaTxt = "地区1：";
                cityTwoArea.setVisibility(View.VISIBLE);
                // The multi-area widget needs a location only when its area list is null or empty,
                // replacing the single-area check above.
                needLocation = !(WidgetPrefs.getWidgetAreas() != null && WidgetPrefs.getWidgetAreas().size() > 0);
                break;

            case "Widget4x2Tools":
                widgetBgId = R.drawable.common_widget_4x2_tools_bg;
                break;
            case "Widget4x2Clock":
                widgetBgId = R.drawable.common_widget_4x2_clock_bg;
                break;
            case "Widget4x2TodayCenter":
                widgetBgId = R.drawable.common_widget_4x2_today_center_wallpaper;
                break;
            case "Widget4x1":
                widgetBgId = R.drawable.common_widget_4x1_bg;
                break;
            case "Widget4x4Wish":
                widgetBgId = R.drawable.common_widget_4x4_wish_bg;
                break;
            case "Widget4x2Assistant":
                widgetBgId = R.drawable.common_widget_4x2_assistant_preview;
                break;
            case "Widget4x2Advice":
                widgetBgId = R.drawable.common_widget_4x2_advice_preview;
                break;
            default:
                break;
        }

        // The two color types replace the image preview with their live sample views; for all
        // others a non-zero drawable id is shown.
        if (TextUtils.equals(getWidgetType(), "Widget4x2ColorClock")) {
            widgetBgLayout.setVisibility(View.GONE);
            clockColorView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(getWidgetType(), "Widget4x2ColorTemp")) {
            widgetBgLayout.setVisibility(View.GONE);
            tempColorView.setVisibility(View.VISIBLE);
        } else if (widgetBgId != 0) {
            widgetBgImage.setImageResource(widgetBgId);
        }
        // The lookup result arrives through onAreaChanged, which reruns refreshViews.
        if(needLocation){
            requestLocation();
        }
        area1Text.setText(areaTxt);

        if (!BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            MainServiceHelper.showTouristsGuide(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the result and finishes only with policy accepted and no location in
        // progress; the event is still passed to the superclass either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getInstance()
                    .getModuleBridge()
                    .isAgreePolicy() && !isLocating()) {
                saveWidgetAndFinish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Color-temp counterpart of fillClockWeatherData: fixed sample city, temperature and ranges,
     * with the same icon shown for both days.
     */
    private void fillTempWidgetData() {
        tempColorView.findViewById(R.id.ll_add_city).setVisibility(View.GONE);
        tempColorView.findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
        ((ImageView)tempColorView.findViewById(R.id.iv_temp)).setImageResource(R.drawable.common_widget_temp_60);
        ((TextView)tempColorView.findViewById(R.id.tv_area)).setText("上海");
        ((TextView)tempColorView.findViewById(R.id.tv_temp)).setText("19°");
        int todayWeatherIcon = MainServiceHelper.getWeatherIconResource(AppContext.getContext(), null, 28, true, false);
        ((ImageView)tempColorView.findViewById(R.id.iv_today_weather)).setImageResource(todayWeatherIcon);
        ((ImageView)tempColorView.findViewById(R.id.iv_tomorrow_weather)).setImageResource(todayWeatherIcon);

        ((TextView)tempColorView.findViewById(R.id.tv_today_weather)).setText("14~23℃");
        ((TextView)tempColorView.findViewById(R.id.tv_tomorrow_weather)).setText("11~26℃");
    }

    /**
     * Each click handler below follows the same rule: with policy accepted it reports the click
     * and acts, otherwise it shows the guest guide (cancel instead just finishes).
     */
    private void onTutorialClick(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            reportSetWidgetClick("useTutorial");
            MainServiceHelper.openWidgetIntroduction(BaseWidgetAlertActivity.this);
        } else {
            MainServiceHelper.showTouristsGuide(BaseWidgetAlertActivity.this);
        }
    }

    private void onSelectArea1Click(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            reportSetWidgetClick("area1");
            showCitySelectDialog(1);
        } else {
            MainServiceHelper.showTouristsGuide(this);
        }
    }

    private void onSelectArea2Click(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            reportSetWidgetClick("area2");
            showCitySelectDialog(2);
        } else {
            MainServiceHelper.showTouristsGuide(this);
        }
    }

    private void onBackClick(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            saveWidgetAndFinish();
        } else {
            MainServiceHelper.showTouristsGuide(this);
        }
    }

    /**
     * Cancel still saves the result as successful; only the policy and isLocating checks decide
     * whether the screen closes.
     */
    private void onCancelClick(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            reportSetWidgetClick("cancel");
            if (!isLocating()) {
                saveWidgetAndFinish();
            }
        } else {
            finish();
        }
    }

    /**
     * Commit step for add mode: writes the alpha field and whichever staged areas are non-null.
     */
    private void applySelectedAreas() {
        saveAlpha(alpha);
        if (selectedArea1 != null) {
            saveSelectedArea(1, selectedArea1);
        }
        if (selectedArea2 != null) {
            saveSelectedArea(2, selectedArea2);
        }
    }

    /**
     * Confirm always commits, then finishes unless a subclass reports that area selection is still
     * running.
     */
    private void onConfirmClick(View view) {
        if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            reportSetWidgetClick("confirm");
            applySelectedAreas();

            if (!isSelectingArea()) {
                saveWidgetAndFinish();
            }
        } else {
            MainServiceHelper.showTouristsGuide(BaseWidgetAlertActivity.this);
        }
    }

    /**
     * The located area itself is not used; the views are reloaded from storage, so the lookup is
     * expected to have stored its result already.
     */
    private void onAreaChanged(final DBMenuArea dbMenuArea) {
        refreshViews();
    }

    /**
     * Label is "setWidgetPage" when opened with a style and "widget" otherwise, mirroring
     * reportSetWidgetClick.
     */
    private void reportSelectAreaDialog(String value) {
        if (StringUtils.isNotEmpty(widgetStyle)) {
            StatisticsService.send(new EventBuilder().setAction("click")
                    .setCategory("selectAreaDialog")
                    .setLabel("setWidgetPage")
                    .setValue(value)
                    .setExtra(WidgetUtil.toStatsKey(getWidgetType())));
        } else {
            StatisticsService.send(new EventBuilder().setAction("click")
                    .setCategory("selectAreaDialog")
                    .setLabel("widget")
                    .setValue(value)
                    .setExtra(WidgetUtil.toStatsKey(getWidgetType())));
        }
    }

    /**
     * Slot id 1 or 2 picks which label seeds the dialog and which slot the confirmed area goes to;
     * other ids start with an empty default and update nothing.
     */
    private void showCitySelectDialog(final int id) {
        try {
            String defaultCity = "";

            if (id == 1) {
                defaultCity += this.cityText.getText();
            } else if (id == 2) {
                defaultCity += this.cityText2.getText();
            }

            citySelectDialog = new CitySelectDialog();
            citySelectDialog.showCitySelector(this, defaultCity, new CitySelectDialog.CallBack() {
                @Override
                public void onConfirm(DBMenuArea dbMenuArea) {
                    reportSelectAreaDialog("confirm");

                    // A null result is reported as confirm but changes nothing.
                    if (dbMenuArea == null) {
                        return;
                    }

                    // Add mode stages the area until confirm; settings mode writes it to storage
                    // at once.
                    if (addMode) {
                        assignSelectedArea(id, dbMenuArea);
                    } else {
                        saveSelectedArea(id, dbMenuArea);
                    }

                    String areaTitle = dbMenuArea.getWidgetDisplayedName();
                    if (dbMenuArea.isLocation()) {
                        areaTitle = "我的位置（" + areaTitle + "）";
                    }
                    // The label is updated only with a non-empty name, although the area has
                    // already been staged or saved above.
                    if (!StringUtils.isNotEmpty(areaTitle)) {
                        return;
                    }

                    if (id == 1 && cityText != null) {
                        cityText.setText(areaTitle);
                    }

                    if (id == 2 && cityText2 != null) {
                        cityText2.setText(areaTitle);
                    }
                }

                @Override
                public void onCancel() {
                    reportSelectAreaDialog("cancel");
                }
                @Override
                public void onAdvance() {
                    // Starts the app's launch activity and closes this screen.
                    restartApp();
                    finish();
                }
                @Override
                public void onDismiss() {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void assignSelectedArea(int type, DBMenuArea area) {
        if (type == 1) {
            this.selectedArea1 = area;
        } else if (type == 2) {
            this.selectedArea2 = area;
        }
    }

    private void requestLocation() {
        WidgetLocationHelper.requestLocation(this::onAreaChanged);
    }

    /**
     * Returns the system wallpaper only when external storage read permission is granted;
     * otherwise null, and applyWallpaperBackground uses the default drawable.
     */
    public Drawable getWallpaperDrawable() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        if (wallpaperManager != null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return wallpaperManager.getDrawable();
        }

        return null;
    }

    /**
     * Sends a click event whose value names the control; the label distinguishes the settings
     * launch from the add launch and the extra carries the widget type key.
     */
    public void reportSetWidgetClick(String clickTarget) {
        if (StringUtils.isNotEmpty(widgetStyle)) {
            StatisticsService.send(new EventBuilder().setAction("click")
                    .setCategory("setWidget")
                    .setLabel("setWidgetPage")
                    .setValue(clickTarget)
                    .setExtra(WidgetUtil.toStatsKey(getWidgetType())));
        } else {
            StatisticsService.send(new EventBuilder().setAction("click")
                    .setCategory("setWidget")
                    .setLabel("widget")
                    .setValue(clickTarget)
                    .setExtra(WidgetUtil.toStatsKey(getWidgetType())));
        }
    }

    /**
     * Sets the creation flag for this type and puts RESULT_OK with the widget id; an AppWidget
     * configure activity must return this for the host to keep the new widget.
     */
    public void saveWidget() {
        WidgetConfigStore.getInstance().saveFlag(getWidgetType() + "WidgetCreate", getWidgetType(), true);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
    }

    public void saveWidgetAndFinish() {
        saveWidget();
        finish();
    }

    /**
     * Uses the same key getSavedAlpha reads; with a style present the style's WidgetConfigStore
     * entry is cleared as well.
     */
    public void saveAlpha(int alpha) {
        SharedPrefsAccessor.getInstance().saveInt(getWidgetType() + "_alpha", alpha);
        if (StringUtils.isNotEmpty(widgetStyle)) {
            WidgetConfigStore.getInstance().clear(widgetStyle);
        }
    }

    /**
     * Each slot stores two strings, area id and AOI id, under type-prefixed keys; null areas and
     * slot ids other than 1 or 2 write nothing, and a style flag is set for any non-null area.
     */
    public void saveSelectedArea(int id, DBMenuArea dbMenuArea) {
        if (dbMenuArea == null) {
            return;
        }
        if (id == 1) {
            SharedPrefsAccessor.getInstance().saveString(getWidgetType() + "_selected_widget_city_id_1", dbMenuArea.getAreaId());
            SharedPrefsAccessor.getInstance().saveString(getWidgetType() + "_selected_widget_city_aoi_id_1", dbMenuArea.getAoiId());
        } else if (id == 2) {
            SharedPrefsAccessor.getInstance().saveString(getWidgetType() + "_selected_widget_city_id_2", dbMenuArea.getAreaId());
            SharedPrefsAccessor.getInstance().saveString(getWidgetType() + "_selected_widget_city_aoi_id_2", dbMenuArea.getAoiId());
        }

        if (StringUtils.isNotEmpty(widgetStyle)) {
            WidgetConfigStore.getInstance().saveFlag(widgetStyle, widgetStyle, true);
        }
    }

    /**
     * Backdrop for the preview: the wallpaper when getWallpaperDrawable returns one, otherwise the
     * common widget background.
     */
    public void applyWallpaperBackground() {
        Drawable wallpaperDrawable = getWallpaperDrawable();

        if (wallpaperDrawable != null) {
            wallpaperBgLayout.setBackground(wallpaperDrawable);
        } else {
            wallpaperBgLayout.setBackground(getDefaultBackground());
        }
    }

    /**
     * Expects a 0..100 progress value; the two color types adjust their sample images, and other
     * types change the alpha of the preview layout's background drawable.
     */
    public void setWidgetAlpha(int seekBarProgress) {
        if (TextUtils.equals(getWidgetType(), "Widget4x2ColorClock")) {
            setClockViewAlpha(seekBarProgress);
        } else if (TextUtils.equals(getWidgetType(), "Widget4x2ColorTemp")) {
            setTempViewAlpha(seekBarProgress);
        } else {
            // Progress is a percentage; drawable alpha ranges 0..255.
            widgetBgLayout.getBackground().setAlpha((int)(seekBarProgress * 2.55));
        }
    }
}
