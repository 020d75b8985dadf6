package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runs an action that reads storage once the permission is granted, asking for it first when it
 * is not. The activity hands the answer on to onRequestPermissionsResult.
 */
public class PermissionHelper {
    static final int REQUEST_CODE = 7;
    private final Activity activity;
    private Runnable pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void execute(Runnable action) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            action.run();
            return;
        }
        pending = action;
        activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Runnable action = pending;
        pending = null;
        if (requestCode == REQUEST_CODE && action != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            action.run();
        }
    }
}
