/*
 * RecyclerView version of the statement list. Each holder inflates item_trace_list and is sized to
 * the full screen width. Binding writes the title from the remark's JSON, the amount after "¥" and
 * the creation time. Unlike the ListView adapter, it parses with org.json and shows the amount
 * without a sign. notifyData replaces the list and redraws every item.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.TraceListBean;
import com.garsafen.driver.utils.DayUtils;

import java.util.List;

import org.json.JSONObject;

public class AccountStatementRyAdapter extends RecyclerView.Adapter<AccountStatementRyAdapter.TraceBeanHolder>{
    private Context mContext;
    private List<TraceListBean.TraceBean> tracelist;

    public AccountStatementRyAdapter(Context mContext, List<TraceListBean.TraceBean> tracelist){
        this.mContext = mContext;
        this.tracelist = tracelist;
    }
    @Override
    public TraceBeanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is built from the context alone, and parent is not passed to the inflater, so
        // the holder sets its own layout params.
        return new TraceBeanHolder(mContext);
    }

    @Override
    public void onBindViewHolder(TraceBeanHolder holder,int position) {
        TraceListBean.TraceBean traceBean = tracelist.get(position);
        String remark = traceBean.getRemark();
        try {
            // The remark must be a JSON object with a "title" key; a null or malformed remark or a
            // missing key throws, and the title view is then cleared.
            JSONObject jsonObject = new JSONObject(remark);
            String title = jsonObject.getString("title");
            holder.tv_trace_name.setText(title);
        } catch (Exception e) {
            holder.tv_trace_name.setText("");
            e.printStackTrace();
        }
        // The amount is shown unsigned whatever incdec holds, e.g. "¥20" for both money in and
        // money out.
        holder.tv_trace_price.setText("¥"+traceBean.getAmount());
        // Uses getTimeFormatDate, not the getTimeFormatDateTwo format used by
        // AccountStatementAdapter.
        holder.tv_trace_time.setText(DayUtils.getTimeFormatDate(traceBean.getCreateDatetimeLocal()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return tracelist == null?0:tracelist.size();
    }

    public void notifyData(List<TraceListBean.TraceBean> tracelist){
        this.tracelist = tracelist;
        notifyDataSetChanged();

    }

    class TraceBeanHolder extends RecyclerView.ViewHolder{
        private TextView tv_trace_name;
        private TextView tv_trace_price;
        private TextView tv_trace_desc;//备注
        private TextView tv_trace_time;//流水时间
        public TraceBeanHolder(Context mContext) {
            // Inflating with a null root leaves the view without layout params, so the next lines
            // set width to the display width in pixels and height to wrap_content.
            super(LayoutInflater.from(mContext).inflate(R.layout.item_trace_list,null));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    itemView.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            tv_trace_name = (TextView)itemView.findViewById(R.id.tv_trace_name);
            tv_trace_price = (TextView)itemView.findViewById(R.id.tv_trace_price);
            tv_trace_desc = (TextView)itemView.findViewById(R.id.tv_trace_desc);
            tv_trace_time = (TextView)itemView.findViewById(R.id.tv_trace_time);
        }
    }
}
