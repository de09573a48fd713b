/*
 * Lists car brands in one ListView and puts a letter header above each brand that starts a new
 * initial. The header letter is the upper-cased first character of the brand code. Each row
 * compares its letter with the row before it, so the headers come out grouped only when the list
 * is ordered by code.
 */
package com.garsafen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.CarcatBrandListBean;

import java.util.List;

/**
 * Car brands sorted A-Z; the first brand of each letter shows the letter above it.
 */
public class CarBrandAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CarcatBrandListBean.CarBrand> carBrandList;

    public CarBrandAdapter(Context mContext, List<CarcatBrandListBean.CarBrand> carBrandList) {
        this.mContext = mContext;
        this.carBrandList = carBrandList;
    }

    @Override
    public int getCount() {
        return carBrandList == null ? 0 : carBrandList.size();
    }

    @Override
    public Object getItem(int position) {
        return carBrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_brand_name);
        String letter = letterOf(position);
        // A header shows on row 0 and wherever the letter changes. For example, codes "audi",
        // "bmw" and "buick" give header A on row 0, header B on row 1 and no header on row 2.
        boolean first = position == 0 || !letter.equals(letterOf(position - 1));
        // GONE removes the header's space entirely; visibility is set on every bind because a
        // recycled row may still carry the other state.
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        tvName.setText(carBrandList.get(position).getCarBrandName());
        return convertView;
    }

    private String letterOf(int position) {
        String code = carBrandList.get(position).getCarBrandCode();
        // A null or empty code yields "", so neighbouring brands without a code share a single
        // empty header.
        return code == null || code.isEmpty() ? "" : code.substring(0, 1).toUpperCase();
    }
}
