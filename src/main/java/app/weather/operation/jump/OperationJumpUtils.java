package app.weather.operation.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.zalrevio.homepage.bean.DTOForecastInfo;

import app.util.PageRouter;
import app.bootstrap.DeepLinkHandler;

/**
 * 运营专题跳转：天气、生活指数以外的预测专题以 topicType 带出跳转目标，
 * 应用内路由（DeepLink）由路由分发处理，其余链接（网页或外部 scheme）交给 PageRouter 打开
 */
public class OperationJumpUtils {

    private OperationJumpUtils() {
    }

    public static void jump(Activity activity, DTOForecastInfo forecastInfo) {
        if (activity == null || forecastInfo == null || TextUtils.isEmpty(forecastInfo.getTopicType())) {
            return;
        }
        String link = forecastInfo.getTopicType().trim();
        if (!DeepLinkHandler.handleDeepLink(link)) {
            PageRouter.openWebLink(activity, link);
        }
    }
}
