/*
 * Sends a JSON body by asynchronous POST and reports the outcome to two Android handlers as
 * message codes, or passes the response text to ToperJson. Failures and null bodies become what=0
 * messages, business errors are mapped by errorcode, and other responses go to
 * toperJson.toperStart with the request type. Either handler may be null, and each send is
 * guarded.
 */
package ctrip.android.imkit.utils;

import android.os.Handler;
import android.os.Message;

import com.garsafen.driver.ToperJson;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public class OkHttpUtils {
    public static void okhttpPost(final Handler baseHandler, final Handler mHandler,
            String urlString, String jsonString, final int type) {
        final ToperJson toperJson = new ToperJson(mHandler);
        CtripHTTPClientV2.getInstance().asyncPost(urlString, jsonString, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                // Types 213 and 219 report failure only to mHandler, with the type in obj so the
                // receiver can tell which request failed; other types send a bare what=0 to
                // mHandler and also notify baseHandler.
                if (213 == type || 219 == type) {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        message.obj = type;
                        mHandler.sendMessage(message);
                    }
                } else {
                    //联网失败报错
                    if (mHandler != null)
                        mHandler.sendEmptyMessage(0);
                    if(baseHandler!=null&&(213!=type||219!=type)){
                        baseHandler.sendEmptyMessage(0);
                    }
                }
            }
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                String result = response.getResponse().body().string();
                // A null body is handled exactly like a network failure.
                if (null == result) {
                    if (213 == type || 219 == type) {
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = 0;
                            message.obj = type;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        if (mHandler != null)
                            //联网失败报错
                            mHandler.sendEmptyMessage(0);
                        if(baseHandler!=null&&(213!=type||219!=type)){
                            baseHandler.sendEmptyMessage(0);
                        }
                    }
                } else {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // getInt and getString throw when status or errorcode is missing or not
                        // convertible; the catch below then still passes the raw text to
                        // toperStart.
                        int status = jo.getInt("status");
                        String errorcode = jo.getString("errorcode");
                        // Status 0 goes to toperStart. Otherwise errorcode 00001 sends what=1 to
                        // both handlers, 10002 sends what=3 to baseHandler only, and any other
                        // code is also passed to toperStart.
                        if (status == 0) {
                            toperJson.toperStart(type, result);
                        } else {
                            if ("00001".equals(errorcode)) {
                                if (mHandler != null)
                                    mHandler.sendEmptyMessage(1);
                                if(baseHandler!=null){
                                    baseHandler.sendEmptyMessage(1);
                                }
                            } else {
                                if("10002".equals(errorcode)){
                                    if(baseHandler!=null)
                                    baseHandler.sendEmptyMessage(3);
                                }else{
                                    toperJson.toperStart(type, result);
                                }
                            }
                        }
                    } catch (Exception e) {
                        toperJson.toperStart(type, result);
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
