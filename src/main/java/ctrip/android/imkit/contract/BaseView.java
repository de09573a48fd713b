package ctrip.android.imkit.contract;

import android.content.Context;

/**
 * Base of every screen that a presenter drives.
 */
public interface BaseView {

    Context getContext();
}
