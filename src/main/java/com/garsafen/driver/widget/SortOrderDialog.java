/*
 * Shows a full-width list dialog anchored to the bottom of the screen for picking a sort order. A
 * tapped row is highlighted at once through the adapter. After 500 ms an OnSortClickEcent carrying
 * the row view and position goes to the event bus, and each listener that has been set receives
 * the position. An adapter must be set with setAdapter before any row is tapped, because selection
 * is forwarded straight to it. The nested ActionSheetDialogAdapter draws plain strings, colouring
 * the selected row and showing its check icon.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.ChoiceBaseAdapter;
import com.garsafen.driver.event.OnSortClickEcent;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.List;

/**
 * 订单排序弹窗
 */
public class SortOrderDialog extends Dialog implements AdapterView.OnItemClickListener{
    /**
     * Read once in initDialog; its width sizes both the inflated content and the window so the
     * dialog spans the screen.
     */
    private Display      display;
    private Context mContext;

    public SortOrderDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public SortOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected SortOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private ListView  listview;
    /**
     * -1 means no row is selected yet; only notifySelectItem changes it.
     */
    private int selectItem = -1;

    /**
     * Shared by every constructor. The layout is inflated without a parent, so its minimum width
     * is set by hand. The window is then set to the display width and pinned to the bottom centre.
     */
    private void initDialog(Context context) {
        mContext = context;
        View container = LayoutInflater.from(context).inflate(R.layout.dialog_sort_order, null);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        container.setMinimumWidth(display.getWidth());
        listview = (ListView) container.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        setContentView(container);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
    }

    private ChoiceBaseAdapter adapter;
    /**
     * Must be called before the first row click, since notifySelectItem calls into this adapter
     * without a null check.
     */
    public void setAdapter(ChoiceBaseAdapter adapter){
        this.adapter = adapter;
        listview.setAdapter(adapter);
    }

    OnRobItemClickListener onRobClickListener;
    public void setOnRobClickListener(OnRobItemClickListener onClickListener){
        onRobClickListener = onClickListener;
    }

    OnAcceptItemClickListener onAcceptClickListener;
    public void setOnClickListener(OnAcceptItemClickListener onClickListener){
        onAcceptClickListener = onClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        notifySelectItem(position);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusManager.post(new OnSortClickEcent(view,position));
                if (onRobClickListener !=null){
                    onRobClickListener.OnItem(position);
                }
                if (onAcceptClickListener !=null){
                    onAcceptClickListener.OnItem(position);
                }
            }
        },500);
    }

    /**
     * Also usable from outside to preselect a row; the adapter stores the index and redraws every
     * row.
     */
    public void notifySelectItem(int position) {
        selectItem = position;
        adapter.notifySelect(selectItem);
    }

    public interface OnRobItemClickListener{
        void OnItem(int position);
    }


    public interface OnAcceptItemClickListener{
        void OnItem(int position);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * delayed click work runs there.
     */
    private Handler mHandler = new Handler(){

    };

    /**
     * 选择器Adpter
     */
    public class ActionSheetDialogAdapter extends BaseAdapter {
        private List<String> strsList;
        /**
         * Compared with each position in getView; a value outside 0..getCount()-1, such as -1,
         * highlights no row.
         */
        private int selectItem;

        public ActionSheetDialogAdapter(int selectItem, List<String> stringList) {
            this.selectItem =selectItem;
            strsList = stringList;
        }

        @Override
        public int getCount() {
            return strsList == null ? 0 : strsList.size();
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Rows are recycled through convertView, so both branches below must set the text
            // colour and icon visibility, or a reused row would keep the old highlight. INVISIBLE
            // keeps the icon's space so the text stays aligned.
            ViewHolder holder;
            if (convertView == null) {
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_dialog_action_sheet,null);
                holder = new ViewHolder();
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.tv_item =(TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_item.setText(strsList.get(position));
            if (selectItem==position){
                holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.empty_bg_text));
                holder.iv_select.setVisibility(View.VISIBLE);
            }else {
                holder.tv_item.setTextColor(mContext.getResources().getColor(R.color.tender_text_color));
                holder.iv_select.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Replaces the highlighted index and redraws all rows; it does not check the index against
         * the list size.
         */
        public void notifySelect(int selectItem){
            this.selectItem =selectItem;
            notifyDataSetChanged();

        }

        class ViewHolder {
            TextView tv_item;
            ImageView iv_select;

        }
    }
}
