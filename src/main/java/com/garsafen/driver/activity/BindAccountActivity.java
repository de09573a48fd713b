/*
 * Screen for adding a payout account, with three pages (bank card, Alipay, PayPal) in a ViewPager
 * under an underline indicator. onCreate builds the pages and requests accountV3_queryBankList.
 * BindAccountHandler saves the reply in the static queryBackList and passes it to each of the
 * three listeners registered at that moment. Tab taps jump to a page without animation. The
 * indicator reports page changes back through setPagerPosition, so the tab colours also follow
 * swipes.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PingFragmentPagerAdapter;
import com.garsafen.driver.bean.QueryBackListBean;
import com.garsafen.driver.bean.netbean.QueryBackList;
import com.garsafen.driver.fragment.BackCardFragment;
import com.garsafen.driver.fragment.PayPalFragment;
import com.garsafen.driver.fragment.ZhiFuBaoFragment;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * description:添加银行账号
 */
public class BindAccountActivity extends BaseActivity implements UnderlinePageIndicator.PagerPositionListener {
    private UnderlinePageIndicator indicator;

    private TextView backCardTab;

    private TextView zhiFuBaoTab;

    private TextView payPalTab;

    private View backView;

    private TextView titleView;

    private ViewPager viewPager;

    private PingFragmentPagerAdapter pagerAdapter;

    BackListListener backListListener;
    PayPalBackListListener payPalBackListListener;
    ZhiBackListListener zhiBackListListener;

    /**
     * Replies to every request sent with this handler arrive in BindAccountHandler.handleMessage.
     */
    private Handler handler = new BindAccountHandler(this);

    /**
     * Static, so this field is shared by every instance and outlives this activity. Set by
     * BindAccountHandler when the bank list arrives.
     */
    public static QueryBackListBean queryBackList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        MyApplication.addActivity(this);
        //添加到Activity栈
        initViews();
        // Sent once per creation; the list is not fetched again on resume.
        getBackList();
    }

    private void initViews() {
        indicator = (UnderlinePageIndicator) $(R.id.indicator);
        backCardTab = (TextView) $(R.id.tv_back_card, true);
        payPalTab = (TextView) $(R.id.tv_paypal, true);
        zhiFuBaoTab = (TextView) $(R.id.tv_zhifubao, true);
        backView = $(R.id.ll_back, true);
        titleView = (TextView) $(R.id.tv_title_center);
        titleView.setText(R.string.bind_account);

        viewPager = (ViewPager) $(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();

        // The order in fragmentList fixes the page indexes: 0 bank card, 1 Alipay, 2 PayPal.
        // onClick and updateTabColors rely on that order.
        Fragment backFragment = new BackCardFragment();
        Fragment zhiFuBaofragment = new ZhiFuBaoFragment();
        Fragment paypalFragment = new PayPalFragment();

        // 把Fragment添加到List集合里面
        fragmentList.add(backFragment);
        fragmentList.add(zhiFuBaofragment);
        fragmentList.add(paypalFragment);

        pagerAdapter = new PingFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive next to the one shown,
        // so none is torn down and rebuilt while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        // Called before the indicator is attached so that the first tab starts red, matching page
        // 0.
        updateTabColors(0);

        indicator.setViewPager(viewPager);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.red));
        indicator.setBackgroundColor(getResources().getColor(R.color.white));
        // From here on the indicator calls setPagerPosition whenever the page changes.
        indicator.setPagerPositionListener(this);
    }

    /**
     * 获取用户银行卡绑定列表
     */
    public void getBackList() {
        QueryBackList queryBackList = new QueryBackList();
        queryBackList.setSid(PrefUtils.getString(mContext, "sid", ""));
        String json = gson.toJson(queryBackList);
        String accountV3QueryBankList = EncodeUtil.encodeBean("accountV3_queryBankList", json);
        sendPost(handler, accountV3QueryBankList, Contact.HANDLER_QueryBankList);
    }

    @Override
    public void setPagerPosition(int position) {
        updateTabColors(position);
    }

    private void setCurrentPage(int currentPage) {
        // Passing false switches pages without the smooth scroll animation.
        viewPager.setCurrentItem(currentPage, false);
    }

    private void updateTabColors(int position) {
        // All three labels are reset to gray first, then at most one turns red; a position outside
        // 0 to 2 leaves all of them gray.
        backCardTab.setTextColor(getResources().getColor(R.color.tv_gray));
        zhiFuBaoTab.setTextColor(getResources().getColor(R.color.tv_gray));
        payPalTab.setTextColor(getResources().getColor(R.color.tv_gray));

        if (position == 0) {
            backCardTab.setTextColor(getResources().getColor(R.color.red));
        }
        if (position == 1) {
            zhiFuBaoTab.setTextColor(getResources().getColor(R.color.red));
        }

        if (position == 2) {
            payPalTab.setTextColor(getResources().getColor(R.color.red));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_card:
                setCurrentPage(0);
                break;
            case R.id.tv_zhifubao:
                setCurrentPage(1);
                break;
            case R.id.tv_paypal:
                setCurrentPage(2);
                break;
            case R.id.ll_back:
                finish();
                break;
        }

    }

    /**
     * The three listener interfaces share one signature, but each has its own setter, so each page
     * kind registers separately.
     */
    public interface BackListListener {
        void getBackList(QueryBackListBean queryBackList);
    }

    /**
     * 设置获取银行卡绑定信息接口
     */
    public void setBackListListener(BackListListener listener) {
        // One listener per kind: a later call replaces the earlier listener, and null clears it.
        backListListener = listener;
    }

    public interface PayPalBackListListener {
        void getBackList(QueryBackListBean queryBackList);
    }

    /**
     * 设置获取Paypal绑定信息接口
     */
    public void setPayPalBackListListener(PayPalBackListListener listener) {
        payPalBackListListener = listener;
    }

    public interface ZhiBackListListener {
        void getBackList(QueryBackListBean queryBackList);
    }

    /**
     * 设置获取支付宝绑定信息接口
     */
    public void setZhiBackListListener(ZhiBackListListener listener) {
        zhiBackListListener = listener;
    }

    /** Reply of accountV3_queryBankList: kept in queryBackList and handed to the three tabs. */
    private static class BindAccountHandler extends Handler {
        private final BindAccountActivity activity;

        BindAccountHandler(BindAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.hideLoading();
            // Listeners registered after this reply get no call; they can read the static
            // queryBackList, which keeps the last successful result.
            if (msg.what == Contact.HANDLER_QueryBankList_SUCCESS) {
                queryBackList = (QueryBackListBean) msg.obj;
                if (activity.backListListener != null) activity.backListListener.getBackList(queryBackList);
                if (activity.zhiBackListListener != null) activity.zhiBackListListener.getBackList(queryBackList);
                if (activity.payPalBackListListener != null) activity.payPalBackListListener.getBackList(queryBackList);
            } else if (msg.what == Contact.HANDLER_QueryBankList_FAIL) {
                String userMsg = (String) msg.obj;
                // Prefers the server text; a null or empty message falls back to chuli_fail.
                if (TextUtils.isEmpty(userMsg)) ToastUtil.showToast(activity.mContext, R.string.chuli_fail);
                else ToastUtil.showToast(activity.mContext, userMsg);
            }
        }
    }
}
