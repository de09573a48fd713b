/*
 * A RecyclerView adapter for a sub-driver account screen: position 0 is a header showing the date
 * range, totals and action buttons, and each later position shows one entry of the bean's cash
 * list. The constructor or notifyCashList supplies the bean, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all treat position or type 0 as the header, so list rows
 * sit one place after it. The header's buttons post TimeSelectEvent codes through EventBusManager
 * on the UI thread for any subscriber to handle. Amounts are formatted with BigDecimalUtil and
 * prefixed with a yen sign.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.SubDriverAccountBean;
import com.garsafen.driver.event.TimeSelectEvent;
import com.garsafen.driver.holder.BaseOrderHolder;
import com.garsafen.driver.utils.BigDecimalUtil;
import com.garsafen.driver.utils.DayUtils;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

public class SubDriverAccountAdapter extends RecyclerView.Adapter<BaseOrderHolder> {

    private Context mContext;
    /**
     * Stays null when the bean is null; getItemCount then reports only the header row.
     */
    private List<SubDriverAccountBean.CashListBean> cashInfoListBeans;
    private SubDriverAccountBean subDriverAccountBean;

    public SubDriverAccountAdapter(Context mContext, SubDriverAccountBean subDriverAccountBean) {
        this.mContext = mContext;
        this.subDriverAccountBean = subDriverAccountBean;
        if (subDriverAccountBean != null) {
            this.cashInfoListBeans = subDriverAccountBean.getCashList();
        }
    }

    @Override
    public BaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned by getItemViewType only for position 0, so exactly one header holder
        // is created per bind of that position.
        if (viewType == 0) {
            return new SubDriverAccountAdapter.ItemViewHolderHeader(mContext);
        } else {
            return new SubDriverAccountAdapter.ItemViewHolder(mContext);
        }
    }

    @Override
    public void onBindViewHolder(BaseOrderHolder holder, int position) {
        // Position minus one maps the adapter position to a list index; for example, position 3
        // binds cash list element 2. The casts rely on getItemViewType matching these branches.
        if (position == 0) {
            ((ItemViewHolderHeader) holder).setItemData(subDriverAccountBean);
        } else {
            ((ItemViewHolder) holder).setItemData(cashInfoListBeans.get(position - 1));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header; a list of 4 entries gives 5 rows, and a null list gives 1.
        return cashInfoListBeans == null ? 1 : cashInfoListBeans.size() + 1;
    }

    /**
     * When passed null, the previous cash list is kept while the header bean becomes null, so the
     * header's setItemData skips its update and the old header text remains.
     */
    public void notifyCashList(SubDriverAccountBean subDriverAccountBean) {
        this.subDriverAccountBean = subDriverAccountBean;
        if (subDriverAccountBean != null) {
            this.cashInfoListBeans = subDriverAccountBean.getCashList();
        }
        // Rebinds every visible row, header included, since the totals and the list both come from
        // the new bean.
        notifyDataSetChanged();
    }

    /**
     * The field initializers run after the super constructor returns, so itemView is already the
     * inflated header layout when findViewById is called.
     */
    private class ItemViewHolderHeader extends BaseOrderHolder {
        TextView start_date = (TextView) itemView.findViewById(R.id.start_date);
        TextView end_date = (TextView) itemView.findViewById(R.id.end_date);
        TextView download_detail = (TextView) itemView.findViewById(R.id.download_detail);
        TextView tv_finish_order = (TextView) itemView.findViewById(R.id.tv_finish_order);
        TextView tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        TextView tv_out_pay = (TextView) itemView.findViewById(R.id.tv_out_pay);
        TextView tv_ok = (TextView) itemView.findViewById(R.id.tv_ok);

        public ItemViewHolderHeader(Context mContext) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied against the RecyclerView.
            super(LayoutInflater.from(mContext).inflate(R.layout.item_sub_driver_header, null));
            start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes map to views: 0 start date, 1 end date, 2 the tv_ok button, 3 download
                    // detail.
                    EventBusManager.postOnUiThread(new TimeSelectEvent(0));
                }
            });

            end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusManager.postOnUiThread(new TimeSelectEvent(1));
                }
            });

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusManager.postOnUiThread(new TimeSelectEvent(2));
                }
            });
            download_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusManager.postOnUiThread(new TimeSelectEvent(3));
                }
            });

        }

        public void setItemData(SubDriverAccountBean subDriverAccountBean) {
            if (subDriverAccountBean != null) {
                // mContext here is the outer adapter's field, since this inner class is not static
                // and the method has no context parameter.
                start_date.setTextColor(mContext.getResources().getColor(R.color.tender_gary));
                end_date.setTextColor(mContext.getResources().getColor(R.color.tender_gary));
                start_date.setText(DayUtils.getTimeFormatYYYYMMDD(subDriverAccountBean.getServerStartTime(), mContext));
                end_date.setText(DayUtils.getTimeFormatYYYYMMDD(subDriverAccountBean.getServerEndTime(), mContext));

                tv_finish_order.setText(String.valueOf(subDriverAccountBean.getTotalFinishOrderCount()));
                tv_income.setText("¥" + BigDecimalUtil.getBigDecimalStr(subDriverAccountBean.getTotalIncomeAmount()));
                tv_out_pay.setText("¥" + BigDecimalUtil.getBigDecimalStr(subDriverAccountBean.getTotalExpenditureAmount()));

                // The download link shows only when the flag equals "0"; any other value,
                // including null, hides it while INVISIBLE keeps its layout space.
                if ("0".equals(subDriverAccountBean.getDownloadFlag())) {
                    download_detail.setVisibility(View.VISIBLE);
                } else {
                    download_detail.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Same initializer order as the header holder: itemView is set before these lookups run.
     */
    private class ItemViewHolder extends BaseOrderHolder {
        TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        TextView tv_finish_order = (TextView) itemView.findViewById(R.id.tv_finish_order);
        TextView tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        TextView tv_out_pay = (TextView) itemView.findViewById(R.id.tv_out_pay);

        public ItemViewHolder(Context mContext) {
            super(LayoutInflater.from(mContext).inflate(R.layout.item_sub_driver_account, null));
        }

        public void setItemData(SubDriverAccountBean.CashListBean cashListBean) {
            // A null entry leaves whatever text the recycled holder last showed.
            if (cashListBean != null) {
                tv_date.setText(cashListBean.getBillDate());
                tv_finish_order.setText(String.valueOf(cashListBean.getOrderCount()));
                tv_income.setText("¥" + BigDecimalUtil.getBigDecimalStr(cashListBean.getIncomeAmount()));
                tv_out_pay.setText("¥" + BigDecimalUtil.getBigDecimalStr(cashListBean.getExpenditureAmount()));
            }
        }
    }
}
