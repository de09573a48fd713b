package ctrip.android.imkit.permission;

import android.support.annotation.NonNull;

/**
 * Outcome of a permission request made through PermissionsDispatcher. The permissions passed back
 * are the ones requested, in the same order.
 */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, @NonNull String... permissions);

    void onPermissionsDenied(int requestCode, @NonNull int[] grantResults, @NonNull String... permissions);

    /** The user refused before; the listener may explain and ask again. */
    void onShowRequestPermissionRationale(int requestCode, boolean isAlways, @NonNull String... permissions);

    void onPermissionsError(int requestCode, @NonNull int[] grantResults, @NonNull String errorMsg, @NonNull String... permissions);
}
