/*
 * Shows one shared-ride order's details and lets the driver act on it. onCreate reads the order id
 * from the launch intent, binds the views, and has getData post an encoded detail query. The reply
 * reaches mHandler, and a success with status 0 stores orderDetail and runs setView, which fills
 * either the charter block or the pickup/send/booking block, then setViewOrder and
 * setBottomStatue. The passenger list adapter calls OnMapClick and OnCallClick with a list
 * position, and both index the shareList filled by setView. onClick starts dispatch, completion,
 * arrival, remark and flight actions whose replies return to the same handler, and several of
 * those replies re-run getData to refresh the screen.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.ShareCustomerAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.PhoneBean;
import com.garsafen.driver.bean.netbean.DriverRemark;
import com.garsafen.driver.bean.netbean.OrderDetail;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.ActionSheetDialog;
import com.garsafen.driver.widget.InnerListview;
import com.garsafen.driver.widget.TipsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼车订单详情
 * 	from_type 从哪来到详情页(service,over,cancel)
 */
public class ShareCarDetailActivity extends BaseActivity implements ShareCustomerAdapter.OnMapAndCallListener {
	
	/**
	 * Values of the from_type extra: getData maps them to optLoc 1, 2 and 3 and to a status label,
	 * and initView hides the dispatch button for "cancel".
	 */
	public static final String ORDER_FROM_SERVICE = "service";
	public static final String ORDER_FROM_OVER = "over";
	public static final String ORDER_FROM_CANCEL = "cancel";
	
	/**
	 * Intent extra key whose value is read into OrderType by getIntentData.
	 */
	public static final String ORDER_FROM_TYPE="from_type";
	
	/**标题**/
	private TextView tv_title_center;
	private ImageView iv_title_left;
	private View ll_back;
	private InnerListview inner_listview;
	private TextView use_car_time_other,start_other,end_other,distener_other;
	private View head_view;
	/**包车的序列**/
	private View service_order_info_bao,service_order_info_other;
	private TextView use_car_time_bao,line_name_bao,line_desp_bao,tv_car_type;
	private View service_request_layout;
	//订单价格
	private TextView tv_order_price;
	private ImageView iv_edit_remark;
	private TextView tv_driver_remark;
	private View view_driver_remark;
	private TextView order_other_flight_no,tv_order_id,tv_flight_info;
	private TextView tv_to_map;
	private TextView tv_order_statue;
	//完成订单
	private TextView tv_order_over;
	//下面的订单item
	private View ll_order_over;
	private TextView tv_dispatch;
	/**
	 * Latest server detail, replaced on each successful query; setView reads its nodes and
	 * showCallDialog reads its user SIP id.
	 */
	private OrderDetailBean orderDetail;
	private OrderDetailBean.Order orderTwo;
	private OrderDetailBean.DarTrip darTrip;
	private OrderDetailBean.PickUp pickUp;
	private OrderDetailBean.Meet meet;
	private OrderDetailBean.Booking booking;
	/**
	 * Holds the from_type origin extra. The lower-case orderType below is a different field that
	 * holds the order kind.
	 */
	private String OrderType;
	private String isChehang;
	/**
	 * Filled from the BigOrder extra or from the "c" key of the JSON "type" extra, and used by
	 * every request this screen sends.
	 */
	private String orderId;
	/**
	 * Set only when a BigOrder was passed; otherwise it stays null and getData sends it as null.
	 */
	private String robOrderId;
	/**
	 * Order kind: first taken from the BigOrder, then overwritten by setView from the detail
	 * reply. "3" selects the charter layout, and "1", "2" and "4" select pickup, send and booking.
	 */
	private String orderType;
	/**
	 * Null when the screen was opened from the "type" extra; onBackPressed then returns to
	 * MainActivity.
	 */
	private OrderBean.BigOrder bigOrder;
	private OrderBean.BigOrder.Order order;
	//服务起点坐标及与当前位置的距离
	public double slongitude = 0.0;
	public double slatitude = 0.0;
	/**
	 * Distance between the service start and the last GPSService fix; DriverArriver compares it
	 * with 1 to decide whether the driver must confirm.
	 */
	public double disttance = 0.0;
	
	//订单价格
	private String price = "";
	//地图
	private int mapType;
	//司机点到？
	private boolean driverIsArriver = false;
	/**订单是否可以完成**/
	private boolean orderIsOver = false;
	//拼车列表
	private List<OrderDetailBean.DarTrip.shareListBean> shareList;
	//适配器
	private ShareCustomerAdapter shareCustomerAdapter;
	
	/**
	 * Reply handler for every request this screen posts, created on the UI thread so views can be
	 * touched directly. Each message hides the loading indicator before its case runs.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			hideLoading();
			switch (msg.what) {
			// Network error: re-enables the completion button that onClick disabled, so the driver
			// can retry.
			case 0:
				tv_order_over.setClickable(true);
				ToastUtil.showToast(mContext, R.string.net_error);
				break;
			case Contact.HANDLER_QueryOrderDetail_SUCCESS:
				orderDetail = (OrderDetailBean) msg.obj;
				int status = orderDetail.getStatus();
				// Any status other than 0 leaves the screen unchanged without a message.
				if (status == 0) {
					setView();
				}
				
				break;
			case Contact.HANDLER_QueryOrderDetail_FAIL:
				ToastUtil.showToast(mContext, R.string.get_order_detail_fail);
				break;
			// Success: reloads the details, records GPS for the order with code 1 and re-enables
			// the button.
			case 128:
				getData();
				CollectionGps(orderId, 1);
				tv_order_over.setClickable(true);
				ToastUtil.showToast(mContext, R.string.chuli_success);
				break;
			case 129:
				tv_order_over.setClickable(true);
				String userMsr = (String) msg.obj;
				// Shows the server message when there is one; otherwise a generic failure text.
				if (userMsr!=null && !TextUtils.isEmpty(userMsr)) {
					ToastUtil.showToast(mContext, userMsr);
				}else{
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			// Hides the bottom bar, shows the message and closes the screen after 2 * 1000 ms.
			case 131:
				CollectionGps(orderId, 4);
				ll_order_over.setVisibility(View.GONE);
				ToastUtil.showToastLong(mContext, (String)msg.obj);
				//销毁界面
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},2*1000);
				break;
			case 132:
				tv_order_over.setClickable(true);
				JSONObject json;
				try {
					json = (JSONObject)msg.obj;
					String errorcode = json.getString("errorcode");
					// Errorcode "00001" clears the saved user and the alias, closes all activities
					// and opens login. Any other code only shows userMsg, and a JSON read error is
					// only printed.
					if("00001".equals(errorcode)){
						setJpAlias(null);
						ToastUtil.showToast(mContext,json.getString("userMsg"));
						SPUtil.clareUser(mContext);
						MyApplication.clearActivity();
						startToActivity(LoginActivity.class);
						finish();
					}else{
						ToastUtil.showToast(mContext,
								json.getString("userMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case Contact.HANDLER_UpdateDriverRemark_SUCCESS:
				String userMsg = (String) msg.obj;
				if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
					ToastUtil.showToast(mContext, userMsg);
				} else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				// Reloads the details so tv_driver_remark shows the saved remark.
				getData();
				break;
			case Contact.HANDLER_UpdateDriverRemark_FAIL:
				String userMsg191 = (String) msg.obj;
				if (userMsg191 != null && !TextUtils.isEmpty(userMsg191)) {
					ToastUtil.showToast(mContext, userMsg191);
				} else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			default:
				break;
			}

			// Runs after every case, including the ones that did not show a loader.
			hideLoading();
			HideLoading();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIntentData must run before initView, which reads OrderType to set dispatch
		// visibility. getData runs last because it needs both orderId and the bound views.
		setContentView(R.layout.activity_share_car_detail);
		
		getIntentData();
		initView();
		getData();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-shows the loading indicator on each focus change while isShowLoading is set.
		if (isShowLoading) {
			showLoading();
		}
	};
	
	/**初始化控件**/
	private void initView() {
		// Saved setting that decides in setViewOrder which price field is shown.
		isChehang = SPUtil.getString(mContext, "isChehang", "");
		
		// 标题
		tv_title_center = (TextView) $(R.id.tv_title_center);
		iv_title_left = (ImageView) $(R.id.iv_title_left);
		ll_back = $(R.id.ll_back, true);
		ll_order_over = $(R.id.ll_order_over);
		tv_order_over = (TextView) $(R.id.tv_order_over, true);
		tv_dispatch = (TextView) $(R.id.tv_dispatch, true);
		tv_dispatch.setText(R.string.dispatch);
		// Cancelled-origin orders never show dispatch; setBottomStatue may also hide it later for
		// completable orders.
		if (OrderType != null && OrderType.equals(ORDER_FROM_CANCEL)) {
			tv_dispatch.setVisibility(View.GONE);
		}else {//服务中
			tv_dispatch.setVisibility(View.VISIBLE);
		}
		//ListView头布局
		head_view = LayoutInflater.from(mContext).inflate(R.layout.layout_service_detail_head, null);
		inner_listview = (InnerListview) $(R.id.inner_listview);
		//拼车适配器
		shareCustomerAdapter = new ShareCustomerAdapter(mContext,shareList);
		shareCustomerAdapter.setOnMapAndCallListener(this);
		inner_listview.setAdapter(shareCustomerAdapter);
		//---------时间，地址
		use_car_time_other = (TextView) $(R.id.use_car_time_other);
		start_other = (TextView) $(R.id.start_other);
		end_other = (TextView) $(R.id.end_other);
		distener_other = (TextView) $(R.id.distener_other);
		//---------------包车
		use_car_time_bao = (TextView) $(R.id.use_car_time_bao);
		line_name_bao = (TextView) $(R.id.line_name_bao);
		line_desp_bao = (TextView) $(R.id.line_desp_bao);
		tv_car_type = (TextView) $(R.id.tv_car_type);
		service_order_info_bao = $(R.id.service_order_info_bao);
		service_order_info_other = $(R.id.service_order_info_other);
		//底部的地图
		service_request_layout = $(R.id.service_request_layout);
		tv_to_map = (TextView) $(R.id.tv_to_map, true);
		// Starts visible; setViewOther hides it when the order lacks a start or destination GPS
		// string.
		tv_to_map.setVisibility(View.VISIBLE);
		tv_order_price = (TextView) $(R.id.tv_order_price);
		iv_edit_remark = (ImageView) $(R.id.iv_edit_remark,true);
		tv_driver_remark = (TextView) $(R.id.tv_driver_remark);
		view_driver_remark = $(R.id.view_driver_remark);
		view_driver_remark.setVisibility(View.VISIBLE);
		//航班
		order_other_flight_no = (TextView) $(R.id.order_other_flight_no, true);
		tv_order_id = (TextView) $(R.id.tv_order_id);
		tv_flight_info = (TextView) $(R.id.tv_flight_info,true);
		//---服务中
		tv_order_statue = (TextView) $(R.id.tv_order_statue);
		// Cleared here and filled by getData according to OrderType.
		tv_order_statue.setText("");
	}
	
	/**
	 * 根据拼车类型设置不同的页面.
	 */
	private void setView() {
		//数据赋值
		if (orderDetail!=null) {
			//订单内容
			orderTwo = orderDetail.getOrder();
			//拼车节点
			darTrip = orderDetail.getDaytrip();
			//接机节点
			pickUp = orderDetail.getPickUp();
			//送机
			meet = orderDetail.getMeet();
			//单次
			booking = orderDetail.getBooking();
			//拼车列表
			if (darTrip != null) {
				// When the reply has no daytrip node, shareList keeps its previous value and that
				// value is passed to the adapter.
				shareList = darTrip.getShareList();
			}
			shareCustomerAdapter.notifyAddService(shareList);
			//订单类型和地图
			orderType = orderTwo.getOrderType();
			mapType = orderTwo.getMapType();
		}
		//根据不同的类型区分开包车和接送机，单次
		if ("3".equals(orderType)) {
			//包车的view显示
			service_order_info_bao.setVisibility(View.VISIBLE);
			// Exactly one of the two info blocks is visible after this branch.
			service_order_info_other.setVisibility(View.GONE);
			setViewBao();
		}else {
			//接送机和单次的view显示
			service_order_info_bao.setVisibility(View.GONE);
			service_order_info_other.setVisibility(View.VISIBLE);
			setViewOther();
		}
		//都要设值的东西
		setViewOrder();
	}

	/**
	 * Fills the fields common to all kinds. It checks the daytrip, pickUp, meet and booking nodes
	 * in that order; each node with a GPS string overwrites the start coordinates and the title,
	 * so the last present node wins. A string such as "22.5,114.0" splits into latitude 22.5 and
	 * longitude 114.0; a string that does not split into exactly two parts leaves the earlier
	 * coordinates in place.
	 */
	private void setViewOrder() {
		//服务地址
		if (orderTwo!=null) {
			service_request_layout.setVisibility(View.VISIBLE);
		}
		if (darTrip!=null && darTrip.getStartGpsPos()!=null) {
			String[] GpsPos = darTrip.getStartGpsPos().split(",");
			if (GpsPos!=null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
			//包车
			String str = getString(R.string.item_onef_bao) + getString(R.string.order_detail);
			tv_title_center.setText(str);
		}
		if (pickUp!=null && pickUp.getPickupGpsPos()!=null) {
			String[] GpsPos = pickUp.getPickupGpsPos().split(",");
			if (GpsPos!=null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
			//接机
			String str = getString(R.string.item_onef_jie) + getString(R.string.order_detail);
			tv_title_center.setText(str);
		}
		if (meet!=null && meet.getStartGpsPos()!=null) {
			String[] GpsPos = meet.getStartGpsPos().split(",");
			if (GpsPos!=null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
			//送机
			String str = getString(R.string.item_onef_song) + getString(R.string.order_detail);
			tv_title_center.setText(str);
		}
		if (booking!=null && booking.getStartGpsPos()!=null) {
			String[] GpsPos = booking.getStartGpsPos().split(",");
			if (GpsPos!=null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
			//单次
			String str = getString(R.string.item_onef_dan) + getString(R.string.order_detail);
			tv_title_center.setText(str);
		}
		// Last fix stored statically by GPSService. If either point has a zero coordinate,
		// disttance keeps its previous value, which starts at 0.0.
		double latitude = GPSService.latitude;
		double longitude = GPSService.longitude;
		if (slatitude != 0.0 && slongitude != 0.0 && latitude != 0.0 && longitude != 0.0) {
			disttance = DistanceUtil.GetDistance(slatitude, slongitude, latitude, longitude);
		}
		//大类型 包车，接送机，送机
		tv_car_type.setText(orderTwo.getCarTitle());
		// Runs before the isBelong check so that check can override the button's text, state and
		// visibility.
		setBottomStatue();
		//订单已经被抢,隐藏下面的按钮1
		String isBelong = orderTwo.getIsBelong();
		// "0" shows a grey, unclickable "already taken" button, whatever setBottomStatue decided.
		if (isBelong != null && "0".equals(isBelong)) {
			tv_order_over.setText(R.string.quary_yi_qiang);
			tv_order_over.setBackgroundResource(R.drawable.bt_gray_bg);
			tv_order_over.setClickable(false);
			ll_order_over.setVisibility(View.VISIBLE);
		}
		//订单价格
		if ("0".equals(isChehang) || "1".equals(isChehang)
				|| "2".equals(isChehang)) {
			// isChehang "0", "1" or "2" shows the product price and "3" shows the boss driver
			// amount; any other value leaves price as it was, initially "".
			price = orderTwo.getProductPrice();
		} else if ("3".equals(isChehang)) {
			price = orderTwo.getBossDriverAmount();
		}

		if (price == null || TextUtils.isEmpty(price)) {
			tv_order_price.setVisibility(View.GONE);
		} else {
			// Drops a zero fraction: "120.00" parses to 120.0, equals int 120 and shows "120",
			// while "99.5" shows "99.5". This text replaces the "元" text setViewBao wrote, because
			// setViewOrder runs after it.
			float fPrice = Float.valueOf(price);
			int iPrice = (int) fPrice;
			if (fPrice != iPrice) {
				price = String.valueOf(fPrice);
			} else {
				price = String.valueOf(iPrice);
			}
			tv_order_price.setVisibility(View.VISIBLE);
			tv_order_price.setText(price);
		}
		//用车时间
		use_car_time_bao.setText(orderTwo.getStartDatetimeLocal());
		//司机备注：
		String driverRemark = orderTwo.getDriverRemark();
		// An empty remark leaves the view's earlier text unchanged.
		if (driverRemark != null && !TextUtils.isEmpty(driverRemark)) {
			tv_driver_remark.setText(driverRemark);
		}
		//订单号
		tv_order_id.setText(orderTwo.getOrderId());
		
	}

	/**
	 * Shows the completion bar only for order status "5" when DayUtils.compare_date on getBjtime
	 * and the start time returns true. It then sets orderIsOver, which makes the bottom button
	 * send OrderBalance in onClick, and hides dispatch.
	 */
	private void setBottomStatue() {
		String orderStatus = orderTwo.getOrderStatus();
		String startTime = orderTwo.getStartDatetimeChn();
		String bjTime = orderTwo.getBjtime();
		boolean isTimeOver = DayUtils.compare_date(bjTime, startTime);
		DayUtils.getDistanceTimes(bjTime, startTime);
		orderTwo.getDriverStatus();
		//订单状态为5并且已过用车开始时间，则提示完成订单
		if (orderStatus != null && "5".equals(orderStatus)
				&& isTimeOver) {
			orderIsOver = true;
			tv_order_over.setText(R.string.order_over);
			tv_dispatch.setVisibility(View.GONE);
			ll_order_over.setVisibility(View.VISIBLE);
		}else {
			ll_order_over.setVisibility(View.GONE);
		}
	}

	/**
	 * Charter layout. The price uses a "元" suffix, with whole amounts shown without decimals:
	 * "300.0" gives "300元" and "300.5" gives "300.5元".
	 */
	private void setViewBao() {
		if (darTrip!=null) {
			line_name_bao.setText(darTrip.getLineName());
			line_desp_bao.setText(darTrip.getDriverLineDesc());
			//订单价格，
			String productPrice = orderTwo.getProductPrice();
			if (productPrice != null && !TextUtils.isEmpty(productPrice)) {
				float totalPrice = Float.valueOf(productPrice);
				// 整数金额不显示小数
				int intPrice = (int) totalPrice;
				if (totalPrice == intPrice) {
					tv_order_price.setText(intPrice + "元");
				} else {
					tv_order_price.setText(totalPrice + "元");
				}
			}
		}
	}

	/**设置接送机，或者送机后的值**/
	private void setViewOther() {
		// ORDER_KIND_PICKUP = "1";
		if ("1".equals(orderType)) {
			//用车时间
			String user_car_time = orderTwo.getStartDatetimeLocal();
			// Cuts the seconds: "08:15:00" splits into three parts and shows "08:15". Text with
			// fewer than two colons is shown as is.
			String[] strs = user_car_time.split(":");
			if (strs.length>2) {
				user_car_time = strs[0]+":"+strs[1];
			}
			use_car_time_other.setText(user_car_time);
			//从配机场，到.....
			start_other.setText(pickUp.getAirportNameChn() + ","
					+ pickUp.getAirportTerminal() + ","
					+ pickUp.getAirportNameLocal());
			end_other.setText(pickUp.getDestLocName());
			//路程
			distener_other.setText(pickUp.getDistance() + "Km");
			//接送机
			getResources().getString(R.string.item_onef_jie);
			//航班号
			if (pickUp.getPickupFlightno() != null && !TextUtils.isEmpty(pickUp.getPickupFlightno())) {
				order_other_flight_no.setText(pickUp.getPickupFlightno());
			}
			//判断空
			if (pickUp.getPickupGpsPos() == null || pickUp.getDestGpsPos() == null
					|| TextUtils.isEmpty(pickUp.getPickupGpsPos())
					|| TextUtils.isEmpty(pickUp.getDestGpsPos())) {
				// The map link is hidden when either the pickup or the destination GPS string is
				// missing.
				tv_to_map.setVisibility(View.GONE);
			}
		}
		// ORDER_KIND_SEND = "2";
		if ("2".equals(orderType)) {
			// Unlike the pickup branch, the time view is set only when there are seconds to cut;
			// otherwise it keeps its earlier text.
			String[] strs = orderTwo.getStartDatetimeLocal().split(":");
			if (strs.length>2) {
				use_car_time_other.setText(strs[0]+":"+strs[1]);
			}
			
			start_other.setText(meet.getMeetAddr() + ","
					+ meet.getAirportTerminal() + ","
					+ meet.getMeetLocName());
			end_other.setText(meet.getAirportNameChn() + ","
					+ meet.getAirportNameLocal());
			distener_other.setText(meet.getDistance() + "Km");
			//送机
			getResources().getString(R.string.item_onef_song);
			
			if (meet.getDptFlightno() != null && !TextUtils.isEmpty(meet.getDptFlightno())) {
				order_other_flight_no.setText(meet.getDptFlightno());
			}
			
			if (meet.getStartGpsPos() == null || meet.getDestGpsPos() == null
					|| TextUtils.isEmpty(meet.getStartGpsPos())
					|| TextUtils.isEmpty(meet.getDestGpsPos())) {
				tv_to_map.setVisibility(View.GONE);
			}
		}
		// ORDER_KIND_OTHER = "4";
		if ("4".equals(orderType)) {
			// For bookings the time view is written several times. The final value is the order's
			// local start time, cut to two colon parts when longer, so the booking's own time is
			// replaced.
			use_car_time_other.setText(booking.getStartDatetimeLoc());
			start_other.setText(booking.getStartLocName() + ","+ booking.getStartLocAddr());
			end_other.setText(booking.getDestLocName() + "," + booking.getDestLocAddr());
			distener_other.setText(booking.getDistance() + "Km");
			
			use_car_time_other.setText(orderTwo.getStartDatetimeLocal());
			String user_car_time = orderTwo.getStartDatetimeLocal();
			String[] strs = user_car_time.split(":");
			use_car_time_other.setText(user_car_time);
			if (strs.length>2) {
				use_car_time_other.setText(strs[0]+":"+strs[1]);
			}
			if (booking.getStartGpsPos() == null || booking.getDestGps() == null
					|| TextUtils.isEmpty(booking.getStartGpsPos())
					|| TextUtils.isEmpty(booking.getDestGps())) {
				tv_to_map.setVisibility(View.GONE);
			}
		}
	}
	
	/** 跳转后、页面数据传递  **/
	private void getIntentData() {
		// getBigOrder comes from BaseActivity. Without it the "type" extra is parsed as JSON and
		// "c" gives the order id; a missing or malformed extra is only printed and leaves orderId
		// null.
		bigOrder = getBigOrder();
		OrderType = getIntent().getStringExtra(ORDER_FROM_TYPE);

		if (bigOrder == null) {
			String type = getIntent().getStringExtra("type");
			try {
				JSONObject json= new JSONObject(type);
				json.getString("t");
				orderId = json.getString("c");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			order = bigOrder.getOrder();
			robOrderId = order.getRobOrderId();
			orderId = order.getOrderId();
			orderType = order.getOrderType();
		}
	}
	
	/**
	 * 获取某个订单
	 * 
	 */
	private void getData() {
		// optLoc is 1, 2 or 3 for service, over and cancel origins. Any other or missing from_type
		// leaves optLoc unset and the status label blank. The request is encoded under
		// "ordernew_queryorderdetail", and its reply arrives on mHandler with the query-detail
		// codes.
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setSid(SPUtil.getString(mContext, "sid", ""));
		orderDetail.setOrderId(orderId);
		orderDetail.setRobOrderId(robOrderId);
		if (OrderType != null && OrderType.equals(ORDER_FROM_SERVICE)) {
			orderDetail.setOptLoc(1);
			tv_order_statue.setText(R.string.bt_two);
		} else if (OrderType != null && OrderType.equals(ORDER_FROM_OVER)) {
			orderDetail.setOptLoc(2);
			tv_order_statue.setText(R.string.bt_three);
		} else if (OrderType != null && OrderType.equals(ORDER_FROM_CANCEL)) {
			orderDetail.setOptLoc(3);
			tv_order_statue.setText(R.string.bt_fore);
		}
		
		String json = gson.toJson(orderDetail);
		String data = EncodeUtil.encodeBean("ordernew_queryorderdetail",json);
		sendPost(mHandler, data, Contact.HANDLER_QueryOrderDetail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dispatch:// 派单
			// Request code 1; onActivityResult closes this screen when the dispatch screen returns
			// result code 2.
			Intent intent = new Intent(mContext,DispatchDriverActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderPrice", price);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.tv_order_over:
			// The completion path disables the button until a handler case re-enables it. The two
			// checks are independent, so both actions can run on one tap.
			if (orderTwo != null && orderIsOver) {
				tv_order_over.setClickable(false);
				showLoading();
				OrderBalance(mHandler, orderTwo.getOrderId());
			}
			if (orderTwo != null && driverIsArriver) {// 司机点到， 超过1KM 需要提示。
				DriverArriver(orderTwo.getOrderId());
			}
			break;
		case R.id.iv_edit_remark:
			showEditRemarkDialog();
			break;
		case R.id.tv_flight_info:// 查看航班详情
			Intent intent1 = new Intent(mContext, MyBrowserActivity.class);
			String url = null;
			// When both nodes exist, meet's URL wins. The format string is filled even with a null
			// URL, but the browser opens only for a non-empty one.
			if (pickUp != null) {
				url = pickUp.getFlightNoUrl();
			}
			if (meet != null) {
				url = meet.getFlightNoUrl();
			}
			// 点击跳转到转到页面
			String pInfoFormat = getResources().getString(R.string.check_flight);
			String pFinalInfo = String.format(pInfoFormat, url);

			if (url != null && !TextUtils.isEmpty(url)) {
				intent1.putExtra("URL", pFinalInfo);
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 编辑司机备注
	 */
	private void showEditRemarkDialog() {
		// Pre-fills the current remark. Empty trimmed input shows a toast and keeps the dialog
		// open; otherwise the remark is sent and the dialog closes, and the handler later hides
		// the loader.
		final TipsDialog tipsDialog = new TipsDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_remark, null);
		String driverRemark = orderTwo == null ? null : orderTwo.getDriverRemark();
		final EditText et_driver_remark = (EditText) view.findViewById(R.id.et_driver_remark);
		if (driverRemark != null && !TextUtils.isEmpty(driverRemark)) {
			et_driver_remark.setText(driverRemark);
		}
		tipsDialog.addChildView(view);
		tipsDialog.setOkButtonText(R.string.bt_ok);
		tipsDialog.setCancelButtonText(R.string.bt_cancel);
		tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
			
			@Override
			public void OnOkClick() {
				String remark = et_driver_remark.getText().toString().trim();
				if (remark == null || TextUtils.isEmpty(remark)) {
					ToastUtil.showToast(mContext, "备注内容不能为空");
				}else {
					showLoading();
					addDriverRemark(remark);
					tipsDialog.dismiss();
				}
				
			}
			
			@Override
			public void OnCancelClick() {
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}
	
	/**
	 * 司机备注
	 */
	private void addDriverRemark(String remark) {
		// Sends the remark for orderId under "order_addOrUpdateDriverRemark"; the success reply
		// reloads the details.
		DriverRemark driverRemark = new DriverRemark();
		driverRemark.setSid(SPUtil.getString(mContext, "sid", ""));
		driverRemark.setOrderId(orderId);
		driverRemark.setDriverRemark(remark);
		String json = gson.toJson(driverRemark);
		String data = EncodeUtil.encodeBean("order_addOrUpdateDriverRemark",json);
		sendPost(mHandler, data, Contact.HANDLER_UpdateDriverRemark);
	}
	
	/**
	 * 点到
	 */
	private void DriverArriver(String orderId) {
		// A distance above 1 asks for confirmation first; otherwise arrival is sent at once. When
		// the coordinates were unknown, disttance stays 0.0, so arrival is sent directly.
		if (disttance > 1) {
			showDialog();
		} else {
			showLoading();
			driverArriverMethod(mHandler, orderId);
		}
	}

	/** 定位弹窗 **/
	private void showDialog() {
		// 距离超出时的确认弹窗
		final TipsDialog tipsDialog = new TipsDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_get_arrive_child, null);
		tipsDialog.addChildView(view);
		tipsDialog.setOkButtonText(R.string.bt_arriver);
		tipsDialog.setCancelButtonText(R.string.bt_no_arriver);
		tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
			@Override
			public void OnOkClick() {
				showLoading();
				// Uses the orderId field, not the argument DriverArriver received.
				driverArriverMethod(mHandler, orderId);
				tipsDialog.dismiss();
			}

			@Override
			public void OnCancelClick() {
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}
	
	/**跳转地图页**/
	private void gotoMap(OrderDetailBean.DarTrip.shareListBean shareListBean) {
		// Stores the tapped passenger's start name and its non-zero start coordinates through
		// setPointNames and setListPoints, then opens the map screen with the whole shareList
		// under "mapPointList". mapType 2 opens BaiduMapActivity; any other value opens
		// GoogleMapActivity.
		List<Double> pointList = new ArrayList<>();
		List<String> pointNames = new ArrayList<>();
		Double startGpsLat = 0.0;
		Double startGpsLon = 0.0;
		Double endGpsLat = 0.0;
		Double endGpsLon = 0.0;

		if (shareListBean != null) {

			pointNames.add(shareListBean.getStartAddr());
			
			/** 起点 坐标 **/
			String[] StartGpsPos = shareListBean.getStartGpsPos().split(",");
			if (StartGpsPos != null && StartGpsPos.length > 1) {
				startGpsLat = Double.valueOf(StartGpsPos[0]);
				startGpsLon = Double.valueOf(StartGpsPos[1]);
			}

			if (startGpsLat != 0.0 && startGpsLon != 0.0) {
				pointList.add(startGpsLat);
				pointList.add(startGpsLon);
			}

			if (endGpsLat != 0.0 && endGpsLon != 0.0) {
				pointList.add(endGpsLat);
				pointList.add(endGpsLon);
			}

			setPointNames(pointNames);
			setListPoints(pointList);

			if (mapType == 2) {												//百度地图
				Intent intent = new Intent(mContext, BaiduMapActivity.class);
				intent.putExtra("type", "ShareCar");
				intent.putExtra("mapPointList", (Serializable) shareList);
				startActivity(intent);
			} else {														//谷歌地图 
				Intent intent = new Intent(mContext, GoogleMapActivity.class);
				intent.putExtra("type", "ShareCar");
				intent.putExtra("mapPointList", (Serializable) shareList);
				startActivity(intent);
			}

		} else {
			ToastUtil.showToast(mContext, R.string.chuli_fail);
		}
	}

	@Override
	public void OnMapClick(int position) {
		// position comes from the adapter and indexes the shareList passed to it in setView.
		OrderDetailBean.DarTrip.shareListBean shareListBean = shareList.get(position);
		gotoMap(shareListBean);
	}

	@Override
	public void OnCallClick(int position) {
		// Builds up to two phone entries, domestic then foreign, and skips any that are empty.
		OrderDetailBean.DarTrip.shareListBean shareListBean = shareList.get(position);
		String phone = shareListBean.getPsngrPhone();
		String foreignPhone = shareListBean.getPsngrPhoneForeign();
		List<PhoneBean> stringList = new ArrayList<PhoneBean>();
		if (phone!=null && !TextUtils.isEmpty(phone)) {
			stringList.add(new PhoneBean(shareListBean.getPsngrContactName(), phone));
		}
		if (foreignPhone!=null && !TextUtils.isEmpty(foreignPhone)) {
			stringList.add(new PhoneBean(shareListBean.getPsngrContactName(), foreignPhone));
		}
		showCallDialog(stringList);
	}
	
	/***
	 * 电话拨打对话框
	 */
	private void showCallDialog(List<PhoneBean> stringList) {

		// Zero entries do nothing, and one entry is dialled directly with no VOIP choice. Two or
		// more entries get a VOIP entry (flag 1) added when orderDetail has a SIP id, and are
		// shown in an action sheet. A tap with flag 0 makes a normal call; any other flag makes a
		// VOIP call.
		if (stringList != null && stringList.size() == 0) {
			return;
		} else if (stringList != null && stringList.size() == 1) {
			callPhone(stringList.get(0).getPhone());
		} else {
			String userSipId = orderDetail.getUserSipId();
			if (!TextUtils.isEmpty(userSipId)) {
				String phoneName = getString(R.string.voip);
				stringList.add(new PhoneBean(phoneName, userSipId, 1));
			}

			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext, R.style.ActionSheetDialogStyle);
			actionSheetDialog.setListStrs(stringList);
			actionSheetDialog.setOnCallClickListener(new ActionSheetDialog.OnCallClickListener() {
				@Override
				public void OnCallClick(PhoneBean phone) {
					if (phone.getFlag() == 0) {
						callPhone(phone.getPhone());
					} else {
						callVOIPPhone(phone.getPhone(), phone.getName());
					}
				}
			});
			actionSheetDialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When opened from the "type" extra, this clears the activity stack and opens
		// MainActivity, so the driver does not land on an empty back stack.
		if (bigOrder == null) {
			MyApplication.clearActivity();
			startToActivity(MainActivity.class, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from the dispatch screen, started with request code 1, closes this detail
		// screen.
		if (requestCode == 1 && resultCode == 2) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
