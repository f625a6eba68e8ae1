/*
 * Feeds a list with feedback entries, each row showing an optional title, publish time, content,
 * up to four thumbnails, an optional reply and an optional helpfulness vote. getView inflates or
 * recycles a row, caches its views in an ItemViewHolder and hands it to bindItem, which sets each
 * section's content and visibility from one FeedbackItem. Thumbnail taps open ImageShowActivity
 * through PictureClickListener. Vote taps go through voteHelp to submitHelpVote, which posts the
 * vote via FeedbackApi and, on success, marks the item and calls notifyDataSetChanged so the row
 * is rebound. showTitle and helpEnabled are adapter-wide switches read only at bind time, so a
 * change shows on a row when it is next bound.
 */
package app.feedback.core.adapter;

import sdk.feedback.core.http.RequestCallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welvalor.sdk.R;
import com.welvalor.sdk.activity.ImageShowActivity;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.model.CommitResult;
import com.welvalor.sdk.model.FeedbackItem;
import com.welvalor.sdk.utils.HyperTextLinkUtil;
import com.welvalor.sdk.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {

    private Context context;

    private List<FeedbackItem> items;

    /**
     * Set to true by the constructor; when false, bindItem hides the title view even for items
     * that have a title.
     */
    private boolean showTitle;

    /**
     * Starts false, so the help section stays hidden on every row until setHelpEnabled(true) is
     * called.
     */
    private boolean helpEnabled;

    /**
     * 获取 context
     *
     * @return 适配器的 context
     */
    public static Context getContext(FeedbackListAdapter feedbackListAdapter) {
        // Static accessor that PictureClickListener and the vote callbacks use to reach the
        // adapter's context.
        return feedbackListAdapter.context;
    }

    public FeedbackListAdapter(Context context,
            List<FeedbackItem> items) {
        this.context = context;
        this.items = items;
        this.showTitle = true;
    }

    public void setItems(List<FeedbackItem> items) {
        // A null list is ignored and the current data is kept, but the list is still told to
        // refresh.
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so the list shows no rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public FeedbackItem getItem(int position) {
        // A missing list or an out-of-range position yields null, and bindItem returns early on a
        // null item.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row slot, not the FeedbackItem in it.
        return position;
    }

    public void setHelpEnabled(boolean enabled) {
        // Read only inside bindItem; rows already on screen change after the next
        // notifyDataSetChanged or setItems.
        this.helpEnabled = enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Rows are inflated once and then recycled; the holder stored as the view's tag spares
        // repeating every findViewById on each bind.
        if (convertView == null) {
            holder = new ItemViewHolder();

            convertView = View.inflate(context, R.layout.feedback_list_item_layout, null);

            holder.userNameView = (TextView) convertView
                    .findViewById(R.id.feedback_item_user_name_text_view);
            holder.publishTimeView = (TextView) convertView
                    .findViewById(R.id.feedback_item_publish_time_text_view);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.feedback_item_feedback_content_text_view);

            holder.picturesLayout = convertView
                    .findViewById(R.id.feedback_item_feedback_pictures_layout);
            holder.picture1 = (NetworkImageView) convertView
                    .findViewById(R.id.feedback_item_feedback_picture_1);
            holder.picture2 = (NetworkImageView) convertView
                    .findViewById(R.id.feedback_item_feedback_picture_2);
            holder.picture3 = (NetworkImageView) convertView
                    .findViewById(R.id.feedback_item_feedback_picture_3);
            holder.picture4 = (NetworkImageView) convertView
                    .findViewById(R.id.feedback_item_feedback_picture_4);

            holder.replyLayout = convertView
                    .findViewById(R.id.feedback_item_feedback_reply_layout);

            holder.replyNameView = (TextView) convertView
                    .findViewById(R.id.feedback_item_reply_name_text_view);
            holder.replyTimeView = (TextView) convertView
                    .findViewById(R.id.feedback_item_reply_time_text_view);
            holder.replyContentView = (TextView) convertView
                    .findViewById(R.id.feedback_item_reply_content_text_view);

            holder.helpLayout = convertView
                    .findViewById(R.id.feedback_item_help_layout);

            holder.helpCommitLayout = convertView
                    .findViewById(R.id.feedback_item_help_commit_layout);

            holder.helpSuccessLayout = convertView
                    .findViewById(R.id.feedback_item_help_success_layout);
            holder.helpUsefulView = convertView
                    .findViewById(R.id.feedback_item_help_useful_view);
            holder.helpNoUsefulView = convertView
                    .findViewById(R.id.feedback_item_help_nouseful_view);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Each bind rewrites the visibility of every section, because a recycled row may still
        // show the sections of the item it held before.
        bindItem(holder, getItem(position));

        return convertView;
    }

    /**
     * 展示title字段
     *
     * @param showTitle 是否展示title
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    private void bindItem(ItemViewHolder holder, final FeedbackItem item) {
        // Leaves the row untouched when either the holder or the item is null.
        if (holder == null || item == null) {
            return;
        }

        // 设置标题
        if (!TextUtils.isEmpty(item.getTitle()) && showTitle) {
            holder.userNameView.setText(item.getTitle());
            holder.userNameView.setVisibility(View.VISIBLE);
        } else {
            holder.userNameView.setVisibility(View.GONE);
        }

        holder.publishTimeView.setText(item.getPublishTime());

        // 设置反馈内容
        holder.contentView.setText(item.getContent());

        // 设置图片
        ArrayList<String> urls = item.getPictureUrls();
        final ArrayList<String> originalUrls = item.getOriginalPictureUrls();
        // The thumbnail list decides whether the strip shows; the original list only feeds the
        // full-size viewer opened on tap.
        if (urls != null && urls.size() > 0) {
            holder.picturesLayout.setVisibility(View.VISIBLE);
            bindPictures(holder, urls, originalUrls);
        } else {
            holder.picturesLayout.setVisibility(View.GONE);
        }

        // The reply block depends only on the reply content being non-empty; the reply name and
        // time are not checked on their own.
        if (!TextUtils.isEmpty(item.getReplyContent())) {
            holder.replyLayout.setVisibility(View.VISIBLE);

            holder.replyNameView.setText(item.getReplyName());
            holder.replyTimeView.setText(item.getReplyTime());
            holder.replyContentView.setText(item.getReplyContent());
            HyperTextLinkUtil.getInstance().applyLinks(holder.replyContentView);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // 设置帮助
        if (item.isHelpable() && helpEnabled) {
            // The help section needs both the item's isHelpable() and the adapter-wide helpEnabled
            // flag.
            holder.helpLayout.setVisibility(View.VISIBLE);

            // Type 2 shows the useful and not-useful buttons, and any other type shows the success
            // layout instead. submitHelpVote checks the same type, so the two conditions must
            // change together.
            if (item.getType() == 2) {
                holder.helpCommitLayout.setVisibility(View.VISIBLE);
                holder.helpSuccessLayout.setVisibility(View.GONE);

                // Listeners are set again on every bind so that a recycled row votes for the item
                // it now shows; useful sends 1 and not useful sends 0.
                holder.helpUsefulView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteHelp(FeedbackListAdapter.this, item, 1);
                    }
                });

                holder.helpNoUsefulView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteHelp(FeedbackListAdapter.this, item, 0);
                    }
                });
            } else {
                holder.helpCommitLayout.setVisibility(View.GONE);
                holder.helpSuccessLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.helpLayout.setVisibility(View.GONE);
        }
    }

    private void bindPictures(ItemViewHolder holder, ArrayList<String> urls,
            final ArrayList<String> originalUrls) {
        // Makes no change for a null holder or an empty list; bindItem already hides the picture
        // strip in that case.
        if (holder == null || urls == null || urls.size() <= 0) {
            return;
        }

        // All four slots are reset first because a recycled row may have held more pictures.
        // INVISIBLE rather than GONE keeps each slot's space, so the shown thumbnails stay in
        // fixed positions.
        holder.picture1.setVisibility(View.INVISIBLE);
        holder.picture2.setVisibility(View.INVISIBLE);
        holder.picture3.setVisibility(View.INVISIBLE);
        holder.picture4.setVisibility(View.INVISIBLE);
        // Each listener carries its slot's fixed index into the originals list, so tapping the
        // second thumbnail opens the viewer at index 1.
        holder.picture1.setOnClickListener(new PictureClickListener(originalUrls, 0));
        holder.picture2.setOnClickListener(new PictureClickListener(originalUrls, 1));
        holder.picture3.setOnClickListener(new PictureClickListener(originalUrls, 2));
        holder.picture4.setOnClickListener(new PictureClickListener(originalUrls, 3));

        // Shows at most four thumbnails: with two URLs, slots 1 and 2 get images and slots 3 and 4
        // stay invisible, and any URLs past the fourth are ignored.
        for (int i = 0; i < urls.size() && i < 4; i++) {
            switch (i) {
                case 0:
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture1.setDefaultImageResId(R.drawable.feedback_empty_default_image);
                    holder.picture1.setImageUrl(urls.get(i));
                    break;
                case 1:
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture2.setDefaultImageResId(R.drawable.feedback_empty_default_image);
                    holder.picture2.setImageUrl(urls.get(i));
                    break;
                case 2:
                    holder.picture3.setVisibility(View.VISIBLE);
                    holder.picture3.setDefaultImageResId(R.drawable.feedback_empty_default_image);
                    holder.picture3.setImageUrl(urls.get(i));
                    break;
                case 3:
                    holder.picture4.setVisibility(View.VISIBLE);
                    holder.picture4.setDefaultImageResId(R.drawable.feedback_empty_default_image);
                    holder.picture4.setImageUrl(urls.get(i));
                    break;
            }
        }
    }

    /**
     * Opens ImageShowActivity on the whole originals list, starting at this listener's index.
     */
    public class PictureClickListener implements View.OnClickListener {

        private ArrayList<String> pictureUrls;

        private int index;

        public PictureClickListener(ArrayList<String> pictureUrls, int index) {
            this.pictureUrls = pictureUrls;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when there are no original URLs, even if a thumbnail was shown.
            if (pictureUrls != null && pictureUrls.size() > 0) {
                ImageShowActivity.start(getContext(FeedbackListAdapter.this), pictureUrls, index);
            }
        }

    }

    /**
     * Holds the views found once per inflated row; it is stored as the row's tag and reused on
     * every rebind.
     */
    public class ItemViewHolder {

        public TextView userNameView;

        public TextView publishTimeView;

        public TextView contentView;

        public View picturesLayout;

        public NetworkImageView picture1;

        public NetworkImageView picture2;

        public NetworkImageView picture3;

        public NetworkImageView picture4;

        public View replyLayout;

        public TextView replyNameView;

        public TextView replyTimeView;

        public TextView replyContentView;

        public View helpLayout;

        public View helpCommitLayout;

        public View helpSuccessLayout;

        public View helpUsefulView;

        public View helpNoUsefulView;

    }

    /**
     * Static entry called by the vote buttons' click listeners, with 1 for useful and 0 for not
     * useful as passed from bindItem.
     */
    public static void voteHelp(FeedbackListAdapter adapter, FeedbackItem item, int vote) {
        adapter.submitHelpVote(item, vote);
    }

    private void submitHelpVote(final FeedbackItem item, final int vote) {
        // Only items of type 2 can be voted on, which is the same case in which bindItem shows the
        // vote buttons.
        if (item == null || item.getType() != 2) {
            return;
        }

        // 24577 为投票请求的任务编号，回调时据此区分
        FeedbackApi.submitVote(context, 24577L, item.getId(), vote,
                new RequestCallback() {

                    @Override
                    public void onSuccess(long taskId, String content) {
                        // The task number passed to submitVote is checked again here, so the two
                        // literals must stay equal or every response is ignored.
                        if (24577L == taskId) {
                            // There are three outcomes. A successful result records the vote on
                            // the item and refreshes the list. A failed result that carries a
                            // message shows that message. A null parse result, or a failure with
                            // no message, shows the generic retry toast.
                            CommitResult result = CommitResult.parse(content);
                            if (result != null && result.isSuccess()) {
                                // The item is changed in place, and notifyDataSetChanged rebinds
                                // the visible rows from it.
                                item.setHelpVote(vote);
                                item.setHelpSubmitted(true);
                                FeedbackListAdapter.this.notifyDataSetChanged();
                            } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                Toast.makeText(getContext(FeedbackListAdapter.this),
                                        result.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(FeedbackListAdapter.this),
                                        "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(long taskId, Throwable e) {
                        // A failed request for this task always shows the generic retry toast and
                        // leaves the item unchanged.
                        if (24577L == taskId) {
                            Toast.makeText(getContext(FeedbackListAdapter.this), "提交失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
}
