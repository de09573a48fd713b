/*
 * Displays an AI question-and-answer message: a list of suggested questions, an optional list
 * heading and an answer text. All of these are parsed from the ext object of the message's JSON
 * content into a ChatQAMessageModel. The constructor sets up the list with a fixed layout manager,
 * a divider and an adapter that posts the tapped question as an AIChatQuestionEvent. It also sizes
 * the container to a width shared by all instances. setData then shows or hides each part
 * according to what the parsed model contains, and the long-press menu offers only delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatQAMessageAdapter;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imlib.sdk.implus.ChatAIQuestion;
import ctrip.android.imlib.sdk.model.IMCustomMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserQAMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

  private IMCustomMessage messageContent;

  private String messageTitle;
  private ChatQAMessageModel qaModel;

  /**
   * Shared by every instance and computed by the first holder built; 0 means it has not been
   * computed yet.
   */
  private static int holderWidth = 0;
  private ChatQAMessageAdapter qaAdapter;

  private FrameLayout qaHolder;
  private RecyclerView qaList;
  private TextView qaListTitle;
  private TextView qaAnswer;

  public ChatUserQAMessageHolder(Context context, boolean isSelf) {
    super(context, isSelf);
    itemView.findViewById(R.id.chat_qa_layout).setOnLongClickListener(onPopWindowLongClickListener);

    qaHolder = itemView.findViewById(R.id.chat_qa_holder);
    qaList = itemView.findViewById(R.id.chat_qa_list);
    qaListTitle = itemView.findViewById(R.id.chat_qa_list_title);
    qaAnswer = itemView.findViewById(R.id.chat_qa_answer);

    qaList.setLayoutManager(new FixedLinearLayoutManager(context));
    qaAdapter = new ChatQAMessageAdapter(context);
    RecyclerViewDecoration dividerItemDecoration = new RecyclerViewDecoration();
    // A 1-unit divider in the given opaque colour separates the question rows.
    dividerItemDecoration.setSize(1);
    dividerItemDecoration.setColor(0xFFE5E5E5);
    qaList.addItemDecoration(dividerItemDecoration);
    qaList.setAdapter(qaAdapter);
    qaAdapter.setQAClickListener(new ChatQAMessageAdapter.QAClickListener() {
      @Override
      public void onClick(ChatAIQuestion qa) {
        EventBusManager.post(new AIChatQuestionEvent(qa));
      }
    });
    if (holderWidth == 0) {
      // Screen width minus 110 dp of margin; on a 1080 px screen at density 3 this is 1080 - 330 =
      // 750 px. A non-positive result is stored but never applied, and because it is not 0 it is
      // never recomputed.
      holderWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 110);
    }
    if (holderWidth > 0) {
      ViewGroup.LayoutParams params = qaHolder.getLayoutParams();
      params.width = holderWidth;
      qaHolder.setLayoutParams(params);
    }

  }

  @Override
  public void setData(ImkitChatMessage baseMessage, IMCustomMessage baseMessageContent) {
    super.setData(baseMessage, baseMessageContent);

    this.messageContent = baseMessageContent;
    if (messageContent != null) {
      String contentStr = messageContent.getContent();
      try {
        JSONObject jsonContent = new JSONObject(contentStr);
        messageTitle = jsonContent.optString("title");
        JSONObject extJson = jsonContent.optJSONObject("ext");
        qaModel = ChatQAMessageModel.parseJson(extJson);
      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }

      // Without a model, the message appears as a plain answer carrying the title text, with the
      // list and the heading hidden.
      if (qaModel == null) {
        qaList.setVisibility(View.GONE);
        qaListTitle.setVisibility(View.GONE);
        qaAnswer.setVisibility(View.VISIBLE);
        qaAnswer.setText(messageTitle);
      } else {
        // The list, the heading and the answer are each shown only when their own data is
        // non-empty, so any combination of them can appear.
        if (qaModel.qasList != null && qaModel.qasList.size() != 0) {
          qaAdapter.setData(qaModel.qasList);
          qaList.setVisibility(View.VISIBLE);
        } else {
          qaList.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(qaModel.qasTitle)) {
          qaListTitle.setVisibility(View.GONE);
        } else {
          qaListTitle.setVisibility(View.VISIBLE);
          qaListTitle.setText(qaModel.qasTitle);
        }
        if (qaModel.wholeAnswer == null || TextUtils.isEmpty(qaModel.wholeAnswer.toString())) {
          qaAnswer.setVisibility(View.GONE);
        } else {
          qaAnswer.setVisibility(View.VISIBLE);
          qaAnswer.setText(qaModel.wholeAnswer);
        }
        qaAnswer.setMovementMethod(LinkTextViewMovementMethod.getInstance());
      }
    }
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.DELETE);
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_qa_right : R.layout.imkit_chat_item_qa_left;
  }
}
