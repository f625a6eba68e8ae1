/*
 * Builds the list of share targets for a share dialog from the platform names it is given, and
 * binds each target to an icon-and-label cell. The constructor filters and orders the names once,
 * and binding reads that fixed list. A tap passes the platform name string to the listener set by
 * setItemClickListener. The names are the share SDK's NAME constants plus the literal
 * "MakeShareImage" for the image-download entry.
 */
package com.zalrevio.homepage.adapter;

import app.base.BaseApplication;
import app.util.ListUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrevio.R;
import com.zalrevio.homepage.bean.PlatformBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlatformBean> platformList = new ArrayList<>();

    /**
     * The result follows the fixed order of the checks below, not the order of the input. Names
     * that are not checked are dropped, and duplicates in the input give a single entry. For
     * example, the input [QQ.NAME, Wechat.NAME, "x"] yields the Wechat entry followed by the QQ
     * entry.
     */
    public ShareDialogRcvAdapter(List<String> platformList) {
        // When the input fails ListUtils.allNotEmpty, the adapter stays empty.
        if (ListUtils.allNotEmpty(platformList)) {
            if (platformList.contains(Wechat.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_wechat), Wechat.NAME, R.drawable.share_ic_wechat));
            }
            if (platformList.contains(WechatMoments.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_wechat_moments), WechatMoments.NAME, R.drawable.share_ic_moments_for_h5));
            }
            if (platformList.contains(QQ.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_qq), QQ.NAME, R.drawable.share_ic_qq));
            }
            if (platformList.contains(QZone.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_qzone), QZone.NAME, R.drawable.share_ic_qzone));
            }
            if (platformList.contains(SinaWeibo.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_sinaweibo), SinaWeibo.NAME, R.drawable.share_ic_sina));
            }
            if (platformList.contains(ShortMessage.NAME)) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_shortMessage), ShortMessage.NAME, R.drawable.share_ic_message));
            }
            if (platformList.contains("MakeShareImage")) {
                this.platformList.add(new PlatformBean(BaseApplication.getApplication().getString(R.string.share_platform_download_img), "MakeShareImage", R.drawable.share_ic_download));
            }
        }
    }


    /**
     * Stays null until setItemClickListener is called, and taps before then are ignored.
     */
    private ItemOnClickListener itemClickListener;

    public void setItemClickListener(ItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return platformList == null ? 0 : platformList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareDialogViewHolder dialogViewHolder = (ShareDialogViewHolder) holder;
        PlatformBean platformBean = platformList.get(position);
        // The platform icon is applied as the view's background, not as its image.
        dialogViewHolder.iconView.setBackgroundResource(platformBean.getPlatformResId());
        dialogViewHolder.platformText.setText(platformBean.getPlatformText());
        String platFormSDK = platformList.get(position).getPlatFormSDK();
        // A new listener is set on every bind and captures this row's platform name, so a reused
        // row reports the platform it currently shows.
        dialogViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(platFormSDK);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The item is inflated only when the parent and its context exist, and null is returned
        // otherwise.
        if (parent != null && parent.getContext() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_share_dialog, parent, false);
            holder = new ShareDialogViewHolder(view);
        }
        return holder;
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ShareDialogViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iconView;
        public TextView platformText;

        public ShareDialogViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_item_rcv_share_dialog);
            iconView = itemView.findViewById(R.id.iv_platform);
            platformText = itemView.findViewById(R.id.tv_platform);
        }
    }

    /**
     * Receives the platform name string of the tapped entry, such as Wechat.NAME or
     * "MakeShareImage".
     */
    public interface ItemOnClickListener {
        void onClick(String platform);
    }

}
