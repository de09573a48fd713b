/*
 * Callbacks that PermissionsDispatcher uses to report a runtime permission request: all granted,
 * some denied, a rationale to show first, or no usable activity. Each callback carries the request
 * code it was started with.
 */
package ctrip.business.share.permission;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permission);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permission);

    void onShowRequestPermissionRationale(int requestCode, boolean showRequestPermission, String... permission);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permission);
}
