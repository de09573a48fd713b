/*
 * Screen callbacks for adding a car: a presenter opens color, category and type pickers with
 * loaded lists, pushes chosen text back, reads entered fields, then closes the screen.
 */
package com.garsafen.driver.view;

import com.garsafen.driver.bean.CarcatBrandListBean;

import java.util.List;

public interface AddCarView extends BaseView {
    void startToSelectCar();

    void showCarCatColorsDialog(List<String> colors);

    void showCarcatListDialog(List<CarcatBrandListBean.CarCat> carCats);

    void showCarcatDialog();

    void showCarTypeListDialog(List<CarcatBrandListBean.CarTypeBean> carTypes);

    void setCarBrand(String msg);

    void setCarRank(String msg);

    String getCarColor();

    String getCarPlate();

    String getCarModel();

    void finishActivity();
}
