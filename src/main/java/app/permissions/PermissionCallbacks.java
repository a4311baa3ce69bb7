package app.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks waiting for a permission answer, by request code. The activity's permission result
 * runs the callback of its request code once every permission asked was granted.
 */
public final class PermissionCallbacks {
    public static final ConcurrentHashMap<Integer, SoftReference<Function0>> CALLBACKS = new ConcurrentHashMap<>();

    /** The request code of the camera permission. */
    public static final int CAMERA_REQUEST_CODE = 1563;

    private PermissionCallbacks() {
    }

    /** Whether the camera may be used. */
    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the camera may be used now. When it may not, the user is asked, and [onGranted] (if
     * any) runs once the answer grants it.
     */
    public static boolean checkPermissionsAndProceed(Activity activity, Function0 onGranted) {
        if (hasPermission(activity)) {
            return true;
        }
        CALLBACKS.remove(CAMERA_REQUEST_CODE);
        if (onGranted != null) {
            CALLBACKS.put(CAMERA_REQUEST_CODE, new SoftReference<>(onGranted));
        }
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, CAMERA_REQUEST_CODE);
        return false;
    }

    /**
     * Runs the callback waiting for [requestCode] when every permission was granted, or
     * [onDenied] (if any) when one was refused.
     * @return whether a callback was waiting for this request code.
     */
    public static boolean handleResult(Activity activity, int requestCode, int[] grantResults, Function0 onDenied) {
        SoftReference<Function0> reference = CALLBACKS.remove(requestCode);
        if (reference == null) {
            return false;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Function0 callback = reference.get();
        if (granted && callback != null) {
            callback.invoke();
        } else if (!granted && onDenied != null) {
            onDenied.invoke();
        }
        return true;
    }
}
