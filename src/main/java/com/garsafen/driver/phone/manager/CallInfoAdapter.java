/*
 * Feeds a list view with one row per call, showing the other party's name or number and a Chinese
 * status line picked from the call state. The rows come from a private list that refreshData
 * replaces in one step before telling the view to redraw. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag. It asks the CallInfoManager singleton for the partner label
 * and for whether the local account placed the call.
 */
package com.garsafen.driver.phone.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.TextView;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.garsafen.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 通话状态的adapter
 * </pre>
 */
public class CallInfoAdapter extends BaseAdapter {

    /**
     * Callers never get this list itself, so the rows change only through refreshData.
     */
    private List<PhoneCallInfo> callInfos;

    private Context mContent;

    private boolean startTime = false;

    public CallInfoAdapter(Context context) {
        mContent = context;
        callInfos = new ArrayList<>();
    }

    /**
     * Copies the entries in, so later edits to the caller's list do not show until the next call.
     * Passing null makes addAll throw.
     */
    public void refreshData(List<PhoneCallInfo> list) {
        callInfos.clear();
        callInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return callInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return callInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an id does not follow a call across refreshData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no row to recycle, it inflates one without attaching it, because the list view adds
        // it. The looked-up children go into the tag so reuse can skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContent).inflate(R.layout.item_view_call_info, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.callType = view.findViewById(R.id.tv_call_type);
            viewHolder.callNumber = view.findViewById(R.id.tv_call_number);
            viewHolder.callTime = view.findViewById(R.id.call_time);
            viewHolder.callState = view.findViewById(R.id.tv_call_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final PhoneCallInfo phoneCallInfo = callInfos.get(position);
        //隐藏通话时长
        viewHolder.callTime.setVisibility(View.GONE);

        viewHolder.callNumber.setText(CallInfoManager.getInstance().getPartnerNumber(phoneCallInfo));
        // For the ringing states the text depends on direction: "waiting for the other side to
        // accept" if our account is the caller, "invites you to a voice call" otherwise. A held
        // call reads the same as an answered one. A null state makes the switch throw
        // NullPointerException.
        switch (phoneCallInfo.getCallState()) {
            case ORIGINATED:
            case INCOMING:
            case ALERTING:
                viewHolder.callType.setText(CallInfoManager.getInstance().isUAC(phoneCallInfo) ?
                        "正在等待对方接受邀请..." : "邀请您进行语音通话...");
                break;
            case ANSWERED:
            case HELD:
                viewHolder.callType.setText("通话中");
                break;
            case HANGUP:
                viewHolder.callType.setText("已挂断");
                break;
            default:
                viewHolder.callType.setText("无状态");
                break;
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row and is stored as that row's tag.
     */
    static class ViewHolder {
        public TextView callNumber;
        public TextView callType;
        public Chronometer callTime;
        public TextView callState;
    }

}
