/*
 * Hotel chat screen built on the single-chat fragment. On create it takes a JSON string from the
 * arguments, sends a thread-creation request that carries that JSON plus the chat id, and keeps
 * the hotel title, hotel id and order id. Once the activity exists, it shows the title, puts the
 * input bar in robot mode, hides the settings view and shows an announcement banner that the user
 * can collapse or expand. A shared-preferences flag decides whether the banner starts collapsed.
 * Order and VoIP entrances are turned off, and avatar clicks do nothing.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.ShowAnnounceConfig;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSingleChatFragment extends SingleChatFragment {
    private ImageView announceClose;
    private TextView announceContent;
    private boolean announceClosed;
    private String hotelTitle;
    private String hotelId;
    private String hotelOrderId;

    /**
     * Shared-preferences key for the collapsed flag; it is read in onActivityCreated and written
     * when the banner is collapsed.
     */
    private String ANNOUNCE_CLOSED = "hotel_announce_closed";
    /**
     * Right padding given to the banner text only while it is collapsed; onCreate replaces the
     * starting 60 with 18dp in pixels.
     */
    private int rightPadding = 60;

    public static HotelSingleChatFragment newInstance(Bundle bundle) {
        HotelSingleChatFragment singleChatFragment = new HotelSingleChatFragment();
        singleChatFragment.setArguments(bundle);
        return singleChatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "", so thread creation and parsing are skipped, but the trace
            // below is still logged with an empty extInfo.
            String extJsonStr = bundle.getString("extraJsonStr", "");
            if (!TextUtils.isEmpty(extJsonStr)) {
                // Runs before the org.json parse and parses the string on its own, so a string
                // that fails here still reaches the server as is.
                createThread(extJsonStr);
                try {
                    // On a JSONException the three hotel fields stay null, and updateTitleText
                    // receives null later.
                    JSONObject extJson = new JSONObject(extJsonStr);
                    hotelTitle = extJson.optString("hotelTitle");
                    hotelId = extJson.optString("hotelId");
                    hotelOrderId = extJson.optString("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("extInfo", extJsonStr);
            CtripActionLogUtil.logTrace("hotel_single_chat", map);
        }
        rightPadding = DensityUtils.dp2px(getContext(), 18);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitleText(hotelTitle);
        if (chatMessageInputBar != null) {
            chatMessageInputBar.setRobotMode(true);
        }
        settingView.setVisibility(View.GONE);

        View announce = $(getView(), R.id.hotel_announce_stub);
        announce.setVisibility(View.VISIBLE);
        announceContent = (TextView) announce.findViewById(R.id.announce_content);
        announceClose = (ImageView) announce.findViewById(R.id.announce_close);
        // The stored flag must be loaded before initAnnounceState, which lays out the banner from
        // it.
        announceClosed = SharedPreferencesUtil.getCPBoolean(ANNOUNCE_CLOSED, false);
        initAnnounceState();
        announceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnnounceState();
            }
        });
        LogUtil.d("HotelSingle", "hasOnclickListener = " + announce.hasOnClickListeners());
    }

    @Override
    public void onAvatarClick(ImkitChatMessage message, boolean isSelf, ImageView avatar) {
    }

    @Override
    protected boolean needOrderEntrance() {
        return false;
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    @Override
    protected String customInputTip() {
        // Input hint asking users to prefer English or the local language.
        return "请优先使用英文或当地语言咨询";
    }

    /**
     * Puts the text configured for bizType into the banner if there is any; otherwise the layout's
     * own text stays. Collapsed means one line, right padding and the icon turned 180 degrees;
     * expanded means unlimited lines, no padding and rotation 0.
     */
    private void initAnnounceState() {
        //按bizType获取配置的公告
        String configAnnounce = ShowAnnounceConfig.checkAnnouncement(bizType + "");
        if (!TextUtils.isEmpty(configAnnounce)) {
            announceContent.setText(configAnnounce);
        }
        announceContent.setPadding(0, 0, announceClosed ? rightPadding : 0, 0);
        announceContent.setMaxLines(announceClosed ? 1 : Integer.MAX_VALUE);
        announceClose.setRotation(announceClosed ? 180 : 0);
    }

    private void setAnnounceState() {
        // The branch tests the old state. Collapsing stores true; expanding changes only the view
        // and the field, so the stored flag stays true.
        if (announceClosed) {
            announceContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            announceContent.setMaxLines(1);
            SharedPreferencesUtil.putCPBoolean(ANNOUNCE_CLOSED, !announceClosed);
        }
        // The flip comes after the branch, so rotation and padding below follow the new state.
        announceClosed = !announceClosed;
        announceClose.setRotation(announceClosed ? 180 : 0);
        announceContent.setPadding(0, 0, announceClosed ? rightPadding : 0, 0);
    }

    /**
     * 为了获取到thread 需要调用create接口确保拿到
     */
    private void createThread(String ext) {
        // Extra fields are merged into the JSON when it parses. A RuntimeException from fastjson
        // leaves extJSON null, and the raw string is then used as the thread's extend field.
        final IMThreadInfo info = new IMThreadInfo();
        com.alibaba.fastjson.JSONObject extJSON = null;
        try {
            extJSON = com.alibaba.fastjson.JSONObject.parseObject(ext);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        //扩展字段中补充hotelUid
        if (extJSON != null) {
            // Adds hotelUid set to chatId, so {"hotelId":"1"} becomes
            // {"hotelId":"1","hotelUid":<chatId>}.
            extJSON.put("hotelUid", chatId);
            ext = extJSON.toString();
        }
        info.setExtend(ext);
        info.setSubject("HotelInfo");
        info.setNativeLink(ChatDetailStartManager.getChatSchema("114", chatId, ""));
        IMSDK.getService(IMChatService.class).createThread(info, new IMResultCallBack<IMThreadInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMThreadInfo result, Exception exception) {
                // The thread id is refreshed only on success with a non-empty id; any other result
                // is ignored, and the chat keeps its current thread id.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null && !TextUtils.isEmpty(result.getThreadId())) {
                    refreshThreadID(result.getThreadId());
                }
            }
        });
    }
}
