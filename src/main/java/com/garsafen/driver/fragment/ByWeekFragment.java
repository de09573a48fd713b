/*
 * Shows a ByWeekAdapter grid and calls the host SetLocationActivity's getHoildayData once the grid
 * is built. The selection lives in the adapter: setDayOfWeekList pushes a list into it, and
 * getDayOfWeekList reads it back.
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
import com.garsafen.driver.adapter.ByWeekAdapter;

import java.util.List;

public class ByWeekFragment extends BaseFragment {
    private ByWeekAdapter weekAdapter;
    private GridView week_gridview;
    //周的星期列表
    private List<Integer> dayOfWeekList;

    private SetLocationActivity setLocationActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_by_week, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setLocationActivity.getHoildayData();
    }

    private void initView() {
        week_gridview = (GridView) getActivity().findViewById(R.id.week_gridview);
        weekAdapter = new ByWeekAdapter(mContext);
        week_gridview.setAdapter(weekAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a SetLocationActivity or this cast throws ClassCastException.
        setLocationActivity = (SetLocationActivity) activity;
    }

    public List<Integer> getDayOfWeekList() {
        // Returns the adapter's list, not the one last passed in, and replaces the field with it.
        dayOfWeekList = weekAdapter.dayOfWeekList;
        return dayOfWeekList;
    }

    /**
     * weekAdapter is created in initView, so this must be called after onActivityCreated.
     */
    public void setDayOfWeekList(List<Integer> dayOfWeekList) {
        this.dayOfWeekList = dayOfWeekList;
        weekAdapter.notifyDayOfWeek(this.dayOfWeekList);
    }


}
