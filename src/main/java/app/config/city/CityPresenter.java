package app.config.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.BasePresenter;
import app.base.RxBus;
import app.slidingmenu.presenter.LeftCityWeatherCache;
import app.util.StringUtils;
import statistics.EventBuilder;
import statistics.StatisticsService;
import user.area.store.LocationAreaRepository;

import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;
import com.zalrevio.homepage.main.MainMvpView;
import com.zalrevio.homepage.model.AreaModel;

/**
 * 首页的城市逻辑：是否需要先选择城市、城市侧边栏的开关和城市列表变化
 */
public class CityPresenter extends BasePresenter<MainMvpView> {

    /**
     * 还没有默认城市时需要先进入选择城市页；读取默认城市时会初始化城市数据
     */
    public static boolean shouldShowLocateGuide(Context context) {
        return !StringUtils.isNotEmpty(LocationAreaRepository.getInstance().getDefaultCityId());
    }

    /**
     * 以默认方式（自动定位）打开新用户选择城市页
     */
    public static void launchCitySelectionDefault(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectRecommendCityActivity.class);
        intent.putExtra("auto_location_extra_key", true);
        activity.startActivity(intent);
    }

    /**
     * 同意隐私政策后重新载入本地保存的城市
     */
    public static void resetCityState() {
        AreaModel.getInstance().loadLocalAreas();
    }

    /**
     * 城市被删除后刷新首页城市分页
     */
    public void subscribeAreaEvents() {
        RxBus.getInstance().register(this, EventHub.AreaDeletedEvent.class, event -> {
            if (isViewAttached()) {
                getView().updateAreaCities();
            }
        });
    }

    public void openDrawerView() {
        if (isViewAttached()) {
            getView().openDrawer();
        }
    }

    public void closeDrawerView(boolean animate) {
        if (isViewAttached()) {
            getView().closeDrawer(animate);
        }
    }

    /**
     * 侧边栏打开：刷新各城市的天气概要
     */
    public void postDrawerOpened() {
        LeftCityWeatherCache.load();
        RxBus.getInstance().post(new EventHub.SlidingWeatherDataChanged());
        reportDrawer("open");
    }

    public void postDrawerClosed() {
        reportDrawer("close");
    }

    private static void reportDrawer(String action) {
        StatisticsService.send(new EventBuilder().setAction(action).setModule("slidingMenu").setPage("homePage"));
    }

    @Override
    public void onDetach() {
        RxBus.unregister(this);
        super.onDetach();
    }
}
