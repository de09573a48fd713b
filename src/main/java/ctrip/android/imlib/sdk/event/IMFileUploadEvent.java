package ctrip.android.imlib.sdk.event;

/**
 * Posted on the event bus when the upload of a file message starts or ends.
 */
public class IMFileUploadEvent {
    public final String localId;
    public final boolean isUploading;

    public IMFileUploadEvent(String localId, boolean isUploading) {
        this.localId = localId;
        this.isUploading = isUploading;
    }
}
