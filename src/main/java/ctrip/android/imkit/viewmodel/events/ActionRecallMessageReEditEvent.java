package ctrip.android.imkit.viewmodel.events;

/**
 * Puts the text of a recalled message back into the input of the chat with chatId.
 * reEditTipShown tells whether the re-edit tip was shown before.
 */
public class ActionRecallMessageReEditEvent {
    public String chatId;
    public String originText;
    public boolean reEditTipShown;

    public ActionRecallMessageReEditEvent(String chatId, String originText, boolean reEditTipShown) {
        this.chatId = chatId;
        this.originText = originText;
        this.reEditTipShown = reEditTipShown;
    }
}
