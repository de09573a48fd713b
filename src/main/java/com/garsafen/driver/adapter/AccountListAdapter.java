/*
 * Lists bound accounts from a BindListBean, with each row showing the channel name and the account
 * number. Each row also has a delete icon whose tap reports that row's position to an
 * OnPositionClickListener. The click handler calls the listener without a null check, so
 * setOnClickListener must be called before any icon is tapped. notifyData replaces the bean, and
 * null is stored as-is, which leaves no rows.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.BindListBean;

/**
 * 账户列表的适配器
 */
public class AccountListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private BindListBean bindListBean;
    private Context mContext;
    /**
     * Receives the position of the row whose delete icon was tapped; it is set only through
     * setOnClickListener.
     */
    OnPositionClickListener onClickListener;
    public AccountListAdapter(Context mContext, BindListBean bindListBean){
        this.mContext = mContext;
        this.bindListBean = bindListBean;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // Gives 0 rows when either the bean or its inner list is null, so getView never
        // dereferences them.
        if(bindListBean == null || bindListBean.getBindlist() == null){
            return 0;
        }
        return bindListBean.getBindlist().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_account_list,null);
            viewHolder.iv_account_delete = (ImageView)convertView.findViewById(R.id.iv_account_delete);
            viewHolder.tv_account = (TextView)convertView.findViewById(R.id.tv_account);
            viewHolder.tv_back = (TextView)convertView.findViewById(R.id.tv_back);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BindListBean.BindlistBean bean = bindListBean.getBindlist().get(position);
        viewHolder.tv_back.setText(bean.getChannelName());
        viewHolder.tv_account.setText(bean.getAccNo());
        // A new listener is attached on every bind so that a recycled icon reports the position it
        // now shows, not the one it was first inflated for.
        viewHolder.iv_account_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.setPosition(position);
            }
        });
        return convertView;
    }

    public void setOnClickListener(OnPositionClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    /**
     * Null is accepted and stored, and getCount then reports 0 rows.
     */
    public void notifyData(BindListBean bindListBean){
        this.bindListBean = bindListBean;
        notifyDataSetChanged();

    }
    static class ViewHolder{
        ImageView iv_account_delete;//删除账户
        TextView tv_back;//银行卡
        TextView tv_account;//账户
    }

    /**
     * The position passed is an index into bindListBean.getBindlist().
     */
    public interface OnPositionClickListener{
        void setPosition(int position);
    }

}
