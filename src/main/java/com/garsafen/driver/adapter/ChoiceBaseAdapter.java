package com.garsafen.driver.adapter;

import android.widget.BaseAdapter;

/**
 * Rows of a single-choice dialog; notifySelect marks the chosen row and redraws.
 */
public abstract class ChoiceBaseAdapter extends BaseAdapter {

    public abstract void notifySelect(int selectItem);
}
