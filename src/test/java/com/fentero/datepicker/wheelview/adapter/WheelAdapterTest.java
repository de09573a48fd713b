/*
 * Robolectric tests of the values the wheel adapters produce. CouponWheelAdapter splits each
 * "name,price" entry into two text views and writes the price in yuan without a needless ".0".
 * MyWheelAdapter and NumericWheelAdapter cover inclusive ranges formatted with a pattern, and
 * getItem appends the label. Positions past the last item return null.
 */
package com.fentero.datepicker.wheelview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The values the wheel adapters show. */
@RunWith(RobolectricTestRunner.class)
public class WheelAdapterTest {
    /**
     * The parent is the container passed to getItem; the adapters build their item views against
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout parent = new LinearLayout(context);

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void couponItemsShowNameAndPriceInYuanWithoutNeedlessDecimals() {
        // "12.0" is expected as "12元", while "12.5" keeps its decimal as "12.5元".
        CouponWheelAdapter adapter = new CouponWheelAdapter(context, Arrays.asList("满减券,12.0", "折扣券,12.5"));

        assertEquals(2, adapter.getItemsCount());
        View first = adapter.getItem(0, null, parent);
        assertEquals("满减券", text(first, R.id.item_one));
        assertEquals("12元", text(first, R.id.item_two));
        // Passing the first view as the convert view checks that a reused view gets the second
        // item's price.
        assertEquals("12.5元", text(adapter.getItem(1, first, parent), R.id.item_two));
        assertNull(adapter.getItem(2, null, parent));
    }

    @Test
    public void numericRangesAreInclusiveFormattedAndLabelled() {
        // From 1 to 12 inclusive gives 12 items, with each number written with two digits by
        // "%02d".
        MyWheelAdapter months = new MyWheelAdapter(context, 1, 12, "%02d");
        months.setLabel("月");
        assertEquals(12, months.getItemsCount());
        // getItemText gives the bare formatted number; only the view from getItem carries the
        // label.
        assertEquals("01", months.getItemText(0));
        assertEquals("12月", ((TextView) months.getItem(11, null, parent)).getText().toString());
        // Index 12 is one past the last, so getItem gives null instead of a view.
        assertNull(months.getItem(12, null, parent));

        NumericWheelAdapter minutes = new NumericWheelAdapter(context, 0, 5, "%02d");
        minutes.setLabel("");
        assertEquals(6, minutes.getItemsCount());
        assertEquals("05", minutes.getItemText(5));
        // Without a format the number is written plainly: index 10 from 1986 is 1986 + 10 = 1996.
        assertEquals("1996", new NumericWheelAdapter(context, 1986, 2006).getItemText(10));
    }
}
