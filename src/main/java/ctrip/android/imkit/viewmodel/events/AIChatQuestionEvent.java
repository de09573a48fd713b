package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.ChatAIQuestion;

/**
 * A robot question picked by the user, to be sent to the AI chat.
 */
public class AIChatQuestionEvent {
    public ChatAIQuestion question;

    public AIChatQuestionEvent(ChatAIQuestion question) {
        this.question = question;
    }
}
