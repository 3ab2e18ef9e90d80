/*
 * Callbacks for a permission answer and for the retry and settings dialogs that may follow a
 * denial.
 */
package lib.shared.utils.permission;

public interface PermissionListener {

    void onPermissionResult(boolean granted);

    void onRetryDialogResult(boolean retry);

    void onSettingsDialogResult(boolean openedSettings);
}
