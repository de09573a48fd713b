package ctrip.android.imlib.sdk.implus;

/** A question the assistant offers: its key and the text shown (and sent). */
public class ChatAIQuestion {
    public String questionKey;
    public String questionValue;
}
