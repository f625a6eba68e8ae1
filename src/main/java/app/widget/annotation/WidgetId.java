package app.widget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 小部件类型标识
 *
 */

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface WidgetId {
    //4*1 天气小部件
    String WIDGET_4X1 = "Widget4x1";
    //4*1 时钟语音小部件
    String WIDGET_4X1_CLOCK_VOICE = "Widget4x1ClockVoice";
    //4*2 彩色时钟小部件
    String WIDGET_4X2_COLOR_CLOCK = "Widget4x2ColorClock";
    //4*2 彩色温度小部件
    String WIDGET_4X2_COLOR_TEMP = "Widget4x2ColorTemp";
    //4*2 多城市小部件
    String WIDGET_4X2_AREAS = "Widget4x2Areas";

    //4*2 时钟小部件
    String WIDGET_4X2_CLOCK = "Widget4x2Clock";


    //4*2 今日天气左右结构
    String WIDGET_4X2_TODAY_LEFT = "Widget4x2TodayLeft";

    //4*2 今日天气居中结构
    String WIDGET_4X2_TODAY_CENTER = "Widget4x2TodayCenter";

    //4*2 今日天气语音结构
    String WIDGET_4X2_TODAY_VOICE = "Widget4x2TodayVoice";

    //4*3 天气小部件
    String WIDGET_4X3 = "Widget4x3";

    //4*2 工具类小部件
    String WIDGET_4X2_TOOLS = "Widget4x2Tools";

    //4*4 愿望卡小部件
    String WIDGET_4X4_WISH = "Widget4x4Wish";

    //4*2 助手小部件
    String WIDGET_4X2_ASSISTANT = "Widget4x2Assistant";

    // 生活参谋小部件
    String WIDGET_4X2_ADVICE = "Widget4x2Advice";

}
