/*
 * Nickname setup panel that offers suggested nicknames as tappable tags in two rows, lets the user
 * pick or type one, validates it and submits it through IMKitServiceManager. showNickGuideUI must
 * run first: it binds the child views, records the per-user show time and computes the rows.
 * calculateLines packs suggestTags into rows, and refreshSuggestTags draws the first two rows and
 * moves those tags to the end of suggestTags, so each "change" click shows the next batch.
 * showLoadView drives the loading overlay, and mHandler hides it or the whole panel two seconds
 * after a result. needShow uses the stored show time to allow at most one showing per 60 days per
 * user.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatNickSettingLayout  extends RelativeLayout implements View.OnClickListener ,TextWatcher {

    /**
     * Row width in pixels used by calculateLines; showNickGuideUI replaces these three defaults
     * with values from dimension resources before any row is computed.
     */
    private int guideLineWidth = 1080;
    private int minDividerWidth = 20;
    /**
     * Half of a row minus one divider, so any two capped tags always fit on one row together.
     */
    private int maxSuggestWidth = 400;

    private LinearLayout guideLine1 , guideLine2;
    private ImageView guideLoadImg;
    private TextView guideLoadText;
    private View guideRemindOK , guideClose , guideChange , guideSetting;
    private EditText guideNickEdit;
    private View guideNickClear , guideNickSubmit , guideNickLoading;

    /**
     * suggestTags holds every suggestion; refreshSuggestTags reorders it but never drops one, so
     * submitNick can still tell picked names from typed ones.
     */
    private ArrayList<String> suggestTags;//请求返回的所有的昵称
    /**
     * Rows built by calculateLines; only the first two are ever drawn.
     */
    private ArrayList<List<String>> tagLines;//本地重新计算展示
    private ArrayList<TextView> currentViews;

    /**
     * Number of "change" clicks in this view's lifetime, sent with each click log.
     */
    private int changeTimes = 0;

    /**
     * 60 days in milliseconds; 60*24*60*60 is 5,184,000 as an int, and the final 1000L makes the
     * product long, because 5,184,000,000 does not fit in an int.
     */
    private static final long minTimeInterval = 60 * 24 * 60 * 60 * 1000L;
    /**
     * Preference key prefix; the lower-cased account id is appended so each user has their own
     * last-show time.
     */
    private static final String LAST_SHOW_TIME = "last_show_nick_setting_time";

    /**
     * SUBMIT_SUCCESS and SUBMIT_FAILED are the message codes that showLoadView posts with a
     * two-second delay.
     */
    private static final int SUBMIT_SERVICE_BACK = 0 , SUBMIT_SUCCESS = 1 , SUBMIT_FAILED = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // A failure only hides the loading overlay, so the user can edit the name and
                // retry; a success hides the whole panel.
                case SUBMIT_FAILED:
                    guideNickLoading.setVisibility(GONE);
                    break;
                case SUBMIT_SUCCESS:
                    guideNickLoading.setVisibility(GONE);
                    setVisibility(GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public ChatNickSettingLayout(Context context) {
        super(context);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class SubmitResult {
        public int resultCode;
        public String resultMsg;
    }

    /**
     * Logs the attempt, then submits. The result is mapped on the UI thread: code 0 is success, 1
     * is a duplicate name, and anything else, including a null result, is a failure.
     */
    private void submitNick(final String nick){

        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nick);
        // A typed name that happens to equal a suggestion is logged as "random".
        map.put("type", suggestTags.contains(nick) ? "random" : "input");
        CtripActionLogUtil.logCode("submit_im_nickname", map);

        IMKitServiceManager.submitNickName(nick, new IMResultCallBack<SubmitResult>() {
            @Override
            public void onResult(ErrorCode errorCode, final SubmitResult result, Exception ex) {
                // The callback may arrive on any thread, and showLoadView touches views, so the
                // work is posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The default of -1 sends a null result to the FAILED branch.
                        int resultCode = -1;
                        if(result!=null){
                            resultCode = result.resultCode;
                        }
                        if(resultCode==0){
                            // A chosen suggestion needs no review, and a typed name does; for
                            // example, editing "abcd" to "abcde" gives SUCCESS_NEED_VERIFY.
                            showLoadView(suggestTags.contains(nick)?SubMitStatus.SUCCESS_NO_VERIFY:SubMitStatus.SUCCESS_NEED_VERIFY,null);
                        } else if(resultCode==1){
                            showLoadView(SubMitStatus.DUPLICATE,result==null?null:result.resultMsg);
                        } else {
                            showLoadView(SubMitStatus.FAILED,result!=null?result.resultMsg:null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores a null view, so calling the method directly with null is a no-op.
        if(v==null){
            return;
        }
        int id = v.getId();
        // This view registers itself as a click listener; clicks on the nick_guide_shadow view
        // only dismiss the keyboard.
        if (id == R.id.nick_guide_shadow) {//hide keybard
            InputMethodUtils.hideSoftKeyboard(v);
        } else if (id == R.id.guide_change) {
            changeTimes++;
            Map<String, Object> map = new HashMap<>();
            map.put("times", changeTimes);
            CtripActionLogUtil.logCode("click_other_random_nickname", map);
            // Shows the next batch, which calculateLines prepared at the end of the previous
            // refresh.
            refreshSuggestTags();//refresh UI
        } else if (id == R.id.guide_submit) {
            InputMethodUtils.hideSoftKeyboard(v);
            // The name is checked locally first, so the loading overlay and the network call
            // happen only for names that pass checkNameValid.
            if(checkNameValid()){
                showLoadView(SubMitStatus.SUBMIT_LOADING, null);
                submitNick(guideNickEdit.getText().toString());
            } else {
                // The toast repeats the rules that checkNameValid enforces.
                ChatCommonUtil.showToast("昵称限4-30个字符，可由中文、英文字母、数字、“-”或“_”组成", R.layout.imkit_nick_guide_toast);
            }
        } else if (id == R.id.guide_close) {
            InputMethodUtils.hideSoftKeyboard(v);
            // The close button and the remind-OK button both just hide the panel; neither records
            // anything beyond the show time already stored.
            setVisibility(GONE);
        } else if (id == R.id.remind_ok) {
            InputMethodUtils.hideSoftKeyboard(v);
            setVisibility(GONE);
        } else if (id == R.id.guide_nick_clear) {
            // Clearing the text also fires afterTextChanged, which hides this button too.
            guideNickEdit.setText("");
            guideNickClear.setVisibility(GONE);
        }
    }

    /**
     * Entry point that must run before any click or refresh, because it binds every child view.
     * With null or empty suggestions it returns early, leaving the views unbound and storing no
     * show time.
     */
    public void showNickGuideUI(ArrayList<String> sugTags){
        this.suggestTags = sugTags;

        if(suggestTags==null || suggestTags.size()==0){
            return;
        }

        CtripActionLogUtil.logCode("show_nickname_popups");

        String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
        // The stored key is the prefix plus the lower-cased account id, or the bare prefix when
        // the id is empty; needShow builds its key the same way.
        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), LAST_SHOW_TIME +
                (TextUtils.isEmpty(currentUid) ? "" : currentUid.toLowerCase(Locale.getDefault())), System.currentTimeMillis());

        // For example, a 1000px panel with 40px side padding gives guideLineWidth 920; a 20px
        // divider then gives maxSuggestWidth (920-20)/2 = 450.
        guideLineWidth = getResources().getDimensionPixelSize(R.dimen.imkit_nick_guide_width)
                - getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_padding) * 2;
        minDividerWidth = getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_space);
        maxSuggestWidth = (int) ((guideLineWidth - minDividerWidth) / 2.0f);

        guideRemindOK = ViewUtils.$(this, R.id.remind_ok);
        guideClose = ViewUtils.$(this, R.id.guide_close);
        guideChange = ViewUtils.$(this, R.id.guide_change);
        guideSetting = ViewUtils.$(this, R.id.nick_guide_setting);
        guideLine1 = (LinearLayout)ViewUtils.$(this, R.id.guide_suggestion_1);
        guideLine2 = (LinearLayout)ViewUtils.$(this, R.id.guide_suggestion_2);
        guideNickEdit = (EditText)ViewUtils.$(this, R.id.guide_nick);
        guideNickClear = ViewUtils.$(this, R.id.guide_nick_clear);
        guideNickSubmit = ViewUtils.$(this, R.id.guide_submit);
        guideNickLoading = ViewUtils.$(this, R.id.nick_guide_loading);
        guideLoadImg = (ImageView)ViewUtils.$(this, R.id.guide_load_img);
        guideLoadText = (TextView)ViewUtils.$(this, R.id.guide_load_text);

        // Prefills the input with the first suggestion, so submitting at once counts as a picked
        // name.
        guideNickEdit.setText(suggestTags.get(0));

        setOnClickListener(this);
        guideChange.setOnClickListener(this);
        guideNickSubmit.setOnClickListener(this);
        guideClose.setOnClickListener(this);
        guideRemindOK.setOnClickListener(this);
        guideNickClear.setOnClickListener(this);
        guideNickEdit.addTextChangedListener(this);

        // tagLines must exist before refreshSuggestTags draws them.
        calculateLines();

        refreshSuggestTags();
    }

    /**
     * Redraws up to two rows from tagLines. Drawn tags are moved to the end of suggestTags and the
     * rows are recomputed, so the next call shows the tags that follow. For example, with
     * suggestions A-F and rows [A,B],[C,D], the list becomes E,F,A,B,C,D and the next rows start
     * with E.
     */
    private void refreshSuggestTags(){
        currentViews = new ArrayList<>();
        guideLine1.removeAllViews();
        guideLine2.removeAllViews();

        List<String> taglines ;
        if(tagLines != null && tagLines.size() >= 1){
            taglines = tagLines.get(0);
            for(int i=0; i<taglines.size(); i++){
                TextView textView = generateTextView();
                textView.setText(taglines.get(i));
                currentViews.add(textView);
                guideLine1.addView(textView);
                // Dividers go only between tags, which matches the divider count calculateLines
                // charges per row.
                if(i != taglines.size()-1) {
                    guideLine1.addView(generateDivider());
                }
            }
            // removeAll followed by addAll moves the drawn tags to the end without duplicating
            // them; repeated equal strings collapse to one.
            suggestTags.removeAll(taglines);//remove old if they are changed
            suggestTags.addAll(taglines);//新的放到队列末尾
        }

        // Any rows past the second are never drawn, but they move forward in later refreshes.
        if(tagLines != null && tagLines.size() >= 2){
            taglines = tagLines.get(1);
            for(int i=0; i<taglines.size(); i++){
                TextView textView = generateTextView();
                textView.setText(taglines.get(i));
                currentViews.add(textView);
                guideLine2.addView(textView);
                if(i!= taglines.size()-1){
                    guideLine2.addView(generateDivider());
                }
            }
            suggestTags.removeAll(taglines);//remove old if they are changed
            suggestTags.addAll(taglines);//新的放到队列末尾
        }

        // Without this recalculation, a "change" click would redraw the same rows.
        calculateLines();//recalculate after suggestTags got new tags
    }

    /**
     * 弹窗是两行布局，所有的建议昵称铺满两行
     */
    private void calculateLines(){
        // This view is only used to measure with its paint and is never added to the layout.
        TextView textView = generateTextView();//for paint size
        float lineWidth = 0;
        tagLines = new ArrayList<>();
        List<String> lineTags = new ArrayList<>();
        for(int i=0; i<suggestTags.size(); i++){
            // Width is the text width plus the tag padding on both sides, capped at
            // maxSuggestWidth to match the ellipsized TextView.
            float itemWidth = textView.getPaint().measureText(suggestTags.get(i)) + getResources().getDimensionPixelSize(
                    R.dimen.imkit_nick_setting_text_padding) * 2;
            itemWidth = Math.min(itemWidth, maxSuggestWidth);//每个标签最长铺满半行
            // The first tag of a row is always accepted, since its capped width is at most half a
            // row.
            if(lineTags.size()==0){
                lineTags.add(suggestTags.get(i));
                lineWidth += itemWidth;
                if(i==suggestTags.size()-1){//此处判断是为了避免lineTags未添加到图形布局中
                    tagLines.add(lineTags);
                }
            } else {
                // lineTags.size() is the number of dividers needed if this tag is added. For
                // example, with width 920 and divider 20, a row of 300+300 accepts a 250 tag
                // (600+250+40=890) but starts a new row for a 300 tag (940).
                if(lineWidth + itemWidth + lineTags.size()*minDividerWidth > guideLineWidth){ //over one line
                    tagLines.add(lineTags);
                    lineTags = new ArrayList<>();
                    lineTags.add(suggestTags.get(i));
                    // The new row starts with only this tag's width, so the divider count restarts
                    // from one tag.
                    lineWidth = itemWidth;
                    if(i==suggestTags.size()-1){//此处判断是为了避免lineTags未添加到图形布局中
                        tagLines.add(lineTags);
                    }
                } else {
                    lineTags.add(suggestTags.get(i));
                    lineWidth += itemWidth;
                    if(i==suggestTags.size()-1) {//此处判断是为了避免lineTags未添加到图形布局中
                        tagLines.add(lineTags);
                    }
                }
            }
        }
        // With empty suggestTags the loop never runs and tagLines stays empty, so
        // refreshSuggestTags draws nothing.
        Log.d("autoLayout", "setupFinish");
    }

    /**
     * Builds one single-line, ellipsized tag capped at maxSuggestWidth. Tapping it copies its text
     * into the input and logs the choice.
     */
    private TextView generateTextView(){
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), R.style.chat_text_14_666666);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);//去掉字体额外的上下留白
        textView.setMaxWidth(maxSuggestWidth);
        textView.setBackgroundResource(R.drawable.imkit_guide_suggest_tag_selector);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tagText = (TextView) v;
                guideNickEdit.setText(tagText.getText());
                // Puts the cursor at the end so the user can keep typing after the chosen name.
                guideNickEdit.setSelection(tagText.getText().length());
                Map<String, Object> map = new HashMap<>();
                map.put("nickname", tagText.getText());
                CtripActionLogUtil.logCode("click_random_nickname", map);
            }
        });
        return textView;
    }

    /**
     * Its width equals minDividerWidth, which is the spacing that calculateLines assumed.
     */
    private View generateDivider(){
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(minDividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(params);
        return divider;
    }

    /*** 验证昵称输入是否合法 */
    private boolean checkNameValid() {
        // Counts CJK ideographs in U+4E00 to U+9FA5 as 2, and ASCII letters, digits, '-' and '_'
        // as 1; any other character rejects at once. Empty text returns false.
        boolean ret = false;
        String name = guideNickEdit.getText().toString();
        if(!TextUtils.isEmpty(name)) {
            int increase = 0;
            int length = name.length();
            for (int i = 0; i < length; i++) {
                char c = name.charAt(i);
                if ( (c >= 0x4e00) && (c <= 0x9fa5)) {//汉字算两位
                    increase += 2;
                } else if ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {//英文算一位
                    increase ++;
                } else if (c == '-' || c == '_') {
                    increase ++;
                } else if( c >= '0' && c <= '9') {//数字
                    increase ++;
                } else {
                    return false;
                }
            }
            // Valid totals are 4 to 30. For example, two ideographs count 4 and pass, "abc" counts
            // 3 and fails, and 16 ideographs count 32 and fail.
            if(increase < 4 || increase > 30) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear button only while the input has text.
        if(TextUtils.isEmpty(guideNickEdit.getText().toString())){
            guideNickClear.setVisibility(GONE);
        } else {
            guideNickClear.setVisibility(VISIBLE);
        }
    }

    enum SubMitStatus {
        SUBMIT_LOADING, FAILED, SUCCESS_NEED_VERIFY, SUCCESS_NO_VERIFY, DUPLICATE
    }

    /**
     * Cancels any pending auto-hide first, so a timer left from an earlier result cannot close the
     * state shown now. Does nothing once mHandler is null after detach.
     */
    private void showLoadView(SubMitStatus status, String subtitle){
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(SUBMIT_SUCCESS);
        mHandler.removeMessages(SUBMIT_FAILED);
        switch (status) {
            case SUBMIT_LOADING:
                guideLoadImg.setImageResource(R.drawable.imkit_nick_guide_loading);
                // One full turn around the image center every 2 seconds, repeating until
                // clearAnimation; a repeat count of -1 means infinite.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 359, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
                );
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatCount(-1);
                guideLoadImg.startAnimation(rotateAnimation);
                guideLoadText.setText("提交中...");
                guideNickLoading.setVisibility(VISIBLE);
                break;
            case FAILED:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_nick_guide_error);
                guideLoadText.setText(TextUtils.isEmpty(subtitle) ? "提交失败\n请重试" : subtitle);
                // The overlay stays for 2 seconds, then handleMessage hides only the overlay.
                mHandler.sendEmptyMessageDelayed(SUBMIT_FAILED, 2000);
                break;
            case SUCCESS_NEED_VERIFY:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_nick_guide_success);
                guideLoadText.setText(TextUtils.isEmpty(subtitle) ? "昵称已提交审核" : subtitle);
                // After 2 seconds handleMessage hides the whole panel.
                mHandler.sendEmptyMessageDelayed(SUBMIT_SUCCESS, 2000);
                break;
            case SUCCESS_NO_VERIFY:
                guideLoadImg.clearAnimation();
                guideLoadImg.setImageResource(R.drawable.imkit_nick_guide_success);
                guideLoadText.setText(TextUtils.isEmpty(subtitle) ? "昵称提交成功" : subtitle);
                mHandler.sendEmptyMessageDelayed(SUBMIT_SUCCESS, 2000);
                break;
            case DUPLICATE:
                guideLoadImg.clearAnimation();
                // A duplicate shows a toast instead of the overlay, so the input stays ready for
                // another name.
                guideNickLoading.setVisibility(GONE);//spread toast instead
                ChatCommonUtil.showToast(TextUtils.isEmpty(subtitle) ? "昵称已存在，换一个吧" : subtitle,
                                R.layout.imkit_nick_guide_toast);
                break;
            default:
                break;
        }
    }

    /*** back to prevent, true for back has been done, false for no task*/
    public boolean back(){
        // Back works in two steps: it first closes the loading overlay and cancels its pending
        // auto-hide, so the panel stays; a later back hides the panel. It returns true whenever
        // the panel was visible.
        boolean hasDone = false;
        if(getVisibility()==VISIBLE){
            if(guideNickLoading != null && guideNickLoading.getVisibility() == VISIBLE){
                guideLoadImg.clearAnimation();
                guideNickLoading.setVisibility(GONE);
                mHandler.removeMessages(SUBMIT_SUCCESS);
                mHandler.removeMessages(SUBMIT_FAILED);
            } else {
                setVisibility(GONE);
            }
            hasDone = true;
        } else {
            hasDone = false;
        }
        return hasDone;
    }

    /**
     * True only for a logged-in user with no nickname whose "IMUser" preference has bIMUser set,
     * and whose last show for this uid was more than 60 days ago. A missing record reads as 0, so
     * the first check passes.
     */
    public static boolean needShow(){
        boolean needShow = false;

        if(ChatUserManager.isLogin() && TextUtils.isEmpty(ChatUserManager.getLoginNick())){
            boolean bIMUser = BaseContextUtil.getApplicationContext().getSharedPreferences("IMUser",
                    Context.MODE_PRIVATE).getBoolean("bIMUser", false);
            if(bIMUser){
					/* check time interval */
                String uid = ChatUserManager.getLoginUid();
                long lastShowTime = (long)SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                        LAST_SHOW_TIME + (TextUtils.isEmpty(uid) ?
                                "" : uid.toLowerCase(Locale.getDefault())), 0l);
                if(System.currentTimeMillis() - lastShowTime > minTimeInterval){
                    needShow = true;
                }
            }
        }
        return needShow;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending auto-hides and nulls the handler; after this, showLoadView returns
        // immediately, so late submit results do not touch the views.
        if (mHandler != null ) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }
}
