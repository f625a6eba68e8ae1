package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选择图片（可选拍照）。extras：show_camera、max_select_count、origin_list、
 * select_count_mode（1 单选，其他为多选）；结果以 "select_result" 返回 ImageItem 列表
 */
public class ImageSelectActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private boolean showCamera;
    private int maxSelectCount;
    private boolean singleMode;
    private File cameraFile;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxSelectCount = Math.max(1, intent.getIntExtra("max_select_count", 4));
        singleMode = intent.getIntExtra("select_count_mode", 1) == 1;
        Object origin = intent.getSerializableExtra("origin_list");
        List<ImageItem> originList = origin instanceof List ? (List<ImageItem>) origin : null;
        loadImages(originList);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(doneButton);
        setContentView(root);
        refreshDoneButton();
    }

    private void loadImages(List<ImageItem> originList) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                ImageItem item = new ImageItem(cursor.getString(1), uri.toString());
                images.add(item);
                if (originList != null && originList.contains(item)) {
                    selected.add(item);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int cameraOffset() {
        return showCamera ? 1 : 0;
    }

    private void onItemClicked(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        ImageItem item = images.get(position - cameraOffset());
        if (singleMode) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < maxSelectCount) {
            selected.add(item);
        } else {
            Toast.makeText(this, "最多选择 " + maxSelectCount + " 张", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        refreshDoneButton();
    }

    private void openCamera() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".android7.fileprovider", cameraFile)
                    : Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            if (singleMode) {
                selected.clear();
            }
            if (selected.size() < maxSelectCount) {
                selected.add(new ImageItem(cameraFile.getAbsolutePath(), Uri.fromFile(cameraFile).toString()));
            }
            finishWithResult();
        }
    }

    private void refreshDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxSelectCount + ")");
        doneButton.setVisibility(singleMode ? View.GONE : View.VISIBLE);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + cameraOffset();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraOffset() ? null : images.get(position - cameraOffset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            FrameLayout cell = new FrameLayout(ImageSelectActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
            if (showCamera && position == 0) {
                TextView camera = new TextView(ImageSelectActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera);
                return cell;
            }
            ImageItem item = (ImageItem) getItem(position);
            ImageView imageView = new ImageView(ImageSelectActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView);
            Glide.with(ImageSelectActivity.this).load(item.uri).into(imageView);
            if (selected.contains(item)) {
                TextView mark = new TextView(ImageSelectActivity.this);
                mark.setText(String.valueOf(selected.indexOf(item) + 1));
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF3097FD);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
