/*
 * Builds the view model for a question-and-answer message from JSON: a titled list of suggested
 * questions, and an answer text as a Spannable. The answer text comes from the root decorate
 * returned by ChatQADecorate.parseJson. When that text is empty, it falls back to the plain
 * "answer" field. On the decorate path, setSpannableClick walks the decorate tree using
 * spannableIndex as a shared cursor, so click spans land on consecutive character ranges in tree
 * order.
 */
package ctrip.android.imkit.viewmodel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.implus.ChatAIQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatQAMessageModel {
    public String qasTitle;
    public List<ChatAIQuestion> qasList;
    public List<ChatQADecorate> decorates;
    public String parseText; //用于span解析
    public Spannable wholeAnswer;
    /**
     * Cursor into wholeAnswer. It starts at 0 for each new model and only moves forward as
     * setSpannableClick consumes decorate text.
     */
    private int spannableIndex;

    public static ChatQAMessageModel parseJson(JSONObject jsonObject) {
        if(null == jsonObject) return null;
        ChatQAMessageModel model = new ChatQAMessageModel();
        // 解析问题list  话术按钮
        JSONObject question = jsonObject.optJSONObject("question");
        if(null!=question){
            model.qasTitle = question.optString("title");
            JSONArray qs = question.optJSONArray("questions");
            JSONArray guids = question.optJSONArray("qGuids");
            if (qs != null && qs.length() > 0) {
                model.qasList = new ArrayList<>();
                for (int i = 0; i < qs.length(); i++) {
                    ChatAIQuestion qasModel = new ChatAIQuestion();
                    qasModel.questionValue = qs.optString(i);
                    // Keys pair with questions by index. When qGuids is missing or shorter than
                    // questions, the remaining questions keep no key.
                    if(guids != null && guids.length()>i) qasModel.questionKey = guids.optString(i);
                    model.qasList.add(qasModel);
                }
            }
        }
        //拼装answer要展示的文本
        ChatQADecorate decorateZero = ChatQADecorate.parseJson(null,jsonObject.optJSONArray("decorates"));
        if(null!=decorateZero) {
            model.decorates = decorateZero.decorates;
            model.parseText = decorateZero.text;
        }

        //span做好
        if(!TextUtils.isEmpty(model.parseText)){
            model.wholeAnswer = new SpannableString(model.parseText);
            // Runs only on the decorate path; the plain "answer" fallback gets no click spans.
            model.setSpannableClick(decorateZero);
        }else{
            String answerText = jsonObject.optString("answer");
            if(!TextUtils.isEmpty(answerText)){
                model.wholeAnswer = new SpannableString(answerText);
            }
        }
        LogUtil.d("IMRobot","wholeText : "+model.wholeAnswer+"/parseText : "+model.parseText+"/spannableIndex : "+model.spannableIndex);
        return model;
    }

    //当且仅当要进行页面跳转的进行span点击的设置
    private void setSpannableClick(final ChatQADecorate decorate){
        // Skips any decorate whose text would run past the end of wholeAnswer, and does not
        // advance the cursor for it. decorate.text must be non-null here.
        if(null!=decorate && null !=wholeAnswer && wholeAnswer.toString().length()>=(spannableIndex + decorate.text.length())){

            final String url = decorate.clickUrl;
            if(!TextUtils.isEmpty(url)){
                //设点击事件
                wholeAnswer.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value SwitchAgent is a command rather than a page: instead of
                        // opening a URL, it posts a question event keyed AGENT for listeners.
                        if (!TextUtils.equals(url, "SwitchAgent")) {
                            ChatH5Util.openUrl(v.getContext(),url,null);
                        }else{
                            //转人工！
                            ChatAIQuestion qAsModel = new ChatAIQuestion();
                            qAsModel.questionKey = "AGENT";
                            qAsModel.questionValue = "转人工";
                            EventBusManager.post(new AIChatQuestionEvent(qAsModel));
                        }
                    }
                }), spannableIndex, spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //重制指针
                spannableIndex = spannableIndex + decorate.text.length();
            }else {
                //没有url时处理内部嵌套的富文本
                List<ChatQADecorate> decorates = decorate.decorates;
                // A node without a URL either recurses into its children, which move the cursor
                // themselves, or, as a leaf, just skips past its text. For example, children "See
                // " (no URL) then "help" (URL) move the cursor from 0 to 4, then set a span from 4
                // to 8.
                if(null!=decorates && decorates.size()>0){
                    for(final ChatQADecorate d : decorates){
                        //递归
                        setSpannableClick(d);
                    }
                }else{
                    //单纯重置指针
                    spannableIndex = spannableIndex + decorate.text.length();
                }

            }
        }
    }
}
