/*
 * Shows a bottom-anchored list of car color strings; a tap selects a color and closes the sheet
 * half a second later. initDialog inflates dialog_select_car_rank, titles it with the car color
 * text and sizes the window like a bottom sheet. setAdapter then fills the list through
 * SelectCarColorAdapter. A tap stores the index in selectItem, pushes it to the adapter and
 * reports it through OnClickItem; OnOkClick is never called in this class.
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
import com.garsafen.driver.adapter.SelectCarColorAdapter;
import com.garsafen.driver.bean.RobCarsList;

import java.util.List;

public class SelectCarColorDialog extends Dialog implements AdapterView.OnItemClickListener {


    private ListView listview;
    private TextView tv_desc;
    private Context mContext;
    private SelectCarColorAdapter adapter;
    /**
     * Starts at -1, which matches no row index, and is handed to each new adapter as its initial
     * selection.
     */
    private int selectItem = -1;
    OnClickListener onClickListener;
    private Display display;

    public SelectCarColorDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public SelectCarColorDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected SelectCarColorDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_car_rank, null);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        view.setMinimumWidth(display.getWidth());

        listview = (ListView) view.findViewById(R.id.listview);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_desc.setText(R.string.car_color);

        listview.setOnItemClickListener(this);

        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth(); // 宽度
        // Integer division comes first: a 2340 px tall display gives 234 * 7 = 1638 px.
        lp.height = display.getHeight() / 10 * 7;

        dialogWindow.setAttributes(lp);
    }



    public void setAdapter(List<String> carColorList) {
        // A new adapter is created on each call and receives the current selectItem.
        adapter = new SelectCarColorAdapter(mContext,selectItem, carColorList);
        listview.setAdapter(adapter);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem = position;
        notifySelectItem(position);
        // The listener is optional here; without one a tap still highlights the row and closes the
        // dialog.
        if (onClickListener != null) {
            onClickListener.OnClickItem(selectItem);
        }
        // dismiss is posted 500 ms later on mHandler rather than called now, which leaves the new
        // highlight on screen briefly before the sheet closes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    /**
     * Created during construction with no looper argument, so it posts to the looper of the thread
     * that built the dialog.
     */
    private Handler mHandler = new Handler() {
    };

    public void notifySelectItem(int position) {
        selectItem = position;
        // Guarded, so a selection pushed before setAdapter only updates selectItem, which the
        // adapter then receives when it is built.
        if (adapter != null) {
            adapter.notifySelect(selectItem);
        }
    }

    public interface OnClickListener {
        public void OnOkClick(int selectItem);

        public void OnClickItem(int selectItem);
    }

    /**
     * Row adapter over CarListBean items that labels each row with title and description and
     * highlights the row at its own selectItem.
     */
    public class ActionSheetDialogAdapter extends BaseAdapter {

        private List<RobCarsList.CarListBean> carList;
        private int selectItem;

        public ActionSheetDialogAdapter(int selectItem, List<RobCarsList.CarListBean> carList) {
            this.selectItem = selectItem;
            this.carList = carList;
        }

        @Override
        public int getCount() {
            return carList == null ? 0 : carList.size();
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_rob_order, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                viewHolder.view_content = convertView.findViewById(R.id.view_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row's text is the car title and description joined by a full-width colon.
            viewHolder.tv_item.setText(carList.get(position).getCarTitle() + "：" + carList.get(position).getCarDesc());
            // Both branches reset all three selection states, so recycled views never keep an old
            // highlight.
            if (selectItem == position) {
                viewHolder.tv_item.setSelected(true);
                viewHolder.iv_select.setVisibility(View.VISIBLE);
                viewHolder.view_content.setSelected(true);
            } else {
                viewHolder.tv_item.setSelected(false);
                viewHolder.iv_select.setVisibility(View.INVISIBLE);
                viewHolder.view_content.setSelected(false);
            }
            return convertView;
        }

        public void notifySelect(int selectItem) {
            this.selectItem = selectItem;
            // Triggers getView for the visible rows so the highlight moves to the new index.
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView iv_select;
            TextView tv_item;
            View view_content;
        }
    }
}
