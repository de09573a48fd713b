/*
 * Displays a service rating notice made of a horizontal star row, a score label, an optional
 * reason box and a submit button. The "NBZ22" action makes the row editable, while "NBZ24" shows
 * the score and suggestion already given, read-only. Star clicks and reason edits are saved in a
 * static map keyed by message id, so setData can restore a pending score and text through
 * recoverMessageStatus when a recycled holder is bound again. A submit click, or a pick of 3 or
 * more while submit is hidden, sends the score through IMPlusManager.addScore unless the message's
 * received time is more than a day from now.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatScoreAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.SendScoreAPI;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatScoreMessageHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {
    private final int DEFAULT_MAX_SCORE = 5;
    /**
     * A score below this value lets the user add a reason and is not sent on click; 3 and above
     * are sent without a reason.
     */
    private final int NO_SUGGESTION_LIMIT_SCORE = 3;

    private TextView scoreTitle;
    private TextView submit;
    private TextView scoreDes;
    private TextView editReason;
    private TextView showReason;
    private TextView reasonTitle;
    private RecyclerView scores;
    private View divider;

    private ChatScoreAdapter scoreAdapter;

    private int maxScore = DEFAULT_MAX_SCORE;
    private int score = 0;
    private boolean canEdit;
    /**
     * Server-side id of the rating, read from the ext JSON "id" and passed to addScore; it is 0 if
     * absent.
     */
    private long scoreId;
    private String mid;

    private IMMessage chatMessage;

    public ChatScoreMessageHolder(Context context) {
        super(context, R.layout.imkit_chat_item_score);
        scoreTitle = (TextView) itemView.findViewById(R.id.score_title);
        submit = (TextView) itemView.findViewById(R.id.score_submit);
        scoreDes = (TextView) itemView.findViewById(R.id.score_des);
        editReason = (TextView) itemView.findViewById(R.id.score_edit_reason);
        showReason = (TextView) itemView.findViewById(R.id.score_show_reason);
        reasonTitle = (TextView) itemView.findViewById(R.id.score_reason_title);
        scores = (RecyclerView) itemView.findViewById(R.id.score_stars);
        divider = itemView.findViewById(R.id.score_divider);

        LinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scores.setLayoutManager(linearLayoutManager);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        decoration.setSize(DensityUtils.dp2px(context, 10));
        decoration.setColor(Color.TRANSPARENT);
        scoreAdapter = new ChatScoreAdapter(itemView.getContext());
        scoreAdapter.setScoreClickListener(new ChatScoreAdapter.ScoreClickListener() {
            @Override
            public void onClick(int position) {
                // Star positions are zero-based, so tapping the third star gives score 3.
                score = position + 1;
                scoreAdapter.setData(maxScore, score, canEdit);
                // A score below 3, or any score once submit is visible, opens the panel and waits
                // for submit; a score of 3 or more while submit is hidden is sent at once.
                if (score < NO_SUGGESTION_LIMIT_SCORE || submit.getVisibility() == View.VISIBLE) {
                    putMessageStatus(mid, score, editReason.getEditableText().toString());
                    divider.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    scoreDes.setVisibility(View.VISIBLE);
                    scoreDes.setText(getScoreDes(score));
                    // maxScore / 2 is integer division, which gives 2 for 5, so only scores 1 and
                    // 2 show the reason box and keyboard.
                    if (score <= maxScore / 2) { // 2分 为 差评
                        editReason.setVisibility(View.VISIBLE);
                        editReason.requestFocus();
                        InputMethodUtils.showSoftKeyboard(editReason);
                        reasonTitle.setVisibility(View.VISIBLE);
                    } else {
                        editReason.clearFocus();
                        editReason.setVisibility(View.GONE);
                        InputMethodUtils.hideSoftKeyboard(editReason);
                        reasonTitle.setVisibility(View.GONE);
                    }
                } else {
                    addScoreToServer(chatMessage);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScoreToServer(chatMessage);
            }
        });
        editReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when setData or recoverMessageStatus sets the text, writing an
                // entry for mid with the current score.
                putMessageStatus(mid, score, s.toString());
            }
        });
    }

    @Override
    public void setData(ImkitChatMessage msg, IMCustomSysMessage messageContent) {
        chatMessage = msg;
        // mid must be assigned before recoverMessageStatus, because the text watcher saves under
        // mid.
        mid = msg.getMessageId();
        try {
            String action = messageContent.getAction();
            JSONObject extObj = new JSONObject(messageContent.getExt());
            // Reset on each bind because the holder is reused for other messages.
            maxScore = DEFAULT_MAX_SCORE;
            score = 0;
            scoreId = extObj.optLong("id");
            score = extObj.optInt("score", score);
            // Runs after the ext score is read, so a pending local pick overrides it, and before
            // the action branches, so visibility follows the restored score.
            recoverMessageStatus(mid);
            String reason = extObj.optString("suggestion");
            if (TextUtils.equals("NBZ22", action)) {
                canEdit = true;
                scoreTitle.setText("请对本次服务进行评价");
                // 0 means no star is picked yet, so only the title and stars show.
                if (score == 0) {
                    editReason.setVisibility(View.GONE);
                    reasonTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                    scoreDes.setVisibility(View.GONE);
                } else if (score < NO_SUGGESTION_LIMIT_SCORE) {
                    editReason.setVisibility(View.VISIBLE);
                    reasonTitle.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    scoreDes.setVisibility(View.VISIBLE);
                    scoreDes.setText(getScoreDes(score));
                } else {
                    editReason.setVisibility(View.GONE);
                    reasonTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    scoreDes.setVisibility(View.VISIBLE);
                    scoreDes.setText(getScoreDes(score));
                }
                showReason.setVisibility(View.GONE);
            } else if (TextUtils.equals("NBZ24", action)) {
                canEdit = false;
                reasonTitle.setVisibility(View.GONE);
                editReason.setVisibility(View.GONE);
                if (TextUtils.isEmpty(reason)) {
                    showReason.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    showReason.setVisibility(View.VISIBLE);
                    showReason.setText(reason);
                    divider.setVisibility(View.VISIBLE);
                }
                submit.setVisibility(View.GONE);
                scoreDes.setVisibility(View.VISIBLE);
                scoreDes.setText(getScoreDes(score));
                scoreTitle.setText("您已对本次服务进行评价");
            }
            scores.setAdapter(scoreAdapter);
            scoreAdapter.setData(maxScore, score, canEdit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 1 to 5 to labels from least to most satisfied; any other value, 0 included, gives an
     * empty string.
     */
    private String getScoreDes(int score) {
        String des = "";
        switch (score) {
            case 1:
                des = "不满意";
                break;
            case 2:
                des = "不太满意";
                break;
            case 3:
                des = "一般";
                break;
            case 4:
                des = "满意";
                break;
            case 5:
                des = "非常满意";
                break;
        }
        return des;
    }

    /**
     * Stores [score as text, reason or ""] for mid in the static map and creates the map on first
     * use; a later call for the same mid replaces the entry.
     */
    private static void putMessageStatus(String mid, int score, String reason) {
        List<String> status = new ArrayList<>();
        status.add("" + score);
        if (TextUtils.isEmpty(reason)) {
            status.add("");
        } else {
            status.add(reason);
        }
        if (clickedMessage == null) {
            clickedMessage = new HashMap<>();
        }
        clickedMessage.put(mid, status);
    }

    /**
     * Shared by all instances; it is null until the first put and again after clearClickedMessage.
     */
    private static Map<String, List<String>> clickedMessage;

    /**
     * Returns early when no map exists. For a mid with no entry it clears the reason box, which
     * through the watcher also creates an entry with the current score. The stored score string
     * always parses, because putMessageStatus writes it from an int.
     */
    private void recoverMessageStatus(String mid) {
        if (clickedMessage == null) {
            return;
        }
        if (!clickedMessage.containsKey(mid)) {
            editReason.setText("");
            return;
        }
        List<String> status = clickedMessage.get(mid);
        if (status != null && status.size() > 0) {
            score = Integer.valueOf(status.get(0));
            if (status.size() > 1) {
                editReason.setText(status.get(1));
            }
        }
    }

    /**
     * Afterwards recoverMessageStatus returns early until a new pick or edit recreates the map.
     */
    public static void clearClickedMessage() {
        if (clickedMessage != null) {
            clickedMessage.clear();
            clickedMessage = null;
        }
    }

    /**
     * add score to server
     */
    private void addScoreToServer(final IMMessage delMessage) {
        // TimeUtil.DAY = 86,400,000 ms, which is one day. Math.abs also expires messages
        // whose received time is more than a day in the future.
        if (Math.abs(System.currentTimeMillis() - delMessage.getReceivedTime()) > TimeUtil.DAY) { // 已经过期
            ChatCommonUtil.showToast("该评价已过期");
        } else {
            // The stars are locked while the request runs and unlocked in the callback on any
            // result.
            scoreAdapter.setData(maxScore, score, false);
            // A reason is sent only for scores below 3; a score of 4, for example, sends "".
            IMPlusManager.instance().addScore(scoreId, score, score >= NO_SUGGESTION_LIMIT_SCORE ? "" : editReason.getText().toString(), getScoreDes(score), new IMResultCallBack<SendScoreAPI.AddScoreResponseType>() {
                @Override
                public void onResult(ErrorCode errorCode, SendScoreAPI.AddScoreResponseType addScoreResponseType, Exception e) {
                    // The callback reads score, editReason and chatMessage at reply time, so if
                    // the holder was rebound in the meantime they belong to the new message;
                    // delMessage stays the submitted one.
                    scoreAdapter.setData(maxScore, score, true);
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("score", score);
                    // "Y" only when the score allowed a reason and the box is non-empty.
                    logMap.put("fillinreason", score < NO_SUGGESTION_LIMIT_SCORE && !TextUtils.isEmpty(editReason.getEditableText().toString()) ? "Y" : "N");
                    if (errorCode == ErrorCode.SUCCESS) {
                        logMap.put("result", "success");
                        ChatCommonUtil.showToast("感谢您的评分，我们会继续努力！");
                        // On success, an ActionDeleteMessageEvent carrying the rated message and
                        // chatMessage's sender id is posted to the UI thread.
                        EventBusManager.postOnUiThread(new ActionDeleteMessageEvent(delMessage, chatMessage.getSenderJId()));
                    } else {
                        logMap.put("result", "fail");
                        ChatCommonUtil.showToast("提交失败，请稍后重试");
                    }
                    CtripActionLogUtil.logCode("im_commitscore", logMap);
                }
            });
        }
    }
}
