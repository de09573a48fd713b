/*
 * Formats a float and drops ".0" for whole values, so 12.0f gives "12" and 12.5f gives "12.5".
 */
package com.garsafen.driver.utils;

public class ActivityUtil {
    public static String parseFloat(float fPrice) {
        String price;
        int iPrice = (int) fPrice;
        if (fPrice != iPrice) {// 有小数显示
            price = String.valueOf(fPrice);
        } else {
            price = String.valueOf(iPrice);
        }
        return price;
    }

}
