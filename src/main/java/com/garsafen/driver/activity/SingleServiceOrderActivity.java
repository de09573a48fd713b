/*
 * Shows one driver's service orders for one day in a pull-to-refresh list and lets the driver act
 * on each order. onCreate reads the driver row, date and total from the intent, builds the views
 * and sends a first query. onRefresh and onLoadMore send the same encoded query with a different
 * roll direction and paging cursor, and the shared type field tells mHandler whether to replace or
 * append the result. Adapter callbacks choose between an order balance request, an arrival request
 * (sent directly or after a confirm dialog, depending on GPS distance) and opening the dispatch
 * screen. Every handler message ends by hiding loading and resetting the list's refresh and
 * load-more states.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SingleServiceOrderAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.QueryDayCarDetailBean;
import com.garsafen.driver.bean.netbean.QueryDriverOrder;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;
import com.garsafen.driver.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SingleServiceOrderActivity extends BaseActivity implements
		LJListView.IXListViewListener {
	/**
	 * Id of the order last acted on. mHandler reads it to tag CollectionGps after an arrival or
	 * balance reply, so it must be set before those requests go out.
	 */
	public String OrderId;
	/**
	 * Page size sent as rowCount in every query.
	 */
	private int count = 10;
	/**
	 * Last response that had at least one order. It is what gets written to the cache file and
	 * what decides whether the empty view shows.
	 */
	private OrderBean orders;
	/**
	 * Request kind read by mHandler: 0 for a full load from getData, 1 for pull refresh, 2 for
	 * load more. Only 2 appends; the others replace the list.
	 */
	private int type = 0;
	/**
	 * True for a full load or refresh, false for load more. stopRefush and stopLoadMore branch on
	 * it.
	 */
	private boolean isRefush = true;
	private List<OrderBean.BigOrder> orderlist;

	private TextView tv_order_num;
	private TextView tv_title_center;
	private TextView tv_title_name;
	private View ll_back;
	private SingleServiceOrderAdapter mAdapter;
	private OrderBean refushOrderBean;
	private Gson gson = new Gson();
	private QueryDriverOrder queryDriverOrder;
	public double slongitude = 0;
	public double slatitude = 0;
	/**
	 * Last computed distance. It is returned unchanged when no usable coordinates are found, so it
	 * starts at 0 and otherwise keeps the previous call's value.
	 */
	private double disttance = 0;
	private String Price;
	private TextView tv_no_order;
	private View view_driver_info;
	private TextView tv_titl_date;
	private View two_empty_view;
	private String queryDate;
	private String driverId;
	private QueryDayCarDetailBean.RowsBean rowsBean;
	private int totalNum;
	private LJListView Lj_ListView;
	public static final String FROM_SINGLE_SERVICE_ORDER = "FROM_SINGLE_SERVICE_ORDER";

	/**
	 * The intent must carry "rowsBean", because its driver id is read at once. initView runs
	 * before getData so the list and adapter exist when the reply reaches mHandler.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_service_order);
		rowsBean = (QueryDayCarDetailBean.RowsBean) getIntent().getSerializableExtra(
				"rowsBean");
		driverId = rowsBean.getDriverId();
		queryDate = getIntent().getStringExtra("queryDate");
		totalNum = getIntent().getIntExtra("totalNum", 0);
		initView();
		getData(queryDate, "down", null);
		setOrderNum();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isShowLoading comes from BaseActivity. The loading view is shown once the window has
		// focus rather than during onCreate.
		if (isShowLoading) {
			showLoading();
		}
	}

	private void initView() {
		tv_order_num = (TextView) $(R.id.tv_order_num);
		tv_title_name = (TextView) $(R.id.tv_title_name);
		tv_titl_date = (TextView) $(R.id.tv_titl_date);
		tv_title_name.setText(rowsBean.getNameAll());
		tv_titl_date.setText(DayUtils.getTimeFormatDateTwo(queryDate));

		view_driver_info = $(R.id.view_driver_info);
		view_driver_info.setVisibility(View.VISIBLE);

		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setVisibility(View.GONE);

		ll_back = $(R.id.ll_back, true);

		tv_no_order = (TextView) $(R.id.tv_no_order);
		tv_no_order.setText(R.string.no_service_order);

		orderlist = new ArrayList<OrderBean.BigOrder>();
		two_empty_view = $(R.id.two_empty_view);
		Lj_ListView = (LJListView) findViewById(R.id.Lj_ListView_two);
		// Shows the last stored refresh time, or the current time when none has been saved yet.
		String refushTime = SPUtil.getString(mContext,
				"RefushTime_Service_Order", DensityUtil.getCurrTimeTwo());
		Lj_ListView.setRefreshTime(DayUtils.getDate(refushTime));
		Lj_ListView.setPullRefreshEnable(true);
		// Load-more stays off until the first reply shows there are enough rows to page through.
		Lj_ListView.setPullLoadEnable(false, "");
		Lj_ListView.setIsAnimation(true);
		Lj_ListView.setXListViewListener(this);
		// orders is still null here, so the adapter starts empty and is filled later through
		// notifyData.
		setAdapter(orders);
		Lj_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Moves list positions down by one so they match orderlist, e.g. position 3 reads
				// orderlist index 2. Position 0 is left at 0.
				if (position > 0) {
					position--;
				}
				OrderBean.BigOrder bigOrder = null;
				if (orderlist != null && orderlist.size() > 0) {
					bigOrder = orderlist.get(position);
					setBigOrder(bigOrder);
				}
				// A missing daytrip or a null ishare value both count as 0.
				int ishare = 0;
				if (bigOrder != null && bigOrder.getDaytrip() != null) {
					Integer ishare1 = bigOrder.getDaytrip().getIshare();
					if (ishare1 == null) {
						ishare = 0;
					} else {
						ishare = ishare1;
					}
				}

				if (bigOrder != null && (ishare == 0 || ishare == 1)) {
					// 单车服务订单跳转
					Intent intent = new Intent(mContext, ServiceOrderActivity.class);
					intent.putExtra("from", FROM_SINGLE_SERVICE_ORDER);
					startActivity(intent);
				}
				if (bigOrder != null && (ishare == 2)) {
					// 拼车服务订单跳转
					Intent intent = new Intent(mContext, ServiceOrderActivity.class);
					intent.putExtra("from", FROM_SINGLE_SERVICE_ORDER);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Full reload: type 0 makes the reply replace the whole list. startlocaltime is null on every
	 * call in this class, so no paging cursor is sent.
	 */
	private void getData(String queryDate, String rollDirec, String startlocaltime) {
		isRefush = true;
		type = 0;
		queryDriverOrder = new QueryDriverOrder();
		queryDriverOrder.setSid(SPUtil.getString(mContext,
				"sid", ""));
		queryDriverOrder.setDriverId(driverId);
		queryDriverOrder.setQueryDate(queryDate);

		queryDriverOrder.setRollDirection(rollDirec);
		queryDriverOrder.setRowCount(count);
		queryDriverOrder.setStartlocaltime(startlocaltime);

		String json = gson.toJson(queryDriverOrder);
		// The Gson JSON is wrapped by EncodeUtil under the query's name before posting, and the
		// reply comes back to mHandler.
		String data = EncodeUtil.encodeBean("orderhis_queryDriverOrder", json);
		sendPost(mHandler, data, Contact.HANDLER_Query_Orders);
	}

	/**
	 * Stores the new refresh time and ends the pull animation. Only after a full load or refresh
	 * does it toggle the empty view, based on orders, the last response that had orders.
	 */
	public void stopRefush() {
		setRefushTime();
		Lj_ListView.stopRefresh();
		if (isRefush) {
			if (orders != null && orders.getOrderlist() != null
					&& orders.getOrderlist().size() > 0) {
				two_empty_view.setVisibility(View.GONE);
			} else {
				two_empty_view.setVisibility(View.VISIBLE);
			}
		}
	}

	public void stopLoadMore() {
		Lj_ListView.stopLoadMore();
		if (!isRefush) {
			// After a load more, an empty page turns pull-load off; any rows keep it on.
			if (refushOrderBean == null
					|| (refushOrderBean.getOrderlist() == null || refushOrderBean
							.getOrderlist().size() == 0)) {
				Lj_ListView
						.setPullLoadEnable(false, "\u5c31\u8fd9\u4e48\u591a\u4e86~");
			} else {
				Lj_ListView
						.setPullLoadEnable(true, "\u4e0a\u62c9\u67e5\u770b\u66f4\u591a");
			}
		} else {
			// After a refresh, pull-load is enabled only when the reply held at least 3 orders,
			// e.g. 2 orders leaves it off with an empty label.
			if (refushOrderBean == null
					|| (refushOrderBean.getOrderlist() == null || (refushOrderBean
							.getOrderlist().size()) < 3)) {
				Lj_ListView.setPullLoadEnable(false, "");
			} else {
				Lj_ListView
						.setPullLoadEnable(true, "\u4e0a\u62c9\u67e5\u770b\u66f4\u591a");
			}
		}
	}

	/**
	 * Builds a new adapter and reattaches the position and dispatch callbacks.
	 * getCacheBeanFormFile also calls this for type 0.
	 */
	private void setAdapter(OrderBean orderBean) {
		mAdapter = new SingleServiceOrderAdapter(mContext, orderBean);
		Lj_ListView.setAdapter(mAdapter);
		if (mAdapter != null) {
			mAdapter.setPositionListener(new SingleServiceOrderAdapter.PositionListener() {
				@Override
				public void setPosition(String id, int isOrderOver, int position) {
					OrderId = id;
					// position indexes orderlist directly, so it must match the list the adapter
					// is currently showing.
					OrderBean.BigOrder bigOrder = orderlist.get(position);
					String orderStatus = bigOrder.getOrder().getOrderStatus();
					String bjTime = bigOrder.getOrder().getBjTime();
					String startTime = bigOrder.getOrder()
							.getStartDatetimeChn();
					// isTimeOver and driverStatus only matter for the balance branch below.
					boolean isTimeOver = DayUtils.compare_date(bjTime,
							startTime);
					DayUtils.getDistanceTimes(bjTime, startTime);
					String driverStatus = bigOrder.getOrder().getDriverStatus();
					OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();

					// 拼车游
					if (darTrip != null && darTrip.getIshare() != null
							&& darTrip.getIshare() == 2) {
						showLoading();
						// Shared trips go straight to a balance request, whatever the order
						// status.
						OrderBalance(mHandler, id);
					} else if (orderStatus != null
							&& "5".equals(orderStatus)
							&& isTimeOver
							&& "1".equals(driverStatus)) {
						showLoading();
						OrderBalance(mHandler, id);
					} else {
						double distance = getDistance(position);
						// A distance of 0 means no coordinates were found on this or any earlier
						// call, so the driver must confirm arrival in the dialog, just as when
						// they are more than 1 unit away.
						if (distance > 1 || distance == 0) {

							showDialog(id);
						} else {
							showLoading();
							driverArriverMethod(mHandler, id);
						}
					}

				}

				public void onDispatch(String orderId, String price,
						String bossAmount) {
					Price = price;
					OrderId = orderId;
					Intent intent = new Intent(mContext,
							DispatchDriverActivity.class);
					// Removes a trailing zero fraction before the amount is passed on: "12.0"
					// becomes "12", while "12.5" stays "12.5". A value that is not a number makes
					// Float.valueOf throw.
					if (bossAmount != null && !TextUtils.isEmpty(bossAmount)) {
						float amount = Float.valueOf(bossAmount);
						int wholeAmount = (int) amount;
						if (amount == wholeAmount) {
							bossAmount = String.valueOf(wholeAmount);
						} else {
							bossAmount = String.valueOf(amount);
						}
					}
					intent.putExtra("orderId", OrderId);
					intent.putExtra("orderPrice", price);
					intent.putExtra("bossDriverAmount", bossAmount);
					// Request code 1 marks the result of the dispatch screen.
					startActivityForResult(intent, 1);
				}
			});
		}
	}

	/**
	 * The ok button only closes the dialog. The cancel button is the one that sends the arrival
	 * request for id.
	 */
	private void showDialog(final String id) {
		final TipsDialog tipsDialog = new TipsDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_get_arrive_child, null);
		tipsDialog.addChildView(view);
		tipsDialog.setOkButtonText(R.string.bt_no_arriver);
		tipsDialog.setCancelButtonText(R.string.bt_arriver);
		tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
			@Override
			public void OnOkClick() {
				tipsDialog.dismiss();
			}

			@Override
			public void OnCancelClick() {
				showLoading();
				driverArriverMethod(mHandler, id);
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}

	/**
	 * Reads "lat,lng" strings from each part of the order in turn. Later parts overwrite earlier
	 * ones, so booking wins over meet, meet over pickup, and pickup over daytrip. A string without
	 * exactly two parts is skipped, and text that is not a number makes Double.valueOf throw.
	 */
	private double getDistance(int position) {
		OrderBean.BigOrder.DarTrip darTrip = null;
		OrderBean.BigOrder.PickUp pickUp = null;
		OrderBean.BigOrder.Meet meet = null;
		OrderBean.BigOrder.Booking booking = null;
		if (orderlist != null) {
			darTrip = orderlist.get(position).getDaytrip();
			pickUp = orderlist.get(position).getPickup();
			meet = orderlist.get(position).getMeet();
			booking = orderlist.get(position).getBooking();
		}
		if (darTrip != null && darTrip.getStartGpsPos() != null) {
			String[] GpsPos = darTrip.getStartGpsPos().split(",");
			if (GpsPos != null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
		}
		if (pickUp != null && pickUp.getPickupGpsPos() != null) {
			String[] GpsPos = pickUp.getPickupGpsPos().split(",");
			if (GpsPos != null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
		}

		if (meet != null && meet.getStartGpsPos() != null) {
			String[] GpsPos = meet.getStartGpsPos().split(",");
			if (GpsPos != null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
		}

		if (booking != null && booking.getStartGpsPos() != null) {
			String[] GpsPos = booking.getStartGpsPos().split(",");
			if (GpsPos != null && GpsPos.length == 2) {
				slatitude = Double.valueOf(GpsPos[0]);
				slongitude = Double.valueOf(GpsPos[1]);
			}
		}
		double latitude = GPSService.latitude;
		double longitude = GPSService.longitude;
		// Distance is computed only when both the order point and the GPSService fix are non-zero
		// on every coordinate; otherwise the previous disttance is returned.
		if (slatitude != 0 && slongitude != 0 && latitude != 0 && longitude != 0) {
			disttance = DistanceUtil.GetDistance(slatitude, slongitude, latitude,
					longitude);
		}
		return disttance;
	}

	private void notifyData(OrderBean orders) {
		if (mAdapter == null) {
			return;
		}
		// A null list leaves the display unchanged. An empty list replaces it, so the screen goes
		// blank.
		if (orders != null && orders.getOrderlist() != null) {
			// Clears the old list object before pointing orderlist at the new response list that
			// the adapter receives.
			orderlist.clear();
			orderlist = orders.getOrderlist();
			mAdapter.notifyData(orderlist);
			mAdapter.notifyDataSetInvalidated();
		}
	}

	private void addMoreData(OrderBean orders) {
		// Empty pages are ignored; rows are appended after the current ones.
		if (orders != null && orders.getOrderlist() != null) {
			if (orders.getOrderlist().size() > 0) {
				orderlist.addAll(orders.getOrderlist());
				mAdapter.notifyData(orderlist);
			}
		}
	}

	private void setOrderNum() {
		tv_order_num.setText("  " + totalNum);
	}

	@Override
	public void onRefresh() {
		setRefushTime();
		isRefush = true;
		type = 1;
		queryDriverOrder = new QueryDriverOrder();
		queryDriverOrder.setSid(SPUtil.getString(mContext,
				"sid", ""));
		queryDriverOrder.setDriverId(driverId);
		queryDriverOrder.setQueryDate(queryDate);
		queryDriverOrder.setRollDirection("down");
		queryDriverOrder.setRowCount(count);
		String json = gson.toJson(queryDriverOrder);
		String data = EncodeUtil.encodeBean("orderhis_queryDriverOrder", json);
		sendPost(mHandler, data, Contact.HANDLER_Query_Orders);
	}

	@Override
	public void onLoadMore() {
		isRefush = false;
		type = 2;
		queryDriverOrder = new QueryDriverOrder();
		queryDriverOrder.setSid(SPUtil.getString(mContext,
				"sid", ""));
		queryDriverOrder.setDriverId(driverId);
		queryDriverOrder.setQueryDate(queryDate);
		queryDriverOrder.setRollDirection("up");
		queryDriverOrder.setRowCount(count);
		// The last loaded order is the paging cursor: its start time, id and creation time ask for
		// the rows after it with direction "up". At least one order must be loaded, which holds
		// because pull-load is only enabled after a reply that had rows.
		OrderBean.BigOrder.Order order = orderlist.get(orderlist.size() - 1).getOrder();

		String createDatetime = order.getCreateDatetime();
		String startlocaltime = order.getStartDatetimeLocal();
		String orderId = order.getOrderId();
		queryDriverOrder.setStartlocaltime(startlocaltime);
		queryDriverOrder.setOrderId(orderId);
		queryDriverOrder.setCreateDateTime(createDatetime);
		String json = gson.toJson(queryDriverOrder);
		String data = EncodeUtil.encodeBean("orderhis_queryDriverOrder", json);
		sendPost(mHandler, data, Contact.HANDLER_Query_Orders);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contact.HANDLER_Query_Orders_SUCCESS:
				refushOrderBean = (OrderBean) msg.obj;
				String errorCode = refushOrderBean.getErrorcode();
				// Only errorcode "00000" updates the list. Any other code shows the server's
				// userMsg if there is one.
				if ("00000".equals(errorCode)) {
					// An empty reply keeps the previous orders, so the cache file always holds the
					// last non-empty result.
					if ((refushOrderBean.getOrderlist() != null)
							&& refushOrderBean.getOrderlist().size() > 0) {
						orders = refushOrderBean;
					}
					objUtil.writeBean2File(orders, "ServiceOrder");
					if (type == 0) {
						notifyData(refushOrderBean);
					}
					if (type == 1) {
						notifyData(refushOrderBean);
					}
					if (type == 2) {
						addMoreData(refushOrderBean);
					}
				} else {
					String UserMsg = refushOrderBean.getUserMsg();
					if ((UserMsg != null) && !TextUtils.isEmpty(UserMsg)) {
						ToastUtil.showToast(mContext, UserMsg);
					}
				}
				break;
			case 0:
				ToastUtil.showToast(mContext, R.string.net_error);
				break;
			case Contact.HANDLER_Query_Orders_FAIL:
				// On query failure the cached response is loaded from the file; a new adapter is
				// built from it only when type is 0.
				getCacheBeanFormFile();

				ToastUtil.showToast(mContext, R.string.quary_order_fail);
				break;
			case 129:
				String userMsr = (String) msg.obj;
				if (userMsr != null && !TextUtils.isEmpty(userMsr)) {
					ToastUtil.showToast(mContext, userMsr);
				} else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			case 131:
				hideLoading();
				String userMsg = (String) msg.obj;

				// Reloads the list after recording GPS for OrderId with tag 4. Case 128 does the
				// same with tag 1.
				CollectionGps(OrderId, 4);
				ToastUtil.showToastLong(mContext, userMsg);
				getData(queryDate, "down", null);

				break;
			case 132:
				try {
					JSONObject jObject = (JSONObject) msg.obj;
					System.out.println(jObject);
					String errorcode = jObject.getString("errorcode");
					// Errorcode "00001" clears the saved user, closes every activity and opens the
					// login screen. Any other code only shows the message.
					if ("00001".equals(errorcode)) {
						ToastUtil.showToast(mContext, jObject.getString("userMsg"));
						SPUtil.clareUser(mContext);
						MyApplication.clearActivity();
						startToActivity(LoginActivity.class);
						finish();
					} else {
						ToastUtil.showToast(mContext, jObject.getString("userMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 128:
				getData(queryDate, "down", null);
				CollectionGps(OrderId, 1);
				ToastUtil.showToast(mContext, R.string.chuli_success);
				break;
			}

			// Runs for every message, including codes not listed above, so loading, refresh and
			// load-more state are always reset.
			hideLoading();
			HideLoading();
			stopRefush();
			stopLoadMore();
		}
	};

	public void onStart() {
		super.onStart();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	private void getCacheBeanFormFile() {
		orders = (OrderBean) objUtil
				.readFile2Bean("ServiceOrder");
		// Only a full load rebuilds the adapter from the cache; after a refresh or load more the
		// existing adapter is kept.
		if (type == 0) {
			setAdapter(orders);
		}

		if (orders != null) {
			// orderlist is replaced only when the cached response holds orders, so it still
			// matches what the adapter shows.
			if (orders.getOrderlist() != null && orders.getOrderlist().size() > 0) {
				orderlist = orders.getOrderlist();
			}
		}
	}

	/**
	 * Shows the previously saved time on the list header and then saves the current time, so the
	 * header always shows the time of the refresh before this one.
	 */
	private void setRefushTime() {
		// 刷新时间
		String refushTime = SPUtil.getString(mContext,
				"RefushTime_Service_Order", DensityUtil.getCurrTimeTwo());
		Lj_ListView.setRefreshTime(DayUtils.getDate(refushTime));
		SPUtil.saveString(mContext, "RefushTime_Service_Order",
				DensityUtil.getCurrTimeTwo());
	}
}
