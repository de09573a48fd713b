/*
 * Offers a search box in a focusable popup that hands non-empty input to an OnClickSearchListener.
 * Input arrives either from the keyboard's send or enter action or from the search icon, and an
 * empty entry shows a toast instead. The keyboard path clears the box after reporting, while the
 * icon path leaves the text in place. The delete label dismisses the popup and clears the box.
 */
package com.garsafen.driver.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.ToastUtil;

public class SearchPopup extends PopupWindow{
    private Activity activity;
    private View rootView;
    private TextView tv_delete;
    private ImageView iv_search;
    private EditText et_search;
    private OnClickSearchListener onClickSearchListener;

    public SearchPopup(final Activity activity) {
        this.activity = activity;

        // Narrower than the screen by 50 raw pixels, not dp, so the margin looks smaller on denser
        // displays.
        this.setWidth(DensityUtil.getScreenW(activity)-50);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Outside touches do not dismiss the popup; the delete label closes it.
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.pop_anim_style_search);

        rootView = LayoutInflater.from(this.activity).inflate(R.layout.pop_search,null);
        tv_delete = (TextView)rootView.findViewById(R.id.tv_delete);
        et_search = (EditText)rootView.findViewById(R.id.et_search);
        iv_search = (ImageView)rootView.findViewById(R.id.iv_search_ok);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An enter key event that is not a key-down is consumed with no action, so a
                // hardware enter press searches once, on key-down, rather than twice.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Send covers the soft keyboard action, and the enter check covers hardware key
                // events.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = et_search.getText().toString();
                    // Returning true after the toast stops any further handling of the action on
                    // empty input.
                    if (key == null || TextUtils.isEmpty(key)){
                        ToastUtil.showToast(activity,R.string.empty_keyword);
                        return true;
                    }
                    if (onClickSearchListener != null){
                        onClickSearchListener.onClickSearch(key);
                    }
                    // Cleared after the callback, so the listener must use its argument rather
                    // than read the box.
                    et_search.setText("");

                    return true;
                }
                return false;
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, so the box is empty when the popup is shown again.
                et_search.setText("");
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et_search.getText().toString();
                if (key == null || TextUtils.isEmpty(key)){
                    ToastUtil.showToast(activity,R.string.empty_keyword);
                    return;
                }
                if (onClickSearchListener != null){
                    onClickSearchListener.onClickSearch(key);
                }
            }
        });

        this.setContentView(rootView);
    }

    public void setSearchHint(int stringId){
        et_search.setHint(stringId);
    }

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener){
        this.onClickSearchListener = onClickSearchListener;
    }

    public interface OnClickSearchListener {
        public void onClickSearch(String key);
    }
}
