/*
 * Feeds a list view with one row per order held in an OrderBean, filling each row from the order's
 * type-specific nested object. The constructor takes the order list, reads a stored string setting
 * and prepares an inflater. getView recycles rows through a ViewHolder kept in the view's tag,
 * binds the shared fields (title, id, date, VIP mark, price), then lets the order type, a numeric
 * string from "1" to "4", pick which nested object supplies the start and end text. notifyData
 * replaces the list and addData appends to it, each asking the list to redraw, while two text-view
 * callbacks size the connector lines once the address views report their line count and height.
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
import com.garsafen.driver.widget.EllipsizingTextView;
import com.garsafen.driver.widget.EllipsizingTextViewTwo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 已完成订单
 */

public class FinishOrderFragmentAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Stays null when the constructor gets a null OrderBean, and may be set to null by notifyData;
	 * getCount then reports zero rows.
	 */
	private List<OrderBean.BigOrder> orderlist;
	private LayoutInflater inflater;
	private String isChehang;

	/**
	 * The list returned by getOrderlist is stored as is, and addData later appends into that same
	 * stored list.
	 */
	public FinishOrderFragmentAdapter(Context mContext, OrderBean orders) {
		this.mContext = mContext;
		if (orders != null) {
			this.orderlist = orders.getOrderlist();
		}
		this.isChehang = SPUtil.getString(mContext, "isChehang", "");
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return orderlist != null && orderlist.size() > 0?orderlist.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up only once; later binds reuse
		// them through the holder attached with setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_finish_two, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_oder_type);
			viewHolder.tv_order_date= (TextView) convertView.findViewById(R.id.tv_order_date);
			viewHolder.tv_order_end = (EllipsizingTextView) convertView.findViewById(R.id.tv_order_end);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.tv_price_before= (TextView) convertView.findViewById(R.id.tv_price_before);
			viewHolder.tv_order_start = (EllipsizingTextViewTwo) convertView.findViewById(R.id.tv_order_start);
			viewHolder.tv_car_title = (TextView) convertView.findViewById(R.id.tv_car_title);
			viewHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			viewHolder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
			viewHolder.iv_is_vip= (ImageView) convertView.findViewById(R.id.iv_is_vip);
			viewHolder.tv_line_bottom= (TextView) convertView.findViewById(R.id.tv_line_bottom);
			viewHolder.tv_small_point_one= (TextView) convertView.findViewById(R.id.tv_small_point_one);
			viewHolder.tv_small_point_two= (TextView) convertView.findViewById(R.id.tv_small_point_two);
			viewHolder.tv_small_point_three= (TextView) convertView.findViewById(R.id.tv_small_point_three);
			viewHolder.view_daytrip_content= convertView.findViewById(R.id.view_daytrip_content);
			viewHolder.view_other_content= convertView.findViewById(R.id.view_other_content);
			viewHolder.tv_daytrip_name= (TextView) convertView.findViewById(R.id.tv_daytrip_name);
			viewHolder.line_two=convertView.findViewById(R.id.line_two);
			viewHolder.line_three=convertView.findViewById(R.id.line_three);

			viewHolder.tv_order_id=(TextView)convertView.findViewById(R.id.tv_order_id);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each order type reads a different nested object: type 3 shows empty text when getDaytrip
		// returns null, while types 1, 2 and 4 use their nested object directly.
		OrderBean.BigOrder bigOrder = orderlist.get(position);
		OrderBean.BigOrder.Order order = orderlist.get(position).getOrder();
		String orderType = order.getOrderType();
		order.getRoborderStatus();
		viewHolder.tv_car_title.setText(order.getCatTitle());
		// The id is shown after a colon, so channel order id 1024 appears as ":1024".
		viewHolder.tv_order_id.setText(":"+bigOrder.getOrder().getChannelOrderId());
		String time = order.getStartDatetimeLocal();
		viewHolder.tv_order_date.setText(DayUtils.getTimeFormatNoSecond(time,mContext));
		// Only a flag of exactly 1 shows the VIP icon; any other value hides it, which also resets
		// a recycled row.
		int vipFlag= order.getVipFlag();
		if(1==vipFlag){
			viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_is_vip.setVisibility(View.GONE);
		}
		BigDecimal bigDecimal= order.getShowProductPrice();

		// A null price hides the price and its prefix with INVISIBLE rather than GONE, so both
		// keep their space in the row.
		if(bigDecimal==null){
			viewHolder.tv_price_before.setVisibility(View.INVISIBLE);
			viewHolder.tv_order_price.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.tv_price_before.setVisibility(View.VISIBLE);
			viewHolder.tv_order_price.setVisibility(View.VISIBLE);
			//判断是否为整数
			if(bigDecimal.intValue()==bigDecimal.floatValue()){
				// A price of 120.00 has intValue 120, equal to floatValue 120.0, so "120" is
				// shown; 120.50 fails the test and shows its toString, "120.50".
				viewHolder.tv_order_price.setText(String.valueOf(bigDecimal.intValue()));
			}else{
				viewHolder.tv_order_price.setText(bigDecimal.toString());
			}

		}

		// Type 3 swaps the generic content area for the daytrip area; every other type, unknown
		// ones included, shows the generic area.
		if("3".equals(orderType)){
			viewHolder.view_other_content.setVisibility(View.GONE);
			viewHolder.view_daytrip_content.setVisibility(View.VISIBLE);
		}else{
			viewHolder.view_other_content.setVisibility(View.VISIBLE);
			viewHolder.view_daytrip_content.setVisibility(View.GONE);
		}

		// The four type checks are separate ifs on one value, so at most one runs; for a type
		// outside 1 to 4 none runs, and a recycled row keeps the type text, icon and addresses it
		// showed before.
		if ("1".equals(orderType)) {
			viewHolder.tv_order_type.setText(R.string.item_onef_jie);
			OrderBean.BigOrder.PickUp pickUp = bigOrder.getPickup();
			String start=pickUp.getAirportNameChn();
			// A terminal, when present, is appended after a comma, so an airport name with
			// terminal "T2" becomes "name,T2".
			if(pickUp.getAirportTerminal()!=null && !TextUtils.isEmpty(pickUp.getAirportTerminal())){
				start=start+","+pickUp.getAirportTerminal();
			}
			viewHolder.tv_order_start.setText(start);
			viewHolder.tv_order_end.setText(pickUp.getDestLocName());
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_pickup);
        }

		if ("2".equals(orderType)) {
			viewHolder.tv_order_type.setText(R.string.item_onef_song);
			OrderBean.BigOrder.Meet meet = bigOrder.getMeet();
			// For type 2 the meeting location is the start and the airport the end, the reverse of
			// type 1.
			viewHolder.tv_order_start.setText(meet.getMeetLocName());
			String end=meet.getAirportNameChn();
			if(meet.getAirportTerminal()!=null && !TextUtils.isEmpty(meet.getAirportTerminal())){
				end=end+","+meet.getAirportTerminal();
			}
			viewHolder.tv_order_end.setText(end);
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_meet);
        }
        if ("3".equals(orderType)) {
			viewHolder.tv_order_type.setText(R.string.item_onef_bao);
			OrderBean.BigOrder.DarTrip darTrip = bigOrder.getDaytrip();
			// The daytrip's line name fills both the end text and the daytrip name view.
			viewHolder.tv_order_start.setText(darTrip != null?darTrip.getStartLocName():"");
			viewHolder.tv_order_end.setText(darTrip != null?darTrip.getLineName():"");
			viewHolder.tv_daytrip_name.setText(darTrip != null?darTrip.getLineName():"");
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_daytrip);
        }
		if ("4".equals(orderType)) {
			viewHolder.tv_order_type.setText(R.string.item_onef_dan);
			OrderBean.BigOrder.Booking booking=bigOrder.getBooking();
			viewHolder.tv_order_start.setText(booking.getStartLocName());
			viewHolder.tv_order_end.setText(booking.getDestLocName());
			viewHolder.iv_order_type.setBackgroundResource(R.mipmap.icon_booking);

		}
		// Final copy so the anonymous listeners below reach this row's views.
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.tv_order_start .setMaxLines( 10 );

		viewHolder.tv_order_end .setMaxLines( 10 );

		// Listeners are replaced on every bind, so a recycled row reports only for the order it
		// now shows. The start text's line count sets the extra connector segments: 0 or 1 line
		// hides both, 2 lines show line_two, 3 or more show both.
		viewHolder.tv_order_start
				.setOnLineListenerTwo( new EllipsizingTextViewTwo.OnLineListenerTwo()
				{
					@Override
					public void onHeight( int height )
					{
					}

					@Override
					public void OnLine( int count )
					{
						if(count<2){
							finalViewHolder.line_two.setVisibility(View.GONE);
							finalViewHolder.line_three.setVisibility(View.GONE);
						}else if(count>=2&&count<3){
							finalViewHolder.line_two.setVisibility(View.VISIBLE);
							finalViewHolder.line_three.setVisibility(View.GONE);
						} else if(count>=3){
							finalViewHolder.line_two.setVisibility(View.VISIBLE);
							finalViewHolder.line_three.setVisibility(View.VISIBLE);
						}
					}
				} );


		viewHolder.tv_order_end
				.setOnLineListener( new EllipsizingTextView.OnLineListener()
				{
					@Override
					public void onHeight( int height )
					{
						// The end text's reported height becomes the height of a bottom connector
						// 2 pixels wide.
						ViewGroup.LayoutParams lp = finalViewHolder.tv_line_bottom.getLayoutParams();
						lp.width = 2;
						lp.height = height;
						finalViewHolder.tv_line_bottom.setLayoutParams( lp );
					}

					@Override
					public void OnLine( int count )
					{

					}
				} );

		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated.
	 */
	static class ViewHolder {

		TextView  tv_order_type;
		TextView  tv_order_date;
		EllipsizingTextViewTwo tv_order_start;
		EllipsizingTextView tv_order_end;
		TextView tv_car_title;
		ImageView iv_order_type;
		TextView tv_line_bottom;
		TextView tv_small_point_one;
		TextView tv_small_point_two;
		TextView tv_small_point_three;
		TextView tv_order_price;
		View view_daytrip_content;
		View view_other_content;
		TextView tv_daytrip_name;
		TextView tv_price_before;
		ImageView iv_is_vip;
		View line_two;
		View line_three;
		TextView tv_order_id;
	}


	/**
	 * Replaces the list and redraws; a null argument is accepted and makes getCount report zero.
	 */
	public void notifyData(List<OrderBean.BigOrder> orderlist){
		this.orderlist=orderlist;
		notifyDataSetChanged();
	}
	/**
	 * Appends into the current list; a null or empty argument leaves the list unchanged and
	 * triggers no redraw.
	 */
	public void addData(List<OrderBean.BigOrder> orderlist){
		if(orderlist!=null && orderlist.size()>0){
			this.orderlist.addAll(orderlist);
			notifyDataSetChanged();
		}
	}
	private int getWidth(TextView textView){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		textView.getMeasuredHeight();
		int width =textView.getMeasuredWidth(); //获得宽度
		return width;
	}
}
