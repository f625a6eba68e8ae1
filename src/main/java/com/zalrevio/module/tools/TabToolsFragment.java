package com.zalrevio.module.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils;
import weather.tabtools.FuncItemViewHolder;
import weather.tabtools.TabToolsPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.DTOCommonFuncAd;
import com.zalrevio.data.remote.model.DTOLifeServiceAd;
import com.zalrevio.data.remote.model.DTOTabTools;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.midware.advertise.DTOBaseAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具Tab：常用工具和生活服务两组入口，先展示缓存再请求最新配置
 */
public class TabToolsFragment extends BaseTabNavigationFragment implements TabToolsMvpView {

    private static final int SPAN_COUNT = 4;

    @BindView(R.id.rv_tab_tools_common)
    public RecyclerView mCommonRv;
    @BindView(R.id.rv_tab_tools_life)
    public RecyclerView mLifeRv;
    @BindView(R.id.tv_tab_tools_life_title)
    public View mLifeTitleView;
    @BindView(R.id.ll_tab_tools_error)
    public View mErrorView;

    private TabToolsPresenter presenter;
    private final FuncAdapter commonAdapter = new FuncAdapter();
    private final FuncAdapter lifeAdapter = new FuncAdapter();

    public static TabToolsFragment newInstance() {
        return new TabToolsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_tools;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mCommonRv.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mCommonRv.setAdapter(commonAdapter);
        mLifeRv.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mLifeRv.setAdapter(lifeAdapter);
        presenter = new TabToolsPresenter(this);
        DTOTabTools cached = presenter.getCachedTabTools();
        if (DTOBaseModel.isValidate(cached)) {
            onCommonFuncShow(cached.commonTools);
            onLifeService(cached.lifeService);
        }
        presenter.loadTabTools();
    }

    @OnClick(R.id.tv_tab_tools_retry)
    public void onRetryClick() {
        mErrorView.setVisibility(View.GONE);
        presenter.loadTabTools();
    }

    @Override
    public void onCommonFuncShow(List<DTOCommonFuncAd> commonFunc) {
        mErrorView.setVisibility(View.GONE);
        commonAdapter.setItems(commonFunc);
        mCommonRv.setVisibility(ListUtils.allNotEmpty(commonFunc) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLifeService(List<DTOLifeServiceAd> lifeService) {
        lifeAdapter.setItems(lifeService);
        int visibility = ListUtils.allNotEmpty(lifeService) ? View.VISIBLE : View.GONE;
        mLifeRv.setVisibility(visibility);
        mLifeTitleView.setVisibility(visibility);
    }

    /**
     * 没有可展示的内容时显示网络错误
     */
    @Override
    public void onHandleNetError() {
        if (commonAdapter.getItemCount() == 0 && lifeAdapter.getItemCount() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 工具入口：图标和名称，点击按投放内容跳转并上报
     */
    private static class FuncAdapter extends RecyclerView.Adapter<FuncItemViewHolder> {
        private final List<DTOBaseAdModel> items = new ArrayList<>();

        void setItems(List<? extends DTOBaseAdModel> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FuncItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_tools_func, parent, false);
            return new FuncItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FuncItemViewHolder holder, int position) {
            DTOBaseAdModel item = items.get(position);
            holder.title.setText(item.getTitle());
            ImageService.loadImage(holder.icon, item.getImg());
            holder.setClickListener(v -> item.onClick(v.getContext()));
            item.onExposure();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
