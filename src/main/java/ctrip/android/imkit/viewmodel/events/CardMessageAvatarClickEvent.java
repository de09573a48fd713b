package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMCardMessage;

/**
 * A tap on the image of a card message.
 */
public class CardMessageAvatarClickEvent {
    public IMCardMessage cardMessage;

    public CardMessageAvatarClickEvent(IMCardMessage cardMessage) {
        this.cardMessage = cardMessage;
    }
}
