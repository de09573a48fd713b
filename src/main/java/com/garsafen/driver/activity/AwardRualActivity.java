/*
 * Shows the reward rules for accepted orders: a caller passes the rule text as a string extra
 * under the RewardDesp key, and this screen puts it in a text view below a fixed title. The back
 * area closes the screen.
 */
package com.garsafen.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;

/**
 * 接单奖励规则
 */
public class AwardRualActivity extends BaseActivity{

    /**
     * Public extra key that callers use when starting this activity with the rule text.
     */
    public static final String RewardDesp="RewardDesp";
    private String rewardDesp;
    private TextView tv_center_title,tv_centent;
    private View ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_rual);
        rewardDesp = getIntent().getStringExtra(RewardDesp);
        initView();
    }

    private void initView() {
        //TextView
        tv_centent=$(R.id.tv_centent);
        tv_center_title=$(R.id.tv_title_center);
        tv_center_title.setText(R.string.award_rual);

        //View
        ll_back = $(R.id.ll_back, true);

        // If the extra was missing, getStringExtra returns null and the TextView shows empty text.
        tv_centent.setText(rewardDesp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:

                break;
        }
    }
}
