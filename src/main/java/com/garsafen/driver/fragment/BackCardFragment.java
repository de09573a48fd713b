/*
 * Collects a cardholder name, bank, province and city and account number, and posts them as a bind
 * request; when the reply reports success, it closes the host activity. Province and city lists
 * come from two chained requests: onActivityCreated asks for provinces, and BackCardHandler
 * answers the province reply by asking for the cities of the first province, whose reply builds or
 * refreshes the area picker. The bank list is read from BindAccountActivity's static queryBackList
 * or, when that is null, fetched by the activity and delivered through BackListCallback. Picker
 * listeners write bankId, bankName, provinceCode and cityCode into fields that submitBind reads
 * later, and the pending flags remember that a picker should open once its data arrives.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.BindAccountActivity;
import com.garsafen.driver.bean.QueryBackListBean;
import com.garsafen.driver.bean.QueryCityBean;
import com.garsafen.driver.bean.QueryPrivinceBean;
import com.garsafen.driver.bean.netbean.OptBind;
import com.garsafen.driver.bean.netbean.QueryCity;
import com.garsafen.driver.bean.netbean.QueryProvince;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding form for a bank card. The area picker reports its wheel events back here through the
 * changed and scroll callbacks.
 */
public class BackCardFragment extends BaseFragment implements com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsChangedListener, com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsScrollListener {
    private PopupWindow popupWindow;

    private LinearLayout popupLayout;

    private View rootView;

    private Button addButton;

    private EditText nameInput;

    private EditText accountInput;

    TextView bankNameView;

    TextView areaView;

    com.bigkoo.pickerview.OptionsPopupWindow bankPicker;

    private com.bigkoo.pickerview.OptionsPopupWindow areaPicker;
    /**
     * Set in onAttach; used to hide the keyboard, to fetch the bank list and to finish the screen
     * after a successful bind.
     */
    BindAccountActivity bindActivity;
    /**
     * Channel id of the picked bank, written by BankSelectListener; it stays 0 until a bank is
     * picked.
     */
    int bankId;
    /**
     * Position of the picked bank among the status-1 banks, so that reopening the bank picker
     * starts on it.
     */
    int selectedBankIndex;
    /**
     * Both codes are written by AreaSelectListener and sent by submitBind; they stay null until an
     * area is picked.
     */
    String provinceCode;
    String cityCode;
    String bankName;
    String branchName;
    String cardType;
    /**
     * Latest data: provinceData and cityData come from BackCardHandler, and bankListData comes
     * from onClick or BackListCallback.
     */
    QueryBackListBean bankListData;
    QueryPrivinceBean provinceData;
    QueryCityBean cityData;
    private View placeholderView = null;
    /**
     * True while the bank picker was asked for before the bank list existed; BackListCallback
     * opens the picker only when this is set.
     */
    boolean bankListPending = false;
    boolean provinceSelected = false;
    /**
     * Set when the area row is tapped before provinces are loaded; the next city reply clears it
     * and opens the area picker.
     */
    boolean areaPending = false;
    /**
     * provinceNames feeds the first wheel and cityGroups the second. cityNames is one list object
     * that is cleared and refilled for each province's cities, and every add puts that same object
     * into cityGroups.
     */
    ArrayList<String> provinceNames = new ArrayList<>();
    ArrayList<ArrayList<String>> cityGroups = new ArrayList<>();
    ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Receives the replies of the requests that sendPost is given this handler for.
     */
    private Handler handler = new BackCardHandler(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container; rootView is also the anchor that both
        // pickers are shown on.
        rootView = inflater.inflate(R.layout.fragment_back_card, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadProvinces();
        initViews();
    }

    private void loadProvinces() {
        requestProvinces();
    }

    private void requestProvinces() {
        QueryProvince bean = new QueryProvince();
        // An empty session id is sent when none has been saved.
        String sessionId = PrefUtils.getString(mContext, "sid", "");
        bean.setSid(sessionId);
        bean.setCountryid("CHN");
        // The bean's JSON is wrapped by EncodeUtil with the service name; BackCardHandler reacts
        // to the matching province success and fail codes.
        String requestBody = EncodeUtil.encodeBean("common_queryprovince", gson.toJson(bean));
        sendPost(handler, requestBody, Contact.HANDLER_QueryProvince);
    }

    private void requestCities(final String provinceCode) {
        QueryCity bean = new QueryCity();
        String sessionId = PrefUtils.getString(mContext, "sid", "");
        bean.setSid(sessionId);
        bean.setProvinceCode(provinceCode);
        String requestBody = EncodeUtil.encodeBean("common_querycity", gson.toJson(bean));
        sendPost(handler, requestBody, Contact.HANDLER_QueryCity);
    }

    private void initViews() {
        // The bank picker gets no change or scroll listeners. The area picker gets this fragment
        // for both, so its wheel movements reach onChanged and the scrolling callbacks.
        bankPicker = new com.bigkoo.pickerview.OptionsPopupWindow(mContext, null, null);
        areaPicker = new com.bigkoo.pickerview.OptionsPopupWindow(mContext, this, this);
        accountInput = (EditText) $(R.id.et_back_account);
        nameInput = (EditText) $(R.id.et_back_user_name);
        // The three views fetched with true are the ids that onClick handles.
        areaView = (TextView) $(R.id.tv_back_area, true);
        bankNameView = (TextView) $(R.id.tv_back_name, true);
        addButton = (Button) $(R.id.tv_add_back, true);
    }

    // 银行选择数据
    private void setupBankPicker(final QueryBackListBean bean) {
        // Only banks with status 1 become options, so a wheel index is a position among those
        // banks, not in datas. BankSelectListener counts the same way to map it back; for example,
        // statuses [1,0,1] give two options, and option 1 is datas[2].
        ArrayList<String> options = new ArrayList<String>();
        final List<QueryBackListBean.BankMapBean.BankListBean> datas = bean.getBankMap().getBankList();
        for (QueryBackListBean.BankMapBean.BankListBean bankListBean : datas) {
            if (bankListBean.getStatus() == 1) {
                options.add(bankListBean.getChannelName());
            }
        }
        bankPicker.setPicker(options);
        bankPicker.setSelectOptions(0, 0, 0);
        bankPicker.setOnoptionsSelectListener(new BankSelectListener(this, datas));
    }

    private void setupAreaPicker(final QueryPrivinceBean privinceBean, final QueryCityBean cityBean) {
        // 城市列表
        final List<QueryCityBean.TrCityListBean> trCitylist = cityBean.getTrCityList();
        // The cities of the first province fill cityNames, which becomes the first entry of
        // cityGroups.
        for (QueryCityBean.TrCityListBean trCityListBean : trCitylist) {
            cityNames.add(trCityListBean.getNameChn());
        }
        cityGroups.add(cityNames);

        final List<QueryPrivinceBean.ProvinceListBean> provinceList = privinceBean.getProvinceList();
        // Provinces with the three listed names are left out, so indices in provinceNames can
        // differ from those in provinceList. For that reason, code lookups later match by name,
        // not by index.
        for (QueryPrivinceBean.ProvinceListBean provinceListBean : provinceList) {
            String provinceName = provinceListBean.getNameChn();
            if (!provinceName.equals("台湾省")
                    && !provinceName.equals("香港特别行政区")
                    && !provinceName.equals("澳门特别行政区")) {
                provinceNames.add(provinceName);
            }
        }
        areaPicker.setPicker(provinceNames, cityGroups, true);
        areaPicker.setSelectOptions(0, 0, 0);
        areaPicker.setOnoptionsSelectListener(new AreaSelectListener(this));
    }

    private void updateCities(QueryCityBean bean) {
        // A reply without cities changes nothing, and the wheel keeps showing the previous
        // province's cities.
        if (bean == null || bean.getTrCityList() == null || bean.getTrCityList().size() <= 0) {
            return;
        }
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        // Refilling the shared list in place means every cityGroups entry shows the new cities
        // once notifyData runs.
        cityNames.clear();
        for (QueryCityBean.TrCityListBean cityListBean : bean.getTrCityList()) {
            cityNames.add(cityListBean.getNameChn());
        }
        cityGroups.add(cityNames);
        areaPicker.notifyData(provinceNames, cityGroups);
    }

    @Override
    public void onChanged(final WheelView wheelView, final int oldValue, final int newValue, final boolean itemChanged) {
        // The wheel's old and new positions are kept for onScrollingFinished, which reads
        // selectedCityIndex.
        selectedProvinceIndex = oldValue;
        selectedCityIndex = newValue;
    }

    @Override
    public void onScrollingStarted(final WheelView view) {
        // Empties the city wheel while a wheel scrolls; the next city reply refills it through
        // updateCities.
        if (cityNames != null) {
            cityNames.clear();
        } else {
            cityNames = new ArrayList<>();
        }
        if (cityGroups == null) {
            cityGroups = new ArrayList<>();
        }
        cityGroups.add(cityNames);
        areaPicker.notifyData(provinceNames, cityGroups);
    }

    int selectedProvinceIndex = 0;
    int selectedCityIndex = 0;

    @Override
    public void onScrollingFinished(final WheelView view) {
        // Without a province list there is no code to look up, so no city request is made.
        if (provinceData == null || provinceData.getProvinceList() == null || provinceData.getProvinceList().size() <= 0) {
            return;
        }
        provinceSelected = true;
        // The position stored from the last onChanged indexes provinceNames. That name is then
        // matched against provinceList to find its code.
        String provinceName = provinceNames.get(selectedCityIndex);
        for (QueryPrivinceBean.ProvinceListBean p : provinceData.getProvinceList()) {
            if (provinceName.equals(p.getNameChn())) {
                // By now cityGroups is not empty, so the city reply goes to updateCities rather
                // than rebuilding the picker.
                requestCities(p.getProvinceCode());
                return;
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    final void showBankPicker() {
        // Cleared so that a later bank list delivery does not open the picker a second time.
        bankListPending = false;
        bankPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Called after showing, to put the wheel back on the previously picked bank.
        bankPicker.setSelectOptions(selectedBankIndex);
    }

    final void showAreaPicker() {
        areaPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void submitBind() {
        // Trimming makes input that is only spaces count as empty.
        final String name = nameInput.getText().toString().trim();
        final String bankName = bankNameView.getText().toString().trim();
        final String area = areaView.getText().toString().trim();
        final String account = accountInput.getText().toString().trim();
        // Fields are checked in the order name, bank, area and account, and the first empty one
        // stops the submit with its own toast.
        if (name == null || TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.empty_user_name);
            return;
        }
        if (bankName == null || TextUtils.isEmpty(bankName)) {
            ToastUtil.showToast(mContext, R.string.empty_back_name);
            return;
        }
        if (area == null || TextUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, R.string.empty_back_area);
            return;
        }
        if (account == null || TextUtils.isEmpty(account)) {
            ToastUtil.showToast(mContext, R.string.empty_back_id);
            return;
        }
        // Accounts shorter than 6 characters are rejected: "12345" stops here, while "123456" goes
        // on.
        if (account.length() < 6) {
            ToastUtil.showToast(mContext, R.string.back_id_6);
            return;
        }
        // BackCardHandler hides the loading view when the bind reply arrives.
        showLoading();
        OptBind bean = new OptBind();
        String sessionId = PrefUtils.getString(mContext, "sid", "");
        bean.setSid(sessionId);
        bean.setBindType(0);
        bean.setBankId(bankId);
        bean.setAccNo(account);
        bean.setAccName(name);
        bean.setProvincecode(provinceCode);
        bean.setCitycode(cityCode);
        // Bank and branch are joined with one space. If branchName was never set, only the bank
        // name is sent.
        bean.setDepositBank(branchName == null ? this.bankName : this.bankName + " " + branchName);
        final String requestBody = EncodeUtil.encodeBean("third_bindThird", gson.toJson(bean));
        sendPost(handler, requestBody, Contact.HANDLER_OptBind);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_add_back:
                // 添加
                submitBind();
                break;
            case R.id.tv_back_area:
                // 地区
                hideSoftInput(bindActivity);
                // With no provinces yet, the tap is remembered in areaPending and provinces are
                // requested again. The picker then opens from the city reply that follows the
                // province reply.
                if (provinceData == null || provinceData.getProvinceList() == null || provinceData.getProvinceList().size() == 0) {
                    areaPending = true;
                    showLoading();
                    requestProvinces();
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.tv_back_name:
                // 银行名称
                hideSoftInput(bindActivity);
                // The activity's static queryBackList is tried first; when it is null, the
                // activity fetches the list and BackListCallback opens the picker.
                bankListData = BindAccountActivity.queryBackList;
                if (bankListData == null) {
                    bankListPending = true;
                    showLoading();
                    bindActivity.getBackList();
                } else {
                    // The picker options are rebuilt from the list on every tap.
                    setupBankPicker(bankListData);
                    showBankPicker();
                }
                break;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BindAccountActivity.
        bindActivity = (BindAccountActivity) activity;
        ((BindAccountActivity) activity).setBackListListener(new BackListCallback(this));
    }


    /** Replies of the province (162/163), city (165/166) and bind (168/169) requests. */
    private static class BackCardHandler extends Handler {
        private final BackCardFragment fragment;

        BackCardHandler(BackCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // hideLoading runs for every message, including codes the switch does not handle.
            fragment.hideLoading();
            switch (msg.what) {
                case Contact.HANDLER_QueryProvince_SUCCESS:
                    fragment.provinceData = (QueryPrivinceBean) msg.obj;
                    List<QueryPrivinceBean.ProvinceListBean> provinces = fragment.provinceData.getProvinceList();
                    if (provinces != null && provinces.size() > 0) {
                        // A province reply chains straight into a city request for the first entry
                        // of the unfiltered provinceList.
                        fragment.requestCities(provinces.get(0).getProvinceCode());
                    }
                    break;
                case Contact.HANDLER_QueryCity_SUCCESS:
                    fragment.cityData = (QueryCityBean) msg.obj;
                    // The first city reply builds the area picker; later replies only refill the
                    // city wheel. If the picker was never built and the reply has no city list,
                    // nothing is built.
                    if (!fragment.cityGroups.isEmpty()) {
                        fragment.updateCities(fragment.cityData);
                    } else if (fragment.cityData.getTrCityList() != null) {
                        fragment.setupAreaPicker(fragment.provinceData, fragment.cityData);
                    }
                    if (fragment.areaPending) {
                        fragment.areaPending = false;
                        fragment.showAreaPicker();
                    }
                    break;
                case Contact.HANDLER_OptBind_SUCCESS:
                    toast(fragment, (String) msg.obj, R.string.chuli_success);
                    // The activity is closed once the success toast has been shown.
                    fragment.bindActivity.finish();
                    break;
                case Contact.HANDLER_QueryProvince_FAIL:
                case Contact.HANDLER_QueryCity_FAIL:
                case Contact.HANDLER_OptBind_FAIL:
                    toast(fragment, (String) msg.obj, R.string.chuli_fail);
                    break;
            }
        }

        private static void toast(BackCardFragment fragment, String userMsg, int fallback) {
            // The server's message is shown when present; otherwise the given string resource is
            // shown.
            if (TextUtils.isEmpty(userMsg)) ToastUtil.showToast(fragment.mContext, fallback);
            else ToastUtil.showToast(fragment.mContext, userMsg);
        }
    }

    /** The picked bank: its index among the open banks (status 1) of the list. */
    private static class BankSelectListener implements com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener {
        private final BackCardFragment fragment;
        private final List<QueryBackListBean.BankMapBean.BankListBean> datas;

        BankSelectListener(BackCardFragment fragment, List<QueryBackListBean.BankMapBean.BankListBean> datas) {
            this.fragment = fragment;
            this.datas = datas;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // open counts the status-1 banks seen so far, and ++open runs only for those because
            // of the short-circuit. For example, with options1 = 1 and statuses [1,0,1], open
            // becomes 0 at index 0, is skipped at index 1 and becomes 1 at index 2, which is
            // chosen. With no match, nothing changes.
            int open = -1;
            for (QueryBackListBean.BankMapBean.BankListBean bank : datas) {
                if (bank.getStatus() == 1 && ++open == options1) {
                    fragment.selectedBankIndex = options1;
                    fragment.bankId = bank.getBankChannelId();
                    fragment.bankName = bank.getChannelName();
                    fragment.bankNameView.setText(fragment.bankName);
                    return;
                }
            }
        }
    }

    /** The picked province and city; their codes go with the bind request. */
    private static class AreaSelectListener implements com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener {
        private final BackCardFragment fragment;

        AreaSelectListener(BackCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // Out-of-range positions are ignored.
            if (options1 >= fragment.provinceNames.size()) return;
            String province = fragment.provinceNames.get(options1);
            // The code is found by name; if no province matches, provinceCode keeps its earlier
            // value.
            for (QueryPrivinceBean.ProvinceListBean p : fragment.provinceData.getProvinceList()) {
                if (province.equals(p.getNameChn())) fragment.provinceCode = p.getProvinceCode();
            }
            // If the city position is out of range, only the province name is shown and cityCode
            // keeps its earlier value.
            String city = option2 < fragment.cityNames.size() ? fragment.cityNames.get(option2) : "";
            // cityNames is filled from cityData's list in the same order, so the same index gives
            // the city's code.
            if (option2 < fragment.cityNames.size()) fragment.cityCode = fragment.cityData.getTrCityList().get(option2).getCityCode();
            fragment.areaView.setText(province + " " + city);
        }
    }

    /** The bank list the activity fetched; a bank picker that waited for it opens now. */
    private static class BackListCallback implements BindAccountActivity.BackListListener {
        private final BackCardFragment fragment;

        BackListCallback(BackCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void getBackList(QueryBackListBean queryBackList) {
            // The list is stored and the loading view hidden even when no picker is waiting.
            fragment.bankListData = queryBackList;
            fragment.hideLoading();
            // The picker opens only if onClick asked for it before the list arrived.
            if (fragment.bankListPending) {
                fragment.setupBankPicker(queryBackList);
                fragment.showBankPicker();
            }
        }
    }
}
