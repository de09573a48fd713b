/*
 * Renders account statement rows from a list of trace entries. Each row gets a title parsed from
 * the entry's JSON remark, a signed amount chosen by incdec, a description and a formatted
 * creation time. Parsing runs with Gson per row inside a try block, so a bad remark leaves the
 * title blank while the rest of the row still fills. notifyData replaces the list reference and
 * redraws.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.TraceListBean;
import com.garsafen.driver.utils.DayUtils;

import java.util.List;

public class AccountStatementAdapter extends BaseAdapter{

    private Context mContext;
    private List<TraceListBean.TraceBean> tracelist;//流水记录

    public AccountStatementAdapter(Context mContext,List<TraceListBean.TraceBean> tracelist){
        this.mContext = mContext;
        this.tracelist = tracelist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return tracelist == null?0:tracelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trace_list,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_trace_name = (TextView)convertView.findViewById(R.id.tv_trace_name);
            viewHolder.tv_trace_price = (TextView)convertView.findViewById(R.id.tv_trace_price);
            viewHolder.tv_trace_desc = (TextView)convertView.findViewById(R.id.tv_trace_desc);
            viewHolder.tv_trace_time = (TextView)convertView.findViewById(R.id.tv_trace_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TraceListBean.TraceBean traceBean = tracelist.get(position);
        String remark = traceBean.getRemark();
        // The title is cleared first so that a recycled row keeps no old title when parsing throws
        // before the title is set.
        viewHolder.tv_trace_name.setText("");
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty remark, so the getTitle call then throws and
            // control goes to the catch block.
            TraceListBean.RemarkBean remarkBean = gson.fromJson(remark, TraceListBean.RemarkBean.class);
            String title = remarkBean.getTitle();
            viewHolder.tv_trace_name.setText(title);
            // An empty or missing maplist throws here, after the title has already been written.
            TraceListBean.RemarkBean.MaplistBean maplistBean = remarkBean.getMaplist().get(0);
            String field2 = maplistBean.getField2();
        } catch (Exception e) {
            viewHolder.tv_trace_price.setText("¥" + traceBean.getAmount());
            e.printStackTrace();
        }
        String price;
        //如果incdec 等于0 则是入账，等于1 则是出账
        if(traceBean.getIncdec()==0){
            price = "+¥" + traceBean.getAmount();
        }else{
            price = "-¥" + traceBean.getAmount();
        }
        // This overwrites any price text set in the catch block, so the signed form is always what
        // shows.
        viewHolder.tv_trace_price.setText(price);
        viewHolder.tv_trace_desc.setText(traceBean.getTDesc());
        viewHolder.tv_trace_time.setText(DayUtils.getTimeFormatDateTwo(traceBean.getCreateDatetimeLocal()));

        return convertView;
    }
    /**
     * No null check is made; a null list shows zero rows.
     */
    public void notifyData(List<TraceListBean.TraceBean> tracelist){
        this.tracelist = tracelist;
        notifyDataSetChanged();
    }

    static class ViewHolder{
        private TextView tv_trace_name;
        private TextView tv_trace_price;
        private TextView tv_trace_desc;//备注
        private TextView tv_trace_time;//流水时间
    }
}
