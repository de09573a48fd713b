package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.BaseView;

/**
 * Base of the chat presenters: holds the view it drives.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }
}
