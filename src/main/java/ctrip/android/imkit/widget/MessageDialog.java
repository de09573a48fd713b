/*
 * Builds a themed two-button dialog from a title, a description, optional button labels and
 * optional click listeners. The constructor stores every argument in fields before it inflates the
 * view, because getDialogView reads those fields to fill the text views. An empty title or
 * description hides its view, and an empty button label leaves the layout's own text. Either
 * button closes the dialog and runs its listener, but in a different order for each.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;

public class MessageDialog extends Dialog {

    TextView tvTitle;
    TextView tvDesc;
    TextView btnNagativeDesc;
    TextView btnPositiveDesc;
    String title;
    String desc;
    String positiveBtnDesc;
    String nagativeBtnDesc;
    View.OnClickListener cancleListener;
    View.OnClickListener confirmListener;

    public MessageDialog(Context context, String title, String desc,
                         String positiveBtnDesc,
                         String nagativeBtnDesc,
                         View.OnClickListener cancleListener,
                         View.OnClickListener confirmListener) {
        super(context, R.style.Theme_messageDialog);
        this.title = title;
        this.desc = desc;
        this.positiveBtnDesc = positiveBtnDesc;
        this.nagativeBtnDesc = nagativeBtnDesc;
        this.cancleListener = cancleListener;
        this.confirmListener = confirmListener;
        // This call comes last because getDialogView reads the title, text, label and listener
        // fields assigned above.
        setContentView(getDialogView(context));
    }

    public MessageDialog(Context context, String title, String desc, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        // Null labels keep the button text from the layout, since getDialogView sets a label only
        // when it is non-empty.
        this(context, title, desc, null, null, cancleListener, confirmListener);
    }

    private View getDialogView(Context context) {
        View mDialogView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.imkit_message_dialog, null);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        mDialogView.setLayoutParams(fp);
        tvTitle = (TextView) mDialogView.findViewById(R.id.title);
        tvDesc = (TextView) mDialogView.findViewById(R.id.content);
        btnPositiveDesc = (TextView) mDialogView.findViewById(R.id.confirm);
        btnNagativeDesc = (TextView) mDialogView.findViewById(R.id.cancle);

        // Cancel closes the dialog before it calls its listener, while confirm below calls its
        // listener first and closes after, so a listener sees the dialog still showing only on
        // confirm.
        mDialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }

            }
        });
        mDialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();

            }
        });

        // TextUtils.isEmpty treats null and "" alike, so either one removes the view from the
        // layout instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
        }
        // There is no else branch here, so a null or empty label keeps whatever text the layout
        // gives the button.
        if (!TextUtils.isEmpty(positiveBtnDesc)) {
            btnPositiveDesc.setText(positiveBtnDesc);
        }
        if (!TextUtils.isEmpty(nagativeBtnDesc)) {
            btnNagativeDesc.setText(nagativeBtnDesc);
        }
        return mDialogView;
    }
}
