/*
 * Event that carries one picked GIF emotion; it holds the item it is given and nothing else.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.widget.emoji.GifEmotionItemInfo;

/**
 * A GIF emotion picked for sending.
 */
public class EmotionSendEvent {
    public GifEmotionItemInfo emotionItemInfo;

    public EmotionSendEvent(GifEmotionItemInfo emotionItemInfo) {
        this.emotionItemInfo = emotionItemInfo;
    }
}
