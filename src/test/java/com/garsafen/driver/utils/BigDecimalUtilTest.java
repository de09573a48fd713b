/*
 * Checks getBigDecimalStr: null becomes "0", a zero fraction and trailing zeros are dropped, and
 * the sign is removed.
 */
package com.garsafen.driver.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** How the wallet and sub-driver screens write money amounts. */
public class BigDecimalUtilTest {

    @Test
    public void wholeAmountsLoseTheirDecimalsAndTheSignIsDropped() {
        assertEquals("0", BigDecimalUtil.getBigDecimalStr(null));
        assertEquals("120", BigDecimalUtil.getBigDecimalStr(new BigDecimal("120.00")));
        // -8.00 is written "8", the absolute value with no fraction.
        assertEquals("8", BigDecimalUtil.getBigDecimalStr(new BigDecimal("-8.00")));
        assertEquals("35.5", BigDecimalUtil.getBigDecimalStr(new BigDecimal("35.50")));
        assertEquals("0.5", BigDecimalUtil.getBigDecimalStr(new BigDecimal("-0.5")));
    }

    @Test
    public void sumsOfServerAmountsAreWrittenWithoutFloatNoise() {
        // totals the server sends are BigDecimal sums, e.g. 420.00 + 260.00 + 35.50
        BigDecimal total = new BigDecimal("420.00").add(new BigDecimal("260.00")).add(new BigDecimal("35.50"));
        // 420.00 + 260.00 + 35.50 = 715.50, written "715.5" once the trailing zero goes.
        assertEquals("715.5", BigDecimalUtil.getBigDecimalStr(total));
    }
}
