// Stand-in for EasyPermissions (not served by Maven Central): pub.devrel.easypermissions.AppSettingsDialog, shown in the host's own window.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final Context context;
    private final String title;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;

    private AppSettingsDialog(Object host, Context context, String title, String rationale, String positiveButton,
                              String negativeButton) {
        this.host = host;
        this.context = context;
        this.title = title;
        this.rationale = rationale;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (host instanceof Fragment) {
                            ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                        } else {
                            ((Activity) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                        }
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Object host;
        private final Context context;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Activity activity) {
            this.host = activity;
            this.context = activity;
        }

        public Builder(Fragment fragment) {
            this.host = fragment;
            this.context = fragment.getContext();
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setRationale(int rationale) {
            this.rationale = context.getString(rationale);
            return this;
        }

        public Builder setPositiveButton(int text) {
            this.positiveButton = context.getString(text);
            return this;
        }

        public Builder setNegativeButton(int text) {
            this.negativeButton = context.getString(text);
            return this;
        }

        /**
         * These defaults are fixed English literals, whereas EasyPermissions loads its default
         * title and rationale from its own string resources, so there they follow the device
         * locale.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, context,
                    title != null ? title : "Permissions Required",
                    rationale != null ? rationale : "This app may not work correctly without the requested "
                            + "permissions. Open the app settings screen to modify app permissions.",
                    positiveButton != null ? positiveButton : context.getString(android.R.string.ok),
                    negativeButton != null ? negativeButton : context.getString(android.R.string.cancel));
        }
    }
}
