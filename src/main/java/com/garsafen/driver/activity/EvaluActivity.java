/*
 * Shows the driver's evaluations in four swipeable pages of EvaluFragment, each told its filter
 * through the "EVA_TYPE" argument: 0 all, 1 good, 2 medium, 3 bad. Tapping a header text jumps the
 * ViewPager to that page. The underline indicator reports every page change back through
 * setPagerPosition, which highlights the matching header, so taps and swipes both end up in
 * changeTextColor.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PingFragmentPagerAdapter;
import com.garsafen.driver.fragment.EvaluFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EvaluActivity extends BaseActivity implements UnderlinePageIndicator.PagerPositionListener {

	private ImageView iv_title_left;
	private TextView tv_title_center;
	private TextView tv_ping_all;
	private TextView tv_ping_hao;
	private TextView tv_ping_zhong;
	private TextView tv_ping_cha;
	private UnderlinePageIndicator indicator;
	private ViewPager my_viewpager;
	// 评价all
	private int PingJiaAll = 0;
	// 评价好
	private int PingJiaHao = 1;
	// 评价中
	private int PingJiaZhong = 2;
	// 评价差
	private int PingJiaCha = 3;
	// viewpager适配器
	private PingFragmentPagerAdapter myAdapter;
	private View ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia);
		initView();
	}

	private void initView() {
		tv_ping_all = $(R.id.tv_ping_all,true);
		tv_ping_hao = $(R.id.tv_ping_hao,true);
		tv_ping_zhong = $(R.id.tv_ping_zhong,true);
		tv_ping_cha = $(R.id.tv_ping_cha,true);
		// Highlights the "all" header before the pager exists, matching the pager's initial page
		// 0.
		changeTextColor(0);
		indicator = $(R.id.indicator);
		my_viewpager = $(R.id.my_viewpager);
		tv_title_center = $(R.id.tv_title_center);
		tv_title_center.setText(R.string.pingjia_title);
		iv_title_left = $(R.id.iv_title_left);
		ll_back = $(R.id.ll_back,true);
		// A limit of 3 on each side of the current page keeps all four fragments alive, so
		// switching tabs does not rebuild them.
		my_viewpager.setOffscreenPageLimit(3);
		List<Fragment> fList = new ArrayList<>();
		EvaluFragment evaAllFragment = new EvaluFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("EVA_TYPE", PingJiaAll);
		evaAllFragment.setArguments(bundle);

		EvaluFragment evaGreatFragment = new EvaluFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("EVA_TYPE", PingJiaHao);
		evaGreatFragment.setArguments(bundle1);

		EvaluFragment evaNormalFragment = new EvaluFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("EVA_TYPE", PingJiaZhong);
		evaNormalFragment.setArguments(bundle2);

		EvaluFragment evaBadFragment = new EvaluFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("EVA_TYPE", PingJiaCha);
		evaBadFragment.setArguments(bundle3);

		fList.add(evaAllFragment);
		fList.add(evaGreatFragment);
		fList.add(evaNormalFragment);
		fList.add(evaBadFragment);
		// The list order sets the page index, and it must match the header indexes used in onClick
		// and changeTextColor.
		myAdapter = new PingFragmentPagerAdapter(getSupportFragmentManager(), fList);
		my_viewpager.setAdapter(myAdapter);
		indicator.setViewPager(my_viewpager);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.pickup_text_color));
		indicator.setBackgroundColor(getResources().getColor(R.color.white));
		indicator.setPagerPositionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_ping_all:
				changeViewPager(0);
				break;
			case R.id.tv_ping_hao:
				changeViewPager(1);

				break;
			case R.id.tv_ping_zhong:
				changeViewPager(2);
				break;
			case R.id.tv_ping_cha:
				changeViewPager(3);
				break;
		}
	}

	private void changeViewPager(int i) {
		// Passing false jumps without the scroll animation. The indicator still reports the new
		// position, which updates the header highlight.
		my_viewpager.setCurrentItem(i, false);
	}

	/*
	 * 改变view颜色
	 */
	private void changeTextColor(int position) {
		// Clears every header first, so exactly one stays selected for positions 0 to 3, and none
		// for any other value.
		tv_ping_all.setSelected(false);
		tv_ping_hao.setSelected(false);
		tv_ping_zhong.setSelected(false);
		tv_ping_cha.setSelected(false);
		if (position == 0) {
			tv_ping_all.setSelected(true);
		}
		if (position == 1) {
			tv_ping_hao.setSelected(true);
		}
		if (position == 2) {
			tv_ping_zhong.setSelected(true);
		}
		if (position == 3) {
			tv_ping_cha.setSelected(true);
		}
	}

	@Override
	public void setPagerPosition(int position) {
		changeTextColor(position);
	}
}
