/*
 * Lists orders queried with order status 2 in a pull-to-refresh, load-more LJListView. lazyLoad,
 * onRefresh and onLoadMore each post a QueryOrders body encoded under "ordernew_queryorders", and
 * replies arrive at handler keyed by msg.what. Each entry point first sets isRefresh and loadType,
 * which the handler reads to replace or append rows and to decide whether to build a new adapter.
 * Successful replies are written to the "FinishOrder" cache file, and a null or empty reply on
 * refresh falls back to it through loadCachedOrders. stopRefush and stopLoadMore then set the
 * empty view and footer from orderBean and loadMoreBean.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.adapter.FinishOrderFragmentAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.netbean.QueryOrders;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.TimeUtil;
import com.garsafen.driver.utils.ToolsUtils;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成
 */
public class FinishOrderFragment extends BaseFragment implements LJListView.IXListViewListener {
	/**
	 * True for the first load and pull-to-refresh, false for load more; the handler replaces rows
	 * when true and appends when false, and stopRefush and stopLoadMore apply different footer and
	 * empty-view rules by it.
	 */
	private boolean isRefresh = true;// 标识，是刷新还是加载数据
	/**
	 * Sent as the row count of every request built here, and compared with the refresh footer
	 * threshold of 3 in stopLoadMore.
	 */
	private int rowCount = 5;// 每次请求的条目数
	private boolean lazyLoaded = false;// 标识，懒加载是否已经完成

	private LJListView listView;
	private QueryOrders queryOrders;
	/**
	 * Latest bean from an INTERFACE_SUCCESS reply or from the cache; stopRefush checks its rows
	 * for the empty view and onLoadMore takes its last order's start time as the paging anchor.
	 */
	OrderBean orderBean;
	private FinishOrderFragmentAdapter adapter;
	/**
	 * Rows the adapter shows. replaceOrders points it at the reply's own list rather than copying,
	 * appendOrders adds into that list, and onRefresh reads its first row.
	 */
	List<OrderBean.BigOrder> orders;
	/**
	 * Value 0 makes a success reply build a fresh adapter through bindAdapter; 1 and 2 keep the
	 * existing adapter.
	 */
	int loadType = 0;// 0 lazyLoad，1 refresh，2 loadMore
	private View emptyView;
	/**
	 * 加载更多返回的订单
	 */
	OrderBean loadMoreBean;
	MainActivity mainActivity;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_three, null);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@SuppressWarnings("static-access")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before any reply reaches handler, since stopRefush and stopLoadMore
		// use listView and emptyView without null checks.
		initView();
	}

	private void initView() {
		orders = new ArrayList<OrderBean.BigOrder>();
		emptyView = $(R.id.three_empty_view);
		listView = $(R.id.Lj_ListView_three, true);
		// Falls back to the current time when no refresh time has been saved yet.
		String refushTime =PrefUtils.getString(
				mContext, "RefushTime_Finish_Order", TimeUtil.getCurrTimeTwo());
		listView.setRefreshTime(DayUtils.getDate(refushTime));
		// 开启下拉刷新
		listView.setPullRefreshEnable(true);
		// 禁止上拉加载
		listView.setPullLoadEnable(false,"");
		// 开启动画
		listView.setIsAnimation(true);
		listView.setXListViewListener(this);
		
		// Binds an adapter over orderBean, which is null unless a reply or the cache has already
		// set it; later replies update rows through notifyData or a new adapter.
		bindAdapter(orderBean);
		// listView 的 item 点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}


		});
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 拿到Activity 对象
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	protected void lazyLoad() {
		lazyLoaded = true;
		loadOrders();
	}
	
	/**
	 * 加载数据接口
	 */
	private void loadOrders() {
		String refushTime =PrefUtils.getString(
				mContext, "RefushTime_Finish_Order", TimeUtil.getCurrTimeTwo());
		// The null check lets this run before initView has assigned listView.
		if(listView!=null){
			listView.setRefreshTime(DayUtils.getDate(refushTime));
		}
		showLoading();
		// With loadType 0 and isRefresh true, a success reply replaces the rows and then binds a
		// new adapter over the reply.
		loadType = 0;
		isRefresh = true;
		queryOrders = new QueryOrders();
		queryOrders.setSid(PrefUtils.getString(mContext, "sid", ""));
		queryOrders.setOptchannel(2);
		queryOrders.setOrderType(99);
		queryOrders.setRollDirection("down");
		queryOrders.setRowCount(rowCount);
		queryOrders.setVersionType("1");// 版本号传1
		// Start and end times are both the current time; order status 2 selects the orders this
		// list shows. Unlike onRefresh, no order id anchor is set.
		queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setOrderStatus(2);
		// The bean is serialized with gson, wrapped by EncodeUtil under "ordernew_queryorders" and
		// posted; the reply comes back to handler.
		String data = EncodeUtil.encodeBean("ordernew_queryorders",
				gson.toJson(queryOrders));
		sendPost(handler, data, Contact.HANDLER_Query_Orders);
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage runs there and may touch the views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// A failed call only stops the animations; the shown rows stay as they are.
			case ToolsUtils.INTERFACE_FAIL:
				stopRefush();
				stopLoadMore();
				break;
			// Redraws the rows already held in orders before stopping the animations.
			case ToolsUtils.INTERFACE_NOT_LAN:
				if (adapter != null) {
					adapter.notifyData(orders);
					adapter.notifyDataSetInvalidated();
				}
				stopRefush();
				stopLoadMore();
				break;
			case ToolsUtils.INTERFACE_SUCCESS:
				// Both fields take the same reply, so stopRefush and stopLoadMore judge the same
				// bean.
				orderBean = (OrderBean) msg.obj;
				loadMoreBean = orderBean;
				// 如果返回的数据为null
				if (orderBean == null) {
					// A null reply on refresh shows the cached orders; on load more the rows stay
					// and stopLoadMore sets the no-more-data footer because loadMoreBean is null.
					if (isRefresh) {
						//点击刷新，回呗
						loadCachedOrders();
					} else {
						//上拉加载更多，不会走有缓存的回呗，而是无更多数据提示
					}
					stopRefush();
					stopLoadMore();
				} else if (ToolsUtils.RETURN_POPUP_OPR_LOGIN
						.equals(orderBean.getRet())) {
						LoggingOut(mContext);
						
				} else if (ToolsUtils.SUCCESS_FLAG.equals(orderBean
						.getRet())) {

					// 缓存当前请求回来的订单
					objUtil.writeBean2File(orderBean, "FinishOrder");

					// 先判断是否有订单
					if (orderBean.getOrderlist() != null && orderBean
									  .getOrderlist().size() > 0) {
						// Refresh and first load replace the rows with the reply's list; load more
						// appends it.
						if (isRefresh) {
							// refresh 刷新，显示新的数据
							// 刷新，就替换list
							replaceOrders(orderBean);
						} else {
							// 加载更多 加载更多，追加数据
							appendOrders(orderBean);
						}
						// On the first load the rows are replaced and then a new adapter is bound
						// over the same reply, so the adapter made in initView is dropped.
						if (loadType == 0) {// 初次进入自动加载数据
							bindAdapter(orderBean);
						}
						stopRefush();
						stopLoadMore();
					} else {
						// 如果请求回来是没数据的，主要是判断列表是不是被清空了，通过orders
						if (orders == null || orders.size() == 0) {
							// Nothing came back and nothing is shown: refresh tries the cache,
							// while load more shows the empty view and turns the footer off.
							if (isRefresh) {
								// 刷新，需要先取缓存
								loadCachedOrders();
								stopRefush();
								stopLoadMore();
							} else {
								// 上拉加载更多直接点击，需要显示空，停止加载
					         emptyView.setVisibility(View.VISIBLE);
								stopRefush();
								stopLoadMore();
								listView.setPullLoadEnable(false, "");
							}

						} else {
							if (isRefresh) {
								// Refresh returned an empty list while rows were shown, so the
								// rows are replaced by the empty list and stopRefush then shows
								// the empty view.
								replaceOrders(orderBean);
								stopRefush();
								stopLoadMore();
							} else {
								stopRefush();
								stopLoadMore();
								// Overrides the footer stopLoadMore just set, keeping it off with
								// the no-more-data text.
								listView.setPullLoadEnable(false, "没有更多数据");
							}
						}
					}

				}

				break;
			case ToolsUtils.REQ_SIGN_791:
				// Only loadMoreBean is set here, so orderBean keeps the previous reply and
				// stopRefush judges the empty view from that older bean.
				loadMoreBean = (OrderBean) msg.obj;
				
				// 如果返回的数据为null
				if (loadMoreBean == null) {
					if (isRefresh) {
						//点击刷新，回呗
						loadCachedOrders();
					} else {
						//上拉加载更多，不会走有缓存的回呗，而是无更多数据提示
					}
				} else if (ToolsUtils.RETURN_POPUP_OPR_LOGIN
						.equals(loadMoreBean.getRet())) {
						LoggingOut(mContext);					
				} else if (ToolsUtils.SUCCESS_FLAG.equals(loadMoreBean
						.getRet())) {
					// 缓存当前请求回来的订单
					objUtil.writeBean2File(loadMoreBean, "FinishOrder");
					
					// A null order list leaves rows, adapter and animations untouched.
					if (loadMoreBean.getOrderlist() != null ) {
						if(loadMoreBean.getOrderlist().size()==0){
							// On refresh an empty page gets the current rows copied into it, so the
							// replace below still has rows to show.
							if (isRefresh) {
								loadMoreBean.getOrderlist().addAll(orders);
							}
						}else{
							if(loadType==2){
								
								// Inside this else the page has at least one row, so with loadType
								// 2 isRefresh becomes false and the page is appended to the shown
								// rows.
								if (loadMoreBean.getOrderlist().size() >= 1) {
									isRefresh = false;
								} else {
									isRefresh = false;
								}
								
							}
						}
						// After the adjustments above, an empty refresh page holds copies of the
						// shown rows, so replacing keeps them on screen; an empty load-more page
						// appends nothing.
						if (isRefresh) {
							// refresh 刷新，显示新的数据
							// 刷新，就替换list
							replaceOrders(loadMoreBean);
						} else {
							// 加载更多 加载更多，追加数据
							appendOrders(loadMoreBean);
						}
						
						if (loadType == 0) {// 初次进入自动加载数据
							bindAdapter(loadMoreBean);
						}
						stopRefush();
						stopLoadMore();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 停止刷新动画
	 */
	public void stopRefush() {
		// The empty view changes only for refresh and first load, and it follows orderBean rather
		// than the rows actually shown.
		listView.stopRefresh();
		if (isRefresh) {
			if (orderBean != null && orderBean.getOrderlist() != null
					&& orderBean.getOrderlist().size()>0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		// Calling updateRefreshTime here saves the current time as the last refresh on every reply
		// that reaches this method.
		updateRefreshTime();
		listView.stopLoadMore();

		// After load more, the footer stays enabled while the page had rows; an empty or null page
		// switches it to the no-more-data text.
		if (!isRefresh) {
			if (loadMoreBean != null && loadMoreBean.getOrderlist() != null
					&& loadMoreBean.getOrderlist().size() != 0) {
				listView.setPullLoadEnable(true, "加载更多");
			} else {
				listView.setPullLoadEnable(false, "没有更多数据");
			}
		} else {
			// After refresh the footer shows only when the page held at least 3 rows: with
			// rowCount 5, a page of 5 enables it and a page of 2 hides it.
			if (loadMoreBean != null && loadMoreBean.getOrderlist() != null
					&& loadMoreBean.getOrderlist().size() >= 3) {
				listView.setPullLoadEnable(true, "加载更多");
			} else {
				// 不显示 加载更多 的尾部
				listView.setPullLoadEnable(false, "");
			}
		}
	}
	/**
	 * 用于判断列表尾部的订单是否是 没抢过的
	 * 
	 * @return true是没抢过的 false是已经抢过的
	 */
	private boolean isLastOrderNotRobbed() {
		String robbed = null;
		// orderBean must be non-null here; a null or empty order list leaves robbed null, so the
		// result is false.
		if (orderBean.getOrderlist() != null&& orderBean.getOrderlist().size() > 0) {
			robbed = orderBean.getOrderlist()
					.get(orderBean.getOrderlist().size() - 1).getOrder()
					.getRoborderStatus();
		}
		
		// Only a non-null status other than "1" gives true, e.g. "0" gives true and "1" gives
		// false.
		if (robbed != null && !robbed.equals("1")) {
			return true;
		} else {
			return false;
		}

	}
	
	private void bindAdapter(OrderBean orderBean) {
		// Each call replaces the list's adapter with a new one over the given bean; the parameter
		// hides the field of the same name.
		adapter = new FinishOrderFragmentAdapter(mContext, orderBean);
		listView.setAdapter(adapter);

	}
	
	final void replaceOrders(OrderBean orderBean) {
		if (orderBean != null && orderBean.getOrderlist() != null) {
			// clear() empties the old list object first, which may be the list inside an earlier
			// bean, and then orders points at the reply's list without copying it.
			orders.clear();
			orders = orderBean.getOrderlist();
			adapter.notifyData(orders);
			adapter.notifyDataSetInvalidated();

		}
	}
	 final void appendOrders(OrderBean orderBean) {
		// 将更多订单追加到列表后面
		if (orderBean != null && orderBean.getOrderlist() != null
				&& orderBean.getOrderlist().size() > 0) {
			// Adds into the list orders currently points at, which after a replace is an earlier
			// reply's own list. Null or empty pages are skipped, and unlike replaceOrders the data
			// set is not invalidated.
			orders.addAll(orderBean.getOrderlist());
			adapter.notifyData(orders);
		}
	}
	/**
	 * Refresh sets isRefresh and loadType 1 and posts a "down" query anchored on the first shown
	 * row's rob order id.
	 */
	@Override
	public void onRefresh() {
		updateRefreshTime();
		isRefresh = true;//标识，是刷新 
		loadType = 1;
		showLoading();
	
		QueryOrders queryOrders = new QueryOrders();
		queryOrders.setSid(PrefUtils.getString(mContext, "sid", ""));
		queryOrders.setOptchannel(2);
		queryOrders.setOrderType(99);
		queryOrders.setRollDirection("down");
		queryOrders.setRowCount(rowCount);
		queryOrders.setVersionType("1");// 版本号传1
		queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setOrderStatus(2);
		// The first shown row is sent as the refresh anchor. When nothing has
		// loaded, no order id is sent.
		String orderId = null;
		// 下拉刷新，则需要确定当前节点的orderid，
		if (orders != null && orders.size() > 0) {
			
			orderId = orders.get(0).getOrder()
					.getRobOrderId();
		}
		if (orderId != null) {
			queryOrders.setOrderId(orderId);
		}
		String data = EncodeUtil.encodeBean("ordernew_queryorders",
				gson.toJson(queryOrders));
		sendPost(handler, data, Contact.HANDLER_Query_Orders);
	}
	@Override
	public void onLoadMore() {
		isRefresh = false;//标识，是加载更多
		loadType = 2;
		showLoading();
	
		QueryOrders queryOrders = new QueryOrders();
		queryOrders.setSid(PrefUtils.getString(mContext, "sid", ""));
		queryOrders.setOptchannel(2);
		queryOrders.setOrderType(99);
		queryOrders.setRollDirection("up");
		queryOrders.setRowCount(rowCount);
		queryOrders.setVersionType("1");// 版本号传1
		// Load-more anchor: the local start time of orderBean's last order, or null when orderBean
		// has no rows; REQ_SIGN_791 replies do not update orderBean.
		queryOrders.setStartlocaltime((orderBean != null && orderBean.getOrderlist() != null && orderBean
				.getOrderlist().size() > 0) ? orderBean
				.getOrderlist().get(orderBean.getOrderlist().size() - 1)
				.getOrder().getStartDatetimeLocal() : null);
		queryOrders.getQueryConditions().setStartTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setEndTime(TimeUtil.getCurrTimeTwo());
		queryOrders.getQueryConditions().setOrderStatus(2);
		String data = EncodeUtil.encodeBean("ordernew_queryorders",
				gson.toJson(queryOrders));
		sendPost(handler, data, Contact.HANDLER_Query_Orders);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
		/**
		 * 加载缓存到本地的订单数据
		 */
		final void loadCachedOrders() {
			// Replaces orderBean with the cached bean, which the checks below allow to be null;
			// stopRefush then judges the empty view from it.
			orderBean = (OrderBean) objUtil.readFile2Bean("FinishOrder");
			
			// On the first load a new adapter is bound over the cached bean even when it is null.
			if (loadType == 0) {// 初次进入自动加载数据
				bindAdapter(orderBean);
			}
			
			// Rows change only when the cache holds at least one order; otherwise the current list
			// stays.
			if (orderBean != null && orderBean.getOrderlist() != null
					&& orderBean.getOrderlist().size() > 0) {
				orders = orderBean.getOrderlist();
				adapter.notifyData(orders);
				adapter.notifyDataSetInvalidated();
			}
		}
		
		private void updateRefreshTime() {
			// Shows the previously saved time on the list header and then saves the current time,
			// so the label lags one update behind.
			String refushTime = PrefUtils.getString(mContext,
					"RefushTime_Finish_Order",
					TimeUtil.getCurrTimeTwo());
			listView.setRefreshTime(DayUtils.getDate(refushTime));
			PrefUtils.saveString(mContext, "RefushTime_Finish_Order", TimeUtil.getCurrTimeTwo());
		}
}
