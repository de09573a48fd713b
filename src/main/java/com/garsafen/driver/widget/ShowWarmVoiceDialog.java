/*
 * Shows a two-option dialog for switching a voice setting on or off. initDialog reads the stored
 * value from SPUtil.getVoiceConfig, checks the matching radio button and keeps status in step with
 * the radio group. The OK button passes status to OnOkButtonClickListener and then dismisses the
 * dialog. The dialog writes nothing back itself, so saving the choice is up to the listener.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.SPUtil;

/**
 * 预警音Dialog
 */

public class ShowWarmVoiceDialog extends Dialog {
	private Context context;
	private RadioGroup rg_warm_voice;
	OnOkButtonClickListener onOkButtonClickListener;
	/**
	 * 1 means on and 0 means off. Any other stored value leaves both buttons unchecked and is sent
	 * unchanged if OK is tapped without a choice.
	 */
	private int status;
	public ShowWarmVoiceDialog(Context context) {
		super(context);
		initDialog(context);
	}

	public ShowWarmVoiceDialog(Context context, int themeResId) {
		super(context, themeResId);
		initDialog(context);
	}

	protected ShowWarmVoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initDialog(context);
	}

	/**
	 * 初始化视图
	 *
	 * @param context
	 */
	private void initDialog(Context context) {
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_warm_voice, null);
		rg_warm_voice = (RadioGroup) rootView.findViewById(R.id.rg_warm_voice);
		final RadioButton rb_open = (RadioButton) rootView.findViewById(R.id.rb_open);
		final RadioButton rb_close = (RadioButton) rootView.findViewById(R.id.rb_close);
		status = SPUtil.getVoiceConfig(context);
		if (1 == status) {
			rb_open.setChecked(true);
		}
		if (status == 0) {
			rb_close.setChecked(true);
		}
		Button bt_ok = (Button) rootView.findViewById(R.id.bt_ok);
		// Only the ids of rb_open and rb_close change status; any other id leaves it as it was.
		rg_warm_voice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_open.getId()) {
					status = 1;
				}
				if (checkedId == rb_close.getId()) {
					status = 0;
				}
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, the button only dismisses the dialog.
				if (onOkButtonClickListener != null) {
					onOkButtonClickListener.OnClick(status);
				}
				dismiss();
			}
		});
		setContentView(rootView);

	}

	/**
	 * 设置点击回调
	 *
	 * @param onOkButtonClickListener 回调按钮
	 */
	public void setOnOkButtonClickListener(OnOkButtonClickListener onOkButtonClickListener) {
		this.onOkButtonClickListener = onOkButtonClickListener;
	}

	public interface OnOkButtonClickListener {
		void OnClick(int status);
	}

}
