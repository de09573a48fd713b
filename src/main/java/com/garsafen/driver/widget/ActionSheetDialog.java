/*
 * Bottom sheet that lists phone entries by name, marks the tapped one and then hands it to a
 * listener. initDialog inflates the sheet layout, wires the list and the cancel button, and pins
 * the window near the bottom of the screen. setListStrs then supplies the entries through the
 * inner adapter. A tap stores the index and has the adapter redraw with that row highlighted.
 * After a 500 ms delay on mHandler, the dialog calls the listener and dismisses the sheet.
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
import com.garsafen.driver.bean.PhoneBean;

import java.util.List;

public class ActionSheetDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ListView listview;

    private TextView tv_cancel;

    private List<PhoneBean> strsList;
    private Display display;
    private Context mContext;
    private ActionSheetDialogAdapter adapter;
    /**
     * Index of the last tapped row, where -1 means none. It survives setListStrs, so a new list
     * starts with the same index highlighted.
     */
    private int selectItem = -1;
    OnCallClickListener onCallClickListener;

    /**
     * Built with no looper argument, so delayed runnables run on the looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler() {
    };

    public ActionSheetDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected ActionSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_action_sheet, null);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        view.setMinimumWidth(display.getWidth());
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y lifts the sheet 10 px off the bottom edge, and the width leaves
        // 30 px in total; for example, a 1080 px screen gives a 1050 px sheet with 15 px on each
        // side.
        lp.y = 10;
        lp.width = display.getWidth() - 30; // 设置宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Builds a fresh adapter on every call. The dialog keeps the same list reference so that
     * onItemClick can read the tapped entry by position.
     */
    public void setListStrs(List<PhoneBean> stringList) {
        this.strsList = stringList;
        adapter = new ActionSheetDialogAdapter(selectItem, stringList);
        listview.setAdapter(adapter);
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    public interface OnCallClickListener {
        void OnCallClick(PhoneBean phone);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given to setListStrs, and it stays in range because clicks
        // only arrive for rows the adapter shows.
        PhoneBean phone = strsList.get(position);
        selectItem = position;
        adapter.notifySelect(selectItem);
        // The 500 ms delay keeps the checked row visible before the listener runs and the sheet
        // closes. With a null listener, the sheet still dismisses.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onCallClickListener != null)
                    onCallClickListener.OnCallClick(phone);
                dismiss();
            }
        }, 500L);
    }

    /**
     * Draws each entry's name, and shows the check image and highlight colour only on the row
     * whose index equals selectItem.
     */
    public class ActionSheetDialogAdapter extends BaseAdapter {
        private int selectItem;
        private List<PhoneBean> strsList;

        public ActionSheetDialogAdapter(int selectItem, List<PhoneBean> stringList) {
            this.selectItem = selectItem;
            this.strsList = stringList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the sheet can show before setListStrs runs.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row gets a ViewHolder stored in its tag, and a reused row
            // takes it back. Both branches then reset text, colour and visibility, so no stale
            // state carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_action_sheet, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_item.setText(strsList.get(position).getName());

            if (selectItem == position) {
                viewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.empty_bg_text));
                viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.tender_text_color));
                viewHolder.iv_select.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Changes the highlighted index and asks the list to redraw its visible rows.
         */
        public void notifySelect(int selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView tv_item;
            ImageView iv_select;
        }
    }
}
