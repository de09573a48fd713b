/*
 * Shows a driver's evaluations in four pager tabs and loads them one page at a time. getData and
 * refushAndLoadData both post the same encoded query, with evalTypeAll and rowCount, through
 * sendPost. The handler then receives the parsed PingJiaBean and either replaces or extends the
 * shared evaluates list. notifyFragments pushes that one unfiltered list to every registered tab
 * listener. Tab text colours follow the pager through the indicator's setPagerPosition callback.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsafen.driver.K;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PingFragmentPagerAdapter;
import com.garsafen.driver.bean.PingJiaBean;
import com.garsafen.driver.bean.netbean.NetPingJia;
import com.garsafen.driver.fragment.PingAllFragment;
import com.garsafen.driver.fragment.PingChaFragment;
import com.garsafen.driver.fragment.PingHaoFragment;
import com.garsafen.driver.fragment.PingZhongFragment;
import com.garsafen.driver.utils.LL;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PingJiaActivity extends BaseActivity implements UnderlinePageIndicator.PagerPositionListener{
	
	private TextView allTab;
	private TextView haoTab;
	private TextView zhongTab;
	private TextView chaTab;
	private ViewPager viewPager;
	private PingFragmentPagerAdapter pagerAdapter;
	private UnderlinePageIndicator indicator;
	/**标题栏*/
	private TextView titleCenter;
	private ImageView titleLeft;
	private View backLayout;
	
	/**
	 * Each of the four listener types is set by its fragment through the setters below. Each one
	 * receives the same evaluates list after every successful reply.
	 */
	private PingJiaAllListener pingJiaAllListener;
	public static interface PingJiaAllListener{
		void setPingJiaAll(List<PingJiaBean.Evaluate> evaluates);
	}
	private HaoPingListener haoPingListener;
	public static interface HaoPingListener{
		void setHaoPing(List<PingJiaBean.Evaluate> evaluates);
	}
	private ZhongPingListener zhongPingListener;
	public static interface ZhongPingListener{
		void setZhongPing(List<PingJiaBean.Evaluate> evaluates);
	}
	private ChaPingListener chaPingListener;
	public static interface ChaPingListener{
		void setChaPing(List<PingJiaBean.Evaluate> evaluates);
	}
	
	/**
	 * Created empty in initViews. A first-page reply replaces it with the reply's list, and later
	 * pages are appended to it.
	 */
	List<PingJiaBean.Evaluate> evaluates;
	
	/**
	 * Only evalTypeAll is put into the requests below, so every page asks for all result types.
	 */
	private int evalTypeAll = 0;	// 评价结果类型：全部
	private int evalTypeHao = 1;
	private int evalTypeZhong = 2;
	private int evalTypeCha = 3;
	
	/**
	 * Page number that getData sends; refushAndLoadData sends its own page argument instead.
	 */
	private int currentPage = 1;
	/**
	 * Page size. A reply shorter than this marks the last page: for example, 3 items against
	 * rowCount 5 sets hasMoreData to false.
	 */
	private int rowCount = 5;
	/**
	 * Set by refushAndLoadData for any page other than 1, and cleared after each success reply or
	 * parse failure, so it decides between append and replace.
	 */
	boolean loadingMore = false;    // 是否正在加载更多数据
	PingJiaBean pingJiaBean;
	List<PingJiaBean.Evaluate> evaluateList;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_pingjia);
		initViews();
	}
	
	
	/**
	 * Receives sendPost results; each message first schedules the delayed loading hide.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			// Runs before the switch, so the spinner is hidden for success and for every error
			// kind alike.
			HideLoading();
			
			switch (msg.what) {
			case K.NetId.ERROR:
				Toast.makeText(mContext, R.string.net_error_tip, Toast.LENGTH_SHORT).show();
				break;
			case K.NetId.TIMEOUT:
				Toast.makeText(mContext, R.string.net_timeout_tip, Toast.LENGTH_SHORT).show();
				break;
			case K.NetId.ERROR_DATA:
				Toast.makeText(mContext, R.string.netdata_error_tip, Toast.LENGTH_SHORT).show();
				break;
			case K.NetId.ERROR_OTHER:
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// 113 is the success reply (the parsed bean) to the 112 request both request methods
			// send. Any other id is ignored apart from the HideLoading call above.
			case Contact.HANDLER_Driver_Evaluate_SUCCESS:
				try {
					pingJiaBean = (PingJiaBean) msg.obj;
					evaluateList = pingJiaBean.getDriverEvaluateVoList();
					
					// Appending keeps earlier pages: two full pages of five rows leave ten items
					// in evaluates.
					if(loadingMore){
						LL.d1( "currentPage "+ currentPage +"   loadingMore true " + "  evaluateList.size "+ evaluateList.size() );
						evaluates.addAll(evaluateList);
						notifyFragments();
					}else{
						// A first-page reply makes the reply's own list the shared list that all
						// listeners get.
						evaluates  = evaluateList;
						notifyFragments();
					}
					
					LL.d1( "currentPage "+ currentPage +"  evaluateList.size " + evaluateList.size() );
					// The flag is static on PingAllFragment, so there is one has-more state. It is
					// reset to true first and then cleared when the page comes back short.
					PingAllFragment.hasMoreData = true;
					if( evaluateList.size() < rowCount  ){
						PingAllFragment.hasMoreData = false;	// 是最后一页
					}
					loadingMore = false;
					// evaluates still holds the data; this reference is only the reply's slice.
					evaluateList = null;
				} catch (Exception e) {
					loadingMore = false; // 出错后仍可继续加载更多
					Toast.makeText(mContext, R.string.netdata_error_tip, Toast.LENGTH_SHORT).show();
					LL.w1(e.toString());
				}
				
				break;
			}
		}
		
	};
	
	/**
	 * Requests currentPage using the 500 ms delayed spinner. It does not touch loadingMore, so its
	 * reply replaces evaluates unless a load-more is still pending.
	 */
	public void getData() {

		ShowLoading();
		//参数封装到bean中
		NetPingJia params= new NetPingJia();
		
		// An empty string is sent as the session id when none is stored.
		params.setSid(PrefUtils.getString(mContext, "sid", ""));
		params.setCurrentPage(currentPage);
		params.setEvalResultType(evalTypeAll);
		params.setRowCount(rowCount);
		//进行转化
		String json = gson.toJson(params);
		//进行编码
		json = EncodeUtil.encodeBean("driverEvaluate_queryDriverEvaluateList", json);
		
		// The reply returns to handler under the success id handled there.
		sendPost(handler, json, Contact.HANDLER_Driver_Evaluate);
		
	}
	/**
	 * Page 1 replaces the list; any other page sets loadingMore so the reply is appended. For
	 * example, page 3 adds to what pages 1 and 2 left in evaluates. It shows the spinner at once
	 * rather than through the delayed ShowLoading.
	 */
	public void refushAndLoadData(int page){
		// Nothing here clears the flag for page 1; clearing is left to the handler after each
		// reply.
		if(1 != page){
			loadingMore = true;
		}
		
		showLoading();
		//参数封装到bean中
		NetPingJia params= new NetPingJia();
		
		params.setSid(PrefUtils.getString(mContext, "sid", ""));
		params.setCurrentPage(page);   //翻页只针对全部
		params.setEvalResultType(evalTypeAll);
		params.setRowCount(rowCount);
		//进行转化
		String json = gson.toJson(params);
		//进行编码
		json = EncodeUtil.encodeBean("driverEvaluate_queryDriverEvaluateList", json);
		
		sendPost(handler, json, Contact.HANDLER_Driver_Evaluate);
	}
	/**
	 * Passes the same evaluates reference to each listener registered so far. A listener set later
	 * gets nothing until the next reply, though getEvaluateList returns the current list.
	 */
	final void notifyFragments() {
		if(pingJiaAllListener != null){
			pingJiaAllListener.setPingJiaAll(evaluates);
		}
		if(haoPingListener != null){
			haoPingListener.setHaoPing(evaluates);
		}
		if (zhongPingListener != null) {
			zhongPingListener.setZhongPing(evaluates);
		}
		if(chaPingListener != null){
			chaPingListener.setChaPing(evaluates);
		}
	}
	public void setPingJiaListener(PingJiaAllListener pingJiaAllListener){
		this.pingJiaAllListener = pingJiaAllListener;
	}
	public void setHaoPingListener(HaoPingListener haoListener){
		this.haoPingListener = haoListener;
	}
	public void setZhongPingListener(ZhongPingListener zhongListener){
		this.zhongPingListener = zhongListener;
	}
	public void setChaPingListener(ChaPingListener chaListener){
		this.chaPingListener = chaListener;
	}
	/**
	 * Must run before any reply arrives, because the append branch adds to the list created here.
	 */
	private void initViews() {
		evaluates = new ArrayList<PingJiaBean.Evaluate>();
		
		allTab = $(R.id.tv_ping_all, true);
		haoTab = $(R.id.tv_ping_hao, true);
		zhongTab = $(R.id.tv_ping_zhong, true);
		chaTab = $(R.id.tv_ping_cha, true);
		
		// Matches the pager's initial page 0.
		updateTabColors(0);
		
		indicator = $(R.id.indicator);
		viewPager = $(R.id.my_viewpager);
		
		
		 titleCenter = $(R.id.tv_title_center);
		 titleCenter.setText(R.string.pingjia_title);
		 titleLeft = $(R.id.iv_title_left);
		 backLayout = $(R.id.ll_back, true);
		 
		
		// 至少缓存 3 个相邻页面
		viewPager.setOffscreenPageLimit(3);
		
		
		List<Fragment> fragments= new ArrayList<Fragment>();
		PingAllFragment pingAllFragment = new PingAllFragment();
		PingHaoFragment pingHaoFragment = new PingHaoFragment();
		PingZhongFragment pingZhongFragment = new PingZhongFragment();
		PingChaFragment pingChaFragment = new PingChaFragment();
		
		// Insertion order fixes the page index (0 all, 1 hao, 2 zhong, 3 cha), which onClick and
		// updateTabColors rely on.
		fragments.add(pingAllFragment);
		fragments.add(pingHaoFragment);
		fragments.add(pingZhongFragment);
		fragments.add(pingChaFragment);
		
		pagerAdapter = new PingFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		
		indicator.setViewPager(viewPager);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.red));
		indicator.setBackgroundColor(getResources().getColor(R.color.white));
		// Swipes and tab clicks both reach setPagerPosition through this listener.
		indicator.setPagerPositionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ping_all:
			setCurrentTab(0);
			break;
			
		case R.id.tv_ping_hao:
			setCurrentTab(1);
			break;
			
		case R.id.tv_ping_zhong:
			setCurrentTab(2);
			break;
			
		case R.id.tv_ping_cha:
			setCurrentTab(3);
			break;
			
		case R.id.ll_back:
			finish();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Jumps without animation; tab colours change through the indicator callback, not here.
	 */
	private void setCurrentTab(int position) {
		viewPager.setCurrentItem(position, false);

	}

	
	/**
	 * Greys all four tabs, then colours the one at position red. Positions outside 0 to 3 leave
	 * every tab grey.
	 */
	private void updateTabColors(int position) {
		allTab.setTextColor(getResources().getColor(R.color.tv_gray));
		haoTab.setTextColor(getResources().getColor(R.color.tv_gray));
		zhongTab.setTextColor(getResources().getColor(R.color.tv_gray));
		chaTab.setTextColor(getResources().getColor(R.color. tv_gray));
		
		switch (position) {
		case 0:
			allTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 1:
			haoTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			zhongTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 3:
			chaTab.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	/** The list shown so far (evaluateList is cleared after each reply). */
	public List<PingJiaBean.Evaluate> getEvaluateList(){
		return evaluates;
	}
	
	@Override
	public void HideLoading() {
		// Hides 1000 ms later, on the same handler that delivers replies.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideLoading();
			}
		}, 1000);
	}

	@Override
	public void ShowLoading() {
		// Shows after 500 ms. A hide posted at reply time runs 1000 ms after it, so for one
		// getData call the hide always follows this show.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				showLoading();
			}
		}, 500);
	}

	/**
	 * Called by the indicator with the page now in view.
	 */
	@Override
	public void setPagerPosition(int position) {
		updateTabColors(position);
	}
	
}
