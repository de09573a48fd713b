/*
 * Keeps the positions picked in a ByMonthAdapter grid in dayOfMonthList, which the host
 * SetLocationActivity can read or replace. Each grid click adds or removes one position, then
 * pushes the whole list back to the adapter to redraw.
 */
package com.garsafen.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.SetLocationActivity;
import com.garsafen.driver.adapter.ByMonthAdapter;

import java.util.ArrayList;
import java.util.List;

public class ByMonthFragment extends BaseFragment implements ByMonthAdapter.OnItemClickListener {
    private ByMonthAdapter monthAdapter;
    private GridView month_gridview;
    //月份选择列表
    public List<Integer> dayOfMonthList;

    /**
     * Set in onAttach by cast, so the host must be a SetLocationActivity.
     */
    private SetLocationActivity setLocationActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_by_month, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Starts empty on every onActivityCreated, replacing any list given earlier through
        // setDayOfMonthList.
        dayOfMonthList = new ArrayList<>();
        month_gridview = (GridView) getActivity().findViewById(R.id.month_gridview);
        monthAdapter = new ByMonthAdapter(mContext);
        month_gridview.setAdapter(monthAdapter);
        monthAdapter.setOnItemClickListener(this);
    }

    @Override
    public void OnItemClick(boolean isSelected, int position) {
        if (dayOfMonthList == null)
            dayOfMonthList = new ArrayList<>();
        if (!isSelected)
            dayOfMonthList.add(position);
        else
            dayOfMonthList.remove((Object) position);
        monthAdapter.notifyItemList(dayOfMonthList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setLocationActivity = (SetLocationActivity) activity;
    }

    public void setDayOfMonthList(List<Integer> dayOfMonthList) {
        this.dayOfMonthList = dayOfMonthList;
    }

    public List<Integer> getDayOfMonthList() {
        return dayOfMonthList;
    }

    @Override
    protected void lazyLoad() {
        // Resends the current list to the adapter each time the page becomes visible.
        monthAdapter.notifyItemList(dayOfMonthList);
    }
}
