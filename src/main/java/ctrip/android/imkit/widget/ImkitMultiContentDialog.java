/*
 * Non-cancelable confirm dialog with cancel and OK buttons, built from a MultiContentModel.
 * isMultiLayout shows either a receiver block (avatar, name, content type plus text) or a single
 * text block. Each button calls its callback method, if a callback is set, and then dismisses. The
 * static helpers build the dialog and show it; showNetConfirmDialog fills a text-only model.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.ViewUtils;

public class ImkitMultiContentDialog extends Dialog implements View.OnClickListener {


    private ImageView receiverImg;
    private TextView receiverName, fileName;
    private TextView singleTextView;
    private TextView cancel, ok;

    private MultiContentModel mModel;
    private MultiDialogCallback mCallback;

    /**
     * Display data for the dialog; receiverName, avatar, contentType, contentText and isGroupChat
     * are read only when isMultiLayout is true, and textContent is read only when it is false.
     */
    public static class MultiContentModel {
        public String receiverName;
        public String avatar;
        public String contentType;
        public String contentText;// text for right

        public String textContent;

        public String okText;

        public boolean isMultiLayout;

        public boolean isGroupChat;
    }

    public ImkitMultiContentDialog(Context context, int theme, MultiContentModel model, MultiDialogCallback callback) {
        super(context, theme);
        // Back and outside touches do not close the dialog, so the user has to choose one of the
        // two buttons.
        setCancelable(false);
        mCallback = callback;
        this.mModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_multi_content);
        View contentMulti = findViewById(R.id.dialog_multi_content);
        View contentSigle = findViewById(R.id.dialog_text_content);

        // A null model closes the dialog before any listener is set, so neither callback method
        // runs.
        if (mModel == null) {
            dismiss();
            return;
        }

        if (mModel.isMultiLayout) {
            contentMulti.setVisibility(View.VISIBLE);
            contentSigle.setVisibility(View.GONE);

            receiverImg = findViewById(R.id.dialog_receiver_avatar);
            receiverName = findViewById(R.id.dialog_receiver_name);
            fileName = findViewById(R.id.dialog_send_file_name);

            receiverName.setText(mModel.receiverName);
            if (mModel.isGroupChat) {
                // The group or single-chat avatar loader is picked according to isGroupChat.
                ViewUtils.displayGroupAvatar(mModel.avatar, receiverImg);
            } else {
                ViewUtils.displayChatAvatar(mModel.avatar, receiverImg);
            }
            // The receiver line shows the type prefix directly followed by the content text.
            fileName.setText(mModel.contentType + mModel.contentText);
        } else {

            contentMulti.setVisibility(View.GONE);
            contentSigle.setVisibility(View.VISIBLE);

            // Reads the same dialog_text_content view that was just made visible.
            singleTextView = findViewById(R.id.dialog_text_content);
            singleTextView.setText(mModel.textContent);
        }
        cancel = findViewById(R.id.dialog_cancel);
        ok = findViewById(R.id.dialog_ok);

        // An empty okText keeps the OK label defined in the layout.
        if (!TextUtils.isEmpty(mModel.okText)) {
            ok.setText(mModel.okText);
        }

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            if (mCallback != null) {
                mCallback.onCanceled();
            }
            dismiss();
        } else if (id == R.id.dialog_ok) {
            if (mCallback != null) {
                mCallback.onProceed();
            }
            dismiss();
        }
    }

    /**
     * A null context shows nothing; the model is not checked here, and onCreate handles a null
     * model.
     */
    public static void showActionDialog(Context context, MultiContentModel model, MultiDialogCallback callback) {
        if (context != null) {
            ImkitMultiContentDialog dialog = new ImkitMultiContentDialog(context, R.style.imkitBottomDialog, model, callback);
            dialog.show();
        }
    }

    /**
     * Returns without showing anything for a null context or empty text; otherwise it shows the
     * single-text layout.
     */
    public static void showNetConfirmDialog(Context context, String confimText, MultiDialogCallback callback) {
        if (context == null || TextUtils.isEmpty(confimText)) {
            return;
        }
        MultiContentModel model = new MultiContentModel();
        model.isMultiLayout = false;
        model.textContent = confimText;
        showActionDialog(context, model, callback);
    }

    public interface MultiDialogCallback {
        void onProceed();

        void onCanceled();
    }
}
