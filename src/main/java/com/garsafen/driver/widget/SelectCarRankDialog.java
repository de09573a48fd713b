/*
 * Shows a bottom-anchored list dialog for picking a car category from CarCat rows, titled with
 * car_cat_choice. initDialog builds the window once per instance, at the full display width and
 * about seven tenths of its height. setAdapter then fills the list through a SelectCarRankAdapter
 * seeded with selectItem. Tapping a row stores the position, forwards it to the adapter via
 * notifySelectItem, calls OnClickItem on the registered listener and schedules dismissal 500 ms
 * later on mHandler. ActionSheetDialogAdapter is a self-contained BaseAdapter for CarListBean rows
 * that holds its own selected position.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SelectCarRankAdapter;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.bean.RobCarsList;

import java.util.List;

/**
 * 选择车辆等级的Dialog
 */

public class SelectCarRankDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Display display;
	private ListView listview;
	private Context mContext;
	/**
	 * Starts at 0, so the first adapter built by setAdapter receives the first row as its
	 * selection. Taps or notifySelectItem calls overwrite the value, and a later setAdapter uses
	 * the latest one.
	 */
	private int selectItem = 0;
	SelectCarRankDialog.OnClickListener onClickListener;
	private TextView tv_desc;

	public SelectCarRankDialog(Context context) {
		super(context);
		initDialog(context);
	}

	public SelectCarRankDialog(Context context, int themeResId) {
		super(context, themeResId);
		initDialog(context);
	}

	protected SelectCarRankDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initDialog(context);
	}

	/**
	 * 初始化dialog
	 *
	 * @param context 上下文
	 */
	private void initDialog(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_car_rank, null);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// A minimum width of the full display keeps the content stretched across the screen.
		view.setMinimumWidth(display.getWidth());
		listview = (ListView) view.findViewById(R.id.listview);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		tv_desc.setText(R.string.car_cat_choice);
		listview.setOnItemClickListener(this);
		setContentView(view);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = display.getWidth();
		// Example: a 2340 px tall display gives 2340 / 10 = 234, times 7 = 1638 px for the dialog
		// height.
		lp.height = display.getHeight() / 10 * 7;
		dialogWindow.setAttributes(lp);
	}

	private SelectCarRankAdapter adapter;

	/**
	 * 设置适配器
	 *
	 * @param carList
	 */
	public void setAdapter(List<CarcatBrandListBean.CarCat> carList) {
		// A fresh adapter is built on every call; the only state carried from a previous adapter
		// is selectItem.
		adapter = new SelectCarRankAdapter(mContext, selectItem, carList);
		listview.setAdapter(adapter);
	}

	/**
	 * 设置点击回调
	 *
	 * @param onClickListener 回调
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectItem is set here and again inside notifySelectItem, and the adapter is refreshed
		// before the listener runs.
		selectItem = position;
		notifySelectItem(position);
		if (onClickListener != null) {
			// The listener is optional; without one, a tap still selects the row and dismisses the
			// dialog.
			onClickListener.OnClickItem(position);
		}
		//延迟关闭dialog
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on mHandler's thread after 500 ms, and each tap schedules its own dismiss.
				SelectCarRankDialog.this.dismiss();
			}
		}, 500);
	}

	/**
	 * 选择点击位置
	 *
	 * @param position 位置
	 */
	public void notifySelectItem(int position) {
		selectItem = position;
		// The adapter stays null until setAdapter runs, and the stored position is used when it is
		// created.
		if (adapter != null) {
			adapter.notifySelect(selectItem);
		}
	}

	public class ActionSheetDialogAdapter extends BaseAdapter {
		private int selectItem;
		private List<RobCarsList.CarListBean> carList;

		public ActionSheetDialogAdapter(int selectItem, List<RobCarsList.CarListBean> carList) {
			this.selectItem = selectItem;
			this.carList = carList;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of an exception.
			return carList == null ? 0 : carList.size();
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
			ActionSheetDialogAdapter.ViewHolder viewHolder;
			// Inflates a row only when there is no recycled view and caches its three children in
			// a ViewHolder tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_rob_order, null);
				viewHolder = new ActionSheetDialogAdapter.ViewHolder();
				viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
				viewHolder.view_content = convertView.findViewById(R.id.view_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ActionSheetDialogAdapter.ViewHolder) convertView.getTag();
			}
			// Each row joins carTitle and carDesc with a full-width colon; position must be a
			// valid index into carList.
			viewHolder.tv_item.setText(carList.get(position).getCarTitle() + "：" + carList.get(position).getCarDesc());
			// Both branches set all three views, because a recycled row still carries the state of
			// the row it showed before.
			if (selectItem == position) {
				viewHolder.tv_item.setSelected(true);
				viewHolder.iv_select.setVisibility(View.VISIBLE);
				viewHolder.view_content.setSelected(true);
			} else {
				viewHolder.tv_item.setSelected(false);
				viewHolder.iv_select.setVisibility(View.INVISIBLE);
				viewHolder.view_content.setSelected(false);
			}
			return convertView;
		}

		public void notifySelect(int selectItem) {
			// Rebinds the visible rows, so the mark moves from the old position to the new one.
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView tv_item;
			ImageView iv_select;
			View view_content;
		}
	}

	public interface OnClickListener {
		void OnClickItem(int position);

		void OnOkClick(int position);
	}

	/**
	 * Posts the delayed dismiss on the Looper of the thread that created the dialog.
	 */
	private Handler mHandler = new Handler() {
	};
}
