/*
 * Shows cash history rows, each with a date, three BigDecimal amounts and a download link. Each
 * amount gets a "-¥" prefix when negative and "¥" otherwise, and is hidden when null. The link is
 * shown only when the entry has a non-empty trace file URL, and a tap hands that URL to an
 * OnDownloadListener when one is set. Rows are recycled through a ViewHolder tag, and notifyList
 * swaps the backing list.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryGetCashListBean;
import com.garsafen.driver.utils.BigDecimalUtil;
import com.garsafen.driver.utils.DayUtils;

import java.math.BigDecimal;
import java.util.List;

//账单历史适配器
public class BillHistoryAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * May be null, which getCount treats as zero rows.
     */
    private List<QueryGetCashListBean.CashListBean> cashList;
    /**
     * Optional; while it is null, taps on the download link do nothing.
     */
    OnDownloadListener onDownloadListener;
    public BillHistoryAdapter(Context mContext,List<QueryGetCashListBean.CashListBean> cashList){
        this.mContext = mContext;
        this.cashList = cashList;
    }
    @Override
    public int getCount() {
        return cashList != null ? cashList.size() : 0;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_history,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_bill_date = (TextView)convertView.findViewById(R.id.tv_bill_date);
            viewHolder.tv_bill_download = (TextView)convertView.findViewById(R.id.tv_bill_download);
            viewHolder.tv_current_revenues = (TextView)convertView.findViewById(R.id.tv_current_revenues);

            viewHolder.tv_last_arrears = (TextView)convertView.findViewById(R.id.tv_last_arrears);
            viewHolder.tv_this_receivables = (TextView)convertView.findViewById(R.id.tv_this_receivables);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QueryGetCashListBean.CashListBean cashListBean = cashList.get(position);
        // Formats the creation time without seconds, using the context.
        viewHolder.tv_bill_date.setText(DayUtils.getTimeFormatNoSecond(cashListBean.getCreateDatetime(), mContext));

        BigDecimal thisTimeAmount = cashListBean.getThisTimeAmount();
        // Every branch sets visibility explicitly, so a recycled row hidden for a null amount is
        // made visible again. INVISIBLE keeps the view's space in the layout.
        if(thisTimeAmount == null){
            viewHolder.tv_current_revenues.setVisibility(View.INVISIBLE);
        }else if(thisTimeAmount!=null && thisTimeAmount.floatValue()<0){
            viewHolder.tv_current_revenues.setVisibility(View.VISIBLE);
            viewHolder.tv_current_revenues.setText("-¥"+BigDecimalUtil.getBigDecimalStr(thisTimeAmount));
        }else{
            viewHolder.tv_current_revenues.setVisibility(View.VISIBLE);
            viewHolder.tv_current_revenues.setText("¥"+BigDecimalUtil.getBigDecimalStr(thisTimeAmount));
        }

        // Same null, negative and other rule as above, applied to the previous remnant amount.
        BigDecimal lastTimeRemnantAmount = cashListBean.getLastTimeRemnantAmount();
        if(lastTimeRemnantAmount == null){
            viewHolder.tv_last_arrears.setVisibility(View.INVISIBLE);
        }else if(lastTimeRemnantAmount!=null && lastTimeRemnantAmount.floatValue()<0){
            viewHolder.tv_last_arrears.setVisibility(View.VISIBLE);
            viewHolder.tv_last_arrears.setText("-¥"+BigDecimalUtil.getBigDecimalStr(lastTimeRemnantAmount));
        }else{
            viewHolder.tv_last_arrears.setVisibility(View.VISIBLE);
            viewHolder.tv_last_arrears.setText("¥"+ BigDecimalUtil.getBigDecimalStr(lastTimeRemnantAmount));
        }

        // Same rule again, applied to the amount receivable this time.
        BigDecimal getAmount = cashListBean.getGetAmount();
        if(getAmount == null){
            viewHolder.tv_this_receivables.setVisibility(View.INVISIBLE);
        }else if(getAmount!=null  && getAmount.floatValue()<0){
            viewHolder.tv_this_receivables.setVisibility(View.VISIBLE);
            viewHolder.tv_this_receivables.setText("-¥"+BigDecimalUtil.getBigDecimalStr(getAmount));
        }else{
            viewHolder.tv_this_receivables.setVisibility(View.VISIBLE);
            viewHolder.tv_this_receivables.setText("¥"+BigDecimalUtil.getBigDecimalStr(getAmount));
        }

        final String url = cashListBean.getTraceFileUrl();
        // A null or empty URL hides the link with GONE, which removes its space rather than
        // leaving a gap.
        if(url!=null && !TextUtils.isEmpty(url)) {
            viewHolder.tv_bill_download.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_bill_download.setVisibility(View.GONE);
        }

        // The listener is attached whether or not the link is visible; it captures this row's
        // final url, so a recycled row reports its current entry.
        viewHolder.tv_bill_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDownloadListener!=null){
                    onDownloadListener.downloadDetail(url);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        TextView tv_bill_date;
        TextView tv_bill_download;
        TextView tv_current_revenues;//本次收益 cashListBean.getThisTimeAmount()
        TextView tv_last_arrears;//上次欠款cashListBean.getLastTimeRemnantAmount()
        TextView tv_this_receivables;//本次应收cashListBean.getGetAmount()
    }

    /**
     * downloadDetail gets the entry's trace file URL, which is non-empty whenever the link was
     * visible.
     */
    public interface OnDownloadListener{
        void downloadDetail(String url);
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener){
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Replaces the list reference without a null check; null shows zero rows.
     */
    public void notifyList(List<QueryGetCashListBean.CashListBean> cashList){
        this.cashList = cashList;
        notifyDataSetChanged();
    }
}
