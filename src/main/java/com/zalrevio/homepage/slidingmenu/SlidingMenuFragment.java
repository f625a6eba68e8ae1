package com.zalrevio.homepage.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dragsort.DragSortTouchController;
import app.slidingmenu.presenter.CityListAdapter;
import app.slidingmenu.presenter.SlidingMenuPresenter;
import app.weather.helper.AreaWeatherManager;
import user.area.store.LocationAreaRepository;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.dependencies.dragsortlistview.DragSortListView;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;

import java.util.List;

/**
 * 首页左侧的城市侧边栏：城市列表（点击切换城市），编辑模式下可删除、设为默认和拖动排序，
 * 另有定位和添加城市入口。逻辑由SlidingMenuPresenter处理。
 */
public class SlidingMenuFragment extends Fragment implements SlidingMenuMvpView, OnChildItemClickListener {

    private static final int BG_DAY_COLOR = 0xFF3A8BE8;
    private static final int BG_NIGHT_COLOR = 0xFF1F2B4A;

    private SlidingMenuPresenter presenter;
    private CityListAdapter adapter;
    private DragSortListView cityListView;
    private DragSortTouchController touchController;
    private TextView editTv;
    private View locateTv;
    private View rootView;

    public static SlidingMenuFragment newInstance() {
        return new SlidingMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sliding_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.rl_sliding_root);
        cityListView = view.findViewById(R.id.lv_sliding_city);
        editTv = view.findViewById(R.id.tv_sliding_edit);
        locateTv = view.findViewById(R.id.tv_sliding_locate);

        adapter = new CityListAdapter(getContext());
        adapter.setOnChildItemClickListener2(this);
        cityListView.setAdapter(adapter);

        // Rows are dragged by their handle once edit mode is on; the new order goes to the
        // presenter.
        touchController = new DragSortTouchController(cityListView, R.id.iv_city_drag,
                DragSortTouchController.INIT_MODE_DOWN, 0);
        touchController.setDragEnabled(false);
        cityListView.setFloatViewManager(touchController);
        cityListView.setOnTouchListener(touchController);
        cityListView.setDragEnabled(false);
        cityListView.setDropListener((from, to) -> presenter.onAreaMoved(from, to));

        view.findViewById(R.id.iv_sliding_close).setOnClickListener(v -> closeDrawer());
        editTv.setOnClickListener(v -> setEditMode(!adapter.isInEditCityMode()));
        locateTv.setOnClickListener(v -> presenter.requestLocation(getActivity()));
        view.findViewById(R.id.tv_sliding_add_city).setOnClickListener(v -> openChooseCity());

        presenter = new SlidingMenuPresenter();
        presenter.onAttach(this);
        presenter.subscribeAll();
        notifyDataSetChanged(AreaModel.getInstance().getMenuAreas());
        checkAndUpdateSlidingBg();
    }

    private void setEditMode(boolean editMode) {
        adapter.setEditCityMode(editMode);
        touchController.setDragEnabled(editMode);
        cityListView.setDragEnabled(editMode);
        editTv.setText(editMode ? R.string.sliding_menu_edit_done : R.string.sliding_menu_edit);
        adapter.notifyDataSetChanged();
    }

    private void closeDrawer() {
        if (getActivity() instanceof NewMainActivity) {
            ((NewMainActivity) getActivity()).closeDrawer(true);
        }
    }

    private void openChooseCity() {
        if (getActivity() == null) {
            return;
        }
        SelectCityActivity.launch(getActivity());
    }

    @Override
    public void notifyDataSetChanged(List<DBMenuArea> areas) {
        if (adapter == null) {
            return;
        }
        adapter.setAreas(areas);
        adapter.notifyDataSetChanged();
        // The locate entry is only offered while no located city is in the list.
        locateTv.setVisibility(LocationAreaRepository.getInstance().getLocationCity() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLocationBtnVisible() {
        return locateTv != null && locateTv.getVisibility() == View.VISIBLE;
    }

    @Override
    public void checkAndUpdateSlidingBg() {
        if (rootView == null) {
            return;
        }
        AreaWeatherInfo info = AreaWeatherManager.getInstance().getCurrentWeather();
        rootView.setBackgroundColor(info != null && info.isNight ? BG_NIGHT_COLOR : BG_DAY_COLOR);
    }

    @Override
    public void restoreEditState() {
        if (adapter != null && adapter.isInEditCityMode()) {
            setEditMode(false);
        }
    }

    @Override
    public void restoreSwipeMenuState() {
        if (cityListView != null) {
            // Puts back a row that is still being dragged or swiped.
            cityListView.stopDrag(false, 0);
        }
    }

    @Override
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void switchToChooseCity() {
        restoreEditState();
        closeDrawer();
        openChooseCity();
    }

    @Override
    public void openSpecificCityForMainActivity(Intent intent) {
        if (getActivity() instanceof NewMainActivity) {
            ((NewMainActivity) getActivity()).dealIntent(intent);
        }
    }

    @Override
    public void onItemClick(int position) {
        presenter.openCityPage(position);
    }

    @Override
    public void onDeleteClick(int position) {
        presenter.onAreaClick(position);
    }

    @Override
    public void onSetDefaultClick(int position) {
        presenter.setDefaultArea(position);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroyView();
    }
}
