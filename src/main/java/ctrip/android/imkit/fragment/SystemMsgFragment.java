/*
 * Shows the system message list for a chosen time window, paged from a remote service, and opens a
 * matching screen when a message the user owns is tapped. onActivityCreated sets the default
 * window from DensityUtil, builds the time picker, the list with its header and the
 * pull-to-refresh layout, then asks for the first page. Every fetch goes through getSystemMsgList,
 * which queues an encoded request on the thread pool; the reply reaches mHandler only if it
 * answers the newest request. mHandler replaces msgList on a refresh ("down") or appends to it on
 * load-more ("up"), then tells the pull layout whether another page may exist.
 */
package ctrip.android.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerViewTwo;
import com.fentero.datepicker.wheelview.ToastUtil;
import com.garsafen.driver.bean.netbean.SystemMsg;
import com.garsafen.driver.net.NetRunnable;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.SystemMsgListAdapter;
import ctrip.android.imkit.utils.ShareUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PtrRecyclerSupport;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Needs onAttach to have stored the host ChatActivity before the customer-message tab is tapped,
 * since that click calls through chatActivity.
 */
public class SystemMsgFragment extends BaseFragment {
    protected View mRootView;

    private View headerView;

    private ChatActivity chatActivity;

    private TextView tv_customer_msg;
    private TextView tv_customer_num;
    private TextView tv_system_num;
    private TextView tv_syster_msg;
    private ImageView iv_screen;
    private TextView tv_head_starttime;
    private TextView tv_head_endtime;

    /**
     * Values sent as rollDirection; mHandler compares its field against ROLL_DOWN by reference, so
     * callers pass these constants rather than equal strings built elsewhere.
     */
    private static final String ROLL_DOWN = "down";
    private static final String ROLL_UP = "up";

    private RecyclerView mRecyclerView;
    private SystemMsgListAdapter adapter;
    private PullToRefreshLayout mPullLayout;

    private String screenStartTime = null;
    private String screenEndTime = null;
    private String screenStartTimeNoSecond = null;
    private String screenEndTimeNoSecond = null;
    /**
     * Page size, sent as rowCount and also the threshold in isHasMore: a reply with fewer rows
     * than this ends paging.
     */
    private int rowCount = 20;
    /**
     * Shared with the adapter and created in initRecycler; mHandler clears and refills it, and
     * loadMore reads its last msgId as the paging anchor.
     */
    private List<SystemMsg.MsgListBean> msgList;
    private String rollDirection;
    private int requestSeq;

    private OptionsPickerViewTwo pvNoLinkOptions;
    /**
     * Default picker column indexes for the window start. The minute index is the minute divided
     * by 10, matching minuteList's ten-minute steps, e.g. 35 gives index 3, the "30" entry.
     */
    private int format7Hour;
    private int format7Minute;


    /**
     * Picker columns filled by initNoLinkData: 32 day labels, 24 two-digit hours and six
     * ten-minute marks.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only replies tagged 294 are processed; any other what value is ignored. The reply
            // string is parsed into SystemMsg.
            if (294 == msg.what) {
                String data = (String) msg.obj;
                SystemMsg systemMsg = JSON.parseObject(data, SystemMsg.class);
                List<SystemMsg.MsgListBean> notifyMsgList = null;
                // Status 0 counts as success; any other status shows the server's userMsg and
                // leaves the list as it was. A null parse result does neither.
                if (systemMsg != null && systemMsg.getStatus() == 0) {
                    notifyMsgList = systemMsg.getMsgList();
                    // A refresh or a new time window replaces the shown rows; a load-more adds the
                    // next page after them.
                    if (rollDirection == ROLL_DOWN) {
                        msgList.clear();
                    }
                    msgList.addAll(notifyMsgList);
                    adapter.notifyMsgList(msgList);

                } else if (systemMsg != null) {
                    String userMsg = systemMsg.getUserMsg();
                    ToastUtil.showToast(mContent, userMsg);
                }

                // Both indicators are reset on every handled reply, failures included. A failed
                // reply leaves notifyMsgList null, so isHasMore is false and load-more stops until
                // the next refresh.
                mPullLayout.refreshComplete();
                mPullLayout.loadMoreComplete(isHasMore(notifyMsgList), isShowFotter());

            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_system_msg, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView sets the window fields that the picker and header labels read,
        // and initRecycler creates msgList and adapter before the pull layout's listeners or the
        // first reply can touch them.
        initView();
        initNoLinkOptionsPicker();
        initRecycler();
        initPtrLayout();

        // First page: no msgId anchor, direction down, default window.
        getSystemMsgList(null, ROLL_DOWN, screenStartTime, screenEndTime);

    }

    private void initRecycler() {

        // The header shows the current window and sits above the rows; the adapter is then wrapped
        // so the pull layout can add its load-more footer.
        headerView = LayoutInflater.from(mContent).inflate(R.layout.system_msg_head_view, null);
        tv_head_starttime = (TextView) headerView.findViewById(R.id.tv_head_starttime);
        tv_head_endtime = (TextView) headerView.findViewById(R.id.tv_head_endtime);
        tv_head_starttime.setText(screenStartTimeNoSecond);
        tv_head_endtime.setText(screenEndTimeNoSecond);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.msg_list_view);
        msgList = new ArrayList<>();
        adapter = new SystemMsgListAdapter(mContent, msgList);
        adapter.addHeaderView(headerView);
        PtrRecyclerSupport.RecyclerAdapterWithHF mPtrAdapter = new PtrRecyclerSupport.RecyclerAdapterWithHF(adapter);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        decoration.setSize(0);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(mContent));
        mRecyclerView.setAdapter(mPtrAdapter);


        adapter.setOnItemClickListener(new SystemMsgListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(SystemMsg.MsgListBean msgListBean) {
                // Only messages with belongSelf equal to 1 react to taps; all others are ignored.
                if (msgListBean.getBelongSelf() == 1) {

                    String customDict = msgListBean.getCustomDict();
                    String type = "";
                    String targetId = "";
                    try {
                        // customDict holds keys t, c and g. getString throws on a missing key, so
                        // a missing g still leaves type and targetId set. Bad JSON or a missing t
                        // leaves type empty and nothing opens.
                        JSONObject json = new JSONObject(customDict);
                        type = json.getString("t");//消息类型
                        targetId = json.getString("c");//目标对象id
                        json.getString("g");//附加数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intt = null;
                    // Types 1 and 2 store targetId as the push order id before opening their
                    // screens. Types 4, 6 and 9 store type itself and open MainActivity. Type 8
                    // stores nothing.
                    if ("1".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.RobOrderActivity");
                        ShareUtils.savePushOrderId(mContent, targetId);
                        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if ("2".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.ServiceOrderActivity");
                        ShareUtils.savePushOrderId(mContent, targetId);
                        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if ("4".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.MainActivity");
                        ShareUtils.savePushData(mContent, type);
                        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if ("6".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.MainActivity");
                        ShareUtils.savePushData(mContent, type);
                        intt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    if ("8".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.AccountStatementActivity");
                        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if ("9".equals(type)) {
                        intt = new Intent();
                        intt.setClassName(mContent, "com.garsafen.driver.activity.MainActivity");
                        ShareUtils.savePushData(mContent, type);
                        intt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    // An unknown type or a failed parse leaves intt null, so the tap does nothing.
                    if (intt != null) {
                        startActivity(intt);
                    }

                }
            }
        });


    }

    private void initPtrLayout() {

        mPullLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.msg_list_ptr_layout);

        //开启加载更多
        mPullLayout.setLoadMoreEnable(true);
        //初始化，加载失败、加载无更多数据后是否显示footerView
        mPullLayout.loadMoreComplete(false, false);
        //设置是否禁止列表滑动产生下拉
        mPullLayout.disableWhenHorizontalMove(true);

        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                getSystemMsgList(null, ROLL_DOWN, screenStartTime, screenEndTime);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                //启动加载下一页数据

                String msgId = null;
                // The anchor is the msgId of the last row shown. With an empty list null is sent,
                // which asks like a first page, but the reply is still appended because the
                // direction is up.
                if (msgList != null && msgList.size() > 0) {
                    msgId = msgList.get(msgList.size() - 1).getMsgId();
                }
                getSystemMsgList(msgId, ROLL_UP, screenStartTime, screenEndTime);

            }
        });

    }


    private void initNoLinkOptionsPicker() {

        initNoLinkData();

        String titleStr = getString(R.string.select_msg_time);
        pvNoLinkOptions = new OptionsPickerViewTwo.Builder(mContent, new OptionsPickerViewTwo.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {


            }

            @Override
            public void onOptionsTime(String startTime, String endTime) {
                // When TimeUtil.judgeTime returns false a warning toast shows and the window stays
                // unchanged; otherwise the window is stored, the header relabelled and the list
                // fetched again from the top.
                boolean judge = TimeUtil.judgeTime(startTime, endTime);
                if (!judge) {
                    ToastUtil.showToast(mContent, "结束时间要晚于开始时间");
                } else {
                    screenStartTime = startTime;
                    screenEndTime = endTime;
                    tv_head_starttime.setText(TimeUtil.getTimeFormatTwoNoSecond(screenStartTime));
                    tv_head_endtime.setText(TimeUtil.getTimeFormatTwoNoSecond(screenEndTime));
                    getSystemMsgList(null, ROLL_DOWN, screenStartTime, screenEndTime);
                }

            }
        })
                .setCyclic(true, true, true)
                .setTitleText(titleStr)
                .setStartTimeText(screenStartTimeNoSecond)
                .setEndTimeText(screenEndTimeNoSecond)
                .setSelectOptions(7, format7Hour, format7Minute)
                .build();

        // The three columns come from initNoLinkData, which must have run first.
        pvNoLinkOptions.setNPicker(yearList, hourList, minuteList);
    }

    private void initNoLinkData() {

        // i runs from 0 down to -31, so 32 labels come from TimeUtil.getYesterday with offsets 0
        // through -31, in that order.
        for (int i = 0; i >= -31; i--) {
            yearList.add(TimeUtil.getYesterday(i));
        }
        for (int i = 0; i < 24; i++) {
            // Zero-pads single-digit hours, e.g. 5 becomes "05", so every hour label has two
            // digits.
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 6; i++) {
            // Gives "00", "10" and so on up to "50", one label per ten minutes.
            minuteList.add(i + "0");
        }
    }

    private void initView() {
        screenStartTime = DensityUtil.getTodayLate7Format();
        screenEndTime = DensityUtil.getCurrTimeTwo();
        screenStartTimeNoSecond = DensityUtil.getTodayLate7FormatNoSecond();
        screenEndTimeNoSecond = DensityUtil.getCurrTimeNoSecond();

        // Integer.valueOf throws NumberFormatException if the DensityUtil strings are not plain
        // integers.
        format7Hour = Integer.valueOf(DensityUtil.getTodayLate7FormatHH());
        format7Minute = Integer.valueOf(DensityUtil.getTodayLate7Formatmm()) / 10;


        screenStartTime = DensityUtil.getTodayLate7Format();
        screenEndTime = DensityUtil.getCurrTimeTwo();
        RelativeLayout back = (RelativeLayout) mRootView.findViewById(R.id.chat_list_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_customer_msg = (TextView) mRootView.findViewById(R.id.tv_customer_msg);
        tv_customer_num = (TextView) mRootView.findViewById(R.id.tv_customer_num);
        tv_system_num = (TextView) mRootView.findViewById(R.id.tv_system_num);
        tv_syster_msg = (TextView) mRootView.findViewById(R.id.tv_syster_msg);
        iv_screen = (ImageView) mRootView.findViewById(R.id.iv_screen);
        // Opens the time-window picker built in initNoLinkOptionsPicker; the list only changes
        // once a valid window is confirmed.
        iv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvNoLinkOptions.show(true);
            }
        });

        tv_customer_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps this screen for the chat list through the host activity stored in
                // onAttach.
                chatActivity.replaceCurrentFragment(new ChatListFragment());
            }
        });
        initUnreadMsg();
    }

    private void initUnreadMsg() {
        // Reads the static unread count once, during setup; the badge is hidden when the count is
        // zero and is not refreshed afterwards here.
        if (ChatActivity.cUnreadCount != 0) {
            tv_customer_num.setVisibility(View.VISIBLE);
            tv_customer_num.setText(String.valueOf(ChatActivity.cUnreadCount));
        } else {
            tv_customer_num.setVisibility(View.GONE);
        }
    }

    private void getSystemMsgList(String msgId, String rollDirection, String startTime, String endTime) {
        // Kept in a field so mHandler knows whether to replace or append. Replies to older
        // requests are dropped, so the field always matches the reply being handled.
        this.rollDirection = rollDirection;
        final int seq = ++requestSeq;

        // All values are strings; msgId is null for a first page, and sid is read through
        // ShareUtils.
        Map<String, String> parmar = new HashMap<>();
        parmar.put("sid", ShareUtils.getString(mContent, "sid", ""));
        parmar.put("msgId", msgId);
        parmar.put("rollDirection", rollDirection);
        parmar.put("rowCount", String.valueOf(rowCount));
        parmar.put("startTime", startTime);
        parmar.put("endTime", endTime);
        String servicename = "hxtalk_queryPushMsgList";
        String data = JSON.toJSONString(parmar);
        // The JSON parameters are wrapped by EncodeUtil together with the service name before
        // NetRunnable sends them.
        String screntData = EncodeUtil.encodeBean(servicename, data);
        // The reply, with what 294, is passed on to mHandler only if no newer request was made.
        Handler replyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (seq == requestSeq) {
                    mHandler.handleMessage(msg);
                }
            }
        };
        // replyHandler binds to the looper of the thread that calls getSystemMsgList, so
        // mHandler's list and view updates run on that thread.
        ThreadPoolManager.getInstance().addTask(new NetRunnable(mContent,
                null, replyHandler, screntData, 294));

    }

    private boolean isHasMore(List<SystemMsg.MsgListBean> notifyMsgList) {
        // True only when the page came back full, e.g. 20 rows with rowCount 20; 19 rows or a null
        // page means no more pages.
        if (notifyMsgList != null && notifyMsgList.size() >= rowCount) {
            return true;
        }
        return false;
    }

    private boolean isShowFotter() {
        // The footer shows only once more than three rows are listed, so a short list has no
        // footer.
        if (msgList != null && msgList.size() > 3) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        chatActivity = (ChatActivity) activity;
    }

    private void back() {
        // Back closes the whole host activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        back();
        // Returning true marks the back press as handled, so the host does no further back
        // handling for it.
        return true;
    }
}
