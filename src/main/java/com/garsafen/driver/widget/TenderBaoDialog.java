/*
 * Builds a bid dialog where the driver enters a price and a remark and picks a car type. init
 * inflates the layout and shows the time between the two timestamps. Two TextWatchers keep the
 * price and more fields matched to the inputs. Tapping the car field opens CarCatSelectActivity
 * with the car list and those values. The submit button checks that a price and a car type are
 * filled in before passing price and remark to the registered listener, and setContent refills the
 * inputs from outside.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.CarCatSelectActivity;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class TenderBaoDialog extends Dialog{

    private EditText et_tender_price;
    private EditText et_tender_more;
    private TextView et_tender_car;
    TenderBaoDialog.OnClickListener onClickListener;
    /**
     * Cast to Serializable when put into the Intent, so the list passed in must implement it.
     */
    private  List<OrderDetailBean.carCatListBean> catListBeanList;


    private  String limitTime,bjTime;
    private Context mContext;
    /**
     * Latest trimmed text of the price and remark inputs, so the car picker receives what was
     * typed even before submit.
     */
    private String price, more;

    public TenderBaoDialog(Context context, String limitTime, String bjTime,
                           List<OrderDetailBean.carCatListBean> catListBeanList ) {
        super(context);
        this.limitTime = limitTime;
        this.bjTime = bjTime;
        this.catListBeanList = catListBeanList;
        init(context);
    }

    /**
     * Leaves limitTime, bjTime and the car list null, so init computes the time text from null
     * values.
     */
    public TenderBaoDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected TenderBaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tender_bao, null);

        et_tender_price = (EditText) rootView.findViewById(R.id.et_tender_price);
        et_tender_car = (TextView) rootView.findViewById(R.id.et_tender_car);
        et_tender_more = (EditText) rootView.findViewById(R.id.et_tender_more);
        TextView tv_tender_limit_time = (TextView) rootView.findViewById(R.id.tv_tender_limit_time);

        String time = DayUtils.getDistanceTimesTwo(bjTime, limitTime);
        tv_tender_limit_time.setText(TextUtil.getResureStr(context, R.string.tender_limit_time,
                time));

        final TextView tv_tender = (TextView) rootView.findViewById(R.id.tv_tender);
        // Colors indices 2 up to 2 plus the time text's length; a six-character time gives 2 to 8,
        // which matches the time only while the formatted string puts it after two leading
        // characters.
        TextUtil.setTextViewColor(tv_tender_limit_time, 2, 2 + time.length());
        //车型选择
        et_tender_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CarCatSelectActivity.class);
                // Only the list, price and remark go to the activity, and nothing comes back to
                // this dialog here; a chosen type can be pushed back in through setContent.
                intent.putExtra("catListBeanList", (Serializable) catListBeanList);
                intent.putExtra("price",price);
                intent.putExtra("more",more);
                mContext.startActivity(intent);
            }
        });
        et_tender_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                price = editable.toString().trim();
            }
        });
        et_tender_more.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               more = editable.toString().trim();
            }
        });

        tv_tender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Re-reads both inputs instead of relying on the watcher fields. It then requires
                 // a price first and a car type second, showing a toast for whichever is missing.
                 // The listener is called without a null check, so setOnClickListener must come
                 // before the user can submit, and the dialog is not dismissed here.
                 price = et_tender_price.getText().toString().trim();
                 more = et_tender_more.getText().toString().trim();
                String car = et_tender_car.getText().toString().trim();
                if(price != null && !TextUtils.isEmpty(price)) {
                    if(car != null && !TextUtils.isEmpty(car)) {
                        onClickListener.OnClick(price, more);
                    }else{
                        ToastUtil.showToast(mContext, "请选择车型");
                    }
                }else{
                    ToastUtil.showToast(mContext,"请输入价格");
                }

            }
        });
        setContentView(rootView);
    }


    /**
     * Only price is skipped when null; the view checks always pass after init, so a null carCat or
     * more clears those fields. Setting price and remark fires their TextWatchers, updating the
     * price and more fields as well.
     */
    public void setContent(String price, String carCat, String more) {
        if(price != null)  et_tender_price.setText(price);
        if(et_tender_car != null)   et_tender_car.setText(carCat);
        if(et_tender_more != null)   et_tender_more.setText(more);

    }


    public void setOnClickListener(TenderBaoDialog.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener{
        void OnClick(String price, String more);
    }

}
