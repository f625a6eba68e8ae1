package com.zalrevio.module.weather.lifeindex;

import app.lifeindex.IndexTextBuilder;
import app.lifeindex.LifeIndexKnowledgeRepo;
import app.weather.helper.AreaWeatherManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.BaseActivity;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;
import com.zalrevio.module.weather.lifeindex.dto.DTOLivingIndexKnowledge;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 生活指数详情：指数等级与说明、当天与该指数相关的天气、指数小知识。
 * The weather is not put into the intent (it is not serializable); the page reads the area's
 * weather from AreaWeatherManager, which is where the callers took it from.
 */
public class LivingIndexDetailActivity extends BaseActivity {

    private static final String EXTRA_INDEX_ITEM = "living_index_item";
    private static final String EXTRA_AREA = "living_index_area";
    private static final String EXTRA_CITY_NAME = "living_index_city_name";
    private static final String EXTRA_CLOTH_TIP = "living_index_cloth_tip";
    private static final String EXTRA_YESTERDAY_WEA = "living_index_yesterday_wea";
    private static final String EXTRA_SOURCE_PAGE = "living_index_source_page";
    private static final String EXTRA_FROM_HOME = "living_index_from_home";

    private DTOLifeIndexItem indexItem;
    private DBMenuArea area;
    private String cityName;
    private String clothIndexTip;
    private String yesterdayWea;
    private String sourcePage;
    private boolean isFromHome;
    private Disposable knowledgeDisposable;

    /**
     * Detail of an index opened from a life index card, with the clothing tip and yesterday's
     * weather that the card knows.
     */
    public static Intent createDetailIntent(Context context, String cityName, DTOLifeIndexItem item,
                                            String clothIndexTip, OneDayWeather todayWeather,
                                            OneDayWeather yesterdayWeather, String sourcePage,
                                            boolean isFromHome, AreaWeatherInfo weatherInfo,
                                            DBMenuArea area) {
        Intent intent = createIndexIntent(context, item, sourcePage, isFromHome, weatherInfo, area);
        intent.putExtra(EXTRA_CITY_NAME, cityName);
        intent.putExtra(EXTRA_CLOTH_TIP, clothIndexTip);
        if (yesterdayWeather != null) {
            intent.putExtra(EXTRA_YESTERDAY_WEA, yesterdayWeather.getWholeWea());
        }
        return intent;
    }

    public static Intent createIndexIntent(Context context, DTOLifeIndexItem item, String sourcePage,
                                           boolean isFromHome, AreaWeatherInfo weatherInfo,
                                           DBMenuArea area) {
        Intent intent = new Intent(context, LivingIndexDetailActivity.class);
        intent.putExtra(EXTRA_INDEX_ITEM, item);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_SOURCE_PAGE, sourcePage);
        intent.putExtra(EXTRA_FROM_HOME, isFromHome);
        if (weatherInfo != null) {
            intent.putExtra(EXTRA_CITY_NAME, weatherInfo.getCityName());
        }
        return intent;
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_living_index_detail;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        indexItem = (DTOLifeIndexItem) bundle.getSerializable(EXTRA_INDEX_ITEM);
        area = (DBMenuArea) bundle.getSerializable(EXTRA_AREA);
        cityName = bundle.getString(EXTRA_CITY_NAME);
        clothIndexTip = bundle.getString(EXTRA_CLOTH_TIP);
        yesterdayWea = bundle.getString(EXTRA_YESTERDAY_WEA);
        sourcePage = bundle.getString(EXTRA_SOURCE_PAGE);
        isFromHome = bundle.getBoolean(EXTRA_FROM_HOME);
    }

    @Override
    public boolean onInterceptPageCreate() {
        Intent intent = getIntent();
        if (intent == null || intent.getSerializableExtra(EXTRA_INDEX_ITEM) == null) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(indexItem.getName());
        if (TextUtils.isEmpty(cityName) && area != null) {
            cityName = area.getAreaName();
        }
        ((TextView) findViewById(R.id.tv_city)).setText(cityName);

        ImageView iconView = findViewById(R.id.iv_index_icon);
        if (!TextUtils.isEmpty(indexItem.getIcon())) {
            ImageService.loadImage(iconView, indexItem.getIcon());
        } else {
            iconView.setImageDrawable(app.lifeindex.LifeIndexHelper.getLevelDrawable(indexItem));
        }
        ((TextView) findViewById(R.id.tv_index_level)).setText(indexItem.getLevel());
        // The clothing index explains itself with the temperature tip when the card gave one.
        String text = !TextUtils.isEmpty(clothIndexTip) ? clothIndexTip
                : (!TextUtils.isEmpty(indexItem.getDetail()) ? indexItem.getDetail() : indexItem.getText());
        ((TextView) findViewById(R.id.tv_index_text)).setText(text);

        showIndexWeather();
    }

    /** Today's weather lines that matter for this index. */
    private void showIndexWeather() {
        AreaWeatherInfo weatherInfo = area == null ? null : AreaWeatherManager.getInstance().getWeather(area);
        List<CharSequence> lines = IndexTextBuilder.buildIndexTexts(weatherInfo, area, 0,
                indexItem.getName(), yesterdayWea);
        LinearLayout container = findViewById(R.id.ll_index_weather);
        container.removeAllViews();
        for (CharSequence line : lines) {
            TextView lineView = new TextView(this);
            lineView.setText(line);
            container.addView(lineView);
        }
        container.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void performDataRequest() {
        super.performDataRequest();
        knowledgeDisposable = LifeIndexKnowledgeRepo.observeKnowledges(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showKnowledge, Throwable::printStackTrace);
    }

    private void showKnowledge(List<DTOLivingIndexKnowledge> knowledges) {
        for (DTOLivingIndexKnowledge knowledge : knowledges) {
            if (knowledge != null && knowledge.isAvailable()
                    && TextUtils.equals(knowledge.getName(), indexItem.getName())) {
                ((TextView) findViewById(R.id.tv_knowledge)).setText(knowledge.getContent());
                findViewById(R.id.ll_knowledge).setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (knowledgeDisposable != null) {
            knowledgeDisposable.dispose();
        }
        super.onDestroy();
    }
}
