/*
 * Shows a cancelable dialog with a single OK button, whose title comes from the given text unless
 * that text is empty, in which case the layout's own text stays. OK runs the optional callback and
 * then dismisses.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;

public class IMKitNotifyDialog extends Dialog implements View.OnClickListener {
    private TextView dialogTitle;
    private TextView ok;
    private NotifyDialogCallback mCallback;
    private String contentText;

    public IMKitNotifyDialog(Context context ,String contentText, NotifyDialogCallback callback) {
        super(context, R.style.imkitBottomDialog);
        // Back or an outside touch closes the dialog without calling the callback.
        setCancelable(true);
        mCallback = callback;
        this.contentText = contentText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_notify_content);
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        ok = (TextView) findViewById(R.id.dialog_ok);
        
        // Empty text keeps the title defined in the layout.
        if(!TextUtils.isEmpty(contentText)){
        	dialogTitle.setText(contentText);
        }
        
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ok) {
            if(mCallback!=null) {
                mCallback.onClick();
            }
            // The dialog dismisses even when no callback was given.
            dismiss();
        }
    }

    public interface NotifyDialogCallback {
        void onClick();
    }
}
