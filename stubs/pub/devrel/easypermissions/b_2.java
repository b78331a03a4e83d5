/*
 * Short names over the served EasyPermissions 3.0.0, as this app calls them.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class b_2 {

    /** The receiver of a permission request's outcome. */
    public interface c_2 {
        /** Some permissions were denied. */
        void a(int requestCode, List<String> perms);

        /** Some permissions were granted. */
        void b(int requestCode, List<String> perms);
    }

    public static boolean a(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void a(Activity host, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    /**
     * Hands the outcome to each c_2 receiver, then has EasyPermissions run the receivers' AfterPermissionGranted
     * methods.
     */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        Object[] callbacks = new Object[receivers.length];
        for (int i = 0; i < receivers.length; i++) {
            final c_2 receiver = (c_2) receivers[i];
            callbacks[i] = new EasyPermissions.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int code, List<String> perms) {
                    receiver.b(code, perms);
                }

                @Override
                public void onPermissionsDenied(int code, List<String> perms) {
                    receiver.a(code, perms);
                }

                @Override
                public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
                }
            };
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, callbacks);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static boolean a(Activity host, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, perms);
    }
}
