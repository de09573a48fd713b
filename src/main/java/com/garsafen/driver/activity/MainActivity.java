/*
 * Hosts the driver's four tabs in a ViewPager and keeps the bottom tab bar, the pager and the
 * title bar in step. On creation it also jumps to a tab named by stored push data, starts the
 * location service and asks the server for a newer version. The version answer and the
 * unread-count answer come back on two Handlers. The unread count reaches a fragment through
 * UnReadCountListener.
 */
package com.garsafen.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsafen.driver.BuildConfig;
import com.garsafen.driver.Contact;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.QueryUnreadMsgCountBean;
import com.garsafen.driver.bean.VersionBean;
import com.garsafen.driver.fragment.AcceptFragment;
import com.garsafen.driver.fragment.DriverManagerFragment;
import com.garsafen.driver.fragment.PersonalCenterFragment;
import com.garsafen.driver.fragment.RobOrderFragment;
import com.garsafen.driver.service.DownloadService;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imkit.utils.ShareUtils;

/**
 * 主界面: the four tabs (grab orders, my orders, fleet, me) in a pager, with the title controls
 * each tab drives.
 */
public class MainActivity extends BaseActivity {

    /** Broadcast when the location permission is missing. */
    public static final String LOCATION_PERMISSION = "com.garsafen.driver.LOCATION_PERMISSION";

    /**
     * One listener at a time; setUnReadCountListener replaces the earlier one.
     */
    public interface UnReadCountListener {
        void unReadCount(int unReadCount);
    }

    /**
     * The title controls are public fields. In this class the first order label is only set
     * selected, and the two radio groups have their visibility toggled by showTitle.
     */
    public TextView tv_order_normal;
    public TextView tv_order_informal;
    public TextView tv_normal_num;
    public TextView tv_informal_num;
    public RadioGroup rg_group;
    public RadioButton rb_left;
    public RadioButton rb_right;
    public RadioGroup rg_driver_group;
    public RadioButton rb_driver_left;
    public RadioButton rb_driver_center;
    public RadioButton rb_driver_right;
    public QueryUnreadMsgCountBean queryUnreadMsgCountBean;

    private ViewPager vp_main;
    private RadioGroup rg_tab;
    private TextView tv_tab_rob_num;
    private View view_title;
    private View[] titles;
    private UnReadCountListener unReadCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isMainActivity = true;
        MyApplication.addActivity(this);
        tv_order_normal = $(R.id.tv_order_normal);
        tv_order_informal = $(R.id.tv_order_informal);
        tv_normal_num = $(R.id.tv_normal_num);
        tv_informal_num = $(R.id.tv_informal_num);
        rg_group = $(R.id.rg_group);
        rb_left = $(R.id.rb_left);
        rb_right = $(R.id.rb_right);
        rg_driver_group = $(R.id.rg_driver_group);
        rb_driver_left = $(R.id.rb_driver_left);
        rb_driver_center = $(R.id.rb_driver_center);
        rb_driver_right = $(R.id.rb_driver_right);
        tv_tab_rob_num = $(R.id.tv_tab_rob_num);
        view_title = $(R.id.view_title);
        // Title content per tab index. The fourth tab has none, so showTitle hides the whole title
        // bar there.
        titles = new View[]{$(R.id.view_rob_title), rg_group, rg_driver_group, null};
        tv_order_normal.setSelected(true);

        // Built once here and handed out by position when the pager calls getItem.
        final Fragment[] fragments = {new RobOrderFragment(), new AcceptFragment(),
                new DriverManagerFragment(), new PersonalCenterFragment()};
        vp_main = $(R.id.vp_main);
        // A limit of 4 keeps every other tab alive, so switching tabs does not rebuild the
        // fragments.
        vp_main.setOffscreenPageLimit(fragments.length);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        rg_tab = $(R.id.rg_tab);
        final int[] tabIds = {R.id.rb_tab_rob, R.id.rb_tab_order, R.id.rb_tab_driver, R.id.rb_tab_me};
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        // false switches pages without the slide animation.
                        vp_main.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Swipes land here and check the matching tab. That fires the tab listener above, which
        // sets the pager to the page it is already on.
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_tab.check(tabIds[position]);
                showTitle(position);
                // The unread count is fetched each time the fourth tab is selected.
                if (position == 3) {
                    queryUnreadMsgCount();
                }
            }
        });
        // onPageSelected is not called for the first page, so its title is set here.
        showTitle(0);
        showPushPage();
        // Started only while its isAlive flag is down.
        if (!GPSService.isAlive) {
            startService(new Intent(this, GPSService.class));
        }
        queryVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see the intent of the newer push.
        setIntent(intent);
        showPushPage();
    }

    /** A tapped push opens its tab: t=4 my orders (AcceptFragment shows the cancelled ones), t=6 grab orders. */
    private void showPushPage() {
        String pushData = ShareUtils.getPushData(this);
        // Push data other than "4" or "6" leaves the page as it is. The "4" data stays stored
        // here.
        if ("4".equals(pushData)) {
            // Once the pager's first layout has attached its fragments.
            vp_main.post(new Runnable() {
                @Override
                public void run() {
                    vp_main.setCurrentItem(1, false);
                }
            });
        } else if ("6".equals(pushData)) {
            vp_main.setCurrentItem(0, false);
            // Cleared, so a later showPushPage does not act on the same push again.
            ShareUtils.clearPushData(this);
        }
    }

    private void showTitle(int position) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i] != null) {
                titles[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
        // Example: position 3 hides every title and then the bar itself, because titles[3] is
        // null.
        view_title.setVisibility(titles[position] != null ? View.VISIBLE : View.GONE);
    }

    /** The grab tab's badge: the number of grabbable orders. */
    public void setOrderNum(int orderNum) {
        if (orderNum > 0) {
            tv_tab_rob_num.setVisibility(View.VISIBLE);
            // 150 shows "99+"; 0 or less hides the badge.
            tv_tab_rob_num.setText(orderNum > 99 ? "99+" : String.valueOf(orderNum));
        } else {
            tv_tab_rob_num.setVisibility(View.GONE);
        }
    }

    /** The version check (124): a versionSeq above this build's version code offers the update. */
    private void queryVersion() {
        Map<String, String> map = new HashMap<>();
        // sid comes from stored preferences, with the screen's sid field as the fallback.
        map.put("sid", SPUtil.getString(mContext, "sid", sid));
        sendPost(versionHandler, EncodeUtil.encodeBean(Contact.QueryVersion, gson.toJson(map)), Contact.HANDLER_QueryVersion);
    }

    /** The new version's text with an update button that downloads it (DownloadService) and a cancel one. */
    private Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a message whose what is 125 carries a VersionBean. Any other message leaves
            // version null and stops below.
            final VersionBean.AppVersion version = msg.what == 125 ? ((VersionBean) msg.obj).getAppversion() : null;
            // versionSeq 31 against VERSION_CODE 30 shows the dialog; 30 or less does not, and
            // neither does a screen that is finishing.
            if (version == null || version.getVersionSeq() <= BuildConfig.VERSION_CODE || isFinishing()) {
                return;
            }
            final UpdateDialog dialog = new UpdateDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tips, null);
            TextView text = new TextView(mContext);
            // Version name on the first line, its description below.
            text.setText(version.getVersion() + "\n" + version.getVerDesc());
            ((ViewGroup) view.findViewById(R.id.view_contant)).addView(text);
            TextView update = view.findViewById(R.id.bt_ok);
            update.setText(R.string.update_now);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before DownloadService starts with the url extra.
                    dialog.dismiss();
                    startService(new Intent(mContext, DownloadService.class).putExtra("url", version.getDownloadUrl()));
                }
            });
            view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    };

    public void setUnReadCountListener(UnReadCountListener unReadCountListener) {
        this.unReadCountListener = unReadCountListener;
    }

    private void queryUnreadMsgCount() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", SPUtil.getString(mContext, "sid", sid));
        // The request name is passed to encodeBean, and the reply goes to mHandler.
        String data = EncodeUtil.encodeBean("hxtalk_queryUnreadMsgCount", gson.toJson(map));
        sendPost(mHandler, data, Contact.HANDLER_QueryUnreadMsgCount);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what is ignored.
            if (msg.what == Contact.HANDLER_QueryUnreadMsgCount_SUCCESS) {
                // Kept in a public field as well as passed on, so the count can still be read when
                // no listener was set.
                queryUnreadMsgCountBean = (QueryUnreadMsgCountBean) msg.obj;
                if (unReadCountListener != null) {
                    unReadCountListener.unReadCount(queryUnreadMsgCountBean.getMsgCount());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Flag cleared and screen unregistered before super.onDestroy.
        isMainActivity = false;
        MyApplication.removeActivity(this);
        super.onDestroy();
    }
}
