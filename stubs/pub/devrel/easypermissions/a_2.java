/*
 * Short names over the served EasyPermissions 3.0.0's AppSettingsDialog, as this app calls them.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;

public class a_2 {

    private final AppSettingsDialog dialog;

    private a_2(AppSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog that leads to the app's settings. */
    public void a() {
        dialog.show();
    }

    public static class b_2 {
        private final AppSettingsDialog.Builder builder;

        public b_2(Activity activity, String rationale) {
            builder = new AppSettingsDialog.Builder(activity).setRationale(rationale);
        }

        public b_2 b(String title) {
            builder.setTitle(title);
            return this;
        }

        public b_2 a(String positiveButton) {
            builder.setPositiveButton(positiveButton);
            return this;
        }

        /** The served dialog reports the negative button as a canceled result, so it takes no listener. */
        public b_2 a(String negativeButton, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(negativeButton);
            return this;
        }

        public b_2 a(int requestCode) {
            builder.setRequestCode(requestCode);
            return this;
        }

        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}
