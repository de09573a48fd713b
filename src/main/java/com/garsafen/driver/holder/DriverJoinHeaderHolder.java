/*
 * Builds the header row of the driver-join list: one TextView showing a numbered line whose padded
 * "send form" segment is drawn white on a coloured background, and whose taps post a
 * SendDriverJoinInfoEvent on the event bus. The constructor renders the grey version and leaves
 * the view unclickable. setData rebuilds the same text with a colour and an optional notice chosen
 * from the driver's hasAuth flag, and switches clickability to match. Both paths attach a
 * Clickable span that paints its range white.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.event.SendDriverJoinInfoEvent;

import ctrip.android.imkit.manager.EventBusManager;

public class DriverJoinHeaderHolder extends BaseOrderHolder{

    private TextView tv_send_driver_info;
    private Context mContext;

    public DriverJoinHeaderHolder(Context mContext){
        super(LayoutInflater.from(mContext).inflate(R.layout.layout_driver_join_header,null));
        this.mContext = mContext;
        tv_send_driver_info = (TextView)itemView.findViewById(R.id.tv_send_driver_info);

        // Tapping anywhere on the view posts the send-info event. Whether taps get through is
        // decided by setClickable, which has to run after this call because setOnClickListener
        // itself turns clickability on.
        tv_send_driver_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusManager.post(new SendDriverJoinInfoEvent());
            }
        });
        // The padding spaces fall inside the span range, so the background colour covers them too.
        // The same padded string is searched for below, so the two must stay identical.
        String send_form = " "+mContext.getString(R.string.send_form)+" ";
        String to_driver = mContext.getString(R.string.to_driver);
        String info = "1、"+send_form+to_driver;

        // The span range covers exactly the padded segment. For example, with a four-character
        // send_form text, it runs from index 2 (after the two-character prefix "1、") to 8.
        int bstart = info.indexOf(send_form);
        int bend = bstart+send_form.length();
        SpannableStringBuilder style = new SpannableStringBuilder(info);
        // The grey background matches the no-permission look used in setData.
        style.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.tender_gary)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.WHITE), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new Clickable(clickListener),bstart,bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_send_driver_info.setText(style);
        // This leaves taps on the header posting nothing until setData sees a driver with
        // permission.
        tv_send_driver_info.setClickable(false);
    }

    /**
     * The instance initializer runs right after super() and before the constructor body, so this
     * is already non-null when the constructor wraps it in a Clickable.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Enables taps only when hasAuth is non-zero. A null driver leaves the constructor's text and
     * clickability unchanged.
     */
    public void setData(DriverQueryBean.SubDriverListBean driver){
        if(driver!=null){
            int hasAuth = driver.getHasAuth();
            int color = mContext.getResources().getColor(R.color.login_title_yello);
            String msg ="";
            // A hasAuth of 0 gives a grey highlight, disables taps and appends a no-permission
            // notice. Any other value keeps the yellow colour and enables taps.
            if(hasAuth==0){
                tv_send_driver_info.setClickable(false);
                color = mContext.getResources().getColor(R.color.tender_gary);
                msg = "（暂无权限，请联系主管开通）";
            }else{
                tv_send_driver_info.setClickable(true);
            }
            String send_form = " "+mContext.getString(R.string.send_form)+" ";
            String to_driver = mContext.getString(R.string.to_driver);
            // The notice goes at the end, after to_driver, so the span offsets computed below are
            // the same whichever branch ran.
            String info = "1、"+send_form+to_driver+msg;

            int bstart = info.indexOf(send_form);
            int bend = bstart+send_form.length();

            SpannableStringBuilder style = new SpannableStringBuilder(info);
            style.setSpan(new BackgroundColorSpan(color), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new Clickable(clickListener),bstart,bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_send_driver_info.setText(style);
        }
    }



    /**
     * A ClickableSpan that forwards taps on its range to the given listener.
     */
    class Clickable extends ClickableSpan{
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l){
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link colour and underline, so the
            // range is drawn plain white.
            ds.setColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
