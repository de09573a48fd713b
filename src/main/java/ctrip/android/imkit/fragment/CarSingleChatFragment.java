/*
 * Single chat variant that fetches CarTipModel tips once the activity is created and shows each as
 * a tappable chip in a row inflated from a ViewStub. Tapping a chip copies its detail text into
 * chat_input. Messages passing through setMessageParams are tagged with business type "108".
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.CarTipModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.List;

public class CarSingleChatFragment extends SingleChatFragment {
    private LinearLayout tipLayout;

    public static CarSingleChatFragment newInstance(Bundle bundle) {
        CarSingleChatFragment singleChatFragment = new CarSingleChatFragment();
        singleChatFragment.setArguments(bundle);
        return singleChatFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asynchronous request; a failed, null or empty result shows no tip row at all.
        IMKitServiceManager.getCarTips(new IMResultCallBack<List<CarTipModel>>() {
            @Override
            public void onResult(ErrorCode errorCode, final List<CarTipModel> result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null && result.size() > 0) {
                    // View creation is posted to the UI thread whatever thread delivers the
                    // result.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initTipLayout(result);
                        }
                    });
                }
            }
        });
    }

    private void initTipLayout(List<CarTipModel> result) {
        // An inflated ViewStub removes itself, so later calls skip inflation and append to the
        // existing row; if the fragment's view is gone, both lookups return null and nothing is
        // added.
        ViewStub tipSub = (ViewStub) $(getView(), R.id.chat_tips_stub);
        if (tipSub != null) {
            tipSub.inflate();
        }

        tipLayout = $(getView(), R.id.chat_car_tip_layout);
        if (tipLayout != null) {
            // Null models and empty tip texts yield no view and are skipped; e.g. three tips with
            // one empty text add two chips.
            for (CarTipModel item : result) {
                TextView textView = generateTextView(item);
                if (textView != null) {
                    tipLayout.addView(textView);
                }
            }
        }
    }

    private TextView generateTextView(final CarTipModel model) {
        TextView textView = null;
        // Returns null for these cases, which initTipLayout checks before adding the view.
        if (model != null && !TextUtils.isEmpty(model.tip)) {
            textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.chat_text_14_666666);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setIncludeFontPadding(false);
            textView.setBackgroundResource(R.drawable.imkit_car_tip_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 8 dp converted to pixels for the device density, spacing each chip from what
            // precedes it.
            params.leftMargin = DensityUtils.dp2px(getContext(), 8);
            textView.setLayoutParams(params);
            textView.setText(model.tip);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces whatever was typed and puts the cursor at the end: a detail of
                    // "abc" puts it at 3, a null detail at 0.
                    chat_input.setText(model.detail);
                    chat_input.setSelection(model.detail == null ? 0 : model.detail.length());
                }
            });
        }
        return textView;
    }


    @Override
    public void setMessageParams(IMMessage message) {
        // Business type set after the base parameters, so it replaces any value the base wrote.
        super.setMessageParams(message);
        if (message != null) {
            message.setBizType("108");
        }
    }
}
