/*
 * Changes the driver's password. NotifyPwdMethod checks the three fields, MD5-hashes the old and
 * new passwords and posts them with the stored sid as driver_updatePwdNoAuthCode. mHandler then
 * handles the reply. On success it clears the saved user, calls MyApplication.clearActivity and
 * opens LoginActivity; on failure it shows the server's userMsg.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.netbean.NotifyPwd;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class NotifyPwdActivity extends BaseActivity{
	private TextView tv_title_center;
	private View ll_back;
	private ImageView iv_title_left;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_new_pwd_two;
	private Button bt_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifypwd);
		initView();
	}

	private void initView() {
		ll_back = $(R.id.ll_back, true);
		bt_save = (Button) $(R.id.bt_save,true);
		et_old_pwd = (EditText) $(R.id.et_old_pwd);
		et_new_pwd = (EditText) $(R.id.et_new_pwd);
		et_new_pwd_two = (EditText) $(R.id.et_new_pwd_two);

	/*
	显示title
	 */
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setText(R.string.notify_pwd);
		iv_title_left = (ImageView) $(R.id.iv_title_left);
	}



	/**
	 * 修改密码
	 */
	private void NotifyPwdMethod(){
		String old_pwd =et_old_pwd.getText().toString().trim();
		String new_pwd =et_new_pwd.getText().toString().trim();
		String new_pwd_two =et_new_pwd_two.getText().toString().trim();

		// Checks run in order and only the first failure is shown: empty old password, then empty
		// new password, then a mismatch. Values are trimmed first, so "abc " and "abc" count as
		// equal.
		if(old_pwd==null|| TextUtils.isEmpty(old_pwd)){
			ToastUtil.showToast(mContext,R.string.old_pwd_empty);
		}else if(new_pwd==null||TextUtils.isEmpty(new_pwd)){
			ToastUtil.showToast(mContext,R.string.new_pwd_empty);
		}else if(!new_pwd.equals(new_pwd_two)){
			ToastUtil.showToast(mContext,R.string.new_pwd_dif);
		}else{
			// The loading indicator shown here is hidden in mHandler once a reply message arrives.
			showLoading();
			NotifyPwd notifyPwd = new NotifyPwd();
			notifyPwd.setSid(SPUtil.getString(mContext, "sid", ""));
			//将新密码进行MD5加密
			notifyPwd.setPasswd(MD5Util.strToMd5(new_pwd));
			//将旧密码进行MD5加密
			notifyPwd.setOldPws(MD5Util.strToMd5(old_pwd));
			String json = gson.toJson(notifyPwd);
			String data = EncodeUtil.encodeBean("driver_updatePwdNoAuthCode", json);
			sendPost(mHandler, data, Contact.HANDLER_Notify_Pwd);
		}


	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case Contact.HANDLER_Notify_Pwd_SUCCESS://修改密码成功
					String userMsg1 = (String) msg.obj;
					if(userMsg1!=null){
						ToastUtil.showToast(mContext, userMsg1);
					}
					// SPUtil.clareUser runs before LoginActivity is opened, and finish then closes
					// this screen as well.
					SPUtil.clareUser(mContext);
					MyApplication.clearActivity();
					startToActivity(LoginActivity.class);
					finish();
					break;
				case Contact.HANDLER_Notify_Pwd_FAIL://修改密码失败
					JSONObject jObj2 = (JSONObject) msg.obj;
					if(jObj2==null){
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}else{
						try {
							// getString throws if userMsg is missing; the exception is only
							// printed and no toast appears in that case.
							String userMsg2 = jObj2.getString("userMsg");
							if(userMsg2!=null){
								ToastUtil.showToast(mContext, userMsg2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Code 0 is handled as a network error with its own message.
				case 0:
					ToastUtil.showToast(mContext, R.string.net_error);
					break;
			}
			// Runs after every case, including unmatched codes, so the indicator from
			// NotifyPwdMethod is always dismissed.
			hideLoading();
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()){

			//左上角返回键
			case R.id.ll_back:
				finish();
				break;
			//确认修改
			case R.id.bt_save:
				NotifyPwdMethod();
				break;
		}
	}
}
