/*
 * Shows the car brands passed through the intent, regrouped A to Z by the first letter of each
 * brand code, with a BladeView letter index that scrolls to the first brand for the tapped letter.
 * setCarMap must run before setAdapter, because it reorders carBrandList in place and builds
 * carMap from that new order. Tapping a brand stores it in the inherited carBrand and closes the
 * screen.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.CarBrandAdapter;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.widget.BladeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarBrandActivity extends BaseActivity {

    private ListView car_listview;
    private CarBrandAdapter carBrandAdapter;
    private BladeView bladeView;
    private List<CarcatBrandListBean.CarBrand> carBrandList;
    /**
     * Maps an upper-case first letter to the list index of the first brand with that letter.
     */
    private Map<String, Integer> carMap = new HashMap<>();
    private View llBack;
    private TextView tvCenterTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_brand);
        carBrandList = (List<CarcatBrandListBean.CarBrand>) getIntent().getSerializableExtra("carBrandList");
        initView();
        setCarMap();
        setAdapter();
        setListener();
    }

    private void initView() {
        bladeView = (BladeView) $(R.id.bladeView);
        car_listview = (ListView) $(R.id.car_listview);
        tvCenterTitle = (TextView) $(R.id.tv_title_center);
        tvCenterTitle.setText(R.string.car_brand);
        llBack = $(R.id.ll_back, true);
    }

    private void setCarMap() {
        List<CarcatBrandListBean.CarBrand> carBrandListTwo = new ArrayList<>();
        // 65 to 90 are the character codes of 'A' to 'Z'. Each pass scans the whole list, so
        // brands keep their original order within a letter. A brand is left out unless
        // TextUtil.getCnASCII, applied to the upper-cased first character of its code, returns a
        // value in that range.
        for (int i = 65; i <= 90; i++) {
            for (CarcatBrandListBean.CarBrand c : carBrandList) {
                if (TextUtil.getCnASCII(c.getCarBrandCode().substring(0, 1).toUpperCase()) == i) {
                    carBrandListTwo.add(c);
                }
            }
        }
        // The list is refilled in place, so the adapter and later clicks see the sorted order.
        carBrandList.clear();
        carBrandList.addAll(carBrandListTwo);

        //按A-Z排序后，获取每个首字母首次出现的位置，存到map中
        if (carBrandList != null) {
                for (int i = 0; i < carBrandList.size(); i++) {
                String firstLitter = carBrandList.get(i).getCarBrandCode().substring(0, 1).toUpperCase();
                //存放在map里
                if (i == 0) {
                    carMap.put(firstLitter, i);
                } else if (!carMap.containsKey(firstLitter)) {
                    carMap.put(firstLitter, i);
                }
            }
        }
    }

    private void setAdapter() {
        carBrandAdapter = new CarBrandAdapter(mContext, carBrandList);
        car_listview.setAdapter(carBrandAdapter);
    }

    private void setListener() {
        bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // Letters with no brand in the list are ignored.
                if (carMap.containsKey(s)) {
                    int position = carMap.get(s);
                    car_listview.setSelection(position);
                }
            }
        });

        car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the sorted list that the adapter shows.
                CarcatBrandListBean.CarBrand brand = carBrandList.get(position);
                carBrand = brand;
                finish();
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }


}
