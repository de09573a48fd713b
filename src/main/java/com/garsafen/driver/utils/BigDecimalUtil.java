/*
 * Formats a BigDecimal as an unsigned string: null gives "0", -3.50 gives "3.5" and 7.00 gives
 * "7". The value passes through float, so digits beyond float precision are lost.
 */
package com.garsafen.driver.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {
    public static String getBigDecimalStr(BigDecimal bigDecimal) {
        String val;
        if (bigDecimal == null) {
            val = "0";
        } else {
            float fPrice = Math.abs(bigDecimal.floatValue());
            int iPrice = (int) fPrice;
            if (fPrice != iPrice) {// 有小数显示
                val = String.valueOf((fPrice));
            } else {
                val = String.valueOf(iPrice);
            }
        }
        return val;
    }
}
