/*
 * Builds and drives the home screen's bottom tab bar. On construction it picks a tab list (the
 * stored config, a three-tab fallback, or a fixed five-tab set on special platforms), hands it to
 * HomeTabLayout, sends one show event and sizes the icons. Taps arrive through the CommonTabLayout
 * listener and are forwarded to OnTabListener, with selectedTabTag used to tell a real reselect
 * from a select; selectTabByTag is the only place that sets selectedTabTag and recolours the
 * icons. refreshTabs repeats the loading steps and then restores the remembered tag or reports -1
 * through the callback. Every lookup reads the shared tabEntities list and casts its entries to
 * TabEntity.
 */
package com.zalrevio.homepage.tab;

import app.base.BaseApplication;
import app.config.UrlConfig;
import app.home.tab.IpGuideController;
import app.home.tab.TabEntity;
import app.startup.tracking.WeatherEventTracker;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.storage.KeyValueStore;
import app.util.AppContext;
import app.util.ListUtils;
import app.util.ScreenUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabLottieView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalrevio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理首页底部Tab相关接口
 */
public class TabManager {

    /**
     * Key under which KeyValueStore holds the configured tab list as DTOTab objects;
     * loadConfiguredTabEntities reads it on every load.
     */
    public static final String bottomTabConfigKey = "bottom_tab_config_key";

    /**
     * 底部Tab列表
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Supplied by the constructor; the two fields below are taken from it in initTabLayout and
     * stay null if that method returns early.
     */
    private HomeTabLayout homeTabLayout;
    private CommonTabLayout commonTabLayout;
    private FrameLayout tabContainer;

    /**
     * Only checked for null in initTabLayout and passed to IpGuideController; refreshTabs does not
     * look at it.
     */
    private Activity activity;


    /**
     * Set to true by selectTabByTag when the type-8 tab's tag is selected; in this class only
     * initTabLayout sets it back to false.
     */
    public boolean specialTabSelected = false;

    /**
     * 当前选中的Tab标志（用于判断重复点击）
     */
    private String selectedTabTag;

    /**
     * Created only when TQPlatform.isIpGuideEnabled() is true, so getTabIndicator returns null
     * otherwise and callers must check.
     */
    private IpGuideController tabIndicator;

    /**
     * Null until setOnTabListener is called, so taps before that reach no listener.
     */
    private OnTabListener tabListener;

    /**
     * All loading, reporting and icon layout happens here at once; the listener can only be
     * attached afterwards.
     */
    public TabManager(Activity activity ,HomeTabLayout homeTabLayout){

        this.activity = activity;
        this.homeTabLayout = homeTabLayout;
        initTabLayout();
    }

    /**
     * 初始化Tab控件，设置图标、标签
     */
    private void initTabLayout() {

        // With either argument null, commonTabLayout stays null, and the methods that use it check
        // for null and do nothing.
        if(activity == null || homeTabLayout == null){

            return;
        }

        commonTabLayout = homeTabLayout.getCommonTabLayout();
        tabContainer = homeTabLayout.getTabContainer();

        // tabEntities must be assigned before initTabIndicator and layoutTabIcons run, because
        // layoutTabIcons reads both the list and tabIndicator, and adds guide views only when the
        // indicator already exists.
        tabEntities = loadTabEntities();
        homeTabLayout.setTabData(tabEntities);

        // 初始化Tab箭头
        initTabIndicator();

        // Tab数据及图标布局之后，统计Tab展示数据
        reportTabShow();

        // 设置Tab相关图标以及按钮宽高
        layoutTabIcons();

        // The listener reads the tabEntities field at tap time, so after refreshTabs swaps the
        // list it sees the new tabs without being registered again.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {

                if(position < 0 || position > tabEntities.size()){
                    return;
                }

                // Entries are cast to TabEntity; the lists built by the default-list methods hold
                // only TabEntity objects.
                TabEntity tabEntity = (TabEntity) tabEntities.get(position);

                if(null != tabEntity) {

                    // selectedTabTag is not updated here; it only changes when selectTabByTag is
                    // called.
                    onTabEntitySelected(tabEntity);

                    if (null != tabListener) {
                        tabListener.onTabSelect(tabEntity);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

                if(position < 0 || position > tabEntities.size()){
                    return;
                }

                TabEntity tabEntity = (TabEntity) tabEntities.get(position);
                if(null == tabEntity || null == tabListener){

                    return;
                }

                // The layout reports a reselect when the tab already current in the view is
                // tapped, but selectedTabTag can name another tab, so a reselect reaches the
                // listener only when the tapped tab's unique key equals selectedTabTag; otherwise
                // it is passed on as a select.
                if (TextUtils.equals(tabEntity.getUniqueKey(), selectedTabTag)) {

                    tabListener.onTabReselect(tabEntity);

                }else{

                    tabListener.onTabSelect(tabEntity);

                }
            }
        });

        specialTabSelected = false;
    }

    /**
     * Linear scan that compares unique keys with TextUtils.equals; it returns false whenever
     * ListUtils.allNotEmpty rejects the list.
     */
    private boolean containsTabTag(ArrayList<CustomTabEntity> tabEntities, String targetTag){

        if(!ListUtils.allNotEmpty(tabEntities)){
            return false;
        }

        for(CustomTabEntity customTabEntity :tabEntities){

            TabEntity tab = (TabEntity)customTabEntity ;
            if(TextUtils.equals(targetTag, tab.getUniqueKey())){

                return true;
            }
        }

        return false;
    }

    /**
     * 初始化Tab箭头
     */
    private void initTabIndicator(){

        // Without the IP guide feature tabIndicator stays null, which also turns off the padding
        // and guide-view step in layoutTabIcons.
        if(!TQPlatform.isIpGuideEnabled()){

            return;
        }

        tabIndicator = new IpGuideController(activity, tabContainer);

    }

    /**
     * Order of choice: any special platform gets a fixed list and the stored config is ignored.
     * For example, flag two gives the voice list and flag three alone gives the full list. Other
     * platforms get the stored config when it is valid, or else main, calendar and tools.
     */
    private ArrayList<CustomTabEntity> loadTabEntities() {

        ArrayList<CustomTabEntity> tabList = loadConfiguredTabEntities();

        // loadConfiguredTabEntities returns null rather than an empty list for a missing or
        // invalid config, and the fallback handles both.
        if (!ListUtils.allNotEmpty(tabList)) {

            tabList = getMinimalTabEntities();

        }

        if(isSpecialPlatform()){

            // The two branches cover every case in which isSpecialPlatform is true, so the tabList
            // computed above is only returned on other platforms.
            if (isVoiceTabEnabled() || isPlatformFlagTwo()) {

                // 包含天气播报的Tab列表
                return getVoiceTabEntities();
            }else if(isPlatformFlagThree()){

                // 五个默认Tab
                return getFullTabEntities();
            }
        }

        return tabList;
    }

    /**
     * 从KeyValueStore读取配置的Tab列表
     * @return list 配置的Tab类型列表，配置无效时为null
     */
    private ArrayList<CustomTabEntity> loadConfiguredTabEntities(){

        // One entity per DTO in stored order; the list is only filled once the whole stored list
        // has passed validation.
        ArrayList<CustomTabEntity> list = new ArrayList<>();

        List<DTOTab> dtoTabs = KeyValueStore.getList(bottomTabConfigKey, DTOTab.class);

        if(!isValidTabList(dtoTabs)){

            return null;
        }

        for(DTOTab dtoTab : dtoTabs){

            list.add(dtoTab.convertToTabEntity());
        }

        return list;
    }

    /**
     * 判断DTOTab列表是否有效
     * @param dtoTabs DTO列表
     * @return 校验DTO是否合法，Tab个数是否在范围[3,5]
     */
    private boolean isValidTabList(List<DTOTab> dtoTabs) {

        // The whole list is rejected if any one DTO fails DTOBaseModel.isValidate. A list of 2 or
        // 6 otherwise valid tabs is also rejected, which leads loadTabEntities to the three-tab
        // fallback.
        if (!ListUtils.allNotEmpty(dtoTabs)) {
            return false;
        }

        for (DTOTab dtoTab : dtoTabs) {

            if(!DTOBaseModel.isValidate(dtoTab)){

                return false;
            }
        }

        return dtoTabs.size() >= 3 && dtoTabs.size() <= 5;
    }

    /**
     * 加载默认Tab列表：主界面、日历、工具箱
     */
    private ArrayList<CustomTabEntity> getMinimalTabEntities() {

        // New default entities are built on every call, so the icon changes made by the other
        // builders do not affect these.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        tabEntities.add(DTOTab.SupportType.main.getDefaultTabEntity());

        tabEntities.add(DTOTab.SupportType.calendar.getDefaultTabEntity());

        tabEntities.add(DTOTab.SupportType.tools.getDefaultTabEntity());

        return tabEntities;
    }

    /**
     * 包括全部五个Tab，并且都为默认Tab
     */
    private ArrayList<CustomTabEntity> getFullTabEntities() {

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Order is main, calendar, weatherVoicePlay, h5, tools; the voice tab keeps its default
        // icons, while the other four get the v2 drawables.
        TabEntity tabEntity = DTOTab.SupportType.main.getDefaultTabEntity();
        tabEntity.setSelectedIcon(R.drawable.tabbar_ic_weather_selected_v2);
        tabEntity.setUnselectedIcon(R.drawable.tabbar_ic_weather_normal_v2);
        tabEntities.add(tabEntity);
        tabEntity = DTOTab.SupportType.calendar.getDefaultTabEntity();
        tabEntity.setSelectedIcon(R.drawable.tabbar_ic_calendar_selected_v2);
        tabEntity.setUnselectedIcon(R.drawable.tabbar_ic_calendar_normal_v2);
        tabEntities.add(tabEntity);
        tabEntity = DTOTab.SupportType.weatherVoicePlay.getDefaultTabEntity();
        tabEntities.add(tabEntity);
        tabEntity = DTOTab.SupportType.h5.getDefaultTabEntity();
        tabEntity.setSelectedIcon(R.drawable.tabbar_ic_qixiang_selected_v2);
        tabEntity.setUnselectedIcon(R.drawable.tabbar_ic_qixiang_normal_v2);
        // The city id and city type are appended as the literal tokens TQW_CITYID and
        // TQW_CITYTYPE; nothing in this class replaces them.
        tabEntity.setJumpH5Url(UrlConfig.getSceneUrl1() + "&cityid=TQW_CITYID&citytype=TQW_CITYTYPE");
        tabEntities.add(tabEntity);
        tabEntity = DTOTab.SupportType.tools.getDefaultTabEntity();
        tabEntity.setSelectedIcon(R.drawable.tabbar_ic_tool_selected_v2);
        tabEntity.setUnselectedIcon(R.drawable.tabbar_ic_tool_normal_v2);
        tabEntities.add(tabEntity);

        return tabEntities;
    }

    /**
     * 包含天气播报的五个默认Tab，中间三个Tab的顺序随平台而定
     */
    private ArrayList<CustomTabEntity> getVoiceTabEntities() {

        // On flag two the order is main, voicePlay, h5, calendar, tools, which puts the voice tab
        // at index 1. Otherwise it is main, calendar, voicePlay, h5, tools, which puts it at index
        // 2, the middle of five.
        ArrayList<CustomTabEntity> voiceTabEntities = new ArrayList<>();

        TabEntity main = DTOTab.SupportType.main.getDefaultTabEntity();
        main.setSelectedIcon(R.drawable.tabbar_ic_weather_selected_v2);
        main.setUnselectedIcon(R.drawable.tabbar_ic_weather_normal_v2);

        TabEntity voicePlay = DTOTab.SupportType.weatherVoicePlay.getDefaultTabEntity();
        voicePlay.setSelectedIcon(R.drawable.tabbar_ic_voiceplay_selected_v2);
        voicePlay.setUnselectedIcon(R.drawable.tabbar_ic_voiceplay_normal_v2);

        TabEntity h5 = DTOTab.SupportType.h5.getDefaultTabEntity();
        h5.setSelectedIcon(R.drawable.tabbar_ic_qixiang_selected_v2);
        h5.setUnselectedIcon(R.drawable.tabbar_ic_qixiang_normal_v2);
        h5.setJumpH5Url(UrlConfig.getSceneUrl1() + "&cityid=TQW_CITYID&citytype=TQW_CITYTYPE");

        TabEntity calendar = DTOTab.SupportType.calendar.getDefaultTabEntity();
        calendar.setSelectedIcon(R.drawable.tabbar_ic_calendar_selected_v2);
        calendar.setUnselectedIcon(R.drawable.tabbar_ic_calendar_normal_v2);

        TabEntity tool = DTOTab.SupportType.tools.getDefaultTabEntity();
        tool.setSelectedIcon(R.drawable.tabbar_ic_tool_selected_v2);
        tool.setUnselectedIcon(R.drawable.tabbar_ic_tool_normal_v2);

        voiceTabEntities.add(main);
        if (isPlatformFlagTwo()) {

            voiceTabEntities.add(voicePlay);
            voiceTabEntities.add(h5);
            voiceTabEntities.add(calendar);

        }else{

            voiceTabEntities.add(calendar);
            voiceTabEntities.add(voicePlay);
            voiceTabEntities.add(h5);
        }

        voiceTabEntities.add(tool);

        return voiceTabEntities;
    }

    /**
     * Tab选中时的处理，当前无操作
     * @param tabEntity 点击的Tab实体对象
     */
    private void onTabEntitySelected(TabEntity tabEntity) {

    }

    /**
     * 埋点统计Tab加载数据
     */
    private void reportTabShow() {

        // One show event per load covers the whole bar, not one per tab; nothing is sent when the
        // list is empty.
        if (ListUtils.allNotEmpty(tabEntities)) {

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setAction("show")
                    .setPosition("tab");

            StatisticsService.send(eventBuilder);
        }
    }

    /**
     * 对Tab点击进行埋点统计
     */
    public static void reportTabClick(TabEntity tabEntity){

        // The extra voice-tab tracking depends on the entity key matching the enum constant name
        // weatherVoicePlay; the generic click event below is sent for every non-null tab,
        // including the voice tab.
        if (tabEntity != null) {

            if ((isPlatformFlagThree() || isVoiceTabEnabled()) && TextUtils.equals(tabEntity.getKey(), DTOTab.SupportType.weatherVoicePlay.name())) {

                WeatherEventTracker.trackClickSmartVideoNormal();

            }

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setAction("click")
                    .setPosition("tab")
                    .setName(tabEntity.getName());
            StatisticsService.send(eventBuilder);
        }
    }

    public static boolean isVoiceTabEnabled() {

        // Returns a constant false, so isShapedTabStyle reduces to isPlatformFlagTwo and
        // voice-click tracking in reportTabClick depends only on flag three.
        return false;
    }

    public static boolean isPlatformFlagTwo() {
        return TQPlatform.isPlatformFlagTwo();
    }

    public static boolean isPlatformFlagThree() {
        return TQPlatform.isPlatformFlagThree();
    }

    /**
     * The voice tab is not the middle tab on platform flag two, so the trumpet guide above the
     * tab bar is moved over it there.
     */
    public static boolean shouldOffsetTrumpetGuide() {
        return isPlatformFlagTwo();
    }

    /**
     * The bar holds the voice-broadcast tab (the tab list of loadTabEntities with the raised
     * middle tab).
     */
    public static boolean isShapedTabStyle() {
        return isVoiceTabEnabled() || isPlatformFlagTwo();
    }

    /**
     * @return 是否为特殊平台
     */
    public static boolean isSpecialPlatform(){

        // Any of the three being true makes loadTabEntities ignore the stored configuration.
        return (isVoiceTabEnabled() || isPlatformFlagTwo() || isPlatformFlagThree());
    }

    /**
     * 设置Tab相应的Icon
     */
    private void applyTabIcon(String tabKey, TabEntity tabEntity, ImageView icon) {

        // A null icon is skipped, which covers the null that getTabIconView returns for unknown
        // tags.
        if(null == icon){

            return;
        }

        // The tab whose unique key equals tabKey loads its selected image URL, and every other tab
        // loads its normal URL, each with its local drawable passed along. An empty URL loads
        // nothing and leaves the current icon as it is.
        if(TextUtils.equals(tabKey, tabEntity.getUniqueKey())){

            String url = tabEntity.getSelectedImage();

            if(!TextUtils.isEmpty(url)){

                ImageService.loadImage(icon, url, tabEntity.getTabSelectedIcon());

            }

        } else {

            String url = tabEntity.getImage();

            if(!TextUtils.isEmpty(url)){

                ImageService.loadImage(icon, url, tabEntity.getTabUnselectedIcon());

            }
        }
    }

    /**
     * 设置Tab控件相关图标以及按钮宽高
     */
    private void layoutTabIcons() {

        // Runs after setTabData because the icon views are fetched from commonTabLayout by each
        // tab's index.
        for (CustomTabEntity tabEntity : tabEntities) {

            TabEntity bottomTab = (TabEntity) tabEntity;

            if (null == bottomTab) {

                continue;
            }

            ImageView icon = getTabIconView(bottomTab.getUniqueKey());

            if (null == icon) {

                continue;
            }

            if(!(icon instanceof LottieAnimationView)) {

                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                // The cast requires the icon's parent to be a LinearLayout. The fixed height from
                // main_tab_icon_height, combined with adjustViewBounds and FIT_CENTER, lets the
                // width follow the image's aspect ratio.
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
                linearLayoutParams.height = BaseApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.main_tab_icon_height);
                icon.setAdjustViewBounds(true);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setLayoutParams(linearLayoutParams);

            }else{
                // Lottie动画图标
                ((TabLottieView)icon).OooO00o(tabEntity.getTabSelectedLottie(), null);
            }
        }

        if(TQPlatform.isIpGuideEnabled() && tabIndicator != null){

            if (commonTabLayout != null) {
                // Right padding is the screen width over the tab count plus one; for example, 1080
                // px and 4 tabs give 1080 / 5 = 216 px of padding.
                int newPadding = ScreenUtil.getScreenWidth(AppContext.getContext()) / (tabEntities.size() + 1);
                commonTabLayout.setPadding(commonTabLayout.getPaddingLeft(), commonTabLayout.getPaddingTop(), newPadding, commonTabLayout.getPaddingBottom());
            }
            tabIndicator.addGuideView(tabEntities);
        }
    }

    /**
     *  判断新的Tab数据与当前Tab列表是否不同
     */
    public boolean updateTabList(List<DTOTab> dtoList){

        // Tab列表是否改变
        boolean changed = false;

        // Pure check that changes nothing. It returns true when either list is empty or the
        // converted DTO list differs from tabEntities under ListUtils.equalCollections; for
        // example, a null dtoList always reports a change.
        if (ListUtils.allNotEmpty(dtoList, tabEntities)) {

            ArrayList<CustomTabEntity> tabEntitiesUpdated = DTOTab.convertToTabEntityList(dtoList);

            if (!ListUtils.equalCollections(tabEntities, tabEntitiesUpdated)) {

                changed = true;
            }

        } else {

            changed = true;
        }

        return changed;
    }

    /**
     * 根据Type查找相应的Tab信息
     */
    public Pair<Integer,TabEntity> findTabByTypeAndName(int type, String tabName){

        // Type -1 returns the first tab and its own type. Other types return the first tab of that
        // type, and the name must also match when more than one tab has that type. If nothing
        // matches, the first type-0 tab is returned with key 0, and the entity is null if there is
        // none. Example: tabs of type 3 named A and B; (3, "B") gives (3, B), while (3, "C") gives
        // (0, the first type-0 tab).
        int keyType = 0;
        TabEntity indexTabEntity = null;

        TabEntity firstEntity = null;

        if (ListUtils.allNotEmpty(tabEntities)) {

            int countType = countTabsOfType(type);

            int size = tabEntities.size();

            for (int i = 0; i < size; i++) {

                // Entries that are not TabEntity are skipped here and are also left out of
                // countTabsOfType, so the two stay consistent.
                if(!(tabEntities.get(i) instanceof TabEntity)){
                    continue;
                }

                TabEntity entity = (TabEntity)tabEntities.get(i);

                if (type == -1 && i == 0) {

                    indexTabEntity = entity;
                    keyType = entity.getTabType();
                    break;
                }

                if (firstEntity == null && entity.getTabType() == 0) {

                    firstEntity = entity;
                }

                if (entity.getTabType() == type && (countType == 1 || TextUtils.equals(tabName, entity.getName()))) {

                    indexTabEntity = entity;
                    keyType = type;
                    break;

                }

            }

            if (indexTabEntity == null) {
                keyType = 0;
                indexTabEntity = firstEntity;
            }
        }

        return new Pair<Integer, TabEntity>(keyType, indexTabEntity);
    }

    /**
     * 统计某一种类Tab的个数
     */
    private int countTabsOfType(int type){

        // Used only to decide whether findTabByTypeAndName must also match on the name; a count of
        // 1 matches on type alone.
        int count = 0;
        if (ListUtils.allNotEmpty(tabEntities)) {

            for (int i = 0; i < tabEntities.size(); i++) {

                if(tabEntities.get(i) instanceof TabEntity && ((TabEntity)tabEntities.get(i)).getTabType() == type){

                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * 查找类型为8的Tab所在位置
     * @return Tab位置，未找到则为-1
     */
    private int indexOfSpecialTab(){

        // Returns the first type-8 tab's index in list order, or -1.
        if (ListUtils.allNotEmpty(tabEntities)) {

            int size = tabEntities.size();
            for (int i = 0; i < size; i++) {

                CustomTabEntity customTabEntity = tabEntities.get(i);
                if(customTabEntity instanceof TabEntity && ((TabEntity)customTabEntity).getTabType() == 8){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据Tab对应的唯一标志查找对应位置
     * @param uniqueKey Tab唯一标志
     * @return Tab结构体位于存储顺序中的位置，未找到则为0
     */
    private int indexOfTabTag(String uniqueKey){

        // Returns 0 for an unknown key, so an unknown tag resolves to the first tab.
        // getTabIconView checks hasTabTag first and never relies on that default.
        if (ListUtils.allNotEmpty(tabEntities)) {

            for(CustomTabEntity customTabEntity :tabEntities){

                TabEntity tab = (TabEntity)customTabEntity ;
                if(tab != null && TextUtils.equals(uniqueKey, tab.getUniqueKey())){
                    return tabEntities.indexOf(customTabEntity);
                }
            }
        }
        return 0;
    }

    /**
     * 判断Tab列表中是否存在该唯一标志
     */
    public boolean hasTabTag(String tag){
        // An empty or null tag is never looked up.
        if(TextUtils.isEmpty(tag)){
            return false;
        }
        return containsTabTag(tabEntities, tag);
    }

    public View getTabLayoutView() {

        if (commonTabLayout != null) {

            return commonTabLayout;
        } else {

            return null;
        }
    }

    /**
     * 查找类型为8的Tab控件
     * @return view 对应的Tab控件
     */
    public View getCurrentTabView() {

        // Child 0 of the CommonTabLayout is taken as the container whose children are the tab
        // views in list order, and the type-8 index is used to pick one of them.
        if(commonTabLayout != null && commonTabLayout.getChildCount() > 0){
            ViewGroup viewGroup = (ViewGroup) commonTabLayout.getChildAt(0);
            if(viewGroup != null){
                return viewGroup.getChildAt(indexOfSpecialTab());
            }
        }

        return null;
    }

    /**
     * 查找对应类型的第一个Tab的name字段
     * @param type Tab对应的类型
     * @return Tab的name字段的值
     */
    public String getTabTagByType(int type) {

        // Returns the tab's name field, not its unique key, or null when no tab has that type.
        String key = null;

        if (ListUtils.allNotEmpty(tabEntities)) {
            for (CustomTabEntity tabEntity : tabEntities) {

                TabEntity entity = (TabEntity) tabEntity;
                if (entity != null && entity.getTabType() == type) {

                    key = entity.getName();
                    break;
                }
            }
        }

        return key;
    }

    public String getCurrentTabTag(){

        // Null until the first successful selectTabByTag.
        return selectedTabTag;
    }

    public IpGuideController getTabIndicator() {
        return tabIndicator;
    }

    /**
     * 根据传入的Tab信息，判断Tab列表中是否存在该Tab
     */
    public boolean isTabPresent(int type, TabEntity entity) {

        // Same key rule as selectTab, so a check and a later selection look up the same tag.
        String key = resolveTabTag(type, entity);
        return containsTabTag(tabEntities, key);
    }

    /**
     * 生成Tab标志：entity为空时根据type生成，否则使用entity的唯一标志
     * @param type 传入Tab类型
     * @param entity Tab结构体
     * @return Tab标志
     */
    public String resolveTabTag(int type, TabEntity entity){

        // With a null entity the key comes from TabEntity.typeKeyOf(type), so it can only match
        // tabs whose unique key follows that type-based form.
        return entity == null ? TabEntity.typeKeyOf(type) : entity.getUniqueKey();
    }

    /**
     * 更新Tab页面控件
     * @param callBack 回调接口，通知上一级更改处理逻辑
     */
    public void refreshTabs(final UpdateSelectedTabCallBack callBack) {
        // Unlike initTabLayout, this does not check activity or rebuild tabIndicator, so the guide
        // controller from construction is reused.
        if (homeTabLayout == null) {
            return;
        }

        // 初始化Tab控件，设置图标、标签
        tabEntities = loadTabEntities();
        homeTabLayout.setTabData(tabEntities);

        // Tab数据及图标布局之后，统计Tab展示数据
        reportTabShow();

        // 设置Tab相关图标以及按钮宽高
        layoutTabIcons();

        // The view's current index is not reset here. When the old tag survives, only the icons
        // are recoloured; otherwise the caller gets -1 and selectedTabTag keeps its old value.
        if (hasTabTag(selectedTabTag)) {
            // 如果原先的Tag可用，那么切换布局之后更新Icon图标
            updateTabIconStates(selectedTabTag);
        } else {
            if (callBack != null) {
                callBack.updateSelectedTab(-1);
            }
        }
    }

    /**
     * 设置Tab栏样式
     * @param toggle true-新样式
     */
    public void setTabStyle(boolean toggle) {
        // Delegates to the layout; it is skipped if no layout was supplied.
        if (homeTabLayout != null) {
            homeTabLayout.setNewTabStyle(toggle);
        }
    }

    /**
     * Tab更新控件接口
     */
    public interface UpdateSelectedTabCallBack {

        /**
         * 更新Tab至指定位置
         * @param index 更新至指定下标，原选中Tab不可用时为-1
         */
        void updateSelectedTab(int index);
    }

    /**
     * 根据传入Tab类型和Tab本身，更改相应Tab状态
     * @param type Tab类型
     * @param entity Tab本身
     */
    public void selectTab(int type, TabEntity entity) {

        selectTabByTag(resolveTabTag(type, entity));
    }

    /**
     * 设置指定Tag标签的Tab选中，并且更改相应Tab的图标
     * @param targetTag 目标标签
     */
    public void selectTabByTag(String targetTag) {

        // Empty tags are ignored, so selectedTabTag is never set to an empty value through this
        // method.
        if(TextUtils.isEmpty(targetTag)){

            return;
        }

        try {

            if (commonTabLayout != null) {

                // A tag that is not in the list resolves to index 0, the fallback of
                // indexOfTabTag.
                int index = indexOfTabTag(targetTag);
                commonTabLayout.setCurrentTab(index);

                selectedTabTag = targetTag;

                updateTabIconStates(selectedTabTag);

                // Only sets the flag to true; selecting another tab does not clear it.
                if(TextUtils.equals(TabEntity.typeKeyOf(8), targetTag)){

                    specialTabSelected = true;
                }
            }

        } catch (Exception e) {
            // Any exception from the layout calls is printed and not rethrown, so a failure
            // partway through can leave selectedTabTag changed without the icons being updated.
            e.printStackTrace();
        }
    }

    /**
     * Tab图标根据当前的Tab更改相应的图标
     */
    private void updateTabIconStates(String targetTag) {

        if (TextUtils.isEmpty(targetTag)) {

            return;
        }

        // Reloads every tab, not just the old and new ones, so each icon ends up in its selected
        // or unselected state.
        for (CustomTabEntity tabEntity : tabEntities) {

            TabEntity bottomTab = (TabEntity) tabEntity;

            if (null == bottomTab) {

                continue;
            }

            ImageView icon = getTabIconView(bottomTab.getUniqueKey());
            // getTabIconView may return null, which falls into the else branch, where applyTabIcon
            // ignores it.
            if(icon instanceof LottieAnimationView) {
                // Lottie动画图标
                ((TabLottieView)icon).OooO00o(tabEntity.getTabSelectedLottie(), null);
            }else{
                applyTabIcon(targetTag, bottomTab, icon);
            }
        }

    }

    /**
     * 获取对应Tab的图标
     */
    public ImageView getTabIconView(String tag) {
        // The hasTabTag check keeps the 0 fallback of indexOfTabTag from returning the first tab's
        // icon for an unknown tag.
        if (hasTabTag(tag) && commonTabLayout != null) {
            int idx = indexOfTabTag(tag);
            return commonTabLayout.getIconView(idx);
        }
        return null;
    }

    /**
     *  Tab点击事件监听接口
     */
    public void setOnTabListener(OnTabListener listener) {
        // Replaces any earlier listener; passing null stops taps from being forwarded.
        tabListener = listener;
    }

    public interface OnTabListener {

        void onTabSelect(TabEntity tabEntity);

        void onTabReselect(TabEntity tabEntity);
    }

    /**
     * 设置tab黑暗模式
     * @param isDarkMode boolean
     */
    public void setDarkMode(boolean isDarkMode) {

        // Delegates straight to the layout passed to the constructor.
        homeTabLayout.setDarkMode(isDarkMode);
    }
}
