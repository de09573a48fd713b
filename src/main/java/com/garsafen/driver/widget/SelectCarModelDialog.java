/*
 * Shows a bottom-anchored list dialog for picking a car type. initDialog inflates the layout, sets
 * the title text and sizes the window to the full display width and about seven tenths of its
 * height. Callers fill the list through setAdapter, which wraps the rows in a SelectCarTypeAdapter
 * seeded with the current selectItem. A row tap records the position, pushes it to the adapter
 * through notifySelectItem, reports it to the registered OnClickListener and dismisses the dialog
 * 500 ms later on mHandler. The nested ActionSheetDialogAdapter renders CarListBean rows as a
 * title plus description with a selection mark, and it keeps its own selected position.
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
import com.garsafen.driver.adapter.SelectCarTypeAdapter;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.bean.RobCarsList;

import java.util.List;

/**
 * 选择车型dialog
 */

public class SelectCarModelDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Display display;
	private ListView listview;
	private Context mContext;
	/**
	 * Selected row position. -1 matches no list position at the start. setAdapter hands the
	 * current value to each new adapter, so a position set through notifySelectItem before
	 * setAdapter carries over.
	 */
	private int selectItem = -1;
	OnClickListener onClickListener;
	private TextView tv_desc;

	public SelectCarModelDialog(Context context) {
		super(context);
		initDialog(context);
	}

	public SelectCarModelDialog(Context context, int themeResId) {
		super(context, themeResId);
		initDialog(context);
	}

	protected SelectCarModelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initDialog(context);
	}

	/**
	 * 初始化dialog
	 * @param context
	 */
	private void initDialog(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_car_rank, null);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The minimum width equals the display width, so the content spans the screen even when
		// its rows are narrow.
		view.setMinimumWidth(display.getWidth());
		listview = (ListView) view.findViewById(R.id.listview);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		tv_desc.setText(R.string.car_model_choice);
		listview.setOnItemClickListener(this);
		setContentView(view);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = display.getWidth();
		// Integer division runs first: a 1920 px tall display gives 1920 / 10 = 192, times 7 =
		// 1344 px, and any remainder under 10 px is dropped.
		lp.height = display.getHeight()/10 * 7;
		dialogWindow.setAttributes(lp);
	}

	public void setAdapter(List<CarcatBrandListBean.CarTypeBean> carTypeList) {
		// Each call replaces the adapter, so the list shows only the latest carTypeList, with the
		// selection taken from the current selectItem.
		adapter = new SelectCarTypeAdapter(mContext, selectItem,carTypeList);
		listview.setAdapter(adapter);
	}

	/**
	 * 设置dialog弹出框的点击事件
	 * @param onClickListener
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored and the adapter refreshed before the listener runs, so the row is
		// already marked when OnClickItem fires. This class calls only OnClickItem; it never calls
		// OnOkClick.
		selectItem = position;
		notifySelectItem(position);
		if (onClickListener != null) {
			onClickListener.OnClickItem(position);
		}
		// Dismissal is posted 500 ms later, which leaves the new highlight on screen for that
		// time. Each tap within that window posts another dismiss.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SelectCarModelDialog.this.dismiss();
			}
		}, 500);
	}

	private SelectCarTypeAdapter adapter;

	/**
	 * 选择特定的item
	 * @param position
	 */
	public void notifySelectItem(int position) {
		// Before setAdapter the adapter is null, so the position is only stored here and is
		// applied when the adapter is created.
		selectItem = position;
		if (adapter != null) {
			adapter.notifySelect(selectItem);
		}
	}

	/**
	 * dialog的适配器
	 */
	public class ActionSheetDialogAdapter extends BaseAdapter {
		/**
		 * This is the adapter's own copy of the selected position, separate from the dialog's
		 * field. After construction, only notifySelect changes it.
		 */
		private int selectItem;
		private List<RobCarsList.CarListBean> carList;

		public ActionSheetDialogAdapter(int selectItem, List<RobCarsList.CarListBean> carList) {
			this.selectItem = selectItem;
			this.carList = carList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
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
			ViewHolder viewHolder;
			// Rows are inflated once and their child views are cached in a ViewHolder tag.
			// Recycled rows reuse the holder, so both branches below must reset all three views.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_rob_order, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
				viewHolder.view_content = convertView.findViewById(R.id.view_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The row text is the title, a full-width colon, then the description; position must
			// lie within carList.
			viewHolder.tv_item.setText(carList.get(position).getCarTitle() + "：" + carList.get(position).getCarDesc());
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

		/**
		 * notifyDataSetChanged makes the ListView call getView again, so the previously marked row
		 * is cleared and the new one is marked.
		 */
		public void notifySelect(int selectItem) {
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
	 * Used only to post the delayed dismiss. The no-argument Handler binds to the Looper of the
	 * thread that constructs the dialog.
	 */
	private Handler mHandler = new Handler() {
	};
}
