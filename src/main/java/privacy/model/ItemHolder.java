/*
 * A mutable holder of a title, subtitle and icon for one displayed item. Its public fields and
 * getter/setter pairs reach the same three values, with no null checks.
 */
package privacy.model;

import android.graphics.drawable.Drawable;

public class ItemHolder {
    //标题
    public String title;
    //副标题
    public String subtitle;
    //图标
    public Drawable icon;

    public String getSubtitle() {
        return subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
