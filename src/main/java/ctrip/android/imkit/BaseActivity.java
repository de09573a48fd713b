/*
 * Wraps the base context in the user's stored language before the activity attaches it, so every
 * screen built on this class loads resources in that locale. It also offers typed view lookups, a
 * status-bar color helper and fragment adding through FragmentExChangeManager. On a successful
 * file-chooser result it resolves the file path and checks its type. An allowed file is posted to
 * the event bus as an ActionFileChooseEvent; any other type shows a notice dialog.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.ShareUtils;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.util.Locale;

public class BaseActivity extends FragmentActivity {
    public <T extends View> T $(View view, @IdRes int viewId)
    {
        return view.findViewById(viewId);
    }

    public <T extends View> T $(Activity activity, @IdRes int viewId)
    {
        return activity.findViewById(viewId);
    }

    protected void addFragment(BaseFragment addedFragment) {
        FragmentExChangeManager.addFragment(getSupportFragmentManager(), addedFragment, false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The "language" preference defaults to "-1" when unset, and an empty value is mapped back
        // to "-1" so that Integer.valueOf below receives a number; a non-numeric stored value
        // would make Integer.valueOf throw NumberFormatException.
        String language = ShareUtils.getString(newBase, "language", "-1").trim();
        if (language == null || TextUtils.isEmpty(language)) {
            language = "-1";
        }

        Locale newLocale = getLanguage(Integer.valueOf(language));

        //set the wrapped context to the super
        Context context = MyContextWrapper.wrap(newBase, newLocale);
        // The wrapped context is handed to super, so resources resolve with the chosen locale for
        // the whole activity.
        super.attachBaseContext(context);
    }

    public void setTitleBarColor() {
        // Window.setStatusBarColor exists only from Lollipop (API 21), so older releases keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.empty_bg_text));
        }
    }

    /**
     * Maps the stored code to a Locale: 0 gives zh_CN, 1 English, 2 Thai, 3 Korean, and anything
     * else (such as the default -1) falls back to Locale.getDefault(). Locale lowercases the
     * language and uppercases the country, so ("TH", "th") becomes th_TH.
     */
    public Locale getLanguage(int language) {
        Locale CN = new Locale("zh", "CN", "");
        Locale TH = new Locale("TH", "th", "");
        Locale EN = new Locale("EN", "en", "");
        Locale newLocale;
        switch (language) {
            case 0:
                newLocale = CN;
                break;
            case 1:
                newLocale = EN;
                break;
            case 2:
                newLocale = TH;
                break;
            case 3:
                newLocale = new Locale("KO", "ko", "");
                break;
            default:
                newLocale = Locale.getDefault();
                break;
        }
        return newLocale;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry an Intent are handled; a cancelled chooser is
        // ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQ_CODE_CHOOSE_FILE:
                    Uri originalUri = data.getData();
                    //获取文件的路径
                    String path = FileUtil.getPathFromContentUri(this, originalUri);
                    // 文件类型判断
                    String fileType = FileUtil.getFileType(path);
                    // Both the path and the type check come from FileUtil, so what counts as
                    // sendable is decided there.
                    if (FileUtil.canSendFile(fileType)) {
                        EventBusManager.post(new ActionFileChooseEvent(path));
                    } else {
                        IMKitNotifyDialog dialog = new IMKitNotifyDialog(this, getString(R.string.imkit_file_send_type_limit_tip), null);
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
