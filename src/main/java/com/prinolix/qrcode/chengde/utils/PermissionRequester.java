/*
 * Asks for one runtime permission for an activity and reports only a grant. The static entry point
 * either calls back at once or adds a view-less instance tagged with the permission name. That
 * instance holds the callback and makes the request. The answer returns to the same instance,
 * which then removes itself.
 */
package com.prinolix.qrcode.chengde.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Runs the callback once the permission is granted: at once when it already is, else after the
 * user grants it (a headless fragment receives the answer). A refusal runs nothing.
 */
public class PermissionRequester extends Fragment {

    public interface Callback {
        void onPermissionGranted();
    }

    private Callback callback;

    public static void requestPermission(FragmentActivity activity, Callback callback, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        PermissionRequester requester = new PermissionRequester();
        requester.callback = callback;
        // commitNow attaches the fragment at once; requestPermissions throws IllegalStateException
        // on a fragment that is not attached.
        activity.getSupportFragmentManager().beginTransaction().add(requester, permission).commitNow();
        // The request code is always 1; the result handler does not check it, since each instance
        // asks only once.
        requester.requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        }
        // Removed whether granted or not, so no instance stays behind. commitAllowingStateLoss
        // lets this run even after the activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
