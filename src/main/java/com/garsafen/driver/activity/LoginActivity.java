/*
 * Runs the driver login screen. It reads the stored session id, login flag and registration URL
 * from preferences, and jumps straight to MainActivity when the user is already logged in. Text
 * watchers and focus listeners keep a set of flags that setLoginButtonBg turns into delete-icon
 * visibility and login-button state. Login and forgot-password both need a session id. When it is
 * missing they raise a pending flag and request one, and mHandler's what 101 branch resumes the
 * pending action once the id arrives. A global layout listener on the content view detects the
 * soft keyboard and dims the header; onDestroy removes it.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.ForgetPwdBean;
import com.garsafen.driver.bean.UserBean;
import com.garsafen.driver.bean.netbean.DriverLogin;
import com.garsafen.driver.bean.netbean.ForgetPwd;
import com.garsafen.driver.phone.manager.CommonInfo;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.LoadingUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SPNetUtils;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.InputMethodLayout;
import com.garsafen.driver.widget.OverScrollView;
import com.garsafen.driver.widget.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.utils.ShareUtils;

import java.util.List;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {
/**
 * Scrolled to 120dp when the keyboard appears; its touch listener consumes touches while the
 * keyboard is up, so the user cannot scroll it away.
 */
private ScrollView scroolview;
	/**
	 * 异步加载图片
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.launcher_bg).showImageForEmptyUri(R.mipmap.launcher_bg)
	.showImageOnFail(R.mipmap.launcher_bg).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true).build();
	
	private Context mContext;
	
	private View view_bottom;
	/**
	 * logo
	 */
	private ImageView iv_logo;
	/**
	 * 标题
	 */
	private ImageView iv_title;
	private TextView tv_jiameng;
	
	private View view_login_contect;

	private View layout_contect;

	private InputMethodLayout view_root;

	/**
	 * Session id stored under the "sid" preference; both login and forgot-password require it
	 * non-empty, and the what 101 branch of mHandler replaces it.
	 */
	private String sid;
	private String str;
	
	/**
	 * 点击登录按钮
	 */
	private boolean isClick = false;
	/**
	 * Pending forgot-password flag, consumed the same way as isClick in the what 101 branch.
	 */
	private boolean isForgetPwd = false;
 
	/**
	 * 登录
	 */
	private TextView tv_login;
	
	/**
	 * 登录--账号
	 */
	private EditText login_phoneNum;
	/**
	 * 登录--密码
	 */
	private EditText login_password;
	private ImageView iv_phone_delete;
	private ImageView iv_pwd_delete;
	private TextView tv_forget_pwd;
	
	private String phoneNum;
	private String password;
	
	/**
	 * Registration page URL from the "DRIVER_REGISTR" preference; it decides whether tv_jiameng is
	 * visible, and a null value makes gotoJiaMeng fetch URLs first.
	 */
	private String serviceUrl;
	/**
	 * True when the field has text, despite the name; pwdIsNull follows the same rule for the
	 * password field.
	 */
	private boolean phoneIsNull =false;
	private boolean pwdIsNull =false;
	
	/**
	 * Records which field has focus, so a delete icon appears only beside the focused field and
	 * only when that field has text.
	 */
	private boolean focusPhone = false;
	private boolean focusPwd = false;
	
	

	/**
	 * 登录界面intent
	 */
	private Intent mIntent;
	
	private View view_login_pwd;
	
	private OverScrollView over_scrollview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ImageView view = (ImageView) findViewById(R.id.iv_content_bg);
		// Requests the static URL list at startup; the list comes back to mHandler as what 134.
		getCommendUrl(mHandler);
		
		mContext = this;
		loadingUtil = new LoadingUtil(mContext);
		
		sid = SPUtil.getString(mContext, "sid", null);
		if (sid!=null) {
			sid = sid.trim();
		}
		boolean isLogin = SPUtil.getBoolean(mContext, "isLogin", false);
		
		serviceUrl = SPUtil.getString(mContext, "DRIVER_REGISTR", null);
		// A missing or empty session id is fetched right away, so a later tap on login usually
		// finds it stored already.
		if (sid==null || TextUtils.isEmpty(sid)) {
			getSid(mHandler);
		}

		// finish() does not stop this method, so the views, listeners and keyboard monitor below
		// are still set up for an activity that is closing.
		if (isLogin) {
			startToActivity(MainActivity.class);
			finish();
		}
		initView();
		setListener();
		
		// When the keyboard shows, the logo and title drop to 30% opacity and the form scrolls up;
		// the softIsShow flag also blocks manual scrolling.
		doMonitorSoftKeyWord(layout_contect, new OnSoftKeyWordShowListener() {
			
			@Override
			public void hasShow(boolean isShow) {
				softIsShow = isShow;
				if (isShow) {
					setAlpha(0.3f);
					scroolview.smoothScrollTo(0, DensityUtil.dip2px(mContext, 120));
				}else{
					setAlpha(1f);
				}
			}
		});
	}
	
	private void initView(){
		scroolview = (ScrollView) findViewById(R.id.scroolview);
		
		scroolview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return softIsShow;
			}
		});
		view_bottom = findViewById(R.id.view_bottom);
		
		layout_contect = findViewById(R.id.content);
		view_login_contect = findViewById(R.id.view_login_contect);
		
		tv_jiameng = $(R.id.tv_jiameng,true);
		
		// An empty or missing URL hides the registration link with INVISIBLE, which keeps its
		// layout space.
		if (serviceUrl != null && !TextUtils.isEmpty(serviceUrl)){
			tv_jiameng.setVisibility(View.VISIBLE);
		}else{
			tv_jiameng.setVisibility(View.INVISIBLE);
		}
		
		iv_logo = $(R.id.iv_logo);
		iv_title = $(R.id.iv_title);
		
		tv_login = $(R.id.bt_login,true);
		// Prefills the last saved account; this setText also fires the phone text watcher once
		// setListener has attached it.
		phoneNum = SPUtil.getString(mContext, "userAccount", "");
		login_phoneNum =$(R.id.login_phoneNum);
		login_phoneNum.setText(phoneNum);
		login_password = $(R.id.login_password);
		tv_forget_pwd = $(R.id.tv_forget_pwd,true);
		iv_phone_delete = $(R.id.iv_phone_delete,true);
		iv_pwd_delete = $(R.id.iv_pwd_delete,true);
		
		view_login_pwd = $(R.id.view_login_pwd);
		
		// With a saved account, focus moves to the password field and login stays unclickable
		// until both fields have text.
		if (phoneNum!=null && !TextUtils.isEmpty(phoneNum)) {
			tv_login.setClickable(false);
			focusPwd = true;
			login_password.setFocusable(true);
			login_password.setFocusableInTouchMode(true);
			login_password.requestFocus();
		}
	}
	/**
	 * View.setAlpha exists only from API 11, so older devices skip the dimming.
	 */
	private void setAlpha(float f) {
		if(android.os.Build.VERSION.SDK_INT >= 11){
			iv_logo.setAlpha(f);
			iv_title.setAlpha(f);
		}
	}
	private void setListener() {
		login_phoneNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				phoneNum = login_phoneNum.getText().toString();
				if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
					phoneIsNull = true;
				}else{
					phoneIsNull = false;
				}
				setLoginButtonBg();
			}
		});
		
		login_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusPhone = true;
					focusPwd = false;
					// Uses the cached phoneNum from the text watcher rather than rereading the
					// field.
					if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
						phoneIsNull = true;
					}else{
						phoneIsNull = false;
					}
					setAlpha(0.3f);
				}else{
					setAlpha(1f);
				}
				setLoginButtonBg();
			}
		});
		
		login_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				password = login_password.getText().toString();
				if (password != null && !TextUtils.isEmpty(password)) {
					pwdIsNull = true;
				}else{
					pwdIsNull = false;
				}
				// Both flags are recomputed here, so the button state matches both fields after
				// every password edit.
				phoneNum = login_phoneNum.getText().toString();
				if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
					phoneIsNull = true;
				}else{
					phoneIsNull = false;
				}
				setLoginButtonBg();
			}
		});
		
		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusPhone = false;
					focusPwd = true;
					if (password != null && !TextUtils.isEmpty(password)) {
						pwdIsNull = true;
					}else{
						pwdIsNull = false;
					}
					setAlpha(0.3f);
				}else{
					setAlpha(1f);
				}
				setLoginButtonBg();
			}
		});
		
		// Clears the error highlight that a failed login puts on the password row.
		login_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view_login_pwd.setSelected(false);
			}
		});
		
	}
	
	/**
	 * 设置登录按钮背景
	 */
	private void setLoginButtonBg(){
		// Example: phone has text and is focused, password is empty: the phone delete icon is
		// shown, the password icon is hidden, and the button is unclickable with the transparent
		// blue background.
		if (phoneIsNull && focusPhone) {
			iv_phone_delete.setVisibility(View.VISIBLE);
		}else{
			iv_phone_delete.setVisibility(View.INVISIBLE);
		}
		if (pwdIsNull && focusPwd) {
			iv_pwd_delete.setVisibility(View.VISIBLE);
		}else{
			iv_pwd_delete.setVisibility(View.INVISIBLE);
		}
		
		if(phoneIsNull && pwdIsNull){
			tv_login.setClickable(true);
			tv_login.setBackgroundResource(R.drawable.login_bt_bg_selector);
		}else{
			tv_login.setClickable(false);
			tv_login.setBackgroundResource(R.drawable.bt_ctrip_tran_blue_bg);
		}
	}
	

	/**
	 * 登录
	 */
	private void LoginMethod(){
		// 调用接口
		phoneNum = login_phoneNum.getText().toString().trim();
		password = login_password.getText().toString().trim();

		// Checks run in order (empty account, empty password, missing sid), and each gives its own
		// toast or sid request.
		if (phoneNum !=null  &&  !TextUtils.isEmpty(phoneNum)) {
			if (password !=null && !TextUtils.isEmpty(password)) {
				if (sid != null && !TextUtils.isEmpty(sid)) {
					String str = getString(R.string.logining_tip);
					showLoading(str );// 正在登陆...
					DriverLogin driverLogin = new DriverLogin();
					driverLogin.setSid(sid);
					driverLogin.setSelecttype("");
					driverLogin.setUseraccount(phoneNum);
					driverLogin.setLoginMode("2");
					
					// Sends the MD5 hash of the trimmed password, never the plain text, with empty
					// strings for the country code, verification code and mobile fields.
					driverLogin.setPasswd(MD5Util.strToMd5(password)); //密码
					driverLogin.setCountryTelCode("");  //固定传""
					driverLogin.setVcode("");
					driverLogin.setMobile("");
					String json = gson.toJson(driverLogin);
					// The JSON is wrapped under the "driver_login" method name and posted with the
					// HANDLER_Driver_Login code; the reply is handled in mHandler.
					String data = 	EncodeUtil.encodeBean("driver_login", json);
					sendPost(mHandler, data, Contact.HANDLER_Driver_Login);
				}else{
					// Marks login as pending so the what 101 branch retries it once the session id
					// arrives.
					isClick = true;
					getSid(mHandler);
				}
			}else{
				ToastUtil.showToast(mContext, R.string.login_pwd_empty);
			}
		}else{
			ToastUtil.showToast(mContext, R.string.login_phone_empty);
		}
	}
	
	/**
	 * 忘记密码换密码
	 */
	private void forgetPwdMehtod(){
		// Rereads the id from preferences with an empty default instead of trusting the field.
		sid = SPUtil.getString(mContext, "sid", "");
		if (sid!= null && !TextUtils.isEmpty(sid)) {

			String userAccount = this.login_phoneNum.getText().toString().trim();
			// Only an account typed in the field is sent; the password is not needed for this
			// request.
			if (userAccount!= null &&!TextUtils.isEmpty(userAccount)) {
				showLoading();
				ForgetPwd forgetpwd = new ForgetPwd();
				forgetpwd.setSid(sid);
				forgetpwd.setUserAccount(userAccount);
				String json = gson.toJson(forgetpwd);
				String data = 	EncodeUtil.encodeBean("driver_forgetpwd", json);
				sendPost(mHandler, data, Contact.HANDLER_Forget_Pwd);
			}else{
				ToastUtil.showToast(mContext, R.string.shuru_account);
			}
		}else{
			isForgetPwd = true;
			getSid(mHandler);
		}
	}
	
	/**
	 * Routes the clickable views; the delete icons reset the cached string and flag before
	 * setText, then refresh the icons and button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jiameng:
			gotoJiaMeng();
			break;
		case R.id.iv_phone_delete:
			phoneNum = "";
			phoneIsNull = false;
			login_phoneNum.setText(phoneNum);
			setLoginButtonBg();
			break;
		case R.id.iv_pwd_delete:
			password = "";
			pwdIsNull = false;
			login_password.setText(password);
			setLoginButtonBg();
			break;
		case R.id.tv_forget_pwd:
			showFroPwdDialog();
			break;
		case R.id.bt_login:
			hideSoftInput();
			// The flag is raised before branching, so a session id that arrives later still
			// resumes the login.
			isClick = true;
			sid = SPUtil.getString(mContext, "sid", null);
			if (sid != null && !TextUtils.isEmpty(sid)) {
				LoginMethod();
			}else{
				getSid(mHandler);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 弹出忘记密码提示框
	 */
	private void showFroPwdDialog() {
		// The dialog shows the forget-password layout; OK starts the request and then dismisses,
		// while Cancel only dismisses.
		final TipsDialog tipsDialog = new TipsDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_forget_pwd, null);
		tipsDialog.addChildView(view);
		tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
			
			@Override
			public void OnOkClick() {
				forgetPwdMehtod();
				tipsDialog.dismiss();
			}
			
			@Override
			public void OnCancelClick() {
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}

	/**
	 * 登录处理结果
	 */
	private Handler mHandler = new Handler(){
		// Each branch below ends with hideLoading, except what 101, which hides it itself and
		// returns early.
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// what 0 means the request failed to reach the network.
			case 0:
				ToastUtil.showToast(mContext, R.string.net_error);// 联网失败
				break;
			case Contact.HANDLER_Driver_Login_FAIL:
				ToastUtil.showToast(mContext, R.string.login_fail);// 登录失败
				break;
			case 102:  //获取sid失败
				ToastUtil.showToast(mContext, R.string.sid_fail);
				break;
			// An error code of "00001" clears the saved user and all activities, then opens a
			// fresh login screen.
			case 135:
				CommonQueryBean commonQueryBean = (CommonQueryBean) msg.obj;
				if(commonQueryBean != null){
					String errorcode = commonQueryBean.getErrorcode();
					if("00001".equals(errorcode)){
						SPUtil.clareUser(mContext);
						ToastUtil.showToast(mContext, R.string.sid_fail);
						MyApplication.clearActivity();
						startToActivity(LoginActivity.class);
						finish();
					}
				}
				break;
			// Stores the fetched URLs; if a registration tap was waiting, gotoJiaMeng runs again.
			case 134:
				List<CommonQueryBean.StaticUrl> staticUrls = (List<CommonQueryBean.StaticUrl>) msg.obj;
				SPUtil.saveStaticUrls(mContext, staticUrls);
				if (isDriverRegist) {
					gotoJiaMeng();
				}
				break;
			case Contact.HANDLER_Driver_Login_SUCCESS:    //登陆成功处理
				UserBean userBean = (UserBean) msg.obj;
				// Status "0" means success: the user is saved to SPUtil and ShareUtils, isLogin
				// becomes true so the next onCreate skips this screen, and MainActivity opens.
				if (userBean.getStatus().equals("0")) {
					// 保存用户信息
					//友盟统计自定义用户信息
					MobclickAgent.onProfileSignIn(userBean.getUser().getDriverId());
					
					CommonInfo.setAccountName(userBean.getUser().getSipId());
					CommonInfo.setPassword(userBean.getUser().getEasymobPwd());
					
					doLoginPhone(userBean.getUser().getSipId(),userBean.getUser().getEasymobPwd());
					setJpAlias(userBean.getUser().getDriverId());
					loginPushEvent(userBean.getUser().getDriverId());
					SPUtil.saveUser(mContext, userBean);
					SPUtil.saveBoolean(mContext, "isLogin", true);
					ShareUtils.saveUser(mContext, userBean);
					ShareUtils.saveString(mContext, "sid", sid);
					loginCtrip();
					SPNetUtils.saveAPPVersion(mContext, DensityUtil.getVersionName(mContext));
					SPNetUtils.saveDriverId(mContext, userBean.getUser().getDriverId());
					SPNetUtils.saveDeviceType(mContext, DensityUtil.getSystemModel());
					ToastUtil.showToast(mContext, R.string.login_success);// 登陆成功
					startActivity(new Intent(mContext, MainActivity.class));
					finish();
				} else {   //登陆失败
					String des = userBean.getDesc();
					ToastUtil.showToast(mContext, des);
					// On a non-zero status the server's desc is shown and the password row is
					// marked selected until the field is clicked.
					view_login_pwd.setSelected(true);
				}
				break;
			// Saves the new session id, refreshes the URLs and config, then resumes whichever of
			// login or forgot-password was pending.
			case 101:
				sid = (String) msg.obj;
				SPUtil.saveString(mContext, "sid", sid);
				getCommendUrl(mHandler);
				getConfig();
				hideLoading();
				if (isClick) {
					isClick = false;
					LoginMethod();
				}
				if (isForgetPwd) {
					isForgetPwd = false;
					forgetPwdMehtod();
				}
				return;
			case Contact.HANDLER_Forget_Pwd_SUCCESS:
				ForgetPwdBean forgetPwd = (ForgetPwdBean) msg.obj;
				ToastUtil.showToast(mContext, forgetPwd.getUserMsg());
				break;
			case Contact.HANDLER_Forget_Pwd_FAIL:
				ForgetPwdBean fpb = (ForgetPwdBean) msg.obj;
				if (fpb.getUserMsg() != null && !TextUtils.isEmpty(fpb.getUserMsg())) {
					ToastUtil.showToast(mContext, fpb.getUserMsg());
				}else{
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			default:
				break;
			}
			// Dismisses the loading indicator started by showLoading in LoginMethod,
			// forgetPwdMehtod or gotoJiaMeng.
			hideLoading();
		}
	};
	
	/**
	 * Set when gotoJiaMeng had to fetch URLs first, so the what 134 branch can retry the jump.
	 */
	boolean isDriverRegist = false;
	/**
	 * 
	 * 跳入加盟页面
	 * 
	 */
	private void gotoJiaMeng() {
		// A null URL triggers a fetch behind a loading indicator; a non-null but empty URL opens
		// nothing.
		if (serviceUrl == null) {
			showLoading();
			isDriverRegist = true;
			getCommendUrl(mHandler);
		} else {
			isDriverRegist = false;
			Intent intent = new Intent(mContext, MyBrowserActivity.class);
			String pInfoFormat = mContext.getResources().getString(
					R.string.jiameng);

			if (serviceUrl != null && !TextUtils.isEmpty(serviceUrl)) {
				intent.putExtra("URL", serviceUrl);
				intent.putExtra("TITLE", pInfoFormat);
				startActivity(intent);
			}

		}
	}
	
	private int screenHeight;
	private int keyboardHeight;
	public  interface  OnSoftKeyWordShowListener{
		void hasShow(boolean isShow);
	}
	//是否显示软件盘
	private boolean isKeyboardShown(View rootView) {
	    // The threshold is in dp, so at density 3 the keyboard counts as shown when the gap
	    // exceeds 300px.
	    final int SOFT_KEYBOARD_MIN_HEIGHT = 100;
	    Rect r = new Rect();
	    rootView.getWindowVisibleDisplayFrame(r);
	    DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
	    int heightDiff = rootView.getBottom() - r.bottom;
	    return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * dm.density;
	}
	private boolean softIsShow = false;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView, final OnSoftKeyWordShowListener listener) {
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {

				// Keyboard is judged visible when the gap under the visible frame exceeds a third
				// of the root height. Example: height 1920 and frame bottom 1100 give a gap of
				// 820, which is above 640, so it is visible.
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				screenHeight = rootView.getRootView().getHeight();
				int heightDifference = screenHeight - r.bottom;
				boolean visible = heightDifference > screenHeight / 3;
				
				int displayHight = r.bottom - r.top;
				// Root height minus the visible frame height, so this figure also includes any
				// area above the frame's top.
				keyboardHeight = screenHeight - displayHight;
				
				if(listener != null){
					// Called on every layout pass, so hasShow can repeat with an unchanged value.
					listener.hasShow(visible);
				}
			}
		};
		
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		return layoutListener;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// removeGlobalOnLayoutListener is used below API 16 and removeOnGlobalLayoutListener
			// from 16 on; any exception is only printed.
			if(android.os.Build.VERSION.SDK_INT<16){
				layout_contect.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			}else{
				layout_contect.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void onResume() {
	    super.onResume(); 
	    // JPush is told of each resume and pause so its state follows this screen's lifecycle.
	    JPushInterface.onResume(mContext);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    JPushInterface.onPause(mContext);
	}
}
