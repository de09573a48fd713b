/*
 * Shows a date picker dialog with year, month and day wheels that starts on tomorrow's date. init
 * reads a Calendar advanced by one day. It fills the year wheel with ten years on either side of
 * that date, the month wheel with 1 to 12 and the day wheel with that month's days, and shows the
 * date as yyyy-MM-dd in tv_title. Whenever a wheel stops, scrollListener recomputes selYear,
 * selMonth and selDay, rebuilds the day wheel through initDay and getDay, and clamps the day. The
 * submit button sends the selection with type to SelectTimeListener, and either button dismisses.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentero.datepicker.wheelview.OnWheelScrollListener;
import com.fentero.datepicker.wheelview.WheelView;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.garsafen.driver.R;

import java.util.Calendar;

public class SelectTime extends Dialog implements View.OnClickListener {

	private View btnSubmit, btnCancel;
	SelectTimeListener listener;
	private WheelView year;
	private WheelView month;
	private WheelView day;

	private int mYear = 1996;
	private int curYear;
	private int curMonth = 0;
	private int mDay = 1;
	private int curHour;
	private int curMinute = 0;
	/**
	 * Set by setType and returned unchanged as the first argument of selectTime.
	 */
	private int type;

	private View rootView;
	private Context mContext;

	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";

	public SelectTime(Context context) {
		super(context);
		init(context);
	}
	public SelectTime(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected SelectTime(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * The current selection. onClick sends these values rather than reading the wheels, and only
	 * init and onScrollingFinished change them.
	 */
	int selYear,selMonth,selDay,selHour,selMinute;

	private TextView tv_title;
	private void init(Context context){
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		rootView = mLayoutInflater.inflate(R.layout.select_time_layout,	null);
		btnSubmit = rootView.findViewById(R.id.tv_submit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = rootView.findViewById(R.id.tv_cancel);
		btnCancel.setTag(TAG_CANCEL);
		tv_title = ((TextView)rootView.findViewById(R.id.tv_title));
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		year = (WheelView) rootView.findViewById(R.id.year);
		month = (WheelView) rootView.findViewById(R.id.month);
		day = (WheelView) rootView.findViewById(R.id.day);

		Calendar c = Calendar.getInstance();
		//默认是明天
		c.add(Calendar.DAY_OF_YEAR, 1);
		// Year and month are read after the one-day shift, so on 31 December the dialog opens on 1
		// January and the year wheel centres on the next year.
		curYear = c.get(Calendar.YEAR);
		selYear = curYear;
		// mMonth stays 0-based and serves as the month wheel's item index. curMonth is 1-based and
		// is what getDay and the title use.
		int mMonth = c.get(Calendar.MONTH);
		// minYear to maxYear covers 21 values, so item 10 is curYear; onScrollingFinished relies
		// on this offset.
		int minYear = curYear-10;
		int maxYear = curYear+10;
		curMonth = (mMonth + 1);//0-11
		selMonth = curMonth;
		int curDate = c.get(Calendar.DATE);
		selDay = curDate;

		curHour = c.get(Calendar.HOUR_OF_DAY);
		selHour= curHour;

		curMinute = c.get(Calendar.MINUTE);
		selMinute= curMinute;

		String sMonth = selMonth < 10 ? "0"+selMonth : ""+selMonth;
		String sDay = selDay < 10 ? "0"+selDay : ""+selDay;
		String sHour = selHour < 10 ? "0"+selHour : ""+selHour;
		String sMinute = selMinute < 10 ? "0"+selMinute : ""+selMinute;
		tv_title.setText(selYear+"-"+sMonth+"-"+sDay);

		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,minYear,maxYear);
		yearAdapter.setLabel("");
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,1,12, "%02d");
		monthAdapter.setLabel("");

		// initDay needs only its arguments and the day wheel, so it can run before the year and
		// month adapters are attached. selDay already holds a valid day here, so no clamp occurs.
		initDay(curYear, curMonth);
		// The item index is the day minus one, because the day adapter starts at 1.
		day.setCurrentItem(curDate -1);

		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,0,23, "%02d");
		hourAdapter.setLabel("");
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context,0,5, "%02d");
		minuteAdapter.setLabel("");

		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(10);
		month.setViewAdapter(monthAdapter);
		month.setCurrentItem(mMonth);

		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
		day.addScrollingListener(scrollListener);

		setContentView(rootView);
	}

	public void setType(int type){
		this.type = type;
	}

	public void setSelectTimeListener(SelectTimeListener listener){
		this.listener = listener;
	}

	public interface SelectTimeListener{
		public void selectTime(int type,String[] time);
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int yearitem = year.getCurrentItem();
			int monthitem = month.getCurrentItem();
			int dayitem = day.getCurrentItem();

			// Item 10 maps to curYear: with curYear 2025, item 7 gives 2025 - (10 - 7) = 2022.
			selYear = curYear - (10-yearitem);
			selMonth = monthitem + 1;
			selDay = dayitem + 1;

			// The day wheel is rebuilt before clamping. For example, if day 31 is selected and the
			// month is scrolled to 4, initDay finds 30 days and moves the wheel to item 29, and
			// selDay is cut to 30 below.
			initDay(selYear,selMonth);
			int maxday = getDay(selYear,selMonth);
			if(selDay>maxday){
				selDay = maxday;
			}

			String sMonth = selMonth < 10 ? "0"+selMonth : ""+selMonth;
			String sDay = selDay < 10 ? "0"+selDay : ""+selDay;
			String sHour = selHour < 10 ? "0"+selHour : ""+selHour;
			String sMinute = selMinute < 10 ? "0"+selMinute : ""+selMinute;
			tv_title.setText(selYear+"-"+sMonth+"-"+sDay);
		}
	};

	/**
	 * Replaces the day adapter with the range 1 to n for the given month. The current item moves
	 * only when selDay lies beyond n.
	 */
	private void initDay(int yearValue,int monthValue){
		int dayitem = getDay(yearValue,monthValue);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext,1,dayitem, "%02d");
		numericWheelAdapter.setLabel("");
		day.setViewAdapter(numericWheelAdapter);
		if(selDay>dayitem){
			day.setCurrentItem(dayitem-1);
		}
	}


	private int getDay(int year,int month){

		int dayc = 0;
		boolean leap_flag = false;

		// Every year divisible by 4 counts as a leap year here, so 2024 gives February 29 days and
		// 2023 gives 28.
		switch (year % 4) {
			case 0:
				leap_flag = true;
				break;
			default:
				leap_flag = false;
				break;
		}

		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dayc = 31;
				break;
			case 2:
				if (leap_flag) {
					dayc = 29;
				} else {
					dayc = 28;
				}
				break;
			// Months 4, 6, 9 and 11, and any value outside 1 to 12, get 30 days.
			default:
				dayc = 30;
		}

		return dayc;

	}
	@Override
	public void onClick(View v) {
		// Month and day are zero-padded to two digits, so 5 March 2025 is sent as {"2025", "03",
		// "05"}.
		if (v == btnSubmit){
			String sMonth = selMonth < 10 ? "0"+selMonth : ""+selMonth;
			String sDay = selDay < 10 ? "0"+selDay : ""+selDay;
			final String times[] = new String[]{selYear+"",sMonth,sDay};
			// Exceptions thrown by the listener, including the NullPointerException when none was
			// set, are printed, and the dialog still closes.
			try {
				listener.selectTime(type,times);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (v == btnCancel){

		}
		// Reached for both buttons, so cancel closes the dialog without notifying the listener.
		dismiss();
	}


}
