/*
 * Holds one process-wide IShareConfigSource behind a singleton. The default source returns no
 * promotion JSON and answers every IM share at once, on the calling thread, with a fail result and
 * a message.
 */
package ctrip.business.share.util;

import android.content.Context;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import org.json.JSONObject;

/** Where sharing reads its promotions and hands IM shares; by default there is no promotion and no IM channel. */
public class CTShareConfig {
    private static final CTShareConfig INSTANCE = new CTShareConfig();
    private IShareConfigSource mSource = new IShareConfigSource() {
        @Override
        public JSONObject getPromoFromMobileConfig() {
            return null;
        }

        @Override
        public void doIMOnClick(Context context, CTShareModel model, CTIMShareResultListener listener) {
            // The listener is called synchronously, so a caller gets the result before doIMOnClick
            // returns.
            listener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultFail, "no IM share channel");
        }
    };

    public static CTShareConfig getInstance() {
        return INSTANCE;
    }

    public IShareConfigSource getShareConfigSource() {
        return mSource;
    }

    public interface IShareConfigSource {
        JSONObject getPromoFromMobileConfig();

        void doIMOnClick(Context context, CTShareModel model, CTIMShareResultListener listener);
    }

    public interface CTIMShareResultListener {
        void onIMShareResultBlock(CTShare.CTShareResult shareResult, String logMsg);
    }
}
