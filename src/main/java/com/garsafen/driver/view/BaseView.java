/*
 * Common callbacks a screen offers a presenter: toasts, a loading indicator, refreshed or appended
 * data, and handler messages.
 */
package com.garsafen.driver.view;

import android.os.Handler;

public interface BaseView {

    void showToastView(String msg);
    
    void showLoadingView();

    void hideLoadingView();

    void refushData(Object object);

    void loadMoreData(Object object);

    void sendDataToActivity(Handler handler, String object, int status);
}
