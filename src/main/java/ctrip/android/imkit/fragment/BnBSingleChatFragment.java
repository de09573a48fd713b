/*
 * Single chat variant that shows a listing card in the conversation. newInstance registers a
 * holder factory for custom messages of type "CHT05", onCreate reads the card fields from the
 * "extraJsonStr" argument, and after the first load and after each reload the card is added
 * through the presenter as a UI custom message of that type. Messages passing through
 * setMessageParams are tagged with business type "5".
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import ctrip.android.imkit.extend.ChatExtendBaseHolder;
import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.widget.chat.ChatBnBUICardHolder;
import ctrip.android.imkit.widget.chat.ChatMessageHolderFactory;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BnBSingleChatFragment extends SingleChatFragment {

    /**
     * Keys looked up in the JSON string passed in the arguments.
     */
    public static final String CHAT_EXTRA_JUMP_URL = "extraJumpUrl";
    public static final String CHAT_EXTRA_IMG_URL = "extraImgUrl";
    public static final String CHAT_EXTRA_TITLE = "extraTitle";
    public static final String CHAT_EXTRA_PRICE = "extraPrice";
    public static final String CHAT_EXTRA_DESC = "extraDesc";

    /**
     * Ignores the message class and side, so left and right card messages get the same holder
     * type, each built with a null argument.
     */
    private static ChatExtendHolderFactory<IMCustomMessage> cardMessageHolderFactory = new ChatExtendHolderFactory<IMCustomMessage>() {
        @Override
        public ChatExtendBaseHolder getItemHolder(Class<IMCustomMessage> messageType, boolean isRight) {
            return new ChatBnBUICardHolder(null);
        }
    };

    /**
     * Empty until onCreate parses the arguments, so a missing or unparsable JSON string leaves the
     * card hidden.
     */
    private String cardTitle = "";
    private String cardDescription = "";
    private String cardImgUrl = "";
    private String cardDetailUrl = "";
    private String cardPrice = "";

    public static BnBSingleChatFragment newInstance(Bundle bundle) {
        BnBSingleChatFragment singleChatFragment = new BnBSingleChatFragment();
        singleChatFragment.setArguments(bundle);
        // Runs on every newInstance call, registering the same static factory under "CHT05" again.
        registerCardMessage();
        return singleChatFragment;
    }

    public static void registerCardMessage() {
        ChatMessageHolderFactory.registerCustomMessage("CHT05", IMCustomMessage.class, cardMessageHolderFactory);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A malformed string throws in the JSONObject constructor before any field is set, so
            // all fields stay empty; optString gives "" for a missing key, so a partial object
            // still parses.
            String str = arguments.getString("extraJsonStr", "");
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    this.cardTitle = jsonObject.optString(CHAT_EXTRA_TITLE);
                    this.cardDescription = jsonObject.optString(CHAT_EXTRA_DESC);
                    this.cardDetailUrl = jsonObject.optString(CHAT_EXTRA_JUMP_URL);
                    this.cardImgUrl = jsonObject.optString(CHAT_EXTRA_IMG_URL);
                    this.cardPrice = jsonObject.optString(CHAT_EXTRA_PRICE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setMessageParams(IMMessage message) {
        // The business type is set after the base parameters, so it replaces any value the base
        // wrote.
        super.setMessageParams(message);
        if (message != null) {
            message.setBizType("5");
        }
    }

    @Override
    public void onMessageFirstLoad(List<IMMessage> result) {
        super.onMessageFirstLoad(result);
        addCardToUI();
    }

    @Override
    public void onMessageReload() {
        // A reload adds the card again instead of delegating to the base class.
        addCardToUI();
    }

    private void addCardToUI() {
        // Title and detail URL are both required; image, description and price may be empty.
        // Example: a title with an empty jump URL adds no card and logs nothing.
        if (!TextUtils.isEmpty(cardTitle) && !TextUtils.isEmpty(cardDetailUrl)) {
            JSONObject extData = new JSONObject();
            try {
                extData.put("cardImg", cardImgUrl);
                extData.put("cardTitle", cardTitle);
                extData.put("cardDescription", cardDescription);
                extData.put("cardDetailUrl", cardDetailUrl);
                extData.put("cardPrice", cardPrice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the "CHT05" type registered in newInstance, so the card renders through
            // ChatBnBUICardHolder; the appearance is logged each time the card is added.
            mPresenter.addUICustomMessage("民宿卡片消息", "CHT05", extData);
            CtripActionLogUtil.logCode("im_appear_bnb_room");
        }
    }

    @Override
    protected boolean needOrderEntrance() {
        return IMSDKConfig.isMainApp();
    }
}
