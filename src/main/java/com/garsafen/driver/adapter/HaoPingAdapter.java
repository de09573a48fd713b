/*
 * Lists customer evaluations, one row per PingJiaBean.Evaluate, showing the text, a shortened time
 * and a label chosen from the score. When a row is inflated, the ViewHolder saves the label's
 * background from the layout, so a recycled row can return to it after score 2 or 3 replaced it.
 * notifyData swaps in a new list and addData appends to the current one; both ignore null and then
 * redraw.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.PingJiaBean;

import java.util.List;

/**
 * 好评
 */

public class HaoPingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List<PingJiaBean.Evaluate> evaluateList;
	private LayoutInflater inflater;

	public HaoPingAdapter(Context mContext, List<PingJiaBean.Evaluate> evaluateList) {
		this.mContext = mContext;
		this.evaluateList = evaluateList;
		inflater = LayoutInflater.from(mContext);

	}


	@Override
	public int getCount() {
		return evaluateList != null && evaluateList.size() > 0?evaluateList.size():0;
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
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_pingjia, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_pingjia_content = (TextView) convertView.findViewById(R.id.tv_pingjia_content);
			viewHolder.tv_pingjia_date = (TextView) convertView.findViewById(R.id.tv_pingjia_date);
			viewHolder.tv_pingjia_type = (TextView) convertView.findViewById(R.id.tv_pingjia_type);
			// Captured before any bind changes the background, and reused as the score 1
			// background.
			viewHolder.typeBg = viewHolder.tv_pingjia_type.getBackground();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PingJiaBean.Evaluate pinjia = evaluateList.get(position);

		String detail = pinjia.getDetail();
		// A null or empty detail clears the content text and leaves its colour untouched.
		if(detail!=null && !TextUtils.isEmpty(detail)) {
			viewHolder.tv_pingjia_content.setTextColor(mContext.getResources().getColor(R.color.black));
			viewHolder.tv_pingjia_content.setText(pinjia.getDetail());
		} else {
			viewHolder.tv_pingjia_content.setText("");
		}
		String date=pinjia.getEvalTime();
		viewHolder.tv_pingjia_date.setText(date);
		// The time is first shown whole, then cut after the minutes when it has at least two
		// colons: "10:30:15" splits into three parts and becomes "10:30".
		String[] strs = date.split(":");
		if(strs!=null && strs.length>2){
			viewHolder.tv_pingjia_date.setText(strs[0]+":"+strs[1]);
		}
		// Scores 1, 2 and 3 pick pingjia_hao, pingjia_zhong and pingjia_cha. Score 1 restores the
		// layout's background, 2 and 3 change it, and other scores set nothing.
		int score = pinjia.getEvalScore();
		if (score == 1) {
			viewHolder.tv_pingjia_type.setText(R.string.pingjia_hao);
			viewHolder.tv_pingjia_type.setBackgroundDrawable(viewHolder.typeBg);
		}
		if (score == 2) {
			viewHolder.tv_pingjia_type.setText(R.string.pingjia_zhong);
			viewHolder.tv_pingjia_type.setBackgroundResource(R.drawable.item_orange_bg);
		}
		if (score == 3) {
			viewHolder.tv_pingjia_type.setText(R.string.pingjia_cha);
			viewHolder.tv_pingjia_type.setBackgroundResource(R.drawable.item_gray_bg);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView  tv_pingjia_content, tv_pingjia_date, tv_pingjia_type;
		/**
		 * The label's background as inflated from the layout, kept per row.
		 */
		Drawable typeBg;


	}

	/**
	 * A null list is ignored, keeping the current rows and skipping the redraw.
	 */
	public void notifyData(List<PingJiaBean.Evaluate> evaluateList) {
		if (evaluateList != null) {
			this.evaluateList = evaluateList;
			notifyDataSetChanged();
		}
	}
	public void addData(List<PingJiaBean.Evaluate> evaluateList) {
		// Appends into the list held from the constructor or notifyData; a null argument does
		// nothing, while an empty one still triggers a redraw.
		if (evaluateList != null) {
			this.evaluateList.addAll(evaluateList);
			notifyDataSetChanged();
		}
	}





}
