/*
 * Binds a file message bubble: name, formatted size, an icon picked from the file type and an
 * upload spinner. The holder registers itself on EventBus when built and receives
 * IMFileUploadEvent. It toggles the spinner only when the event's localId matches the bound
 * message. The spinner's first state comes from IMSendMessageManager at bind time. Tapping the
 * file posts ChatFileMessageClickEvent for the main code to handle.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ChatFileMessageClickEvent;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChatUserFileMessageHolder extends BaseChatUserMessageHolder<IMFileMessage> {

    private TextView mFileName;

    private TextView mFileSize;

    private ImageView mFileTypeImg;

    private ProgressBar mFileUploading;

    /**
     * Local id of the bound message, replaced on each bind and compared with upload events.
     */
    private String localId;

    public ChatUserFileMessageHolder(Context context, boolean right) {
        super(context, right);
        // Registered once per holder instance, so upload events reach every holder, bound or not.
        EventBusManager.register(this);
        itemView.findViewById(R.id.file_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the base class's message at tap time, so the event carries the currently
                // bound message and its side.
                EventBusManager.post(new ChatFileMessageClickEvent(message, isSelf));
            }
        });
        itemView.findViewById(R.id.file_layout).setOnLongClickListener(onPopWindowLongClickListener);
        mFileName = (TextView) itemView.findViewById(R.id.file_name);
        mFileSize = (TextView) itemView.findViewById(R.id.file_size);
        mFileTypeImg = (ImageView) itemView.findViewById(R.id.file_type_img);
        mFileUploading = (ProgressBar) itemView.findViewById(R.id.file_uploading);
    }

    @Override
    public void setData(ImkitChatMessage baseMessage, IMFileMessage baseMessageContent) {
        super.setData(baseMessage, baseMessageContent);
        localId = baseMessage.getLocalId();
        mFileName.setText(baseMessageContent.getFileName());
        mFileSize.setText(FileUtil.formatFileSize(baseMessageContent.getFileSize()));
        int resID = generateImg(FileUtil.getFileType(baseMessageContent.getFileName()));
        if (resID != -1) {
            mFileTypeImg.setImageResource(resID);
        }
        if (mFileUploading != null) {
            // Upload state is read at bind time because events sent before this bind would not
            // have reached this row.
            mFileUploading.setVisibility(IMSendMessageManager.isUploading(baseMessage.getLocalId()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_file_right : R.layout.imkit_chat_item_file_left;
    }

    @Subscribe
    @MainThread
    public void onEvent(IMFileUploadEvent event) {
        // Only the sender's own bubbles show upload progress. Null events and events with an empty
        // localId are ignored.
        if (isSelf && (event != null) && !TextUtils.isEmpty(event.localId)) {
            LogUtil.d("uploadAndSendFileMessage & localId = " + event.localId + ", uploading = " + event.isUploading);
            // The localId match keeps a recycled holder from showing the upload of another
            // message.
            if (TextUtils.equals(localId, event.localId) && mFileUploading != null) {
                mFileUploading.setVisibility(event.isUploading ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 根据文件类型返回图片的资源ID
     *
     * @param type 文件类型
     * @return 图片资源ID
     */
    public static int generateImg(String type) {
        // Compares the type case-insensitively. For example, "DOCX" becomes "docx" and picks the
        // Word icon; "xls" or "xlsx" pick Excel and "pdf" picks PDF. An empty or unknown type gets
        // the default image.
        int cacheResID;
        if(TextUtils.isEmpty(type)) {
            cacheResID = R.drawable.imkit_image_default;
        }
        else {
            type = type.toLowerCase();
            // 判断是否属于可识别的文件
            boolean isDoc = TextUtils.equals(type, "doc") || TextUtils.equals(type, "docx");
            boolean isExcel = TextUtils.equals(type, "xls") || TextUtils.equals(type, "xlsx");
            boolean isPDF = TextUtils.equals(type, "pdf");

            if (isDoc) {
                cacheResID = R.drawable.imkit_file_message_word;
            } else if (isExcel) {
                cacheResID = R.drawable.imkit_file_message_excel;
            } else if (isPDF) {
                cacheResID = R.drawable.imkit_file_message_pdf;
            } else {
                cacheResID = R.drawable.imkit_image_default;
            }
        }
        return cacheResID;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        // File bubbles offer forward and delete in the long-press menu.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }
}
