/*
 * Withdrawal request form. onCreate reads the available amount from the intent, requests the bound
 * accounts with account_bindlist and builds the views. The list reply fills a bottom picker, and a
 * choice there sets driverBindThirdId and the label on cashToView. CashTextWatcher keeps cashMoney
 * in step with the input. submitCash checks that an account is chosen and the amount is at least
 * 100 before posting accountV3_drawMoney. If cashToView is tapped before the list exists,
 * needsReload makes the later reply open the picker.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.BindListBean;
import com.garsafen.driver.bean.netbean.BindList;
import com.garsafen.driver.bean.netbean.DrawApply;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:提现
 */
public class GetCashActivity extends BaseActivity {

    private View backView;

    private TextView titleView;

    TextView cashToView;

    TextView zheView;

    TextView paypalTipView;

    EditText cashAmountInput;

    private Button cashButton;

    View zheLayout;

    private Handler handler = new GetCashHandler(this);

    /**
     * 未结算金额
     */
    private double unFreeMoney;

    private com.bigkoo.pickerview.OptionsPopupWindow picker;

    BindListBean bindListBean;

    double cashMoney;
    String cashText;
    String bankAccountText;
    String channelText;
    String accountText;
    String driverBindThirdId;
    double rate;

    /**
     * True only between a tap that found no list and the next list reply; showPicker clears it so
     * later replies do not open the picker.
     */
    boolean needsReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        MyApplication.addActivity(this);//保存打开的Activity
        readUnFreeMoney();
        // Requested before initViews creates picker, and populatePicker needs picker, so this
        // relies on the reply being delivered through the handler after onCreate returns.
        loadBindList();
        initViews();
    }

    private void readUnFreeMoney() {
        Intent intent = getIntent();
        // A missing extra gives 0.0, which also leaves the input hint unchanged in initViews.
        unFreeMoney = intent.getDoubleExtra("UnFreeMoney", 0.0);
    }

    /**
     * 加载绑定账号列表
     */
    private void loadBindList() {
        BindList bindList = new BindList();
        bindList.setSid(PrefUtils.getString(mContext, "sid", ""));
        String json = gson.toJson(bindList);
        String request = EncodeUtil.encodeBean("account_bindlist", json);
        sendPost(handler, request, Contact.HANDLER_BindList);
    }

    private void initViews() {
        picker = new com.bigkoo.pickerview.OptionsPopupWindow(mContext, null, null);
        paypalTipView = (TextView) $(R.id.tv_paypal_tip);
        paypalTipView.setVisibility(View.GONE);

        String str = getResources().getString(R.string.tixian_tips);
        int length = str.length();
        // The colour range is the last four characters of tixian_tips, so it lines up with the
        // four-character key only if the string ends with that key.
        highlightLink(paypalTipView, str, "如何操作", length - 4, length);

        zheLayout = $(R.id.ll_zhe);
        zheLayout.setVisibility(View.INVISIBLE);
        backView = $(R.id.ll_back, true);
        titleView = (TextView) $(R.id.tv_title_center);
        titleView.setText(R.string.left_mune_tixian);
        cashToView = (TextView) $(R.id.cash_to, true);
        zheView = (TextView) $(R.id.tv_zhe);
        cashAmountInput = (EditText) $(R.id.et_cash_nums);
        cashButton = (Button) $(R.id.bt_cash, true);

        if (unFreeMoney != 0) {
            // The hint embeds the amount as String concatenation prints it, e.g. 250.5 appears as
            // "250.5"; a zero amount keeps the layout's own hint.
            cashAmountInput.setHint("最多" + unFreeMoney + "人民币");
        }
        cashAmountInput.addTextChangedListener(new CashTextWatcher(this));

    }

    /**
     * 司机申请提现
     */
    private void submitCash() {
        DrawApply drawApply = new DrawApply();
        drawApply.setSid(PrefUtils.getString(mContext, "sid", ""));
        // An account must be picked first; driverBindThirdId is set only by BankPickerListener.
        if (driverBindThirdId != null && !TextUtils.isEmpty(driverBindThirdId)) {
            // Non-numeric input parses to 0 and fails here like any amount under 100; e.g. "99.5"
            // is rejected, while "100" is sent as "100.0" through String.valueOf.
            if (cashMoney < 100) {
                ToastUtil.showToast(mContext, R.string.tixian_jine);
            } else {
                showLoading();
                drawApply.setRate(rate);
                drawApply.setCashmoney(String.valueOf(cashMoney));
                drawApply.setDriverBindThirdId(driverBindThirdId);
                String drawMoneyRequestJson = gson.toJson(drawApply);
                String drawMoneyRequest = EncodeUtil.encodeBean(
                        "accountV3_drawMoney", drawMoneyRequestJson);
                sendPost(handler, drawMoneyRequest,
                                Contact.HANDLER_DrawApply);
            }
        } else {
            ToastUtil.showToast(mContext, R.string.tixian_zhanghu);
        }
    }

    final void showPicker() {
        needsReload = false;
        // Shown at the bottom of the window; cashToView only serves as the parent view the popup
        // is attached through.
        picker.showAtLocation(cashToView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 填充选择器数据
     */
    private void populatePicker(BindListBean bindListBean) {
        final ArrayList<String> accountList = new ArrayList<>();
        // A null or empty list gives an empty picker rather than an error.
        if (bindListBean != null && bindListBean.getBindlist() != null
                && bindListBean.getBindlist().size() > 0) {
            for (BindListBean.BindlistBean bindlistBean : bindListBean
                    .getBindlist()) {
                String channelName = bindlistBean.getChannelName();
                String accNo = bindlistBean.getAccNo();
                // Each entry is the channel name and account number joined by a space, e.g. "X"
                // and "123" give "X 123"; BankPickerListener builds the same text for cashToView.
                String accna = channelName + " " + accNo;
                accountList.add(accna);
            }
        }
        picker.setPicker(accountList);
        // Resets the selection to the first entry after each refill.
        picker.setSelectOptions(0, 0, 0);
        // A new listener bound to this reply's list replaces the old one, so picker indexes and
        // list entries come from the same reply.
        picker.setOnoptionsSelectListener(new BankPickerListener(this, bindListBean));
    }

    private void requestPicker() {
        // A null list means no successful reply yet, for example if the first one failed, so the
        // list is requested again and the picker opens when it arrives.
        if (bindListBean == null) {  //当未加载列表时
            needsReload = true;  //重新加载列表，加载完成后自动显示列表
            loadBindList();  //加载列表
        } else {
            showPicker();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_to:
                // Hiding the keyboard first keeps it from covering the bottom picker.
                hideSoftInput();
                requestPicker();
                break;
            case R.id.bt_cash:
                submitCash();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 给内容添加监听事件及变色
     */
    private void highlightLink(TextView mTextView, String content, String key, int start, int end) {
        SpannableStringBuilder spannedStr = new SpannableStringBuilder(content);
        // 通过对string正则匹配来获取位置，只高亮标签
        Matcher matcher = Pattern.compile(key).matcher(content);
        // Each match gets its own clickable span; if key is not found, neither the click nor the
        // colour is applied.
        while (matcher.find()) {
            String findString = matcher.group();
            spannedStr.setSpan(new NotesSpan(findString), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            // This span uses the start and end passed in, not the match bounds, so every match
            // colours the same range.
            spannedStr.setSpan(colorSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        mTextView.setText(spannedStr);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 点击如何操作弹出网页
    class NotesSpan extends ClickableSpan {
        private String str;

        public NotesSpan() {
        }

        public NotesSpan(String spanStr) {
            str = spanStr;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext,
                    MyBrowserActivity.class);
            String resurepaypal = PrefUtils.getString(mContext,
                    "DRIVER_PAYPAL_NOTES", "");
            String data = String.format(getResources().getString(R.string.paypal_note), resurepaypal);
            // The browser opens only when DRIVER_PAYPAL_NOTES is stored; otherwise the tap does
            // nothing.
            if (resurepaypal != null && !TextUtils.isEmpty(resurepaypal)) {
                intent.putExtra("URL", resurepaypal).putExtra("TITLE", data);
                startActivity(intent);
            }
        }
    }

    /** Replies of account_bindlist (171/172) and accountV3_drawMoney (177/178). */
    private static class GetCashHandler extends Handler {
        private final GetCashActivity activity;

        GetCashHandler(GetCashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.hideLoading();
            switch (msg.what) {
                case Contact.HANDLER_BindList_SUCCESS:
                    activity.bindListBean = (BindListBean) msg.obj;
                    activity.populatePicker(activity.bindListBean);
                    // Opens the picker for a tap that came in before the list had loaded.
                    if (activity.needsReload) activity.showPicker();
                    break;
                case Contact.HANDLER_DrawApply_SUCCESS:
                    toast(activity, (String) msg.obj, R.string.chuli_success);
                    // Finishing returns to CashActivity, whose onResume reloads the balance.
                    activity.finish();
                    break;
                case Contact.HANDLER_BindList_FAIL:
                case Contact.HANDLER_DrawApply_FAIL:
                    toast(activity, (String) msg.obj, R.string.chuli_fail);
                    break;
            }
        }

        private static void toast(GetCashActivity activity, String userMsg, int fallback) {
            if (TextUtils.isEmpty(userMsg)) ToastUtil.showToast(activity.mContext, fallback);
            else ToastUtil.showToast(activity.mContext, userMsg);
        }
    }

    /** Keeps the typed amount in cashText and cashMoney (0 while it is no number). */
    private static class CashTextWatcher implements TextWatcher {
        private final GetCashActivity activity;

        CashTextWatcher(GetCashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit; the trimmed text is kept as typed even when it is not a
            // number.
            activity.cashText = s.toString().trim();
            try {
                activity.cashMoney = Double.parseDouble(activity.cashText);
            } catch (NumberFormatException e) {
                // Empty or unparsable text, e.g. "" or "12a", leaves cashMoney at 0, so submitCash
                // rejects it.
                activity.cashMoney = 0;
            }
        }
    }

    /** The picked entry of the bind list becomes the payout account. */
    private static class BankPickerListener implements com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener {
        private final GetCashActivity activity;
        private final BindListBean bindListBean;

        BankPickerListener(GetCashActivity activity, BindListBean bindListBean) {
            this.activity = activity;
            this.bindListBean = bindListBean;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // options1 indexes the same list the picker entries were built from; a missing list or
            // an index out of range is ignored.
            if (bindListBean == null || bindListBean.getBindlist() == null
                    || options1 >= bindListBean.getBindlist().size()) return;
            BindListBean.BindlistBean bean = bindListBean.getBindlist().get(options1);
            activity.driverBindThirdId = bean.getDriverBindThirdId();
            activity.channelText = bean.getChannelName();
            activity.accountText = bean.getAccNo();
            // Uses the same format as the picker entry, so the chosen label matches what was
            // shown.
            activity.bankAccountText = activity.channelText + " " + activity.accountText;
            activity.cashToView.setText(activity.bankAccountText);
        }
    }
}
