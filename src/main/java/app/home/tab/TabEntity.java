/*
 * Holds one bottom tab's data: a type code, a name, bundled icon resources, and optional remote
 * image, Lottie and H5 link strings. It exposes these to the tab layout library through
 * CustomTabEntity. equals and hashCode rest only on key and jumpH5Url, while getUniqueKey builds a
 * separate string from the type and, for type 12, the name. Setters allow changes after
 * construction, and clone makes a shallow field copy.
 */
package app.home.tab;

import androidx.annotation.NonNull;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.Objects;

public class TabEntity implements CustomTabEntity, Cloneable {
    private int selectedIcon;
    private int unselectedIcon;
    private int tabType;
    private String name;
    private String selectedImage;
    private String image;
    private String selectedLottie;
    private String key;
    private String jumpH5Url;

    public TabEntity(int tabType, String name, int selectedIcon, int unSelectedIcon) {
        this.tabType = tabType;
        this.name = name;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unSelectedIcon;
    }

    /**
     * Returns null for type 12 and the type as a string otherwise; for example, 3 gives "3".
     */
    public static String typeKeyOf(int tabType) {
        return tabType == 12 ? null : String.valueOf(tabType);
    }

    public String getImage() {
        // Because isHidden returns false, this returns the stored image as is; getSelectedImage
        // follows the same rule.
        return isHidden() ? null : image;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public String getKey() {
        return key;
    }

    public String getSelectedLottie() {
        return selectedLottie;
    }

    public String getSelectedImage() {
        return isHidden() ? null : selectedImage;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTabKey() {
        return key;
    }

    @Override
    public String getTabTitle() {
        // The title is always empty, so no title text reaches the layout from this entity.
        return "";
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabSelectedLottie() {
        return selectedLottie;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    public int getTabType() {
        return tabType;
    }

    public String getUniqueKey() {
        // For type 12 the name is appended to tell entries apart: type 12 named "a" gives "12_a",
        // while type 3 gives "3".
        return tabType == 12 ? tabType + "_" + name : String.valueOf(tabType);
    }

    private boolean isHidden() {
        return false;
    }

    public void setImage(String img) {
        this.image = img;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setSelectedLottie(String url) {
        this.selectedLottie = url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedImage(String selectImg) {
        this.selectedImage = selectImg;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setUnselectedIcon(int unSelectedIcon) {
        this.unselectedIcon = unSelectedIcon;
    }

    @NonNull
    @Override
    public Object clone() {
        Object entity = null;
        try {
            // Object.clone copies fields shallowly. The class implements Cloneable, so the catch
            // is not expected to run, but if it did the method would return null.
            entity = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TabEntity entity = (TabEntity) o;
        // Two entities with the same key and link compare equal even when their type, name or
        // icons differ; hashCode uses the same two fields to stay consistent with this.
        return Objects.equals(key, entity.key) && Objects.equals(jumpH5Url, entity.jumpH5Url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, jumpH5Url);
    }
}
