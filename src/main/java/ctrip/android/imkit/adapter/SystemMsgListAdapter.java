/*
 * Shows system messages in a RecyclerView, with room for at most one header view and one footer
 * view around them. getItemCount adds one slot for each extra view that is set. getItemViewType
 * marks position 0 as the header and the last position as the footer, and onBindViewHolder moves
 * the position back by one when a header is present before it reads the message list. Header and
 * footer holders wrap the views the caller supplied, and only message rows get an inflated layout.
 * Clicks on a row go to a listener kept in a static field, so every adapter instance shares it.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.bean.netbean.SystemMsg;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.widget.swipe.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private Context mContent;
    private List<SystemMsg.MsgListBean> msgList;
    private LayoutInflater inflater;
    /**
     * A null value means that view is absent, and these two fields alone decide the extra item
     * count and which positions count as header or footer.
     */
    private View VIEW_HEADER, VIEW_FOOTER;
    //布局
    private int TYPE_NORMAL = 1 << 12;
    /**
     * Header and footer sit just above the normal type, at 4097 and 4098 against 4096, so the
     * three type values never collide.
     */
    private int TYPE_HEADER = TYPE_NORMAL + 1;
    private int TYPE_FOOTER = TYPE_NORMAL + 2;


    public SystemMsgListAdapter(Context mContent, List<SystemMsg.MsgListBean> msgList) {
        this.mContent = mContent;
        this.msgList = msgList;
        inflater = LayoutInflater.from(mContent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater.from(mContent).inflate(R.layout.item_msg_list, parent, false);

        // Each header or footer holder wraps the same caller-owned view, so its content comes
        // entirely from the caller.
        return viewType == TYPE_FOOTER ?
                new MyHeaderAndFotterHolder(VIEW_FOOTER) :
                viewType == TYPE_HEADER ?
                        new MyHeaderAndFotterHolder(VIEW_HEADER) :
                        new SystemMsgItemHolder(inflater.inflate(R.layout.item_msg_list, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows have nothing to bind.
        if (isHeaderView(position) || isFooterView(position)) {

        } else {
            // With a header, adapter position 1 maps to msgList index 0 because the header takes
            // position 0.
            if (haveHeaderView()) {
                position--;
            }
            ((SystemMsgItemHolder) viewHolder).bind(msgList.get(position));

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. For example, 3 messages plus a header and a footer give
        // 5.
        int cnt = msgList == null ? 0 : msgList.size();
        if (VIEW_FOOTER != null) {
            cnt += 1;
        }
        if (VIEW_HEADER != null) {
            cnt += 1;
        }
        return cnt;
    }

    /*
      header view
    */
    public void addHeaderView(View headerView) {
        // Only one header is allowed and a second call throws. The view is forced to full width
        // and its own height, then announced at position 0.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            notifyItemInserted(0);
        }
    }

    /*
       footer view
    */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);
            VIEW_FOOTER = footerView;
            // VIEW_FOOTER is already set here, so getItemCount includes the footer and
            // getItemCount() - 1 is its slot.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first. With both views and an empty list the count is 2, so
        // position 0 is the header and position 1 the footer.
        return isHeaderView(position) ? TYPE_HEADER : isFooterView(position) ? TYPE_FOOTER : TYPE_NORMAL;
    }


    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        return haveFooterView() && position == getItemCount() - 1;
    }

    public static class MyHeaderAndFotterHolder extends RecyclerView.ViewHolder {

        public MyHeaderAndFotterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * All child views are looked up once per holder in the constructor, and bind only writes to
     * them.
     */
    public static class SystemMsgItemHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_orderId, tv_time;
        ImageView iv_click, iv_msg_horn;
        View view_title, view_contain;

        public SystemMsgItemHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_orderId = itemView.findViewById(R.id.tv_orderId);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_click = itemView.findViewById(R.id.iv_click);
            iv_msg_horn = itemView.findViewById(R.id.iv_msg_horn);

            view_title = itemView.findViewById(R.id.view_title);
            view_contain = itemView.findViewById(R.id.view_contain);
        }

        public void bind(final SystemMsg.MsgListBean msgListBean) {
            tv_content.setText(msgListBean.getMsgInfo());
            tv_orderId.setText(msgListBean.getOrderId());
            tv_time.setText(TimeUtil.getTimeFormatNoSecond(msgListBean.getSendDateTime()));
            // A belongSelf value of exactly 1 shows the click icon and title row and hides the
            // horn, and any other value does the reverse.
            if (msgListBean.getBelongSelf() == 1) {
                iv_click.setVisibility(View.VISIBLE);
                view_title.setVisibility(View.VISIBLE);

                iv_msg_horn.setVisibility(View.GONE);
            } else {
                iv_click.setVisibility(View.GONE);
                view_title.setVisibility(View.GONE);

                iv_msg_horn.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind and captures that bind's bean, so a recycled
            // holder reports its current message. The static listener is read when the click
            // happens, not when the row is bound.
            view_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(msgListBean);
                    }
                }
            });

        }
    }

    public void notifyMsgList(List<SystemMsg.MsgListBean> list) {
        // msgList is then replaced by the list that was passed in, so a null argument leaves zero
        // message rows.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        msgList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    public interface OnItemClickListener {
        public void OnItemClick(SystemMsg.MsgListBean msgListBean);
    }

    /**
     * Static so that the static nested SystemMsgItemHolder can reach it. The most recent
     * setOnItemClickListener call on any instance wins for all of them.
     */
    private static OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        SystemMsgListAdapter.onItemClickListener = onItemClickListener;
    }


}
