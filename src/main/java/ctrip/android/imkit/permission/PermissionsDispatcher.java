/*
 * Drives a runtime permission request from check to callback. checkPermissions answers at once
 * when all are granted; otherwise it stores the listener and permissions in a static map keyed by
 * request code, then either calls the rationale callback or requests. For a FragmentActivity the
 * result comes back through RequestFragment into onResult, which takes the entry out and calls one
 * of the error, denied or granted callbacks.
 */
package ctrip.android.imkit.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * Asks for runtime permissions and reports to a PermissionListener. The request goes through a
 * headless fragment in the activity, which receives the result; the listener is kept per request
 * code until the result comes.
 */
public class PermissionsDispatcher {
    /**
     * Used to find the headless fragment already added, so repeated requests reuse it instead of
     * adding another.
     */
    private static final String FRAGMENT_TAG = "imkit_permission_request";
    /**
     * Keyed by request code only: a second check with the same code before the first result
     * replaces the earlier entry, and the earlier listener then gets no result. Entries stay until
     * onResult removes them.
     */
    private static final SparseArray<Pending> pending = new SparseArray<>();

    private static class Pending {
        final PermissionListener listener;
        final String[] permissions;

        Pending(PermissionListener listener, String[] permissions) {
            this.listener = listener;
            this.permissions = permissions;
        }
    }

    /**
     * Granted permissions are reported at once; permissions refused before go to the rationale
     * callback; otherwise they are requested.
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        // Any missing argument or an empty permission list returns without calling the listener.
        if (activity == null || listener == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // One PERMISSION_GRANTED per permission, so this callback has the same shape as a real
            // result; nothing is stored in pending on this path.
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            listener.onPermissionsGranted(requestCode, results, permissions);
            return;
        }
        // Stored before either branch, so a later result for this code, including one from a
        // request made after the rationale, finds its listener.
        pending.put(requestCode, new Pending(listener, permissions));
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            listener.onShowRequestPermissionRationale(requestCode, false, permissions);
        } else {
            requestPermissions(activity, requestCode, permissions);
        }
    }

    /**
     * Does not touch pending; without a stored entry for requestCode, onResult drops the result.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                // commitNowAllowingStateLoss adds the fragment synchronously, so it is attached
                // before requestPermissions is called on it, and does not throw if the activity
                // state was already saved.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.requestPermissions(permissions, requestCode);
        } else {
            // A plain activity gets the result in its own onRequestPermissionsResult, not in
            // RequestFragment.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    static void onResult(int requestCode, int[] grantResults) {
        Pending p = pending.get(requestCode);
        if (p == null) {
            return;
        }
        // Removed before any callback runs, so a listener that starts a new request with the same
        // code does not have its entry cleared afterwards.
        pending.remove(requestCode);
        // A null array, or one whose length differs from the stored permissions (the system can
        // return an empty array when the request is cancelled), is reported as an error; e.g. 2
        // permissions and 0 results gives the error with an empty array.
        if (grantResults == null || grantResults.length != p.permissions.length) {
            p.listener.onPermissionsError(requestCode, grantResults == null ? new int[0] : grantResults, "request interrupted", p.permissions);
            return;
        }
        // One result that is not granted makes the whole request denied; all results are passed so
        // the listener can tell which.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                p.listener.onPermissionsDenied(requestCode, grantResults, p.permissions);
                return;
            }
        }
        p.listener.onPermissionsGranted(requestCode, grantResults, p.permissions);
    }

    /** Receives the permission results for PermissionsDispatcher. */
    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The permissions array from the system is not used; onResult reports the stored ones.
            onResult(requestCode, grantResults);
        }
    }
}
