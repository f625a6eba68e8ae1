package com.zalrevio.homepage.tab;

import android.text.TextUtils;

import app.util.AppContext;

import com.airbnb.lottie.LottieCompositionFactory;
import com.melvinex.core.cache.ImageService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * 底部Tab配置接口的返回
 */
public class DTOTabSwitch {
    private List<DTOTab> tab;

    public List<DTOTab> getTab() {
        return tab;
    }

    /**
     * 预先下载Tab的图标和选中动画，切换配置时不再临时加载
     */
    public static void prefetchTabIconResources(List<DTOTab> tabs) {
        if (tabs == null) {
            return;
        }
        List<String> images = new ArrayList<>();
        for (DTOTab dtoTab : tabs) {
            if (dtoTab == null) {
                continue;
            }
            if (!TextUtils.isEmpty(dtoTab.getImage())) {
                images.add(dtoTab.getImage());
            }
            if (!TextUtils.isEmpty(dtoTab.getSelectImage())) {
                images.add(dtoTab.getSelectImage());
            }
            if (!TextUtils.isEmpty(dtoTab.getSelectLottie())) {
                LottieCompositionFactory.fromUrl(AppContext.getContext(), dtoTab.getSelectLottie());
            }
        }
        for (String url : images) {
            ImageService.loadBitmap(AppContext.getContext(), url)
                    .subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> {
                    }, Throwable::printStackTrace);
        }
    }
}
