package com.zalrevio.homepage.city.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.homepage.city.search.viewholder.SearchCityViewHolder;

import java.util.ArrayList;
import java.util.List;

import searchmodel.SearchQuery;

/**
 * The results of a city search. A search asks several sources at once, so the results of each
 * source are added to those already shown until the next search clears them.
 */
public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityViewHolder> {

    private final List<SearchQuery> data = new ArrayList<>();
    private OnResultClickListener onResultClickListener;

    public interface OnResultClickListener {
        void onResultClick(SearchQuery query, int position);
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        this.onResultClickListener = listener;
    }

    /** Adds the results of one search source. */
    public void updateResults(List<SearchQuery> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(results);
        notifyItemRangeInserted(start, results.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<SearchQuery> getData() {
        return data;
    }

    @NonNull
    @Override
    public SearchCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_city, parent, false);
        return new SearchCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCityViewHolder holder, int position) {
        final SearchQuery query = data.get(position);
        holder.bindData(query, position);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onResultClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onResultClickListener.onResultClick(data.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
