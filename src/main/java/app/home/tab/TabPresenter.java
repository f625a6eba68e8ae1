/*
 * Builds the bottom tab list and keeps the attached view in step with it. loadTabs reads a stored
 * tab configuration, falls back to three default tabs, hands the list to the view, shows a red
 * point for type 3 and preloads remote icons. The resulting tabEntities field is shared by every
 * later call, so loadTabs must run before selection, reselection or lookups have any effect. Red
 * point state lives in shared preferences under a prefix plus the tab type. It defaults to shown
 * until selecting or reselecting that tab stores false. selectTabType maps a type to its index,
 * switches the view and reloads remote icons, reporting any exception instead of throwing it.
 */
package app.home.tab;

import app.base.BaseApplication;
import app.base.BasePresenter;
import app.prefs.SharedPrefsAccessor;
import app.statistic.StatisticHelper;
import app.storage.KeyValueStore;
import app.util.ListUtils;

import android.text.TextUtils;
import android.util.Log;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.DTOBaseModel;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalrevio.homepage.tab.DTOTab;
import com.zalrevio.homepage.tab.TabMvpView;

import java.util.ArrayList;
import java.util.List;

public class TabPresenter extends BasePresenter<TabMvpView> {
    /**
     * Preference key prefix; for type 3 the full key is "show_red_point_3".
     */
    private static final String redPointKeyPrefix = "show_red_point_";

    /**
     * Assigned by loadTabs and null before that call.
     */
    private ArrayList<TabEntity> tabEntities;

    private void dismissRedPoint(int tabType) {
        // False is stored before the refresh so refreshRedPoint reads the new value and hides the
        // point.
        SharedPrefsAccessor.getInstance().saveBoolean(redPointKeyPrefix + tabType, false);
        refreshRedPoint(tabType);
    }

    private boolean isValidTabList(List<DTOTab> tabList) {
        if (!ListUtils.allNotEmpty(tabList)) {
            return false;
        }
        for (DTOTab dtoTab : tabList) {
            if (!DTOBaseModel.isValidate(dtoTab)) {
                return false;
            }
        }
        // Only lists of 3 to 5 tabs pass, and only after every entry has passed the model check;
        // lists of 2 or 6 tabs are rejected.
        return tabList.size() >= 3 && tabList.size() <= 5;
    }

    private static ArrayList<TabEntity> defaultTabEntities() {
        ArrayList<TabEntity> entities = new ArrayList<>();
        entities.add(DTOTab.SupportType.main.getDefaultTabEntity());
        entities.add(DTOTab.SupportType.calendar.getDefaultTabEntity());
        entities.add(DTOTab.SupportType.tools.getDefaultTabEntity());
        return entities;
    }

    private ArrayList<TabEntity> loadConfiguredTabs() {
        ArrayList<TabEntity> tabs = new ArrayList<>();
        List<DTOTab> tabList = KeyValueStore.getList("bottom_tab_config_key", DTOTab.class);
        // An invalid stored list yields null rather than a partial list, and resolveTabEntities
        // then uses the defaults.
        if (!isValidTabList(tabList)) {
            return null;
        }

        for (DTOTab dtoTab : tabList) {
            tabs.add(dtoTab.convertToTabEntity());
        }
        return tabs;
    }

    /**
     * Returns the position of the first tab with the given type, or 0 when none matches or the
     * list is empty, so an unknown type points at the first tab.
     */
    private int indexOfTabType(int tabType) {
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return 0;
        }
        for (CustomTabEntity entity : tabEntities) {
            TabEntity tabEntity = (TabEntity) entity;
            if (tabEntity != null && tabEntity.getTabType() == tabType) {
                return tabEntities.indexOf(tabEntity);
            }
        }
        return 0;
    }

    private boolean hasTabType(int tabType) {
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return false;
        }
        for (CustomTabEntity entity : tabEntities) {
            TabEntity tabEntity = (TabEntity) entity;
            if (tabEntity.getTabType() == tabType) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<TabEntity> resolveTabEntities() {
        ArrayList<TabEntity> loadedTabs = loadConfiguredTabs();
        if (!ListUtils.allNotEmpty(loadedTabs)) {
            loadedTabs = defaultTabEntities();
        }
        return loadedTabs;
    }

    private static void preloadTabImages(ArrayList<TabEntity> tabEntities) {
        for (TabEntity tabEntity : tabEntities) {
            if (tabEntity == null) {
                continue;
            }
            String imageUrl = tabEntity.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Both the normal and the selected image are fetched ahead of use, so they are
                // ready when a tab changes state.
                ImageService.preloadImage(null, imageUrl);
            }
            String imageSelectUrl = tabEntity.getSelectedImage();
            if (!TextUtils.isEmpty(imageSelectUrl)) {
                ImageService.preloadImage(null, imageSelectUrl);
            }
        }
    }

    private void refreshRedPoint(int tabType) {
        // The default is true, so a tab whose flag was never stored shows its red point.
        boolean showRedPoint = SharedPrefsAccessor.getInstance().getBoolean(redPointKeyPrefix + tabType, Boolean.TRUE);
        // The hasTabType guard matters because indexOfTabType returns 0 for a missing type, which
        // would otherwise mark the first tab.
        if (hasTabType(tabType) && isViewAttached()) {
            int index = indexOfTabType(tabType);
            getView().updateRedPoint(index, showRedPoint);
        }
    }

    private void updateTabIcons(int currentTabType) {
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return;
        }
        for (TabEntity tabEntity : tabEntities) {
            if (tabEntity == null) {
                continue;
            }
            if (!isViewAttached()) {
                continue;
            }
            int tabType = tabEntity.getTabType();
            int index = indexOfTabType(tabType);

            // The current tab gets its selected image with the selected icon as placeholder, and
            // every other tab gets its normal image with the unselected icon. Tabs without a URL
            // keep their bundled icon.
            if (currentTabType == tabType) {
                String imageSelectUrl = tabEntity.getSelectedImage();
                if (!TextUtils.isEmpty(imageSelectUrl)) {
                    int tabPlaceholder = tabEntity.getTabSelectedIcon();
                    getView().loadImageWithUrl(index, imageSelectUrl, tabPlaceholder);
                }
                continue;
            }
            String imageUrl = tabEntity.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                int tabPlaceholder = tabEntity.getTabUnselectedIcon();
                getView().loadImageWithUrl(index, imageUrl, tabPlaceholder);
            }
        }
    }

    public int getTabTypeAt(final int currentIndex) {
        // An out-of-range index or a null entry yields type 0; for example, index 5 of a 3-tab
        // list returns 0.
        int currentTabType = 0;
        if (ListUtils.allNotEmpty(tabEntities)
                && currentIndex >= 0
                && currentIndex < tabEntities.size()) {
            TabEntity tabEntity = tabEntities.get(currentIndex);
            if (tabEntity != null) {
                currentTabType = tabEntity.getTabType();
            }
        }
        return currentTabType;
    }

    public void loadTabs() {
        tabEntities = resolveTabEntities();
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return;
        }

        if (isViewAttached()) {
            getView().loadTabData(tabEntities);

            int size = tabEntities.size();
            for (int index = 0; index < size; index++) {
                TabEntity tabEntity = tabEntities.get(index);
                if (tabEntity == null) {
                    continue;
                }
                int tabType = tabEntity.getTabType();
                // Tab type 3 carries a red point that stays until the tab is selected.
                switch (tabType) {
                    case 3:
                        getView().setAdjustViewBoundsForNews(index);
                        boolean showRedPoint = SharedPrefsAccessor.getInstance().getBoolean(redPointKeyPrefix + tabType, Boolean.TRUE);
                        getView().updateRedPoint(index, showRedPoint);
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs even when no view is attached, so images are fetched as soon as the list is known.
        preloadTabImages(tabEntities);
    }

    public void onTabReselected(int position) {
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return;
        }
        if (position < 0 || position >= tabEntities.size()) {
            return;
        }
        TabEntity tabEntity = tabEntities.get(position);
        if (tabEntity == null) {
            return;
        }
        // Reselecting the type 3 tab also clears its red point; other types do nothing here.
        switch (tabEntity.getTabType()) {
            case 3:
                dismissRedPoint(tabEntity.getTabType());
                break;
        }
    }

    public void onTabSelected(int position) {
        if (!ListUtils.allNotEmpty(tabEntities)) {
            return;
        }
        if (position < 0 || position >= tabEntities.size()) {
            return;
        }
        TabEntity tabEntity = tabEntities.get(position);
        if (tabEntity == null) {
            return;
        }

        int tabType = tabEntity.getTabType();
        switch (tabType) {
            case 3:
                dismissRedPoint(tabType);
                break;
            default:
                break;
        }

        if (isViewAttached()) {
            // The view receives the tab type, not the position.
            getView().selectTab(tabEntity.getTabType());
        }
    }

    public void selectTabType(int tabType) {
        try {
            if (isViewAttached()) {
                int index = indexOfTabType(tabType);
                getView().setCurrentTab(index);
                // Icons are refreshed after the current tab changes, keyed by type so the selected
                // tab shows its selected image.
                updateTabIcons(tabType);
            }
        } catch (Exception e) {
            // Any failure is reported with the tab type and stack trace instead of reaching the
            // caller.
            StatisticHelper.reportErrorWithContext(BaseApplication.getApplication(), "TabManager",
                    "Error on changing tab with tabType: " + tabType + ", message: " + Log.getStackTraceString(e));
        }
    }
}
