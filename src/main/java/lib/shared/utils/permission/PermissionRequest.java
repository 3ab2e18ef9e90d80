/*
 * Sends a runtime permission request through FileExtensions as soon as it is constructed, and
 * answers every PermissionListener callback with a no-op so a subclass overrides only the ones it
 * handles.
 */
package lib.shared.utils.permission;

import android.app.Activity;

import lib.shared.utils.FileExtensions;

/**
 * Sends the request when built. The activity forwards its onRequestPermissionsResult and dialog
 * answers here; callers override what they act on, and they re-request or open settings themselves.
 */
public class PermissionRequest implements PermissionListener {

    public PermissionRequest(Activity activity, String[] permissions, int requestCode) {
        // Constructing the object is the request itself, so build it only at the point where the
        // prompt should appear.
        FileExtensions.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void onPermissionResult(boolean granted) {
    }

    @Override
    public void onRetryDialogResult(boolean retry) {
    }

    @Override
    public void onSettingsDialogResult(boolean openedSettings) {
    }
}
