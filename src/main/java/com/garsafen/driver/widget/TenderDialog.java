/*
 * Bid dialog that shows the remaining time and the allowed price range and accepts a price only
 * inside that range. The constructor stores both bounds, replacing null with "0", before init
 * builds the view. On submit the input is parsed and compared with both bounds as doubles. A price
 * in range goes to the listener, and the dialog then dismisses itself.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.utils.ToastUtil;

public class TenderDialog extends Dialog{

    EditText et_tender_price;

    TenderDialog.OnClickListener onClickListener;
    /**
     * Field initializers run after super() and before each constructor body, so the theme and
     * cancel constructors reach init with empty times and both bounds "0".
     */
    private String limitTime = "";
    private String maxPrice = "0";
    private String minPrice = "0";
    private String bjTime = "";

    public TenderDialog(Context context,String limitTime,String bjTime,String minPrice,String maxPrice) {
        super(context);
        this.limitTime = limitTime;
        this.bjTime = bjTime;
        if(minPrice == null) this.minPrice = "0";
        else this.minPrice = minPrice;

        if(maxPrice == null) this.maxPrice = "0";
        else this.maxPrice = maxPrice;
        init(context);
    }

    public TenderDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected TenderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(final Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tender, null);

        TextView tv_tender_limit_time = (TextView) rootView.findViewById(R.id.tv_tender_limit_time);
        et_tender_price = (EditText) rootView.findViewById(R.id.et_tender_price);
        TextView tv_tender_limit_price = (TextView) rootView.findViewById(R.id.tv_tender_limit_price);

        String time = DayUtils.getDistanceTimesTwo(bjTime, limitTime);
        tv_tender_limit_time.setText(TextUtil.getResureStr(context, R.string.tender_limit_time,
                time));
        tv_tender_limit_price.setText(TextUtil.getResureStrTwo(context,R.string.tender_limit_price,minPrice,
                maxPrice));
        TextUtil.setTextViewColor(tv_tender_limit_time, 2, 2 + time.length());
        // Colors two spans, minimum then maximum; with min "100" and max "2000" they are 4 to 7
        // and 13 to 17.
        TextUtil.setTextViewColor(tv_tender_limit_price, 4,4+minPrice.length(),
                4+minPrice.length()+6,4+minPrice.length()+6+ maxPrice.length());

        TextView tv_tender = (TextView) rootView.findViewById(R.id.tv_tender);

        tv_tender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String str =  et_tender_price.getText().toString().trim();
                // Checks run in order: below the minimum, above the maximum, then the listener. A
                // value equal to a bound is accepted. With no listener set, a valid price does
                // nothing and the dialog stays open.
                if(str != null && !TextUtils.isEmpty(str)){
                    try {
                        if(Double.valueOf(str) < Double.valueOf(minPrice)) ToastUtil.showToast(context, R.string.tender_limit_min);
                        else if(Double.valueOf(str) > Double.valueOf(maxPrice)) ToastUtil.showToast(context, R.string.tender_limit_max);
                        else if(onClickListener != null) {
                            onClickListener.OnClick(str);
                            dismiss();
                        }
                    }catch (Exception e){
                        ToastUtil.showToast(context, R.string.tender_limit_true);
                        e.printStackTrace();
                    }

                }else {
                    ToastUtil.showToast(context, R.string.tender_limit_null);
                }

            }
        });

        setContentView(rootView);
    }

    /**
     * Fills the input without validating; the range check happens only on submit.
     */
    public void setPrice(String price){
        et_tender_price.setText(price);
    }


    public void setOnClickListener(TenderDialog.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener{
        void OnClick(String price);
    }

}
