/*
 * Shows an order's added services as a nested list inside one recycler row. The holder inflates
 * its row layout once. Each setData call builds a fresh AddServiceAdapter over the order's
 * add-service list and sets it on the inner list view. The adapter then draws one line per
 * service, with the name plus a styled " x<count>" suffix, the remark and the count. A null order
 * leaves whatever adapter was set before in place.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.widget.InnerListview;

import java.util.List;

/**
 * **********************
 *  加钱显示
 * **********************
 */

public class AddServiceHolder extends BaseOrderHolder {

    private TextView tv_count;
    private TextView tv_remark;
    private TextView tv_serviceName;
    private View view_add_service;
    private Context mContext;

    private InnerListview add_listview;

    /**
     * Inflates item_ry_add_service with no parent, so the base constructor then applies
     * screen-width layout params to it; only add_listview is looked up from the inflated row.
     */
    public AddServiceHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_ry_add_service,null));
        this.mContext = mContext;
        add_listview = (InnerListview) itemView.findViewById(R.id.item_add_listview);
    }

    @Override
    public void setData(OrderDetailBean orderDetailBeanBase,int orderStatus, int position) {
        if (orderDetailBeanBase!=null){
            List<OrderDetailBean.AddServiceBean> addServiceBeanList = orderDetailBeanBase.getAddServiceList();
            // A new adapter on every bind means a recycled holder cannot show the previous order's
            // services; a null list simply gives a count of zero.
            add_listview.setAdapter(new AddServiceAdapter(mContext,addServiceBeanList));
        }
    }

    public class AddServiceAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrderDetailBean.AddServiceBean> addServiceList;
        public AddServiceAdapter(Context mContext,List<OrderDetailBean.AddServiceBean> addServiceList) {
            this.mContext = mContext;
            this.addServiceList = addServiceList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so binding an order without added services shows no
            // rows instead of failing.
            return addServiceList == null ? 0 : addServiceList.size();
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_service, null);
                viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                viewHolder.tv_serviceName = (TextView) convertView.findViewById(R.id.tv_serviceName);
                viewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            OrderDetailBean.AddServiceBean addServiceBean = addServiceList.get(position);

            // For example, name "Wash" with count 2 gives "Wash x2", and the span built below
            // covers "x2".
            String serviceName = addServiceBean.getServiceName() + " x" + addServiceBean.getCount();

            ColorStateList red = ColorStateList.valueOf(0xFF333333);

            // the appended " x<count>" is the last 'x' in the text
            int start = serviceName.lastIndexOf("x");
            int end = serviceName.length();
            // The span runs from the last 'x' to the end of the text, sizing that part to 18dp
            // converted to pixels and colouring it with red; SPAN_EXCLUSIVE_INCLUSIVE makes text
            // inserted at its end take the same style.
            SpannableStringBuilder style = new SpannableStringBuilder(serviceName);
            style.setSpan(new TextAppearanceSpan(null, 0, DensityUtil.dip2px
                    (mContext,18), red, null),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tv_serviceName.setText(style);

            viewHolder.tv_remark.setText(addServiceBean.getRemark());
            viewHolder.tv_count.setText("x"+addServiceBean.getCount());
            return convertView;
        }

        /**
         * Replaces the backing list in place and asks the list view to redraw, as an alternative
         * to creating a new adapter.
         */
        public void notifyAddService(List<OrderDetailBean.AddServiceBean> addServiceList) {
            this.addServiceList = addServiceList;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views in the convertView tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            View view_add_service;
            TextView tv_count;
            TextView tv_serviceName;
            TextView tv_remark;
        }
    }
}
