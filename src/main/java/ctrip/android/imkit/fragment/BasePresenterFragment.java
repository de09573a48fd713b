package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import ctrip.android.imkit.contract.BasePresenter;

/**
 * A chat fragment driven by a presenter, made in onCreate before any subclass code runs.
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
