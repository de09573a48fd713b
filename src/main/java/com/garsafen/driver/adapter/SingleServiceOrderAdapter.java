/*
 * Lists a driver's orders, one row per BigOrder. Each row shows the channel order number, car
 * title, start time, VIP mark, settlement amounts in both directions, and start and end points
 * picked by the order type. Rows reuse a ViewHolder kept in the row tag, so each bind resets the
 * visibility of every optional block. The start and end text views report their line count and
 * height back through listeners, and those values size the connector views beside them. notifyData
 * replaces the list, addData appends to it, and both redraw the list.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.widget.EllipsizingTextView;
import com.garsafen.driver.widget.EllipsizingTextViewTwo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 单服务订单列表适配器
 */
public class SingleServiceOrderAdapter extends BaseAdapter {
	/**
	 * Null when the adapter is built from a null OrderBean; getCount then returns 0.
	 */
	private List<OrderBean.BigOrder> orderlist;
	private PositionListener listener;
	private int mPosition;
	private boolean driverIsArriver = false;
	private boolean orderIsOver = false;
	private int isOrderOver = -1;
	private Context mContext;
	/**
	 * Read once through SPUtil at construction, with "" as the default.
	 */
	private String isChehang;
	private LayoutInflater inflater;

	public SingleServiceOrderAdapter(Context mContext, OrderBean orders) {
		this.mContext = mContext;

		if(orders != null){
			this.orderlist = orders.getOrderlist();
		}

		isChehang = SPUtil.getString(mContext, "isChehang", "");
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give a count of 0.
		return orderlist != null && orderlist.size() > 0 ? orderlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when nothing is recycled; its child views are looked up once and
		// cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_out_order, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_oder_type);

			viewHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
			viewHolder.tv_order_end = (EllipsizingTextView) convertView.findViewById(R.id.tv_order_end);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.tv_order_start = (EllipsizingTextViewTwo) convertView.findViewById(R.id.tv_order_start);
			viewHolder.tv_car_title = (TextView) convertView.findViewById(R.id.tv_car_title);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
			viewHolder.iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
			viewHolder.tv_line_bottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);

			viewHolder.tv_small_point_one = (TextView) convertView.findViewById(R.id.tv_small_point_one);
			viewHolder.tv_small_point_two = (TextView) convertView.findViewById(R.id.tv_small_point_two);
			viewHolder.tv_small_point_three = (TextView) convertView.findViewById(R.id.tv_small_point_three);

			viewHolder.view_daytrip_content = (View) convertView.findViewById(R.id.view_daytrip_content);
			viewHolder.view_other_content = (View) convertView.findViewById(R.id.view_other_content);
			viewHolder.tv_daytrip_name = (TextView) convertView.findViewById(R.id.tv_daytrip_name);
			viewHolder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
			viewHolder.tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
			viewHolder.tv_driver_call = (TextView) convertView.findViewById(R.id.tv_driver_call);
			viewHolder.tv_customer_call = (TextView) convertView.findViewById(R.id.tv_customer_call);
			viewHolder.line_two = (View) convertView.findViewById(R.id.line_two);
			viewHolder.line_three = (View) convertView.findViewById(R.id.line_three);
			viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);

			viewHolder.view_whoSettle2Me = (View) convertView.findViewById(R.id.view_whoSettle2Me);
			viewHolder.view_meSettle2Who = (View) convertView.findViewById(R.id.view_meSettle2Who);
			viewHolder.view_customer = (View) convertView.findViewById(R.id.view_customer);
			viewHolder.view_driver = (View) convertView.findViewById(R.id.view_driver);
			viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			viewHolder.tv_whoSettle2Me = (TextView) convertView.findViewById(R.id.tv_whoSettle2Me);
			viewHolder.tv_settle2MePrice = (TextView) convertView.findViewById(R.id.tv_settle2MePrice);
			viewHolder.tv_meSettle2Who = (TextView) convertView.findViewById(R.id.tv_meSettle2Who);
			viewHolder.tv_me2SettlePrice = (TextView) convertView.findViewById(R.id.tv_me2SettlePrice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// bigOrder carries the per-type detail (pickup, meet, daytrip, booking) and the settlement
		// amounts; order carries the fields common to every type.
		OrderBean.BigOrder bigOrder = orderlist.get(position);
		final OrderBean.BigOrder.Order order = orderlist.get(position).getOrder();
		String orderType = order.getOrderType();//1 接机 2 送机 3 包车 4 单次叫车
		order.getRoborderStatus();
		order.getOrderId();
		// The channel order id is shown after a full-width colon.
		viewHolder.tv_order_id.setText("：" + order.getChannelOrderId());
		viewHolder.tv_car_title.setText(order.getCatTitle());


		int vipFlag = order.getVipFlag();
		if (1 == vipFlag) {
			viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_is_vip.setVisibility(View.GONE);
		}

		String time = order.getStartDatetimeLocal();

		viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time, mContext));
		// The type description is a fallback: types 1 to 4 overwrite it below with a fixed string
		// resource.
		viewHolder.tv_order_type.setText(order.getTypeDesc());


		// These three views are hidden on every bind and are not shown anywhere in this method.
		viewHolder.view_customer.setVisibility(View.GONE);
		viewHolder.view_driver.setVisibility(View.GONE);
		viewHolder.iv_status.setVisibility(View.GONE);

		BigDecimal settle2MePrice = bigOrder.getSettle2MePrice();
		BigDecimal me2SettlePrice = bigOrder.getMe2SettlePrice();

		// A null amount hides its block. Otherwise the block shows a label built from
		// R.string.whosettle2Me with the counterpart filled in, followed by the amount.
		if (settle2MePrice == null ) {
			viewHolder.view_whoSettle2Me.setVisibility(View.GONE);
		} else {
			viewHolder.view_whoSettle2Me.setVisibility(View.VISIBLE);
			String pFinalInfo = TextUtil.getResureStr(mContext, R.string.whosettle2Me, bigOrder.getWhoSettle2Me());
			viewHolder.tv_whoSettle2Me.setText(pFinalInfo);

			// Whole amounts drop their decimals. For 120.00, intValue is 120 and floatValue is
			// 120.0; they compare equal, so the text is ￥120. For 120.50, 120 is compared with
			// 120.5, so toString gives ￥120.50.
			if (settle2MePrice.intValue() == settle2MePrice.floatValue()) {
				viewHolder.tv_settle2MePrice.setText("￥" + String.valueOf(settle2MePrice.intValue()));
			} else {
				viewHolder.tv_settle2MePrice.setText("￥" + settle2MePrice.toString());
			}
		}

		if (me2SettlePrice == null) {
			viewHolder.view_meSettle2Who.setVisibility(View.GONE);
		} else {
			viewHolder.view_meSettle2Who.setVisibility(View.VISIBLE);
			String pFinalInfo = TextUtil.getResureStr(mContext, R.string.mesettle2Who, bigOrder.getMeSettle2Who());
			viewHolder.tv_meSettle2Who.setText(pFinalInfo);
			// The same whole-number rule formats the amount the driver pays out.
			if (me2SettlePrice.intValue() == me2SettlePrice.floatValue()) {
				viewHolder.tv_me2SettlePrice.setText("￥" + String.valueOf(me2SettlePrice.intValue()));

			} else {
				viewHolder.tv_me2SettlePrice.setText("￥" + me2SettlePrice.toString());
			}
		}


		// Daytrip orders swap the general content block for the daytrip block. Every other value,
		// including unknown types, shows the general block.
		if ("3".equals(orderType)) {//包车单独处理
			viewHolder.view_other_content.setVisibility(View.GONE);
			viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view_other_content.setVisibility(View.VISIBLE);
			viewHolder.view_daytrip_content.setVisibility(View.GONE);
		}

		// A pickup starts at the airport, with the terminal appended after a comma when present
		// (for example "name,T2"), and ends at the destination.
		if ("1".equals(orderType)) {//接机
			viewHolder.tv_order_type.setText(R.string.item_onef_jie);
			OrderBean.BigOrder.PickUp pickUp = bigOrder.getPickup();
			String start = pickUp.getAirportNameChn();
			if (pickUp.getAirportTerminal() != null && !TextUtils.isEmpty(pickUp.getAirportTerminal())) {
				start = start + "," + pickUp.getAirportTerminal();
			}

			viewHolder.tv_order_start.setText(start);
			viewHolder.tv_order_end.setText(pickUp.getDestLocName());
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup);
		}
		// A drop-off mirrors the pickup: it runs from the meeting place to the airport plus
		// terminal.
		if ("2".equals(orderType)) {//送机
			viewHolder.tv_order_type.setText(R.string.item_onef_song);

			OrderBean.BigOrder.Meet meet = bigOrder.getMeet();
			viewHolder.tv_order_start.setText(meet.getMeetLocName());
			String end = meet.getAirportNameChn();
			if (meet.getAirportTerminal() != null && !TextUtils.isEmpty(meet.getAirportTerminal())) {
				end = end + "," + meet.getAirportTerminal();
			}
			viewHolder.tv_order_end.setText(end);
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet);
		}
		// A daytrip uses its line name both as the end text and inside the daytrip block.
		if ("3".equals(orderType)) {//包车
			viewHolder.tv_order_type.setText(R.string.item_onef_bao);
			OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();
			viewHolder.tv_order_start.setText(darTrip.getStartLocName());
			viewHolder.tv_order_end.setText(darTrip.getLineName());
			viewHolder.tv_daytrip_name.setText(darTrip.getLineName());
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip);
		}
		if ("4".equals(orderType)) {//单次叫车
			viewHolder.tv_order_type.setText(R.string.item_onef_dan);
			OrderBean.BigOrder.Booking booking = bigOrder.getBooking();
			viewHolder.tv_order_start.setText(booking.getStartLocName());
			viewHolder.tv_order_end.setText(booking.getDestLocName());
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking);
		}
		// Both address views are capped at 10 lines.
		viewHolder.tv_order_start.setMaxLines(10);
		viewHolder.tv_order_end.setMaxLines(10);
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.tv_order_start.setOnLineListenerTwo(new EllipsizingTextViewTwo.OnLineListenerTwo() {
			@Override
			public void OnLine(int line) {
				// Connector segments scale with the start text's reported line count. One line
				// hides both extra segments, two lines show line_two only, and three or more show
				// line_two and line_three.
				if (line < 2) {
					finalViewHolder.line_two.setVisibility(View.GONE);
					finalViewHolder.line_three.setVisibility(View.GONE);
				} else if (line >= 2 && line < 3) {
					finalViewHolder.line_two.setVisibility(View.VISIBLE);
					finalViewHolder.line_three.setVisibility(View.GONE);
				} else if (line >= 3) {
					finalViewHolder.line_two.setVisibility(View.VISIBLE);
					finalViewHolder.line_three.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onHeight(int height) {

			}
		});

		viewHolder.tv_order_end.setOnLineListener(new EllipsizingTextView.OnLineListener() {

			@Override
			public void OnLine(int line) {
			}

			@Override
			public void onHeight(int height) {
				// The bottom connector is set to 2 pixels wide and to the end text's reported
				// height. This way it spans the end address however many lines it wraps to.
				ViewGroup.LayoutParams lp = finalViewHolder.tv_line_bottom.getLayoutParams();
				lp.width = 2;
				lp.height = height;
				finalViewHolder.tv_line_bottom.setLayoutParams(lp);
			}
		});

		return convertView;
	}

	public void setPositionListener(PositionListener listener) {
		this.listener = listener;
	}

	public interface PositionListener {
		void setPosition(String type, int position, int orderId);

		void onDispatch(String type, String orderId, String is_wait);
	}

	/**
	 * Replaces the list outright and redraws it. Passing null empties the list view, since
	 * getCount then returns 0.
	 */
	public void notifyData(List<OrderBean.BigOrder> orderlist) {
		this.orderlist = orderlist;
		notifyDataSetChanged();
	}

	public void addData(List<OrderBean.BigOrder> orderlist) {
		// A null or empty page is ignored; otherwise its orders are appended to the current list
		// and the list is redrawn.
		if (orderlist != null && orderlist.size() > 0) {
			this.orderlist.addAll(orderlist);
			notifyDataSetChanged();
		}
	}

	/**
	 * Child views of one row, found once at inflation and kept in the row's tag.
	 */
	static class ViewHolder {
		TextView tv_order_type;
		EllipsizingTextViewTwo tv_order_start;
		ImageView iv_order_type;
		ImageView iv_is_vip;
		TextView tv_order_date;
		TextView tv_car_title;
		TextView tv_order_price;
		EllipsizingTextView tv_order_end;
		View view_daytrip_content;
		TextView tv_daytrip_name;
		View view_other_content;
		TextView tv_line_bottom;
		TextView tv_small_point_one;
		TextView tv_small_point_two;
		TextView tv_small_point_three;
		TextView tv_customer_name;
		TextView tv_driver_name;
		TextView tv_customer_call;
		TextView tv_order_id;
		TextView tv_driver_call;
		View line_two;
		View line_three;

		View view_customer;
		View view_driver;
		View view_whoSettle2Me;
		View view_meSettle2Who;
		ImageView iv_status;
		TextView tv_whoSettle2Me;
		TextView tv_settle2MePrice;
		TextView tv_meSettle2Who;
		TextView tv_me2SettlePrice;

	}
}
