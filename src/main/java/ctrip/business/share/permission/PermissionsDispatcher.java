/*
 * checkPermissions stores the listener in a static map keyed by request code. It then either
 * answers at once or adds a headless RequestFragment that asks the system. The fragment's result
 * callback removes the fragment and calls dispatch, which takes the listener out of the map and
 * reports granted or denied. Because the map is keyed only by request code, a second request with
 * the same code replaces the first listener.
 */
package ctrip.business.share.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of any Activity through a headless fragment, and tells
 * the listener registered for the request code how it went.
 */
public final class PermissionsDispatcher {
    private static final String FRAGMENT_TAG = "share_permissions";
    /**
     * Entries are removed when they are answered, either at once or by dispatch. After the
     * rationale callback the entry stays, ready for a later requestPermissions with the same code.
     */
    private static final SparseArray<PermissionListener> sListeners = new SparseArray<>();

    private PermissionsDispatcher() {
    }

    /**
     * Granted at once when all are held; otherwise the rationale callback when the system says to
     * explain first, else the system prompt.
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        // With no live activity, nothing is stored and the error callback gets an empty result
        // array.
        if (activity == null || activity.isFinishing()) {
            listener.onPermissionsError(requestCode, new int[0], "no activity", permissions);
            return;
        }
        sListeners.put(requestCode, listener);
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String p : permissions) {
            if (PermissionChecker.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                // A single permission that needs an explanation is enough to route the whole
                // request through the rationale callback.
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (missing.isEmpty()) {
            sListeners.remove(requestCode);
            // Nothing was asked, so the results are a fresh array of zeros, and zero equals
            // PERMISSION_GRANTED for each permission.
            listener.onPermissionsGranted(requestCode, new int[permissions.length], permissions);
        } else if (rationale) {
            // Only the missing permissions are passed on. The listener stays registered, so
            // calling requestPermissions with the same code afterwards delivers the answer to it.
            listener.onShowRequestPermissionRationale(requestCode, true, missing.toArray(new String[0]));
        } else {
            requestPermissions(activity, requestCode, missing.toArray(new String[0]));
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment synchronously, so it can request permissions on the very
        // next line.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        // The system's answer comes back to this fragment's onRequestPermissionsResult, not to the
        // activity.
        fragment.requestPermissions(permissions, requestCode);
    }

    static void dispatch(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = sListeners.get(requestCode);
        // Removing the listener before reporting means each answer reaches its listener once; an
        // unknown code is dropped silently.
        sListeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // An empty result array counts as denied; otherwise every entry must be
        // PERMISSION_GRANTED, so for example [0, -1] is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
        } else {
            listener.onPermissionsDenied(requestCode, grantResults, permissions);
        }
    }

    /** Receives the system's answer, hands it on and leaves. */
    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // commitAllowingStateLoss lets the removal go through even if the activity has already
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            dispatch(requestCode, permissions, grantResults);
        }
    }
}
