/*
 * Finds which requested permissions the activity lacks; if none, the callback hears success at
 * once, otherwise a viewless fragment asks for the missing ones. Once the user answers, the
 * fragment removes itself and passes the denied list to dispatch. mCallback and mPermissions must
 * be set before the fragment is added, because onCreate and the result handler read them.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. With a callback, permissions already held are reported at once;
 * otherwise a headless fragment asks and reports the user's answer.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x3f;
    private static final String TAG = "permission_helper";

    /**
     * Callers override any of the names; every granted and every denied method is called.
     */
    public abstract static class PermissionCallback {
        public void onGranted() {
        }

        public void onAllGranted() {
        }

        public void onPermissionGranted() {
        }

        public void onDenied(List<String> deniedPermissions) {
        }

        public void onPermissionDenied(List<String> deniedPermissions) {
        }

        /**
         * With an empty list, all three granted hooks fire in order; otherwise both denied hooks
         * get the same list. For example, asking for camera and storage with storage refused calls
         * onDenied([storage]) and then onPermissionDenied([storage]).
         */
        void dispatch(List<String> denied) {
            if (denied.isEmpty()) {
                onGranted();
                onAllGranted();
                onPermissionGranted();
            } else {
                onDenied(denied);
                onPermissionDenied(denied);
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty permissions array also ends here and counts as all granted, with dispatch on
        // the caller's thread.
        if (denied.isEmpty()) {
            callback.dispatch(denied);
            return;
        }
        // commitAllowingStateLoss adds the fragment even after the activity has saved its state.
        // The fields are filled before the commit because onCreate reads them.
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.mCallback = callback;
        fragment.mPermissions = denied.toArray(new String[denied.size()]);
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with this request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns true for an empty array; {GRANTED, DENIED} returns false at the second entry.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback mCallback;
        String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Recreated after a process restart: the caller is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An interrupted request gives empty results: everything counts as denied.
            List<String> denied = new ArrayList<>();
            // Walks the asked permissions, not the returned array, so a short result marks the
            // rest as denied. For example, two asked with results {GRANTED} leaves the second
            // denied.
            for (int i = 0; i < mPermissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(mPermissions[i]);
                }
            }
            // The removal is committed before the callback runs, so the fragment goes away even if
            // the callback throws.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mCallback.dispatch(denied);
        }
    }
}
