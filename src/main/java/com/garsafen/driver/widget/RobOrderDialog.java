/*
 * Builds a bottom sheet where the user picks one entry from a car list before confirming, with a
 * price line drawn above the list. initDialog inflates dialog_rob_order and pins the window to the
 * bottom at full display width and seven tenths of the height. Callers then supply the rows
 * through setAdapter and the price through setOrder. The index in selectItem is shared by the
 * dialog and its ActionSheetDialogAdapter: a row tap updates both and reports the index through
 * OnClickItem. The confirm button reports the current index through OnOkClick without dismissing.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.RobCarsList;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.TextUtil;

import java.math.BigDecimal;
import java.util.List;

public class RobOrderDialog extends Dialog implements AdapterView.OnItemClickListener {


    private ListView listview;
    private TextView tv_cancel;
    private TextView tv_ok;
    private Context mContext;
    private ActionSheetDialogAdapter adapter;
    private TextView tv_price_des;
    /**
     * Index of the highlighted row, starting at the first row; it also becomes the adapter's
     * initial selection whenever setAdapter runs.
     */
    private int selectItem = 0;
    OnClickListener onClickListener;
    private Display display;

    public RobOrderDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public RobOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected RobOrderDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rob_order, null);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        // Forces the inflated content to at least the full display width, matching the window
        // width set below.
        view.setMinimumWidth(display.getWidth());

        listview = (ListView) view.findViewById(R.id.listview);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_price_des = (TextView) view.findViewById(R.id.tv_price_des);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickListener is used without a null check, so setOnClickListener must be
                // called before the confirm button can be tapped; closing is left to the listener.
                onClickListener.OnOkClick(selectItem);
            }
        });

        listview.setOnItemClickListener(this);

        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth(); // 宽度
        // Integer division comes first and drops the remainder: a 1920 px display gives 192 * 7 =
        // 1344 px, and so does a 1925 px one.
        lp.height = display.getHeight() / 10 * 7;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Writes the price hint: a null display price shows the fixed rob_order_tips_two text,
     * otherwise the price is substituted into rob_order_tips and highlighted in orange at 18 dp.
     */
    public void setOrder(OrderBean.BigOrder.Order order){
        BigDecimal showProductPrice = order.getShowProductPrice();
        if (showProductPrice == null) {
            tv_price_des.setText(R.string.rob_order_tips_two);
        } else {
            int start, end; //设置字体大小的参数
            String price;
            // A price whose int and float values match keeps BigDecimal's own string, scale
            // included, while any other price goes through float, so 12.5 becomes "12.5".
            if (showProductPrice.intValue() == showProductPrice.floatValue()){
                price = showProductPrice.toString();
            }else {
                price = String.valueOf(showProductPrice.floatValue());
            }
            String tips = getResureStr(R.string.rob_order_tips, price);

            // The highlight sits at fixed offsets chosen by which wording the resource resolved
            // to: with price "12.5" the text starting with "You" gets 42 to 48, any other text 4
            // to 8.
            if (tips.startsWith("You")){
                start = 42;
                end = 44 + price.length();
            }else {
                start = 4;
                end = start + price.length();
            }

            ColorStateList mColorRed = ColorStateList.valueOf(0xffff6600);
            SpannableStringBuilder tsb = new SpannableStringBuilder(tips);
            // The size is converted from dp to pixels; EXCLUSIVE_INCLUSIVE means text inserted at
            // the span's end would also take the highlight.
            tsb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DensityUtil.dip2px(mContext, 18), mColorRed, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tv_price_des.setText(tsb);
        }
    }

    public String getResureStr(int resureId, String replaceString) {
        return TextUtil.getResureStr(mContext, resureId, replaceString);
    }

    /**
     * Must run before any row tap or notifySelectItem, since both reach the adapter; each call
     * builds a new adapter seeded with the current selectItem.
     */
    public void setAdapter(List<RobCarsList.CarListBean> carList) {
        adapter = new ActionSheetDialogAdapter(selectItem, carList);
        listview.setAdapter(adapter);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored, the rows are redrawn, and then the listener is told, which again
        // needs a listener to be set.
        selectItem = position;
        notifySelectItem(position);
        onClickListener.OnClickItem(selectItem);
    }

    private Handler mHandler = new Handler() {
    };

    public void notifySelectItem(int position) {
        selectItem = position;
        adapter.notifySelect(selectItem);
    }

    public interface OnClickListener {
        public void OnOkClick(int selectItem);

        public void OnClickItem(int selectItem);
    }

    public class ActionSheetDialogAdapter extends BaseAdapter {

        private List<RobCarsList.CarListBean> carList;
        private int selectItem;

        public ActionSheetDialogAdapter(int selectItem, List<RobCarsList.CarListBean> carList) {
            this.selectItem = selectItem;
            this.carList = carList;
        }

        @Override
        public int getCount() {
            // A null list shows no rows rather than failing.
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
                viewHolder.iv_request_car = (ImageView) convertView.findViewById(R.id.iv_request_car);
                viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                viewHolder.view_content = convertView.findViewById(R.id.view_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row shows the car description, with the plate appended in parentheses when it is
            // non-empty, so plate "P1" turns "Van" into "Van(P1)".
            RobCarsList.CarListBean carListBean = carList.get(position);
            String carDesc = carListBean.getCarDesc();
            String plateNum = carListBean.getPlateNum();
            if (plateNum != null && !TextUtils.isEmpty(plateNum)) {
                carDesc = carDesc + "(" + plateNum + ")";
            }
            viewHolder.tv_item.setText(carDesc);
            // Both branches set every selection state, because a recycled row view keeps whatever
            // state its previous position left.
            if (selectItem == position) {
                viewHolder.tv_item.setSelected(true);
                viewHolder.iv_select.setVisibility(View.VISIBLE);
                viewHolder.view_content.setSelected(true);
            } else {
                viewHolder.tv_item.setSelected(false);
                viewHolder.iv_select.setVisibility(View.INVISIBLE);
                viewHolder.view_content.setSelected(false);
            }
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the icon
            // shows.
            if (carListBean.isMission()) {
                viewHolder.iv_request_car.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_request_car.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public void notifySelect(int selectItem) {
            this.selectItem = selectItem;
            // Redraws the visible rows so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }


        class ViewHolder {
            ImageView iv_select;
            ImageView iv_request_car;
            TextView tv_item;
            View view_content;
        }
    }
}
