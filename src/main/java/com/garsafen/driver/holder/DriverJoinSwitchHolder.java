/*
 * Builds the filter row of the driver-join list: four check boxes, each posting a
 * DriverStatusSwitchEvent with a fixed status code string and its new checked state whenever it
 * changes. The holder has no setData, so the boxes keep whatever state the user gives them, and
 * nothing here reads them back.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garsafen.driver.R;
import com.garsafen.driver.event.DriverStatusSwitchEvent;

import ctrip.android.imkit.manager.EventBusManager;

public class DriverJoinSwitchHolder extends BaseOrderHolder{

    /**
     * Codes posted per box are cb_one "2", cb_two "1", cb_three "0" and cb_fore "3".
     */
    private CheckBox cb_one,cb_two,cb_three,cb_fore;

    public DriverJoinSwitchHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.layout_driver_join_switch,null));
        cb_one = (CheckBox)itemView.findViewById(R.id.cb_one);
        cb_two = (CheckBox)itemView.findViewById(R.id.cb_two);
        cb_three = (CheckBox)itemView.findViewById(R.id.cb_three);
        cb_fore = (CheckBox)itemView.findViewById(R.id.cb_fore);

        // CompoundButton also fires this listener for programmatic setChecked calls that change
        // the state, so code resetting the boxes would post events too.
        cb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBusManager.post(new DriverStatusSwitchEvent("2",isChecked));
            }
        });

        cb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBusManager.post(new DriverStatusSwitchEvent("1",isChecked));
            }
        });

        cb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBusManager.post(new DriverStatusSwitchEvent("0",isChecked));
            }
        });

        cb_fore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBusManager.post(new DriverStatusSwitchEvent("3",isChecked));
            }
        });

    }
}
