/*
 * Binds one search result row. The query's code text is shown, the first occurrence of the query's
 * name inside it is coloured, and a category tag may be appended. The tag appears when the
 * result's type code falls in one of TipsSearcher's code arrays, and it is drawn as a bitmap after
 * the text. getCategoryLabel picks the label by testing the arrays in a fixed order, hasCategory
 * matches against one array, and bindResultText builds the spanned text. A row whose code is empty
 * is hidden instead.
 */
package com.zalrevio.homepage.city.search.viewholder;

import app.util.ListUtils;
import app.util.AppContext;
import app.util.DensityUtil;
import app.util.StringUtils;
import searchmodel.SearchQuery;
import app.location.core.search.TipsSearcher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvinex.core.widget.recycler.BaseViewHolder;
import com.melvinex.repository.db.model.BaseSearchModel;
import com.zalrevio.R;
import com.zalrevio.view.VerticalCenterImageSpan;
import com.talrelin.locate.model.GaodeSearchModel;

import java.util.ArrayList;
import java.util.Collections;

public class SearchCityViewHolder extends BaseViewHolder<SearchQuery> {
    @BindView(R.id.tv_search_result)
    public TextView mTvSearchResult;

    public SearchCityViewHolder(@NonNull View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Splits typeCode on '|' and returns true if any piece is an exact member of categoryArray.
     * Example: type code "A|B" with array {"B"} gives true. It returns false for an empty type
     * code, an empty array, or a list that ListUtils.allNotEmpty rejects.
     */
    private boolean hasCategory(String typeCode, String[] categoryArray) {
        if (!StringUtils.isAllNotEmpty(typeCode) || categoryArray.length <= 0) {
            return false;
        }
        ArrayList arrayList = new ArrayList(categoryArray.length);
        Collections.addAll(arrayList, categoryArray);
        if (!ListUtils.allNotEmpty(arrayList)) {
            return false;
        }
        // a type code may hold several codes separated by '|'
        for (String code : typeCode.split("\\|")) {
            if (arrayList.contains(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only GaodeSearchModel results carry a type code. Any other model, or a null query, gives
     * null, which means no tag. The first array that matches wins, so a code listed in two arrays
     * gets the earlier label.
     */
    private String getCategoryLabel(SearchQuery searchQuery) {
        if (searchQuery != null) {
            BaseSearchModel baseSearchModel = searchQuery.model;
            if (baseSearchModel instanceof GaodeSearchModel) {
                String typeCode = ((GaodeSearchModel) baseSearchModel).getTypeCode();
                if (hasCategory(typeCode, TipsSearcher.healthTypeCodes)) {
                    return "\u8fd0\u52a8";
                }
                if (hasCategory(typeCode, TipsSearcher.healthSecondaryTypeCodes)) {
                    return "\u4f11\u95f2";
                }
                if (hasCategory(typeCode, TipsSearcher.scenicTypeCodes)) {
                    return "\u666f\u70b9";
                }
                if (hasCategory(typeCode, TipsSearcher.publicServiceTypeCodes)) {
                    return "\u4f4f\u5b85";
                }
                if (hasCategory(typeCode, TipsSearcher.schoolTypeCodes)) {
                    return "\u5b66\u6821";
                }
                if (hasCategory(typeCode, TipsSearcher.transportTypeCodes)) {
                    return "\u8f66\u7ad9";
                }
                if (hasCategory(typeCode, TipsSearcher.subwayTypeCodes)) {
                    return "\u6e2f\u53e3";
                }
                if (hasCategory(typeCode, TipsSearcher.companyTypeCodes)) {
                    return "\u516c\u53f8";
                }
                if (hasCategory(typeCode, TipsSearcher.industrialTypeCodes)) {
                    return "\u5de5\u5382";
                }
            }
        }
        return null;
    }

    /**
     * The tag string is appended to the result and then covered by an image span, so the text
     * keeps the tag characters but shows the bitmap in their place. Example: a result of length 5
     * and a tag of length 2 give text of length 7, with the image span on 5 to 7.
     */
    private void bindResultText(TextView textView, String searchWord, String searchResult, String tag) {
        if (TextUtils.isEmpty(searchResult)) {
            searchResult = "";
        }
        String text = searchResult + (TextUtils.isEmpty(tag) ? "" : tag);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(tag)) {
            // render the tag as a bitmap and append it as an image span
            LinearLayout linearLayout = new LinearLayout(AppContext.getContext());
            TextView tagView = new TextView(AppContext.getContext());
            tagView.setText(tag);
            tagView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.bg_search_result_tag));
            tagView.setTextSize(11.0f);
            tagView.setTextColor(-1);
            tagView.setIncludeFontPadding(false);
            tagView.setPadding(DensityUtil.dpToPx(6.0f), 0, DensityUtil.dpToPx(6.0f), 0);
            tagView.setHeight(DensityUtil.dpToPx(16.0f));
            tagView.setGravity(16);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.leftMargin = DensityUtil.dpToPx(6.0f);
            linearLayout.addView(tagView, layoutParams);
            // The off-screen layout must be measured and laid out before getDrawingCache can
            // produce a bitmap. Its width adds the 6dp left margin so the tag isn't clipped.
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            linearLayout.layout(0, 0, tagView.getMeasuredWidth() + DensityUtil.dpToPx(6.0f), tagView.getMeasuredHeight());
            // Copies the cache into a new bitmap before destroyDrawingCache releases it.
            Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
            linearLayout.destroyDrawingCache();
            spannableStringBuilder.setSpan(new VerticalCenterImageSpan(AppContext.getContext(), bitmap), searchResult.length(), text.length(), 34);
        }
        // Colours only the first occurrence, and only inside the result part, because indexOf
        // searches searchResult.
        if (searchWord != null && searchResult.contains(searchWord)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3097fd")), searchResult.indexOf(searchWord), searchResult.indexOf(searchWord) + searchWord.length(), 33);
        }
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void bindData(SearchQuery searchQuery, int position) {
        // The query's name is the word to highlight, and its code is the displayed text.
        String searchWord = searchQuery.name;
        String searchResult = searchQuery.code;
        // An empty code leaves the text view unbound and switches it away from VISIBLE.
        if (!TextUtils.isEmpty(searchResult)) {
            this.mTvSearchResult.setVisibility(View.VISIBLE);
            bindResultText(this.mTvSearchResult, searchWord, searchResult, getCategoryLabel(searchQuery));
        } else {
            this.mTvSearchResult.setVisibility(8);
        }
    }
}
