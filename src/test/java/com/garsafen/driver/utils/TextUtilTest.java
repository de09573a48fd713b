/*
 * Checks that floaw2Str writes a whole float without a fraction and that addTwoWorlds joins two
 * parts with a comma, or gives one part alone when the other is null or empty.
 */
package com.garsafen.driver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

    @Test
    public void pricesDropAZeroFraction() {
        assertEquals("3", TextUtil.floaw2Str(3.0f));
        assertEquals("3.5", TextUtil.floaw2Str(3.5f));
    }

    @Test
    public void addressPartsJoinWithACommaAndSkipAMissingSecond() {
        assertEquals("Hotel,Main St", TextUtil.addTwoWorlds("Hotel", "Main St"));
        assertEquals("Hotel", TextUtil.addTwoWorlds("Hotel", null));
        assertEquals("Hotel", TextUtil.addTwoWorlds("Hotel", ""));
        assertEquals("Main St", TextUtil.addTwoWorlds(null, "Main St"));
    }
}
