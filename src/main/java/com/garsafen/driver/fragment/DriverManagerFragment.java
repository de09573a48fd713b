/*
 * Hosts three driver child fragments in view_content and swaps them when the activity's driver
 * radio group changes. The position fragment is Google-map based only when Google services are
 * available and the "mapType" preference is 1, otherwise Baidu-based. onAttach stores the
 * MainActivity before setListener reads its radio group and buttons. lazyLoad refreshes data only
 * when the arrangement fragment is current.
 */
package com.garsafen.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.utils.GoogleServiceUtil;
import com.garsafen.driver.utils.SPUtil;

//司机管理
public class DriverManagerFragment extends BaseFragment {


	/**
	 * Created once in initView and reused on every tab switch.
	 */
	private BaseFragment driverArrangeFragment;
	private BaseFragment driverPositionFragment;
	private BaseFragment driverJoinFragment;
	private FrameLayout view_content;
	private MainActivity activity;
	/**
	 * Last fragment passed to changeFragment; read by lazyLoad.
	 */
	private BaseFragment currentFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View inflate = inflater.inflate(R.layout.fragment_driver_manager,null);

		return inflate;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
		setListener();

	}

	private void initView() {

		view_content = $(R.id.view_content);

		driverArrangeFragment = new DriverArrangeFragment() ;
		driverJoinFragment = new DriverJoinFragment();
		// E.g. mapType 1 with Google services gives the Google fragment; mapType 0, or no Google
		// services, gives Baidu.
		int mapType = SPUtil.getInt(mContext,"mapType",0);
		if(GoogleServiceUtil.isGoogleService(mContext)) {
			if(mapType==1) {
				driverPositionFragment = new DriverPosGoogleFragment();
			}else{
				driverPositionFragment = new DriverPosBaiduFragment();
			}
		}else{
			driverPositionFragment = new DriverPosBaiduFragment();
		}


		// The arrangement tab is shown first.
		changeFragment(driverArrangeFragment);

	}

	private void setListener() {

		activity.rg_driver_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch removes the other two fragments before placing the chosen one in the
				// container.
				if(activity.rb_driver_left.getId()==checkedId){
					removeFragment(driverPositionFragment);
					removeFragment(driverJoinFragment);
					changeFragment(driverArrangeFragment);
				}else if(activity.rb_driver_center.getId()==checkedId){
					removeFragment(driverArrangeFragment);
					removeFragment(driverJoinFragment);
					changeFragment(driverPositionFragment);
				}else if(activity.rb_driver_right.getId()==checkedId){
					removeFragment(driverArrangeFragment);
					removeFragment(driverPositionFragment);
					changeFragment(driverJoinFragment);
				}
			}
		});

	}
	/**
	 * Does nothing for a null fragment or a missing or destroyed child manager; the removal is
	 * committed, not executed immediately.
	 */
	private void removeFragment(Fragment fragment) {
		if(fragment!=null) {
			FragmentManager fm = getChildFragmentManager();
			if(fm==null||fm.isDestroyed()) {
				return;
			}
			FragmentTransaction ft = fm.beginTransaction();
			if (ft != null) {
				ft.remove(fragment).commit();
			}
		}
	}


	/**
	 * Replaces the container's content with a fade and adds the step to the back stack, so each
	 * switch is its own back-stack entry.
	 */
	private void changeFragment(BaseFragment fragment) {
		currentFragment = fragment;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.view_content,fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MainActivity, since setListener uses its rg_driver_group and rb_driver
		// buttons.
		this.activity = (MainActivity) activity;
	}

	@Override
	protected void lazyLoad() {
		// Only the arrangement fragment is refreshed here.
		if(currentFragment instanceof DriverArrangeFragment){
			((DriverArrangeFragment) currentFragment).refushData();
		}
	}

}
