package ctrip.android.imkit.viewmodel.events;

import android.view.View;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A tap on an image message; thumbView is the tapped thumbnail.
 */
public class ImageMessageClickEvent {
    public IMMessage message;
    public View thumbView;

    public ImageMessageClickEvent(IMMessage message, View thumbView) {
        this.message = message;
        this.thumbView = thumbView;
    }
}
