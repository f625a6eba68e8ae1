/*
 * Defines String constants that name screens, buttons, dialogs, ads and user actions, with some of
 * the existing comments listing the parameters that go with each key. Every field is implicitly
 * public, static and final, and each value is a compile-time constant, so the Java compiler copies
 * the literal into every class that uses it. Changing a value therefore takes effect only in
 * callers that are recompiled. Some names share one value: TITLE and TITLE_BAR, MINUTE_RAIN and
 * MINUTE_RAIN_TREND, GG and BULLETIN_BOARD. For those pairs, a receiver that sees only the string
 * cannot tell which name produced it.
 */
package com.melvinex.core.statistics.standardize;

/**
 * Holds only constants and no methods, so callers refer to them as WlbType.NAME. A class that
 * implements the interface would get every name in its scope unqualified. Because each value is a
 * constant expression, it can also serve as a case label in a switch on a String.
 */
public interface WlbType {

	/** 主流程界面 **/
	String INDEX = "index";

	/** 启动 参数：无 **/
	String LAUNCH = "launch";

	/** 推送 参数：无 **/
	String PUSH = "push";

	/** 用户指引 参数：无 **/
	String USER_GUIDANCE = "userGuidance";

	/** 添加城市弹窗 参数：无 **/
	String ADD_CITY_DIALOG = "addCityDialog";

	/** 异常天气显示层 参数：无 **/
	String UNUSUAL_WEATHER_LAYER = "unusualWeatherLayer";

	/** 异常天气通知 参数：无 **/
	String UNUSUAL_WEATHER_NOTICE = "unusualWeatherNotice";

	/** 通知未开启 **/
	String NOTICE_NOT_OPEN = "noticeNotOpen";

	/** 全天数据界面 **/
	String DAY_WEATHER = "dayWeather";

	/** 生活指数 参数：无 **/
	String WEATHER_INDEX = "weatherIndex";

	/** 24小时指数界面 参数：无 **/
	String TWENTY_FOUR_HOUR_INDEX = "24hIndex";

	/** 24小时指数顶部tab按钮 参数：无 **/
	String TWENTY_FOUR_HOUR_INDEX_TAB = "24hIndexTab";

	/** 生活指数展开菜单按钮，参数：无 **/
	String FUNCTION_SET = "functionset";

	/** 生活指数展开项列表 参数：无 **/
	String UNFOLD_LIST = "unfoldList";

	/** 生活指数收起项列表 参数：无 **/
	String FOLD_LIST = "foldList";

	/** 生活指数分享，参数无 **/
	String PULL_SHARE = "pullShare";

	/** 24小时天气界面 参数：无 **/
	String TWENTY_FOUR_HOUR_WEATHER = "24hWeather";

	/** 40日天气预报 选择时间的方式(drag,click) **/
	String SELECT_TYPE = "selectType";

	/** 40日天气预报 展示的时间(MM/dd) **/
	String TIME_DUR = "timeDur";

	/** 40日天气预报 展示的时长(1~40) **/
	String DEFAULT_DURATION = "defaultDuration";

	/** 切换地图界面 参数：无 **/
	String SWITCH_MAP = "switchMap";

	/** 气象地图界面 参数：无 **/
	String WEATHER_MAP = "weatherMap";

	/** 分钟级降雨趋势 **/
	String MINUTE_RAIN_TREND = "fzjjy";

	/** 分钟级降水 城市 **/
	String MINUTE_PRECIPITATION = "minutePrecipitation";

	/** 分钟降雨趋势点击趋势图 城市 **/
	String MINUTE_RAIN_TREND_NEW = "minuteRainTrend";

	/** 空气质量详情 城市 **/
	String AIR_QUALITY = "airQuality";

	/** 15日天气预报 城市 **/
	String FIFTEEN_DAYS_FORECAST = "15ryb";

	/** 气象灾害界面 参数：无 **/
	String WEATHER_WARNING = "weatherWarning";

	/** 回答 **/
	String ANSWER = "answer";

	/** 天灾入口 参数：动作、城市、页面 **/
	String DISASTER_ENTRANCE = "disasterEntrance";

	/** 气象地图入口 参数：动作、城市、页面 **/
	String WEATHER_MAP_ENTRANCE = "weatherMapEntrance";

	/** 今日天气 参数：城市、页面 **/
	String TODAY = "todayWeather";

	/** 向上滑动，滑动框2~4 参数：二级（固定0）、三级（0~3）**/
	String DUR_TQ = "durTq";

	/** 向上滑动，滑动框2 参数：二级（固定0）**/
	String DUR_TQ_1 = "durTq1";

	/** 向上滑动，滑动框3 参数：二级（固定0）**/
	String DUR_TQ_2 = "durTq2";

	/** 向上滑动，滑动框4 参数：二级（固定0）**/
	String DUR_TQ_3 = "durTq3";

	/** 向上滑动，滑动框5 参数：二级（固定0）**/
	String DUR_TQ_4 = "durTq4";

	/** 向上滑动，滑动框2~5 参数：二级（固定0）**/
	String DUR_TQ_TOTAL = "durTqT";

	/** 实况天气 **/
	String LIVE_WEATHER = "sktq";

	/** 24小时天气预报 **/
	String TWENTY_FOUR_HOUR_FORECAST = "24htq";

	/** 每日天气入口 **/
	String DAILY_WEATHER_ENTRANCE = "dailyWeatherEntrance";

	/** 每日天气详情 **/
	String DAILY_WEATHER_DETAIL = "mrtqxq";

	/** 节气节日 **/
	String FESTIVAL_SOLAR = "jrjq";

	/** 天气声音 **/
	String WEATHER_SOUNDS = "weatherSounds";

	/** 视频 参数：无 **/
	String VIDEO = "video";

	/** 消息通知广告 参数：无 **/
	@Deprecated
	String PUSH_NOTIFICATION_AD = "xxtzAd";

	/** 分享 参数：无 **/
	String SHARE = "fx";

	/** 分享 参数：无 **/
	String KX_SHARE = "share";

	/** 生活指数 参数：无 **/
	String LIFE_INDEX = "shzs";

	/** 空气质量 参数：无 **/
	String AIR_QUALITY_CHINESE = "kqzl";

	/** 公告 参数：无 **/
	String BULLETIN_BOARD = "gg";

	/** 公告广告 参数：无 **/
	String BULLETIN_BOARD_AD = "ggAd";

	/** 设为默认 参数：b区域，城市，下一页 **/
	String SET_AS_DEFAULT = "swmr";

	/** 资讯详情 **/
	String NEWS_DETAIL = "zxxqy";

	/** 资讯置顶 **/
	String NEWS_STICK_TOP = "zxxd";

	/** 圆形运营活动 **/
	String ARC_OPERATION = "circularHd";

	/**
	 * 我的-通知设置入口 参数： 无
	 */
	String NOTIFY_PERMISSION = "notifyPermission";

	/** 定位引导 参数： 无 **/
	String LOCATION_GUIDE = "locationGuide";

	/** 去添加城市 参数： 无 **/
	String TO_ADD_CITY = "toAddCity";

	/**
	 * 常驻通知栏
	 */
	String CZTZL = "cztzl";

	/**
	 * 通知栏
	 */
	String TZL = "tzl";

	/**
	 * Marked deprecated without naming a replacement. Any use still compiles and yields this
	 * literal, and the call site only gets a deprecation warning.
	 */
	@Deprecated
	String CKXDW = "ckxdw";

	/**
	 * Treated the same way as the deprecated constant above: the annotation affects compiler
	 * warnings, not the value that callers pass on.
	 */
	@Deprecated
	String QHRQ = "qhrq";

	@Deprecated
	String QHYF = "qhyf";

	@Deprecated
	String ZGJM = "zgjm";

	/**
	 * 功能设置 参数：无
	 */
	String FUNCTION_SETTINGS = "functionSettings";

	/**
	 * 自动刷新开关 参数：b区域，城市，下一页
	 */
	String AUTO_REFRESH = "zdsx";

	/** 开启通知开关 参数：通/不通 **/
	String OPEN_NOTICE = "openNotice";

	/** 红色引导按钮 **/
	String RED_GUIDE_BUTTON = "redGuideButton";

	/** 非红色引导按钮 **/
	String NO_RED_GUIDE_BUTTON = "noRedGuideButton";

	/** 手动刷新 参数：b区域，城市，下一页 **/
	String MANUAL_REFRESH = "sdsx";

	/** 空白区域跳转 参数：无 **/
	String WHITE_SPACE_JUMP = "whiteSpaceJump";

	/**
	 * 运营专题 参数：无
	 */
	String OPERATION_TOPIC = "operationTopic";

	/**
	 * 右侧运营活动 参数：无
	 */
	String RIGHT_OPERATION = "yyhd";

	/** 关闭通知 参数：通/不通 **/
	String CLOSE_NOTICE = "closeNotice";

	/**
	 * This value differs from ADD_CITY_DIALOG and TO_ADD_CITY, so code matching on the string
	 * counts the three as separate keys.
	 */
	String ADD_CITY = "addCity";

	/**
	 * This is a plain key, separate from AUTO_REFRESH and MANUAL_REFRESH. Their values differ, so
	 * grouping events by value keeps all three apart.
	 */
	String REFRESH = "refresh";

	/**
	 * PLAY and PAUSE carry no parameter note. PAUSE_KEY further down has its own value and is not
	 * an alias of PAUSE.
	 */
	String PLAY = "play";

	String FOREGROUND = "foreground";

	String PAUSE = "pause";

	String SEARCH_CITY = "searchCity";

	/** 弹窗广告 **/
	String TC_AD = "tcAd";

	/** 侧边栏广告 **/
	@Deprecated
	String SIDEBAR_AD = "cblAd";

	/** 侧边栏 **/
	String SIDE_BAR = "cbl";

	/** 标题栏广告 **/
	String TITLE_AD = "btlAd";

	/**
	 * Despite the shared suffix, this is not the same value as TITLE_AD. The literals differ by
	 * one leading character, so they stay separate keys.
	 */
	String TL_AD = "tlAd";
	/** 天气界面 首页右侧红包广告 **/
	String RIGHT_RED_PACKET_AD = "xhbAd";
	/** 天气界面 首页多图广告 **/
	String HOME_MULTI_IMAGE_AD = "spdtAd";

	/**
	 * 天气界面的标题栏
	 */
	@Deprecated
	String TITLE = "btl";

	/**
	 * 天气界面的标题栏
	 */
	String TITLE_BAR = "btl";

	/**
	 * 背景
	 */
	String BACKGROUND = "background";

	/** 提示气泡 **/
	String TIP_BUBBLE = "tipBubble";

	/** 返回首页 参数：动作、城市、页面 **/
	String BACK_HOME_PAGE = "backHomepage";

	/** 主流程返回键退出二次确认 参数：取消、退出 **/
	String EXIT_APP_DIALOG = "exitAppDialog";

	/** 创建视频 **/
	String CREATE_VIDEO = "createVideo";

	/** 捐赠 参数：动作 **/
	String DONATION = "donation";

	/** 捐赠弹窗 **/
	String DONATION_TC = "donationtc";

	/** 电池 参数：动作 **/
	String BATTERY = "battery";

	/** 进入应用 参数：无 **/
	String ENTER_APP = "enterApp";

	/** 金币模块 **/
	String COIN_MODULE = "coinmodule";

	/** 自定义背景 **/
	String CUSTOM_BACKGROUND = "customBackground";

	String LOCATION_REMINDER = "locationReminder";

	/** 参数 无 */
	String SEARCH_BOX = "ssk";

	/**
	 * TAB and TAB_BUTTON hold different literals, so they are counted as two keys.
	 */
	String TAB = "tab";

	String SEARCH_CITY_NAME = "searchCityName";

	String SEARCH_CITY_RESULT = "searchCityResult";

	String PERMISSION_DIALOG = "permissionDialog";

	String TAB_BUTTON = "tabButton";

	/**
	 * LOCATION_CITY, MY_CITY and MY_CITY2 are three distinct values. MY_CITY and MY_CITY2 are
	 * related only by name, so a receiver treats them as unrelated keys.
	 */
	String LOCATION_CITY = "dwcs";
	String MY_CITY = "wdcs";
	String MY_CITY2 = "myCity";

	String REVERSE_GEO_CODING = "reverseGeoCoding";

	String TO_LOCATION = "toLocation";

	String LOCATION = "location";

	String AIR_QUALITY_PREDICT = "airQualityPredict";

	/**小组件添加教程 参数：无**/
	String WIDGET_ADD_LESSON="howToaddWidget";

	String AIR_CITY_RANK = "airCityRank";

	String ASK_IP = "askIp";

	String BENEFIT_AD = "benefitAd";

	String CHOOSE_IP_DIALOG = "chooseIptc";

	String CHOSE_CITY_BUTTON_1 = "choseCityButton1";

	String CHOSE_CITY_BUTTON_2 = "choseCityButton2";

	String CHOSE_CITY_BUTTON_3 = "choseCityButton3";

	String CHOSE_LUCKY_DAY = "choseLuckyDay";

	String CITY_WEATHER = "cityWeather";

	String CLICK_COUNTY = "clickCounty";

	String CS_AD = "csAd";

	String DAILY_INDEX = "dailyIndex";

	@Deprecated
	String DAILY_WEATHER = "dailyWeather";

	@Deprecated
	String DATE_DIALOG = "xzrqtc";

	String DATE_SWITCH = "rqqh";

	/**
	 * The literal shares no text with the field name. Callers and receivers depend only on the
	 * literal: renaming the field leaves the key unchanged, while editing the string changes it.
	 */
	String DEEPLINK_BACK = "pelreNex";

	@Deprecated
	String EXPAND = "ckgd";

	String EXTERNAL_WARNING_PERMISSION = "externalWarningPermission";

	String EXTERNAL_WARNING_WINDOW = "externalWarningWindow";

	String FIFTEEN_DAY_GUIDE = "15dayGuide";

	String FIFTEEN_DAY_TEXT_LINK_AD = "15DayTextLinkAd";

	String FLOATING_WINDOW_TC = "floatingWindowtc";

	@Deprecated
	String FLOAT_LEFT_AD = "zcxfAd";

	String FLOAT_WINDOW = "floatingWindow";

	String FLOAT_WINDOW_LAYER = "floatingWindowLayer";

	String FORTY_DAYS_FORECAST = "40rtqrl";

	/**
	 * Equal to BULLETIN_BOARD, so either name produces the same key and the two cannot be told
	 * apart downstream.
	 */
	@Deprecated
	String GG = "gg";

	String GUEST_MODEL = "guestModel";

	String GUIDE_WIDGET = "guideWidget";

	String GUIDE_WIDGET_BOTTOM = "guideWidgetbottom";

	String GUIDE_WIDGET_DIALOG = "guideWidgetDialog";

	String GUIDE_WIDGET_SYSTEM_DIALOG = "guideWidgetSystemDialog";

	String HAPPY_MOMENT = "happyMoment";

	@Deprecated
	String HHLAN = "hhlan";

	String HISTORY_WEATHER = "historyWeather";

	@Deprecated
	String HLXQ = "hlxq";

	/**
	 * HOME_PAGE and HOME_PAGE_HUMP differ only in letter case. String.equals and a switch on
	 * String are case-sensitive, so the two stay distinct. A case-insensitive comparison such as
	 * equalsIgnoreCase would merge them.
	 */
	String HOME_PAGE = "homepage";

	String HOME_PAGE_HUMP = "homePage";

	String HOT_CITY = "hotCity";

	String HOUR_WEATHER = "hourWeather";

	String INFO_ABOUT_APP = "infoAboutApp";

	String INFO_ABOUT_SDK = "infoAboutSdk";

	String INSERT_SCREEN_AD = "zycpAd";

	String INSPIRE_VIDEO_AD = "inspireVideoAd";

	/**
	 * Unlike its neighbours, this value begins with an upper-case letter. Keep that casing as
	 * written wherever values are matched exactly.
	 */
	String INTERACTIVE_AD = "InteractiveAd";

	String INTRODUCTION = "introduction";

	String IN_APP = "inApp";

	String IN_GROUP = "inGroup";

	String IN_SHORT_PLAY = "inShortPlay";

	String IP_MODULE = "ipModule";

	String IP_SETTINGS = "ipSettings";

	String JUMP_DETAIL_PAGE = "jumpDetailPage";

	String KEY_POINT = "keyPoint";

	String LIFE_SERVICE_AD = "shfwAd";

	String LINK_PAGE = "linkpage";

	String LIVE_INDEX_TEXT_LINK_AD = "shzsTextLinkAd";

	String LIVING_AD = "shzsAd";

	@Deprecated
	String LJKQ = "ljkq";

	String LOCATE_GUIDE_DIALOG = "locateGuideDialog";

	String LOCATION_PERMISSION = "locationPermission";

	String LOVE_VALUE = "loveValue";

	/**
	 * Holds the same literal as MINUTE_RAIN_TREND, so both names emit one key.
	 * MINUTE_RAIN_TREND_NEW has a different value and stays separate.
	 */
	String MINUTE_RAIN = "fzjjy";

	String MULTI_TEXT_LINK_AD = "textLinkAd";

	String MY_TOOL_TAB = "tools";

	String NEXT_DAY = "nextDayWeather";

	String NOTIFICATION_SWITCH = "xxtzqx";

	String NOTIFY_PERMISSION_DIALOG = "tzlqxtc";

	String OFF_SOUND = "offSound";

	String PAUSE_KEY = "pauseKey";

	String POSITION = "position";

	String POSITIONING = "positioning";

	String POSITION_SUCCESS = "positionsuccess";

	String PRAY_LIGHT = "dianDeng";

	String PRECIP_CHANCE = "precipChance";

	String PRIVACY_SUMMARY = "privacySummary";

	String PRIVACY_WINDOW = "privacyWindow";

	@Deprecated
	String QTTQ = "qttq";

	String REAL_TIME_HUMIDITY = "realTimeHumidity";

	String REAL_TIME_RAIN = "realTimeRain";

	String REAL_TIME_WIND = "realTimeWind";

	String REAL_WEATHER = "realWeather";

	String REMINDER_IN_MIDDLE = "reminderInMiddle";

	String RE_LOCATION = "reLocation";

	String RIGHT_AD = "ycAd";

	String ROLL_SUBTITLE = "rollSubtitle";

	String SELECT_AREA_DIALOG = "selectAreaDialog";

	String SELECT_BACKGROUND = "selectBackground";

	@Deprecated
	String SELECT_NICE_DAY = "zjr";

	String SELECT_TOPICS = "selectTopics";

	String SET_THEME = "setTheme";

	String SET_WIDGET = "setWidget";

	String SHARE_WINDOW = "shareWindow";

	String SHORT_PLAY_NOTE = "shortPlayNote";

	String SHOW_DETAIL = "showDetail";

	String SMART_VIDEO = "smartVideo";

	String SPLASH_AD = "kpAd";

	String SUB_DAILY_INDEX = "subDailyIndex";

	String TALK_PASSAGE = "talkPassage";

	@Deprecated
	String TC = "tc";

	String THEME = "theme";

	String TOPIC = "topic";

	String TO_OPEN_LOCATION_SERVICES = "toOpenLocationServices";

	String TO_WEATHER_MAP = "toWeatherMap";

	String ULTRAVIOLET = "ultraviolet";

	String ULTRAVIOLET_TIPS = "ultravioletTips";

	String UNLOCK_WALLPAPER = "unlockWallpaper";

	String UNLOCK_WALLPAPER_DIALOG = "unlockWallpapertc";

	@Deprecated
	String USER_CENTER_AD = "grzxAd";

	String VOICE_BROADCAST = "voiceBroadcast";

	String WALLPAPER = "wallpaper";

	String WEATHER_FORECAST_VIDEO = "tqybsp";

	String WEATHER_TALK = "weatherTalk";

	/**
	 * WIDGET, WIDGET_LIST and WIDGET_WALLPAPER are separate values, and none of them equals any of
	 * the GUIDE_WIDGET keys.
	 */
	String WIDGET = "widget";

	String WIDGET_LIST = "widgetList";

	String WIDGET_WALLPAPER = "widgetWallpaper";

	String WIND_SCALE = "windScale";

	/**
	 * XXL_AD, XXL_DUR and XXL_SELF_RENDER_AD share only a prefix. Each one is its own key when
	 * compared with equals.
	 */
	String XXL_AD = "xxlAd";

	String XXL_DUR = "xxlDur";

	String XXL_SELF_RENDER_AD = "xxlSelfRenderAd";

	/**
	 * Deprecated like the earlier constants. Deleting the field stops any class that still names
	 * it from compiling, while classes compiled before the deletion keep the copied literal and go
	 * on sending it.
	 */
	@Deprecated
	String YHZS = "yhzs";

}
