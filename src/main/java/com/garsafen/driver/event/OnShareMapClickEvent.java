/*
 * Carries a clicked View, a list of shareListBean entries and a position into that list as one
 * mutable event object.
 */
package com.garsafen.driver.event;

import android.view.View;

import com.garsafen.driver.bean.OrderDetailBean;

import java.util.List;

public class OnShareMapClickEvent {
    private View view;
    private List<OrderDetailBean.DarTrip.shareListBean> shareList;
    private int position;

    public OnShareMapClickEvent(View view, List<OrderDetailBean.DarTrip.shareListBean> shareList,int position) {
        this.view = view;
        // The list reference is kept, not copied, so later changes to the caller's list show
        // through getShareList.
        this.shareList = shareList;
        // Not checked against the list size here.
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public List<OrderDetailBean.DarTrip.shareListBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<OrderDetailBean.DarTrip.shareListBean> shareList) {
        this.shareList = shareList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
