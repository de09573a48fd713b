/*
 * Shows the driver's personal center: profile, account balances or sub-driver totals, the latest
 * bill period, evaluation counts, the order-sound switch and the language choice. Each server
 * request builds a bean carrying the stored sid, serializes it with gson, wraps it with EncodeUtil
 * under a service name and posts it with mHandler and a request code. mHandler then receives the
 * reply and passes its payload to the matching set...View method. lazyLoad sends the full set of
 * requests, while onResume repeats only the account query and the profile refresh. The isChehang
 * value read in initView decides both which account panel is shown and which account request
 * getAccount sends, so initView must run before getAccount.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.AccountStatementActivity;
import com.garsafen.driver.activity.BillHistoryActivity;
import com.garsafen.driver.activity.CarInfoActivity;
import com.garsafen.driver.activity.EvaluActivity;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.MyAccountActivity;
import com.garsafen.driver.activity.MyDistributeActivity;
import com.garsafen.driver.activity.SetLocationActivity;
import com.garsafen.driver.activity.SubDriverAccountActivity;
import com.garsafen.driver.activity.UserInfoActivity;
import com.garsafen.driver.adapter.ChoiceLanguageAdapter;
import com.garsafen.driver.bean.AccountMoneyBean;
import com.garsafen.driver.bean.ChoiceLanguageBean;
import com.garsafen.driver.bean.EvaluateCountBean;
import com.garsafen.driver.bean.QueryGetCashListBean;
import com.garsafen.driver.bean.SubDriverAccountBean;
import com.garsafen.driver.bean.netbean.AccountMoney;
import com.garsafen.driver.bean.netbean.EvaluateCount;
import com.garsafen.driver.bean.netbean.QueryGetCashList;
import com.garsafen.driver.bean.netbean.UpdateLanguage;
import com.garsafen.driver.bean.netbean.VoiceSet;
import com.garsafen.driver.utils.BigDecimalUtil;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.ChoiceDialog;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.utils.ShareUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页个人中心
 */


public class PersonalCenterFragment extends BaseFragment implements MainActivity.UnReadCountListener {

    /**
     * Order-sound setting, 1 for on and 0 for off. It is written before each sound request so that
     * the success branch of mHandler saves the value that was actually sent.
     */
    private int status;

    private View view_car_info;
    private View view_my_account;
    private TextView tv_account_detail;
    private ImageView iv_person_title_right;
    private TextView tv_person_no_read;
    private ImageView iv_person_icon;
    private TextView tv_nickname;
    private MainActivity activity;
    private View view_pingjia;
    private View view_my_distribute;
    private CheckBox select_all;
    private ImageView iv_flag;
    private TextView tv_freeze;
    private TextView tv_withdraw;
    /**
     * Last account reply received by mHandler, handed to MyAccountActivity on click; it stays null
     * until the first main-account reply arrives.
     */
    private AccountMoneyBean accountMoney;
    private TextView tv_language;
    private View view_set_language;
    /**
     * Selected language as a string index: "0" Chinese, "1" English, "2" Thai, "3" Korean. The
     * same order is used for the flag in setSettingView and for the dialog items in
     * showChioceLanguage, where the clicked position becomes this value.
     */
    private String languageId = "";
    private View view_day_off;
    private TextView tv_bill_date;
    private TextView tv_current_revenues;
    private TextView tv_last_arrears;
    private TextView tv_this_receivables;
    private TextView tv_badScoreCount;
    private TextView tv_mediumScoreCount;
    private TextView tv_goodScoreCount;
    private View view_account;
    private View view_account_driver;
    private TextView tv_finish_order;
    private TextView tv_income;
    private TextView tv_out_pay;
    private TextView tv_see_detail;
    /**
     * Role value from preferences; "3" switches both the visible account panel and the account
     * request to the sub-driver variant. It is empty until initView reads it.
     */
    private String isChehang = "";
    private int isGroupLeade;
    private TextView tv_sub_bill_date;
    private TextView tv_bill_history;
    private TextView tv_version;
    private View view_this_receivables;
    private View view_last_bill;

    /**
     * Sets isCreated so that setUserVisibleHint starts reporting page visibility, and derives the
     * page name used in those reports.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        pageName = getClass().toString();
        // Class.toString() yields "class " plus the full name, so cutting after the last dot
        // leaves the simple name, e.g. "class com.garsafen.driver.fragment.PersonalCenterFragment"
        // becomes "PersonalCenterFragment", the page name reported to analytics.
        pageName = pageName.substring(pageName.lastIndexOf(".") + 1, pageName.length());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters from the container are not applied
        // to the root view.
        return inflater.inflate(R.layout.fragment_personal_center, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound before listeners are attached, because setListener uses select_all,
        // which initView assigns.
        initView();
        setListener();

    }

    /**
     * Shows loading, then sends the account, bill-list and evaluation requests and refreshes the
     * profile and settings from preferences; mHandler hides loading each time it handles a reply.
     */
    @Override
    protected void lazyLoad() {

        showLoading();

        getAccount();

        queryGetCashList();

        getEvaluateCount();

        setUserInfo();

        setSettingView();
    }

    /**
     * 查询下司机的账单
     */
    private void queryGetCashList() {
        // Requests the bill list with roll direction "down" and pcount "-1"; setQueryGetListView
        // displays only the first entry of the returned list.
        QueryGetCashList money = new QueryGetCashList();
        money.setSid(SPUtil.getString(mContext, "sid", ""));
        money.setRollDirection("down");
        money.setPcount("-1");
        String json = gson.toJson(money);
        String data = EncodeUtil.encodeBean("withdrawv3_queryGetCashList", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryGetCashList);
    }

    /**
     * On each resume only the account totals and the profile are refreshed; bill and evaluation
     * data keep the values from lazyLoad.
     */
    @Override
    public void onResume() {
        super.onResume();

        getAccount();
        setUserInfo();


    }

    private void initView() {

        view_car_info = $(R.id.view_car_info, true);

        view_pingjia = $(R.id.view_pingjia, true);

        tv_version = (TextView) $(R.id.tv_version);
        // Shows the installed app version name taken from the context.
        tv_version.setText(DensityUtil.getVersionName(mContext));//设置版本名

        tv_account_detail = (TextView) $(R.id.tv_account_detail, true);

        iv_person_title_right = (ImageView) $(R.id.iv_person_title_right, true);

        tv_person_no_read = (TextView) $(R.id.tv_person_no_read);
        // The unread badge starts hidden until unReadCount reports a positive count.
        tv_person_no_read.setVisibility(View.GONE);

        iv_person_icon = (ImageView) $(R.id.iv_person_icon, true);

        tv_nickname = (TextView) $(R.id.tv_nickname, true);

        tv_withdraw = (TextView) $(R.id.tv_withdraw);

        tv_freeze = (TextView) $(R.id.tv_freeze);

        tv_language = (TextView) $(R.id.tv_language);

        iv_flag = (ImageView) $(R.id.iv_flag);


        select_all = (CheckBox) $(R.id.select_all);

        view_set_language = $(R.id.view_set_language, true);

        view_my_account = $(R.id.view_my_account, true);

        view_my_distribute = $(R.id.view_my_distribute, true);

        view_day_off = $(R.id.view_day_off, true);

        tv_bill_history = (TextView) $(R.id.tv_bill_history, true);
        tv_bill_date = (TextView) $(R.id.tv_bill_date, true);
        tv_current_revenues = (TextView) $(R.id.tv_current_revenues, true);
        tv_last_arrears = (TextView) $(R.id.tv_last_arrears, true);
        tv_this_receivables = (TextView) $(R.id.tv_this_receivables, true);
        view_this_receivables = $(R.id.view_this_receivables, true);
        view_last_bill = $(R.id.view_last_bill, true);

        tv_badScoreCount = (TextView) $(R.id.tv_badScoreCount);
        tv_mediumScoreCount = (TextView) $(R.id.tv_mediumScoreCount);
        tv_goodScoreCount = (TextView) $(R.id.tv_goodScoreCount);

        tv_see_detail = (TextView) $(R.id.tv_see_detail, true);

        view_account = $(R.id.view_account);
        view_account_driver = $(R.id.view_account_driver);

        tv_finish_order = (TextView) $(R.id.tv_finish_order);

        tv_income = (TextView) $(R.id.tv_income);

        tv_out_pay = (TextView) $(R.id.tv_out_pay);

        tv_sub_bill_date = (TextView) $(R.id.tv_sub_bill_date);

        // The role is read while the view is built, so it must already be stored in preferences;
        // getAccount relies on this field afterwards.
        isChehang = SPUtil.getString(mContext, "isChehang", "");

        isGroupLeade = SPUtil.getInt(mContext, "isGroupLeade", 0);

        // Role "3" shows the sub-driver panel with finished orders, income and expenditure and
        // hides the main balance panel; any other value, including the empty default, shows the
        // main panel.
        if (isChehang.equals("3")) {
            view_account.setVisibility(View.GONE);
            view_account_driver.setVisibility(View.VISIBLE);
        } else {
            view_account.setVisibility(View.VISIBLE);
            view_account_driver.setVisibility(View.GONE);
        }


    }

    private void setListener() {

        // Each toggle sends the new sound setting to the server at once; the setting is persisted
        // locally only when mHandler gets the success message.
        select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the same checked state again does not re-fire this listener, because
                // CompoundButton notifies only on a change.
                select_all.setChecked(isChecked);
                if (isChecked) {
                    status = 1;
                } else {
                    status = 0;
                }
                setVoiceConfig(mHandler, status);
            }
        });

    }

    /**
     * Clears the activities held by MyApplication and starts MainActivity, so screens are
     * recreated after the stored language has changed.
     */
    public void changeLan(int id) {
        //让各个activity销毁
        MyApplication.clearActivity();
        startToActivity(MainActivity.class);
    }

    /**
     * Stores status in the field before posting, so the later success message persists this value
     * and not one read elsewhere.
     */
    public void setVoiceConfig(Handler mHandler, int status) {
        this.status = status;
        VoiceSet voiceSet = new VoiceSet();
        voiceSet.setSid(SPUtil.getString(mContext, "sid", ""));
        voiceSet.setOrderPsound(status);
        String json = gson.toJson(voiceSet);
        String data = EncodeUtil.encodeBean("driver_psoundset", json);
        sendPost(mHandler, data, Contact.HANDLER_PsoundSet);
    }

    /**
     * Chooses the request by role: "3" sends the sub-driver query, every other value the main
     * account query.
     */
    private void getAccount() {

        if (isChehang.equals("3")) {
            getSubDriverAccount();
        } else {
            getMainDriverAccount();
        }

    }

    private void getSubDriverAccount() {
        AccountMoney money = new AccountMoney();
        money.setSid(SPUtil.getString(mContext, "sid", ""));
        // Flag 1 is set only on the sub-driver query; the main query leaves it unset.
        money.setFlag(1);
        String json = gson.toJson(money);
        String data = EncodeUtil.encodeBean("withdrawv3_querySubordinateCashList", json);
        sendPost(mHandler, data, Contact.HANDLER_QuerySubordinateCashList);
    }

    private void getMainDriverAccount() {
        AccountMoney money = new AccountMoney();
        money.setSid(SPUtil.getString(mContext, "sid", ""));
        String json = gson.toJson(money);
        String data = EncodeUtil.encodeBean("accountV3_accountMoney", json);
        sendPost(mHandler, data, Contact.HANDLER_AccountMoney);
    }

    private void getEvaluateCount() {
        EvaluateCount ealuateCount = new EvaluateCount();
        ealuateCount.setSid(SPUtil.getString(mContext, "sid", ""));
        String json = gson.toJson(ealuateCount);
        String data = EncodeUtil.encodeBean("driverEvaluate_queryDriverEvaluateCount", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryDriverEvaluateCount);
    }



    /**
     * Dispatches server replies by their result code. After any message, including codes with no
     * case, both loading indicators are hidden, so each reply closes the loading shown by lazyLoad
     * or setLanguage.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 is treated as a network failure.
                case 0:
                    ToastUtil.showToast(mContext, R.string.net_error);
                    break;
                case Contact.HANDLER_UpdateLanguage_FAIL:
                    // Shows the server's message when one is present, otherwise a generic failure
                    // text; the account failure case follows the same rule.
                    String userMsg = (String) msg.obj;
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, userMsg);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_PsoundSet_SUCCESS:
                    // Written both to the app preferences and to the chat library's preferences,
                    // so both read the same sound setting.
                    SPUtil.saveVoiceConfig(mContext, status);
                    ShareUtils.saveVoiceConfig(mContext, status);
                    break;
                case Contact.HANDLER_UpdateLanguage_SUCCESS:
                    // The language chosen in the dialog is saved to both preference stores, then
                    // changeLan restarts the screens; on failure nothing is saved.
                    SPUtil.saveString(mContext, "language", String.valueOf(languageId));
                    ShareUtils.saveString(mContext, "language", String.valueOf(languageId));
                    changeLan(Integer.valueOf(languageId));
                    break;
                case Contact.HANDLER_AccountMoney_FAIL:
                    String userMsg2 = (String) msg.obj;
                    if (userMsg2 != null && !TextUtils.isEmpty(userMsg2)) {
                        ToastUtil.showToast(mContext, userMsg2);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_AccountMoney_SUCCESS:
                    // Kept in the field so a later tap on the account row can pass it to
                    // MyAccountActivity.
                    accountMoney = (AccountMoneyBean) msg.obj;
                    setAccountData(accountMoney);
                    break;
                case Contact.HANDLER_QueryDriverEvaluateCount_SUCCESS:
                    EvaluateCountBean bean = (EvaluateCountBean) msg.obj;
                    setDriverEvaluateCount(bean);
                    break;
                case Contact.HANDLER_QueryGetCashList_SUCCESS:
                    queryGetCashList = (QueryGetCashListBean) msg.obj;
                    setQueryGetListView(queryGetCashList);

                    break;
                case Contact.HANDLER_QuerySubordinateCashList_SUCCESS:
                    SubDriverAccountBean subDriverAccountBean = (SubDriverAccountBean) msg.obj;
                    setSubDriverAccountView(subDriverAccountBean);
                    break;
            }
            hideLoading();
            HideLoading();
        }
    };

    private QueryGetCashListBean queryGetCashList;

    /**
     * A null reply leaves the previous values on screen. Amounts are prefixed with "¥", and the
     * period is shown as start date, "~", end date.
     */
    private void setSubDriverAccountView(SubDriverAccountBean subDriverAccountBean) {

        if (subDriverAccountBean != null) {
            tv_finish_order.setText(String.valueOf(subDriverAccountBean.getTotalFinishOrderCount()));
            tv_income.setText("¥" + BigDecimalUtil.getBigDecimalStr(subDriverAccountBean.getTotalIncomeAmount()));
            tv_out_pay.setText("¥" + BigDecimalUtil.getBigDecimalStr(subDriverAccountBean.getTotalExpenditureAmount()));
            tv_sub_bill_date.setText(DayUtils.getTimeFormatYYYYMMDD(subDriverAccountBean.getServerStartTime(), mContext)
                    + "~" +
                    DayUtils.getTimeFormatYYYYMMDD(subDriverAccountBean.getServerEndTime(), mContext));
        }

    }

    /**
     * Fills the latest bill from the first entry of the list only; an empty or null list leaves
     * the bill views unchanged.
     */
    private void setQueryGetListView(QueryGetCashListBean queryGetCashList) {
        List<QueryGetCashListBean.CashListBean> cashList = queryGetCashList.getCashList();
        if (cashList != null && cashList.size() > 0) {
            QueryGetCashListBean.CashListBean cashListBean = cashList.get(0);
            String startLocalTime = cashListBean.getStartLocalTime();
            String endLocalTime = cashListBean.getEndLocalTime();
            if (startLocalTime != null && !TextUtils.isEmpty(startLocalTime) &&
                    endLocalTime != null && !TextUtils.isEmpty(endLocalTime)) {
                tv_bill_date.setVisibility(View.VISIBLE);
                tv_bill_date.setText(DayUtils.getTimeFormatYYYYMMDD(startLocalTime, mContext) + "~" +
                        DayUtils.getTimeFormatYYYYMMDD(endLocalTime, mContext));
            } else {
                // INVISIBLE rather than GONE keeps the date's space in the layout when either
                // bound is missing or empty.
                tv_bill_date.setVisibility(View.INVISIBLE);
            }

            BigDecimal lastTimeRemnantAmount = cashListBean.getLastTimeRemnantAmount();
            // A null or zero carried-over remnant hides both the receivables row and the last-bill
            // row; any other value shows them.
            if (lastTimeRemnantAmount == null || lastTimeRemnantAmount.floatValue() == 0) {
                view_this_receivables.setVisibility(View.GONE);
                view_last_bill.setVisibility(View.GONE);
            } else {
                view_this_receivables.setVisibility(View.VISIBLE);
                view_last_bill.setVisibility(View.VISIBLE);
            }


            BigDecimal thisTimeAmount = cashListBean.getThisTimeAmount();
            // The prefix is chosen by the sign of floatValue: zero and positive amounts get "¥",
            // negative ones "-¥", before the text from BigDecimalUtil. A null amount takes the
            // last branch and also gets "¥".
            if (thisTimeAmount != null && thisTimeAmount.floatValue() == 0) {
                tv_current_revenues.setText("¥" + BigDecimalUtil.getBigDecimalStr(thisTimeAmount));
            } else if (thisTimeAmount != null && thisTimeAmount.floatValue() < 0) {
                tv_current_revenues.setText("-¥" + BigDecimalUtil.getBigDecimalStr(thisTimeAmount));
            } else {
                tv_current_revenues.setText("¥" + BigDecimalUtil.getBigDecimalStr(thisTimeAmount));
            }


            // The same sign rule applies to the carried-over remnant. Zero goes through the first
            // branch here, although its rows were hidden above.
            if (lastTimeRemnantAmount != null && lastTimeRemnantAmount.floatValue() >= 0) {
                tv_last_arrears.setText("¥" + BigDecimalUtil.getBigDecimalStr(lastTimeRemnantAmount));
            } else if (lastTimeRemnantAmount != null && lastTimeRemnantAmount.floatValue() < 0) {
                tv_last_arrears.setText("-¥" + BigDecimalUtil.getBigDecimalStr(lastTimeRemnantAmount));
            } else {
                tv_last_arrears.setText("¥" + BigDecimalUtil.getBigDecimalStr(lastTimeRemnantAmount));
            }


            // The same sign rule applies to the amount due for this period.
            BigDecimal amount = cashListBean.getGetAmount();
            if (amount != null && amount.floatValue() >= 0) {
                tv_this_receivables.setText("¥" + BigDecimalUtil.getBigDecimalStr(amount));
            } else if (amount != null && amount.floatValue() < 0) {
                tv_this_receivables.setText("-¥" + BigDecimalUtil.getBigDecimalStr(amount));
            } else {
                tv_this_receivables.setText("¥" + BigDecimalUtil.getBigDecimalStr(amount));
            }

        }
    }

    private void setAccountData(AccountMoneyBean accountMoney) {
        if (accountMoney != null) {
            // The double values are cast to int, which drops the fraction, so 12.75 shows as "12".
            // The unfree value goes to tv_withdraw and the free value goes to tv_freeze.
            int UnFreeMoney = (int) accountMoney.getUnFreeMoney();
            tv_withdraw.setText(String.valueOf(UnFreeMoney));
            int FreeMoney = (int) accountMoney.getFreeMoney();
            tv_freeze.setText(String.valueOf(FreeMoney));
        }
    }

    /**
     * Uses the stored nickname, or the literal "昵称" when none is stored, and loads the avatar from
     * the stored URL prefix joined with the photo path.
     */
    private void setUserInfo() {
        tv_nickname.setText(SPUtil.getString(mContext, "nickname", "昵称"));
        String url = SPUtil.getString(mContext, "urlPrefix", "") + SPUtil.getString(mContext, "photoBigUrl", "");
        ImageLoader.getInstance().displayImage(url, iv_person_icon, ImageLoaderUtil.options, ImageLoaderUtil.animateFirstListener);
    }

    private void setDriverEvaluateCount(EvaluateCountBean bean) {
        // Both the reply and its nested evaluation object are checked for null; if either is null
        // the three counts keep their previous text.
        if (bean != null) {
            EvaluateCountBean.DriverEvaluateVoBean driverEvaluateVo = bean.getDriverEvaluateVo();
            if (driverEvaluateVo != null) {
                tv_badScoreCount.setText(String.valueOf(driverEvaluateVo.getBadScoreCount()));
                tv_mediumScoreCount.setText(String.valueOf(driverEvaluateVo.getMediumScoreCount()));
                tv_goodScoreCount.setText(String.valueOf(driverEvaluateVo.getGoodScoreCount()));
            }
        }
    }

    /**
     * Syncs the sound switch and the language flag from stored values. Changing the checkbox state
     * here fires the listener from setListener if it is already attached, which posts the stored
     * value back to the server.
     */
    private void setSettingView() {
        status = SPUtil.getVoiceConfig(mContext);

        // Only 1 and 0 change the checkbox; any other stored value leaves it as it was.
        if (1 == status) {
            select_all.setChecked(true);
        }

        if (status == 0) {
            select_all.setChecked(false);
        }

        // Defaults to "0" when nothing is stored; an id outside "0" to "3" leaves the flag
        // unchanged.
        languageId = SPUtil.getString(mContext, "language", "0");
        if (languageId != null) {

            if (languageId.equals("0")) {
                iv_flag.setBackgroundResource(R.mipmap.icon_flag_chinese);
            }

            if (languageId.equals("1")) {
                iv_flag.setBackgroundResource(R.mipmap.icon_flag_english);
            }

            if (languageId.equals("2")) {
                iv_flag.setBackgroundResource(R.mipmap.icon_flag_thailand);
            }

            if (languageId.equals("3")) {
                iv_flag.setBackgroundResource(R.mipmap.icon_flag_korean);
            }

        }
    }

    /**
     * Shows loading and posts the language update. An id of -1 leaves the language field unset in
     * the bean; the result arrives in mHandler under the update-language codes.
     */
    private void setLanguage(int id) {

        showLoading();
        UpdateLanguage language = new UpdateLanguage();
        language.setSid(SPUtil.getString(mContext, "sid", ""));
        if (id != -1) {
            language.setLanguage(id);
        }
        String json = gson.toJson(language);
        String data = EncodeUtil.encodeBean("driver_updatelanguage", json);
        sendPost(mHandler, data, Contact.HANDLER_UpdateLanguage);//切换语言先发起请求
    }

    /**
     * Builds a four-item language dialog whose positions line up with the languageId values, marks
     * the current language and sends an update when an item is picked.
     */
    private void showChioceLanguage() {

        ChoiceDialog choiceDailog = new ChoiceDialog(mContext, R.style.ActionSheetDialogStyle);

        List<ChoiceLanguageBean> languageLists = new ArrayList<>();

        ChoiceLanguageBean chinaBean = new ChoiceLanguageBean(R.mipmap.icon_flag_chinese, R.string.lang_chinese);
        ChoiceLanguageBean engilishBean = new ChoiceLanguageBean(R.mipmap.icon_flag_english, R.string.lang_english);
        ChoiceLanguageBean tainBean = new ChoiceLanguageBean(R.mipmap.icon_flag_thailand, R.string.lang_thai);
        ChoiceLanguageBean koreanBean = new ChoiceLanguageBean(R.mipmap.icon_flag_korean, R.string.lang_korean);

        // Adding the items in this order makes position 0 Chinese, 1 English, 2 Thai and 3 Korean,
        // matching the ids in setSettingView.
        languageLists.add(chinaBean);
        languageLists.add(engilishBean);
        languageLists.add(tainBean);
        languageLists.add(koreanBean);

        ChoiceLanguageAdapter adapter = new ChoiceLanguageAdapter(mContext, languageLists);
        choiceDailog.setAdapter(adapter);

        // A non-numeric languageId makes Integer.valueOf throw; the empty catch lets the dialog
        // open with no item marked.
        try {
            choiceDailog.notifySelectItem(Integer.valueOf(languageId));
        }catch (Exception e) {}

        choiceDailog.setOnClickListener(new ChoiceDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {
                // languageId changes before the server answers. If the update fails, the field
                // keeps the picked value while the stored preference keeps the old one, until
                // setSettingView reads it again.
                languageId = String.valueOf(position);
                setLanguage(position);
                choiceDailog.dismiss();
            }
        });
        choiceDailog.show();
    }

    /**
     * Each case opens the screen for the tapped view; the avatar and the nickname share one
     * target.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_detail://账户明细
                Intent intent = new Intent(mContext, AccountStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.view_my_account:
                Intent myIntent = new Intent(mContext, MyAccountActivity.class);
                // accountMoney is still null here if no main-account reply has arrived yet.
                myIntent.putExtra("accountMoney", accountMoney);
                startActivity(myIntent);
                break;
            case R.id.view_pingjia://评价列表
                Intent evaluIntent = new Intent(mContext, EvaluActivity.class);
                startActivity(evaluIntent);
                break;
            case R.id.view_my_distribute://我的调配
                Intent distributeIntent = new Intent(mContext, MyDistributeActivity.class);
                startActivity(distributeIntent);
                break;
            case R.id.view_car_info://车辆信息
                Intent carIntent = new Intent(mContext, CarInfoActivity.class);
                startActivity(carIntent);
                break;
            case R.id.view_day_off://休假设置
                Intent offIntent = new Intent(mContext, SetLocationActivity.class);
                startActivity(offIntent);
                break;

            case R.id.tv_see_detail:
                Intent detailIntent = new Intent(mContext, SubDriverAccountActivity.class);
                startActivity(detailIntent);
                break;

            case R.id.iv_person_icon:
            case R.id.tv_nickname:
                Intent userInfoIntent = new Intent(mContext, UserInfoActivity.class);
                startActivity(userInfoIntent);
                break;

            case R.id.iv_person_title_right://消息中心
                if (activity.queryUnreadMsgCountBean != null) {
                    activity.queryUnreadMsgCountBean.getMsgCount();
                }
                // Opens the chat list of the chat library for the current sid, starting from the
                // host activity.
                ChatActivity.start(activity, ChatActivity.PAGE.CHAT_LIST, SPUtil.getString(mContext, "sid", ""));


                break;
            case R.id.tv_bill_history:

                //账单历史
                Intent billHistoryIntent = new Intent(mContext, BillHistoryActivity.class);
                startActivity(billHistoryIntent);

                break;

            case R.id.view_set_language:
                showChioceLanguage();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        this.activity.setUnReadCountListener(this);
    }

    @Override
    public void unReadCount(int unReadCount) {
        if (unReadCount > 0) {
            tv_person_no_read.setVisibility(View.VISIBLE);

            if (unReadCount > 99) {
                tv_person_no_read.setText("99+");
            } else {
                tv_person_no_read.setText(String.valueOf(unReadCount));
            }

        } else {
            tv_person_no_read.setVisibility(View.GONE);
        }

    }

    /**
     * Set in onCreate; until then visibility changes are not reported to analytics.
     */
    private boolean isCreated = false;

    private String pageName = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated) {
            if (isVisibleToUser) {
                MobclickAgent.onResume(mContext);
                MobclickAgent.onPageStart(pageName);
            } else {
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }


    }


}
