/*
 * Bottom sheet that shows whatever ChoiceBaseAdapter it is given, highlights the tapped row and
 * reports that row's position to a listener. initDialog inflates the same sheet layout as the
 * action sheet, wires the list and the cancel button, and places the window near the bottom of the
 * screen. setAdapter must run before any tap, because onItemClick goes through notifySelectItem to
 * adapter.notifySelect. Choosing a row does not close the sheet; the listener gets the position
 * 500 ms later.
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

import java.util.List;

public class ChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ListView listview;

    private TextView tv_cancel;

    private Display display;
    private Context mContext;
    private ChoiceBaseAdapter adapter;
    /**
     * Last chosen index, which stays -1 until a row is tapped or notifySelectItem is called from
     * outside.
     */
    private int selectItem = -1;
    OnClickListener onClickListener;

    /**
     * Runs the delayed callback on the looper of the thread that constructs the dialog.
     */
    private Handler mHandler = new Handler() {
    };

    public ChoiceDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public ChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected ChoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        // The sheet sits 10 px above the bottom edge and is 30 px narrower than the screen; for
        // example, a 720 px screen gives a 690 px sheet.
        lp.y = 10;
        lp.width = display.getWidth() - 30; // 设置宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * The caller owns the adapter's data. This method only attaches the adapter and keeps the
     * reference for highlighting.
     */
    public void setAdapter(ChoiceBaseAdapter adapter) {
        this.adapter = adapter;
        listview.setAdapter(adapter);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClickItem(int position);
    }

    /**
     * position is final so that the delayed runnable can capture it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        notifySelectItem(position);
        // Highlighting happens first and the callback comes 500 ms later. Closing the sheet is
        // left to the listener or to the cancel button.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onClickListener != null) onClickListener.OnClickItem(position);
            }
        }, 500L);
    }

    /**
     * This method is public so a caller can preselect a row. It needs setAdapter first, because
     * adapter is dereferenced here.
     */
    public void notifySelectItem(int position) {
        this.selectItem = position;
        adapter.notifySelect(selectItem);
    }

    /**
     * A string-list adapter that marks the row at selectItem with a check image and a highlight
     * colour. The dialog's own list uses the ChoiceBaseAdapter passed to setAdapter instead.
     */
    public class ActionSheetDialogAdapter extends BaseAdapter {
        private int selectItem;
        private List<String> strsList;

        public ActionSheetDialogAdapter(int selectItem, List<String> stringList) {
            this.selectItem = selectItem;
            this.strsList = stringList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows through the ViewHolder in the tag. Each call still sets the
            // text, colour and check visibility, so reused rows are fully reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_action_sheet, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_item.setText(strsList.get(position));

            if (selectItem == position) {
                viewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.empty_bg_text));
                viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_item.setTextColor(mContext.getResources().getColor(R.color.tender_text_color));
                viewHolder.iv_select.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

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
