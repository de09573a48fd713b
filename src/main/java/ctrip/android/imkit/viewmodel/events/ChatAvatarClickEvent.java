/*
 * Event object that carries one tap on a sender's avatar in the chat list, holding whatever the
 * constructor is given without checking it.
 */
package ctrip.android.imkit.viewmodel.events;

import android.widget.ImageView;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A tap on a sender's avatar in the chat partnerJid; conversationType is "chat" or "groupchat".
 */
public class ChatAvatarClickEvent {
    public String partnerJid;
    public String senderUid;
    public String conversationType;
    public ImkitChatMessage message;
    public boolean isSelf;
    /**
     * The tapped avatar view itself, so a receiver can work with the view that was touched.
     */
    public ImageView avatar;

    public ChatAvatarClickEvent(String partnerJid, String senderUid, String conversationType, ImkitChatMessage message, boolean isSelf, ImageView avatar) {
        this.partnerJid = partnerJid;
        this.senderUid = senderUid;
        this.conversationType = conversationType;
        this.message = message;
        this.isSelf = isSelf;
        this.avatar = avatar;
    }
}
