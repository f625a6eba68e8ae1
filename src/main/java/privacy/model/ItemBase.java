/*
 * One selectable list entry: key, text, extra hint, selected flag and icon.
 */
package privacy.model;

import android.graphics.drawable.Drawable;

public class ItemBase {
    //标识
    public String key;
    public String text;
    //额外的提示
    public String hint;
    //是否已选中
    public boolean selected;
    public Drawable icon;
}
