/*
 * Shows one order for the driver to grab and sends the grab request. onCreate reads the order id,
 * either from a passed BigOrder or from a JSON extra, and then posts a detail query. The handler
 * parses the reply into OrderDetailBean, and bindOrderDetail picks the day-trip layout for type 3
 * or the transfer layout otherwise, then fills the price and passenger rows. The grab button opens
 * a confirm dialog whose confirm posts robOrder. Errors re-enable the button, while success shows
 * a result dialog and closes the page after three seconds. The map links gather names and
 * coordinates from whichever trip parts came back.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsafen.driver.K;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.netbean.OrderDetail;
import com.garsafen.driver.bean.netbean.RobOrder;
import com.garsafen.driver.utils.LL;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RobOrderDetailActivity extends BaseActivity {
	/**
	 * Compared as a string: "3" selects the day-trip layout, and "1", "2" and "4" fill the
	 * transfer layout. It is first taken from the list item, then overwritten by the detail reply.
	 */
	private String orderType;				//订单类型
	String orderId;					//订单id
	/**
	 * Set only when a BigOrder was passed; loadOrderDetail sends it only when it is non-empty.
	 */
	private String robOrderId;				//抢单id
	
	private TextView orderTypeOther;	//  类型
	private TextView useCarTimeOther;	//   时间
	private TextView startOther;				//  起点
	private TextView endOther;		//   终点
	private TextView distanceOther;		//  里程
	
	private TextView orderTypeBao;	//  类型
	private TextView useCarTimeBao;	//   时间
	private TextView startBao;				//  起点
	private TextView lineNameBao;		//  线路名
	private TextView lineDespBao;	//	线路描述
	
	private TextView priceText;  //价格
	Button getOrderButton;
	private TextView peopleNums;
	private TextView carType;
	private TextView spaceRequest;
	
	private View backLayout;
	/**标题栏*/
	private TextView titleCenter;
	private ImageView titleLeft;
	
	private View orderInfoBao;				//包车布局
	private View orderInfoOther;				//其他订单布局
	
	public final static String DATA_KEY = "data";
	
	/**
	 * Stays 0 until a detail reply sets it.
	 */
	private int mapType;				//地图类型
	private OrderBean.BigOrder bigOrder;//从订单列表传递过来的参数
	OrderDetailBean orderDetailBean;
	private OrderBean.BigOrder.Order order;
	
	/**
	 * Parts of the detail reply. Which ones are non-null decides what openMap and FlightNoSpan
	 * read.
	 */
	private OrderDetailBean.Order detailOrder;  //订单详情
	private OrderDetailBean.DarTrip daytrip;		
	private OrderDetailBean.PickUp pickUp;		
	private OrderDetailBean.Meet meet;		
	private OrderDetailBean.Booking booking;
	private float totalPrice ;   //总价格
	/**
	 * Display price built in bindPriceAndPassengers; the confirm dialog may append the currency
	 * text to it.
	 */
	private String priceText2;    //价格2
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rob_order_detail);
		initViews();
		initData();
		loadOrderDetail();
	}
	/**
	 * Needs orderId from initData, which onCreate runs first. The reply reaches the handler as raw
	 * bytes under HANDLER_QueryOrderDetail.
	 */
	private void loadOrderDetail() {
		ShowLoading();
		//参数封装到bean中
		OrderDetail params= new OrderDetail();
		
		params.setSid(PrefUtils.getString(mContext, "sid", ""));
		params.setOrderId(orderId);
		// 如果robOrderId存在
		if(robOrderId != null && !TextUtils.isEmpty(robOrderId) ){
			
			params.setRobOrderId(robOrderId);
		}
		
		//进行转化
		String json = gson.toJson(params);
		//进行编码
		json = EncodeUtil.encodeBean("ordernew_queryorderdetail", json);
		
		sendPost(handler, json, Contact.HANDLER_QueryOrderDetail);
		
		
	}
	//获取订单列表传递过来的参数
	private void initData() {
		// A null bigOrder means the order id must come from a JSON string extra named type. Its t
		// field must be present, or getString throws before c is read. Any parse failure leaves
		// orderId null, and the query is then sent without it.
		bigOrder = getBigOrder();
		if(bigOrder == null){
			String type = getIntent().getStringExtra("type");
			try {
				JSONObject json = new JSONObject(type);
				json.getString("t");
				String c = json.getString("c");
				orderId = c;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// With a list item, the ids and type are known before the reply arrives.
			order = bigOrder.getOrder();
			robOrderId = order.getRobOrderId();
			orderId = order.getOrderId();
			orderType = order.getOrderType();
		}
		
	}
	//详情网络数据绑定
	final void bindOrderDetail() {
		// The reply's orderType overrides any value passed in, so the layout choice below follows
		// the server.
		if(orderDetailBean != null){
			detailOrder = orderDetailBean.getOrder();
			 daytrip = orderDetailBean.getDaytrip();
			 pickUp	 = orderDetailBean.getPickUp();
			 meet = orderDetailBean.getMeet();
			 booking = orderDetailBean.getBooking();
			 
			orderType = detailOrder.getOrderType();
			mapType = detailOrder.getMapType();
		}
		// Any value other than "3", including null, takes the transfer layout; there only "1", "2"
		// and "4" fill the fields.
		if("3".equals(orderType)){
			orderInfoBao.setVisibility(View.VISIBLE);
			orderInfoOther.setVisibility(View.GONE);
			bindDaytripInfo();
		}else{
			orderInfoBao.setVisibility(View.GONE);
			orderInfoOther.setVisibility(View.VISIBLE);
			bindTransferInfo();
		}
		
		bindPriceAndPassengers();
	}
	/**
	 * Both map links start visible; the bind methods hide them when coordinates are missing.
	 */
	private void initViews() {
		backLayout = $(R.id.ll_back, true);
		orderTypeOther = $(R.id.order_type_other);
		useCarTimeOther = $(R.id.use_car_time_other);
		startOther = $(R.id.start_other);
		endOther = $(R.id.end_other);   
		distanceOther = $(R.id.distener_other);
		orderTypeBao = $(R.id.order_type_bao);
		useCarTimeBao = $(R.id.use_car_time_bao);
		startBao = $(R.id.start_bao);
		lineNameBao = $(R.id.line_name_bao);
		lineDespBao = $(R.id.line_desp_bao);
		peopleNums = $(R.id.people_nums); 
		carType = $(R.id.car_type);
		spaceRequest = $(R.id.spaceal_request);
		priceText = $(R.id.tv_price);
		getOrderButton = $(R.id.bt_get_order, true);
		orderInfoBao = $(R.id.order_info_bao);	
		orderInfoOther = $(R.id.order_info_other);
		titleCenter = $(R.id.tv_title_center);
		titleLeft = $(R.id.iv_title_left);
		titleCenter.setText(R.string.order_detail);
		
		serviceRequestLayout = $(R.id.service_request_layout);
		toMapOther = $(R.id.tv_to_map, true);
		toMapBao = $(R.id.tv_to_map_bao, true);
		toMapOther.setVisibility(View.VISIBLE);
		toMapBao.setVisibility(View.VISIBLE);
	}
	//行程类型、乘客、车型、备注、用车时间与价格
	private void bindPriceAndPassengers() {
		
		// The service-request row appears only once detail data exists.
		if(detailOrder != null){
			serviceRequestLayout.setVisibility(View.VISIBLE);
		}
		
		String tempStr;
		if(detailOrder.getTypeDesc() != null && !TextUtils.isEmpty(detailOrder.getTypeDesc()) ){
			orderTypeOther.setText(detailOrder.getTypeDesc());
			orderTypeBao.setText(detailOrder.getTypeDesc());
		}
		// Missing counts print as 0. For example, 2 adults, no child count and 1 case format as
		// "2", "0", "1".
		String adtCount = detailOrder.getAdtCount() == null ? "0" : detailOrder.getAdtCount();
		String chdCount = detailOrder.getChdCount() == null ? "0" : detailOrder.getChdCount();
		String suitcaseCount = detailOrder.getSuitcaseCount() == null ? "0" : detailOrder.getSuitcaseCount();
		tempStr = String.format(getResources().getString(R.string.people), adtCount, chdCount, suitcaseCount );
		
		peopleNums.setText(tempStr);
		tempStr = detailOrder.getCarTitle() == null ? "" : detailOrder.getCarTitle();
		carType.setText(tempStr);
		String psngrRemark = detailOrder.getPsngrRemark() == null ? "" : detailOrder.getPsngrRemark();
		String carclubRemark = detailOrder.getCarclubRemark() == null ? "" : detailOrder.getCarclubRemark();
		
		// Passenger and car-club remarks are joined with no separator.
		tempStr = psngrRemark + carclubRemark;
		spaceRequest.setText(tempStr);
		
		useCarTimeOther.setText(detailOrder.getStartDatetimeLocal());
		//价格
		String balanceCurrencyDesc = detailOrder.getBalanceCurrencyDesc();
		String driverBeforeReward = detailOrder.getDriverBeforeReward();
		String productPrice = detailOrder.getProductPrice();
		// The total is the pre-reward plus the product price, each 0 when absent. A non-numeric
		// string throws NumberFormatException, which the handler's catch turns into the data-error
		// toast.
		float reward = 0.0f;
		float rewardPrice = 0.0f;
		if(driverBeforeReward != null){
			reward = Float.valueOf(driverBeforeReward);
		}
		if(productPrice != null){
			rewardPrice = Float.valueOf(productPrice);
		}
		totalPrice =  reward + rewardPrice;
		
		priceText2  = String.valueOf(totalPrice);
		
		// For example, 100 + 50 gives "150.0", which ends in 0 and becomes "150" through the int
		// cast. "150.5" stays as it is.
		if(priceText2.endsWith("0")){
			int intPrice = (int) totalPrice;
			priceText2 = String.valueOf(intPrice);
		}
		
		tempStr = String.format(getResources().getString(R.string.price), priceText2, balanceCurrencyDesc);
		
		priceText.setText(tempStr);
	}
	//包车数据绑定
	private void bindDaytripInfo() {
		// When bindPriceAndPassengers runs next, it replaces this label with typeDesc if that is
		// non-empty.
		orderTypeBao.setText(R.string.item_onef_bao);
		if(daytrip != null){
			useCarTimeBao.setText(daytrip.getDatetimeLocal());
			startBao.setText(daytrip.getStartAddr());
			lineNameBao.setText(daytrip.getLineName());
			lineDespBao.setText(daytrip.getDriverLineDesc());
		}
		// The day-trip map link needs only a start position.
		if(daytrip == null || daytrip.getStartGpsPos() == null || TextUtils.isEmpty(daytrip.getStartGpsPos())){
			toMapBao.setVisibility(View.GONE);
		}
	}
	//接送机、单次数据绑定   高亮显示航班号
	private void bindTransferInfo() {
		
		// Type 1 reads pickUp, type 2 reads meet and type 4 reads booking, so each branch relies
		// on that part being in the reply.
		if("1".equals(orderType)){
			useCarTimeOther.setText(pickUp.getPickupDateLocal());
			startOther.setText(pickUp.getAirportNameChn()+","+pickUp.getAirportNameLocal());
			endOther.setText(pickUp.getDestLocName());
			// The distance is shown as sent, with a Km suffix.
			distanceOther.setText(pickUp.getDistance()+"Km");
			if(pickUp.getPickupFlightno() != null && !TextUtils.isEmpty(pickUp.getPickupFlightno())){
				
				
				// The flight text is formatted on its own, then placed into the label. start is
				// one past the first double space, so the red colour runs from there to the end.
				// With no double space, indexOf gives -1, start becomes 0, and the whole label is
				// coloured.
				String string = String.format(getResources().getString(R.string.flight_no), pickUp.getPickupFlightno());
				String string2 = String.format(getResources().getString(R.string.item_onef_jie), string);
				int start = string2.indexOf("  ")+1;
				int end = string2.length();
				highlightFlightNo(orderTypeOther, string2, string, start, end);
			}else{	
				// Without a flight number, the label is formatted with an empty string.
				String string = String.format(getResources().getString(R.string.item_onef_jie), "");
				orderTypeOther.setText(string);
			}
			// Both ends need coordinates, or the map link is hidden.
			if(pickUp.getPickupGpsPos() == null || pickUp.getDestGpsPos() == null
					|| TextUtils.isEmpty(pickUp.getPickupGpsPos()) ||
					TextUtils.isEmpty(pickUp.getDestGpsPos()) ){
				toMapOther.setVisibility(View.GONE);
			}
		}
		if("2".equals(orderType)){
			// Type 2 runs from the meeting place to the airport, the reverse of type 1.
			useCarTimeOther.setText(meet.getDptDate());
			startOther.setText(meet.getMeetAddr()+","+meet.getMeetLocName());
			endOther.setText(meet.getAirportNameChn()+","+meet.getAirportNameLocal());
			distanceOther.setText(meet.getDistance()+"Km");
			if(meet.getDptFlightno() != null  && !TextUtils.isEmpty(meet.getDptFlightno())){
				
				
				String string = String.format(getResources().getString(R.string.flight_no), meet.getDptFlightno());
				String string2 = String.format(getResources().getString(R.string.item_onef_song), string);
				int start = string2.indexOf("  ")+1;
				int end = string2.length();
				highlightFlightNo(orderTypeOther, string2, string, start, end);
			}else{	
				String string = String.format(getResources().getString(R.string.item_onef_song), "");
				orderTypeOther.setText(string);
			}
			if(meet.getStartGpsPos() == null || meet.getDestGpsPos() == null ||
					TextUtils.isEmpty(meet.getStartGpsPos()) ||
					TextUtils.isEmpty(meet.getDestGpsPos())){
				toMapOther.setVisibility(View.GONE);
			}
		}
		if("4".equals(orderType)){
			// Type 4 has no flight number, so the label is plain.
			orderTypeOther.setText(R.string.item_onef_dan);
			useCarTimeOther.setText(booking.getStartDatetimeLoc());
			startOther.setText(booking.getStartLocName()+","+booking.getStartLocAddr());
			endOther.setText(booking.getDestLocName()+","+booking.getDestLocAddr());
			distanceOther.setText(booking.getDistance()+"Km");
			// booking names its destination coordinates getDestGps, unlike the other parts.
			if(booking.getStartGpsPos() == null || booking.getDestGps() == null ||
					TextUtils.isEmpty(booking.getStartGpsPos()) ||
					TextUtils.isEmpty(booking.getDestGps())){
				toMapOther.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Shows a titleless dialog and dismisses it 3000 ms later through handler, the same delay the
	 * success path uses to close the page.
	 */
	private void showRobResult(int resId){
		final Dialog rob_info_dialog = new Dialog(mContext);
		rob_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rob_info_dialog.setContentView(R.layout.dialog_rob_order_info);
		TextView tv = (TextView) rob_info_dialog.findViewById(R.id.tv_rob_order_info);
		tv.setText(resId);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				rob_info_dialog.dismiss();
			}
		}, 3000);
		rob_info_dialog.show();
		
	}
	private void showRobConfirmDialog() {   //提示是否确认
		final Dialog rob_confirm_dialog = new Dialog(mContext);
		rob_confirm_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rob_confirm_dialog.setContentView(R.layout.dialog_show_info);
		
		Button cancleBtn = (Button) rob_confirm_dialog.findViewById(R.id.bt_cancle);
		Button confirmBtn = (Button) rob_confirm_dialog.findViewById(R.id.bt_ok);
		confirmBtn.setText(R.string.rob_order);
		cancleBtn.setText(R.string.getup_rob_order);
		TextView robPriceTv = (TextView) rob_confirm_dialog.findViewById(R.id.tv_rob_price);
		
		// Falls back to "0" if bindPriceAndPassengers has not run. The currency is appended only
		// when it is not already in the text, so reopening the dialog does not repeat it; an empty
		// currency always counts as contained.
		priceText2 = priceText2 == null ? "0" : priceText2;
		String currencyDesc = (detailOrder == null || detailOrder.getBalanceCurrencyDesc() == null) ? "" : detailOrder.getBalanceCurrencyDesc();
		if(!priceText2.contains(currencyDesc) ){
			priceText2 += currencyDesc;
		}
		String text = String.format(getResources().getString(R.string.rob_order_tip_one), priceText2);
		// Colours the price inside the formatted tip. For example, "150USD" found at index 10
		// spans 10 to 16.
		int begin = text.indexOf(priceText2);
		int end = begin+ priceText2.length() ;
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ssb.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		robPriceTv.setText(ssb);
		
		// The grab button stays unclickable after confirm until the handler re-enables it.
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rob_confirm_dialog.dismiss();
				//抢单
				robOrder();
			}
		});
		
		// Undoes the lock that onClick set when the dialog opened.
		cancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rob_confirm_dialog.dismiss();
				getOrderButton.setClickable(true);
			}
		});
		
		rob_confirm_dialog.show();
		
	}

	/**
	 * Handles both the detail reply and the grab reply. Every error kind re-enables the grab
	 * button, because onClick disabled it.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			// Hides immediately, without the delayed variants.
			hideLoading();
			String body = "";
			
			switch (msg.what) {
			case K.NetId.ERROR:
				Toast.makeText(mContext, R.string.net_error_tip, Toast.LENGTH_SHORT).show();
				getOrderButton.setClickable(true);   // 恢复抢单按钮可点击
				break;
			case K.NetId.TIMEOUT:
				Toast.makeText(mContext, R.string.net_timeout_tip, Toast.LENGTH_SHORT).show();
				getOrderButton.setClickable(true);  
				break;
			case K.NetId.ERROR_DATA:
				Toast.makeText(mContext, R.string.netdata_error_tip, Toast.LENGTH_SHORT).show();
				getOrderButton.setClickable(true);  
				break;
			case K.NetId.ERROR_OTHER:
				String error = (String) msg.obj;
				// Errors containing this marker phrase go to showBaseInfoTip instead of a toast.
				if(error.contains("前请完善资料！") ){
					 showBaseInfoTip( error);
				}else{
					Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				}
				getOrderButton.setClickable(true);  
				break;
			// msg.obj holds the raw response bytes, decoded as UTF-8 before Gson parsing. Parse
			// and bind failures both end in the data-error toast.
			case Contact.HANDLER_QueryOrderDetail:
				try {
					body = new String((byte[])msg.obj, "UTF-8");
					orderDetailBean = gson.fromJson(body, OrderDetailBean.class);
					bindOrderDetail();
				} catch (Exception e) {
					Toast.makeText(mContext, R.string.netdata_error_tip, Toast.LENGTH_SHORT).show();
					LL.w1("detail: " + e.toString());
				}
				break;
			// Any reply routed here counts as success; the body is decoded but not inspected.
			case Contact.HANDLER_RobOrder:  //抢单
				try {
					body = new String((byte[])msg.obj, "UTF-8");
					//表示已经成功
					// 抢单结果tip
					showRobResult(R.string.rob_success);
					// 延时关闭页面
					postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Restored just before the page closes.
							getOrderButton.setClickable(true);
							finish();
						}
					}, 3000);
				} catch (Exception e) {
					Toast.makeText(mContext, R.string.netdata_error_tip, Toast.LENGTH_SHORT).show();
					LL.w1("rob: " + e.toString());
				}
				break;
 				
			}
		}

	};
	/**
	 * Assigned in initViews; the bind methods hide the map links.
	 */
	private TextView toMapOther;
	private View serviceRequestLayout;
	private TextView toMapBao;
	/**
	 * Without detail data, only the session id is sent, because the ids come from the reply, not
	 * from the list item.
	 */
	final void robOrder() {
		showLoading();
		//参数封装到bean中
		RobOrder params= new RobOrder();
		
		params.setSid(PrefUtils.getString(mContext, "sid", ""));
		if(detailOrder != null){
			
			params.setOrderId(detailOrder.getOrderId());
			params.setRobOrderId(detailOrder.getRobOrderId());
		}
		
		//进行转化
		String json = gson.toJson(params);
		//进行编码
		json = EncodeUtil.encodeBean("order_robOrder", json);
		
		sendPost(handler, json, Contact.HANDLER_RobOrder);
		
		
	
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Disabled right after the dialog opens, so another tap cannot open a second one. Cancel,
		// each error reply and the success close restore it.
		case R.id.bt_get_order:
			showRobConfirmDialog();
			getOrderButton.setClickable(false);
			break;
		case R.id.tv_to_map_bao:
			openMap();
			break;
		case R.id.tv_to_map:
			openMap();
			break;
		case R.id.ll_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	/**
	 * Each trip part present adds its names and overwrites the start and end coordinates. When
	 * several are present, the last processed wins, in the order pickUp, meet, booking, daytrip. A
	 * string like "35.6,139.7" splits into two values; fewer than two parts leave 0.0.
	 */
	private void openMap() {
		List<Double> listPoints = new ArrayList<Double>();
		List<String> listNames = new ArrayList<String>();
		
		 Double start_lat = 0.0, start_lng =0.0;
		 Double end_lat = 0.0, end_lng = 0.0;
		// 名称有顺序
		if(pickUp != null){
			listNames.add(pickUp.getAirportNameLocal()+","+pickUp.getAirportTerminal());
			listNames.add(pickUp.getDestLocName());
			String[] gps = pickUp.getPickupGpsPos().split(",");
			if(gps != null && gps.length > 1){
				 start_lat = Double.valueOf(gps[0]);
				 start_lng = Double.valueOf(gps[1]);
			}
			String[] gps2 = pickUp.getDestGpsPos().split(",");
			if(gps2 != null && gps2.length > 1){
				end_lat = Double.valueOf(gps2[0]);
				end_lng = Double.valueOf(gps2[1]);
			}
		}
		
		 if(meet != null){
			listNames.add(meet.getMeetLocName());
			listNames.add(meet.getAirportNameLocal()+","+meet.getAirportTerminal());
			String[] gps = meet.getStartGpsPos().split(",");
			if(gps != null && gps.length > 1){
				 start_lat = Double.valueOf(gps[0]);
				 start_lng = Double.valueOf(gps[1]);
			}
			String[] gps2 = meet.getDestGpsPos().split(",");
			if(gps2 != null && gps2.length > 1){
				end_lat = Double.valueOf(gps2[0]);
				end_lng = Double.valueOf(gps2[1]);
			}
		}
		if(booking != null){
			listNames.add(booking.getStartLocName());
			listNames.add(booking.getDestLocName());
			String[] gps = booking.getStartGpsPos().split(",");
			if(gps != null && gps.length > 1){
				 start_lat = Double.valueOf(gps[0]);
				 start_lng = Double.valueOf(gps[1]);
			}
			String[] gps2 = booking.getDestGps().split(",");
			if(gps2 != null && gps2.length > 1){
				end_lat = Double.valueOf(gps2[0]);
				end_lng = Double.valueOf(gps2[1]);
			}
		}
		if(daytrip != null){
			listNames.add(daytrip.getStartLocName());
			
			String[] gps = daytrip.getStartGpsPos().split(",");
			if(gps != null && gps.length > 1){
				 start_lat = Double.valueOf(gps[0]);
				 start_lng = Double.valueOf(gps[1]);
			}
		}
		// A 0.0 value counts as missing, so the points list holds 0, 2 or 4 values, start before
		// end.
		if(start_lat != 0.0 && start_lng != 0.0){
			listPoints.add(start_lat);
			listPoints.add(start_lng);
		}
		if(end_lat != 0.0 && end_lng != 0.0){
			listPoints.add(end_lat);
			listPoints.add(end_lng);
		}
		
		setPointNames(listNames);
		setListPoints(listPoints);
		
		if(2 == mapType){   // 2 使用百度地图，其余使用谷歌地图
			startToActivity(BaiduMapActivity.class);
		}else{
			startToActivity(GoogleMapActivity.class);
		}
		
	}
	/**
	 * When no BigOrder was passed, going back also clears the activity stack through MyApplication
	 * and starts MainActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(bigOrder == null){
			MyApplication.clearActivity();
			startToActivity(MainActivity.class);
		}
	}
	
	/**
	 * Tapping the flight number opens MyBrowserActivity with the check_flight text built around
	 * the trip's flight URL. meet's URL wins when both parts exist, and with no URL nothing opens.
	 */
	class FlightNoSpan extends ClickableSpan{

		private String flightNo;
		
		public FlightNoSpan() {
			super();
		}
		
		public FlightNoSpan(String flightNo) {
			super();
			this.flightNo = flightNo;
		}


		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, MyBrowserActivity.class);
			String flightNoUrl = null;
			if(pickUp != null){
				flightNoUrl = pickUp.getFlightNoUrl();
			}
			if (meet != null) {
				flightNoUrl = meet.getFlightNoUrl();
			}
			String info =String.format(getResources().getString(R.string.check_flight), flightNoUrl);
			if (flightNoUrl != null && !TextUtils.isEmpty(flightNoUrl)) {
				intent.putExtra(MyBrowserActivity.URL, info);
				startActivity(intent);
			}
			
		}
		
	}
	 /**
	  * The flight text is compiled as a regex, so characters like '.' or '+' act as regex syntax.
	  * Each match gets a FlightNoSpan, and the red colour from start to end is set only if at
	  * least one match is found. LinkMovementMethod lets the span clicks fire.
	  */
	 private void highlightFlightNo(TextView tv, String content, String str, int start, int end){
		 SpannableStringBuilder ssb = new SpannableStringBuilder(content);
		 Pattern p = Pattern.compile(str);
		 Matcher matcher = p.matcher(content);
		 while(matcher.find()){
			 String group = matcher.group();
			 ssb.setSpan(new FlightNoSpan(group), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 ssb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			 
		 }
		 tv.setText(ssb);
		 tv.setMovementMethod(LinkMovementMethod.getInstance());
	 }
	 
}
