package app.dragsort;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrevio.dependencies.dragsortlistview.DragSortListView;

/**
 * 拖拽时的浮动视图：取被拖拽行的截图显示在手指下，拖拽结束后回收截图
 */
public class BaseFloatViewManager implements DragSortListView.FloatViewManager {

    private final ListView listView;
    private Bitmap floatBitmap;
    private ImageView floatView;
    private int floatBackgroundColor = Color.TRANSPARENT;

    public BaseFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    public void setBackgroundColor(int color) {
        floatBackgroundColor = color;
    }

    @Override
    public View onCreateFloatView(int position) {
        View item = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        if (item == null || item.getWidth() <= 0 || item.getHeight() <= 0) {
            return null;
        }
        item.setPressed(false);
        floatBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new android.graphics.Canvas(floatBitmap));
        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(floatBackgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        floatView.setLayoutParams(new ViewGroupLayoutParams(item.getWidth(), item.getHeight()));
        return floatView;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
    }

    private static class ViewGroupLayoutParams extends android.view.ViewGroup.LayoutParams {
        ViewGroupLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
