/*
 * Collects options for the image picker screen and launches ImageSelectActivity for a result.
 * create() makes a new builder, the setters are chained on it, and startForResult packs the
 * options into Intent extras and starts the activity.
 */
package app.feedback.imagepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvalor.sdk.activity.ImageSelectActivity;
import com.welvalor.sdk.model.ImageItem;

import java.util.ArrayList;

/**
 * 拍照和选择图片功能Builder
 */
public class ImagePickerBuilder {

    /**
     * Set by create(). Every setter returns this field rather than this, so a chain continues on
     * whichever builder create() made last.
     */
    private static ImagePickerBuilder instance;

    /**
     * 是否展示拍照框
     */
    private boolean showCamera = false;

    /**
     * 最大可选择的图片数量
     */
    private int maxSelectCount = 4;

    /**
     * 传入更上一次已选择的图片列表，如果不需要赋值可以不调用此方法
     */
    private ArrayList<ImageItem> originList;

    /**
     * 选择模式
     */
    private int selectCountMode = 1;

    private ImagePickerBuilder() {
    }

    /**
     * The extra keys must match what ImageSelectActivity reads; origin_list is added only when an
     * earlier selection was supplied.
     */
    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxSelectCount);
        if (originList != null) {
        	intent.putExtra("origin_list", originList);
        }
        intent.putExtra("select_count_mode", selectCountMode);
        return intent;
    }
    
    /**
     * 创建ImagePickerBuilder实例
     *
     * @return 返回ImagePickerBuilder实例
     */
    public static ImagePickerBuilder create() {
        instance = new ImagePickerBuilder();
        return instance;
    }

    /**
     * 设置为单选模式
     *
     * @return 返回ImagePickerBuilder实例
     */
    public ImagePickerBuilder useSingleSelectMode() {
        // Stores mode 1, the same value the field starts with.
        selectCountMode = 1;
        return instance;
    }

    /**
     * 设置图片的最大选择数量
     *
     * @param maxSelectCount 最大可选择的图片数量
     * @return 返回ImagePickerBuilder实例
     */
    public ImagePickerBuilder setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;

        return instance;
    }

    /**
     * 设置已经选择过的图片列表
     *
     * @param imageItems 已选择的图片列表
     * @return 返回ImagePickerBuilder实例
     */
    public ImagePickerBuilder setOriginList(ArrayList<ImageItem> imageItems) {
        this.originList = imageItems;
        return instance;
    }

    /**
     * 开始拍照、选择图片，然后回调
     *
     * @param act         Activity对象，其onActivityResult方法将被调用
     * @param requestCode 选择图片以后会回调的requestCode
     */
    public void startForResult(Activity act, int requestCode) {
        Intent intent = buildIntent(act);
        // The chosen images come back to act's onActivityResult under requestCode.
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置是否可以启动拍照功能
     *
     * @param showCamera true可以拍照
     * @return 返回ImagePickerBuilder实例
     */
    public ImagePickerBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return ImagePickerBuilder.instance;
    }
}
