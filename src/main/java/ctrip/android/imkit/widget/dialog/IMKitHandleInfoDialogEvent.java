package ctrip.android.imkit.widget.dialog;

/**
 * Receives the button clicks of a dialog shown by IMKitDialogManager, with the dialog's tag.
 */
public interface IMKitHandleInfoDialogEvent {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
