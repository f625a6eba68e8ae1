package com.zalrevio.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.startup.MainAppDelegate;

import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.widget.R;
import com.zalrevio.widget.WeatherWidget4x3;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class WidgetStyleActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void placedStylesOfferTheirSettingPageTheOthersOfferToAddThem() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeatherWidget4x3.class, R.layout.common_view_widget_4_3);

        RecyclerView list = Robolectric.buildActivity(WidgetStyleActivity.class).setup().get()
                .findViewById(R.id.rcv_widget_skin);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        Map<String, TextView> buttons = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_widget_title);
            if (title != null) {
                buttons.put(title.getText().toString(), list.getChildAt(i).findViewById(R.id.tv_widget_add));
            }
        }
        assertEquals("立即添加", buttons.get("4x2地区天气").getText().toString());
        assertEquals("设置小组件", buttons.get("4x3天气").getText().toString());

        buttons.get("4x3天气").performClick();
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetSettingAlertActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("Widget4x3", setting.getStringExtra("WIDGET_STYLE"));
    }
}
