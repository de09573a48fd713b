package ctrip.android.imkit.contract;

/**
 * Base of every presenter contract; a screen holds its presenter by such a type.
 */
public interface BasePresenter {
}
