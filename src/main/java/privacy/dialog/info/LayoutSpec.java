/*
 * Plain public layout fields (size, margins, padding, gravity, line limit) inherited by
 * DialogConfig and DialogContent.
 */
package privacy.dialog.info;

/**
 * 布局的配置
 */

public class LayoutSpec {

    public String name;
    public String label;
    public String hint;
    public int height;
    public int width;
    public int maxLines;
    public int code;
    public int gravity;
    public int padding;
    public int marginLeft;
    public int marginTop;
}
