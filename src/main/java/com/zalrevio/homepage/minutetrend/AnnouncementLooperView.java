package com.zalrevio.homepage.minutetrend;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrevio.midware.advertise.bulletiboard.DTOBulletBoardItem;
import com.zalrevio.view.banner.LooperView;

import java.util.List;

import weather.bulletin.BulletBoardAdapter;

/**
 * 首页公告栏的轮播，页面暂停时停止轮播
 */
public class AnnouncementLooperView extends LooperView {

    private final BulletBoardAdapter adapter = new BulletBoardAdapter();

    public AnnouncementLooperView(Context context) {
        this(context, null);
    }

    public AnnouncementLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoopData(List<DTOBulletBoardItem> items) {
        adapter.setData(items);
        setAdapter(adapter);
        start();
    }

    public void onPause() {
        stop();
    }

    public void onResume() {
        start();
    }
}
