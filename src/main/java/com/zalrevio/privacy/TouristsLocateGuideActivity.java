/*
 * Guides a new user either to add a city by hand or to turn on location through the consent
 * screen. The open-location button and the close icon both launch TouristsGuideActivity with a
 * fixed scene string. This screen subscribes to PolicyAgreeEvent in performDataRequest, and only
 * an event with that same scene makes it open the recommended-city page. The paused and
 * pendingLocate fields hold that step back until onResume if the event arrives while the screen is
 * covered. A second back press within three seconds ends the whole app.
 */
package com.zalrevio.privacy;

import app.base.RxBus;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.CommandDispatcher;
import app.util.PageRouter;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.OnClick;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;
import com.talrelin.locate.manager.LocationManager;

public class TouristsLocateGuideActivity extends BaseActivity {

    /**
     * The consent screen sits on top when the agree event arrives, so paused is usually true then.
     */
    private boolean paused;
    private boolean pendingLocate;
    private LocationManager.LocationControl locationControl;

    @OnClick(R.id.tv_add_city)
    public void onClickAddCity() {
        StatisticsService.report(new EventBuilder().setAction("click")
                .setTarget("toAddCity").setPage("locationGuide").setScenario("newGuestGuide"));

        Intent intent = new Intent(this, SelectCityActivity.class);
        // Manual city selection, so automatic location is switched off, and this class's simple
        // name is passed as the source.
        intent.putExtra("arg_auto_location", false);
        intent.putExtra("from", TouristsLocateGuideActivity.class.getSimpleName());
        PageRouter.startPage(this, intent);
        finish();
        overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
    }

    @OnClick({R.id.tv_open_location, R.id.iv_close})
    public void onClickOpen() {
        StatisticsService.report(new EventBuilder().setAction("click")
                .setTarget("toLocation").setPage("locationGuide").setScenario("newGuestGuide"));

        // This scene string must equal the one compared in handleLocateEvent, or agreeing will not
        // trigger the recommended-city page.
        TouristsGuideActivity.launch("引导定位页");
    }

    /**
     * Events from other scenes are ignored. While paused, the navigation is only flagged and
     * onResume performs it.
     */
    private void handleLocateEvent(EventHub.PolicyAgreeEvent event) throws Exception {
        if (TextUtils.equals("引导定位页", event.getScene())) {
            if (paused) {
                pendingLocate = true;
            } else {
                openRecommendCity();
            }
        }
    }

    private long lastBackPressTime = 0;

    // 3 秒内再次按返回键视为确认退出
    private boolean isSecondBackPress() {
        // lastBackPressTime starts at 0, so the first press always lands far outside the window.
        // For example, presses at t and t+1500 ms: the second is within 3000, so it returns true
        // and resets the timestamp to 0.
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime < 3000) {
            lastBackPressTime = 0;
            return true;
        } else {
            lastBackPressTime = current;
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (isSecondBackPress()) {
            // All activities in the task are finished before the process itself is killed.
            finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            CommandDispatcher.showToast("请先添加城市，或再按一次退出");
        }
    }

    public void openRecommendCity() {
        Intent intent = new Intent(this, SelectRecommendCityActivity.class);
        intent.putExtra("auto_location_extra_key", true);
        PageRouter.startPage(this, intent);
        finish();
        overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_tourists_guide;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
        // The flag is saved on every destroy, whichever path led out of this screen.
        SharedPrefsAccessor.getInstance().saveBoolean("tourists_locate_guide", true);
        if(locationControl != null) {
            locationControl.cancelLocationRequest();
            locationControl = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Clearing the flag first keeps a later resume from opening the page again.
        if (pendingLocate) {
            pendingLocate = false;
            openRecommendCity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also set here so that a stopped screen defers navigation just like a paused one.
        paused = true;
    }

    @Override
    public void performDataRequest() {
        // Registered here and unregistered in onDestroy. Events are delivered only after
        // performDataRequest has run.
        RxBus.getInstance().register(this, EventHub.PolicyAgreeEvent.class, event ->
                handleLocateEvent(event));
    }

    @Override
    public void onViewInitialized() {
        StatisticsService.report(new EventBuilder().setAction("show")
                .setTarget("locationGuide").setPage("locationGuide").setScenario("newGuestGuide"));
    }
}
