/*
 * Shows one named block of key/value pairs from an order's custom block list. setData turns the
 * adapter position into an index into that list by subtracting the rows placed before the blocks.
 * It then sets the block name and hands the block's contents to a fresh BlockItemAdapter, which
 * draws one key and value per row.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.widget.InnerListview;

import java.util.List;

/**
 * **********************
 * Block集合Holder
 * **********************
 */


public class BlockItamHolder extends BaseOrderHolder {
    private Context mContext;

    private InnerListview itemBlockListview;
    private TextView tvItemName;

    /**
     * Inflates item_ry_block_list and binds the title and inner list view once; setData only
     * updates them.
     */
    public BlockItamHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_ry_block_list,null));
        this.mContext = mContext;

        tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
        itemBlockListview = (InnerListview) itemView.findViewById(R.id.item_block_listview);
    }

    @Override
    public void setData(OrderDetailBean orderDetailBeanBase,int orderStatus, int position) {
        if (orderDetailBeanBase!=null){
            List<OrderDetailBean.BlockListBean> blockList = orderDetailBeanBase.getColDefSelfList();

            // second is 1 whenever the add-service list is non-null, even if it is empty, counting
            // it as one row ahead of the blocks.
            int secondNum = 0,second = 0;
            if (orderDetailBeanBase.getAddServiceList()==null){
                second = 0;
            }else {
                second = 1;
            }

            // 判断是否是拼车行程
            List<OrderDetailBean.DarTrip.shareListBean> newSetList = null;

            if (orderDetailBeanBase.getDaytrip() != null) {
                newSetList = orderDetailBeanBase.getDaytrip().getShareList();
            }

            // secondNum counts the shared-trip entries, each taking one row ahead of the blocks.
            if (newSetList == null) {
                secondNum = 0;
            } else {
                secondNum = newSetList.size();
            }

            // Examples: position 5 with add services and no share list gives 5 - 3 - 1 = 1;
            // position 6 with no add services and 2 shared trips gives 6 - 2 - 0 - 2 = 2. The
            // result must fall inside blockList, which must be non-null, or get throws.
            int newPos = 0;
            if (newSetList != null) {// 是拼车行程，还需要显示订单
                newPos = position - 2 - second - secondNum;
            } else {
                newPos = position - 3  - second;
            }

            tvItemName.setText(blockList.get(newPos).getBlockName());

            List<OrderDetailBean.BlockListBean.BlockContentBean> blockContentBeanList = blockList.get(newPos).getBlockContent();

            // A new adapter per bind keeps a recycled row from showing another block's contents.
            itemBlockListview.setAdapter(new BlockItemAdapter(mContext, blockContentBeanList));
        }
    }


    public class BlockItemAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrderDetailBean.BlockListBean.BlockContentBean> blockContentBeanList;

        public BlockItemAdapter(Context context, List<OrderDetailBean.BlockListBean.BlockContentBean> blockContentBeanList) {
            this.mContext = context;
            this.blockContentBeanList = blockContentBeanList;
        }

        @Override
        public int getCount() {
            // A null content list shows no rows.
            return blockContentBeanList != null ? blockContentBeanList.size() : 0;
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
            BlockItemAdapter.ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_block_inner_list, null);
                viewHolder = new ViewHolder();
                viewHolder.item_key = (TextView) convertView.findViewById(R.id.item_key);
                viewHolder.item_value = (TextView) convertView.findViewById(R.id.item_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            OrderDetailBean.BlockListBean.BlockContentBean blockContentBean = blockContentBeanList.get(position);

            viewHolder.item_key.setText(blockContentBean.getKey());
            viewHolder.item_value.setText(blockContentBean.getValue());

            return convertView;
        }

        /**
         * Holds the key and value views, stored as the row's tag for reuse.
         */
        class ViewHolder {
            TextView item_key;
            TextView item_value;
        }
    }
}
