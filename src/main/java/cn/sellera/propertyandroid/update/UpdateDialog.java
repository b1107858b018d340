/*
 * Builds an update prompt from a custom layout, filling its text from the version's update
 * description and wiring two buttons. In both cases the first button starts UpdateDownloader. The
 * second button kills the process when the update is forced, or only closes the dialog otherwise.
 * A static field records the dialog currently shown, so showing a new one first dismisses the
 * previous one.
 */
package cn.sellera.propertyandroid.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.entity.CheckVersion;

public class UpdateDialog extends AlertDialog {

    public UpdateDialog(@NonNull Context context, CheckVersion version) {
        super(context);
        setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.app_update_dialog, null);
        setView(dialogView);

        Button positiveButton = dialogView.findViewById(R.id.buttonBarPositive);
        Button negativeButton = dialogView.findViewById(R.id.buttonBarNegative);
        TextView tv_version_message = dialogView.findViewById(R.id.tv_version_message);
        tv_version_message.setText(version.getUpdateDesc());


        // In the forced case back cannot cancel and neither button dismisses, so the dialog stays
        // up until the process exits.
        if ("1".equals(version.getForceUpdate())) {
            setCancelable(false);
            positiveButton.setText("立即更新");
            positiveButton.setOnClickListener(v -> UpdateDownloader.startUpdate(context, version));

            negativeButton.setText("退出程序");
            negativeButton.setOnClickListener(v -> exitApp());

        } else {
            // In the optional case back cancels and "later" dismisses, while the update button
            // leaves the dialog open.
            setCancelable(true);

            positiveButton.setText("立即更新");
            positiveButton.setOnClickListener(v -> UpdateDownloader.startUpdate(context, version));
            negativeButton.setText("下次再说");
            negativeButton.setOnClickListener(v -> dismiss());
        }
        setOnShowListener(dialog -> {
            // Runs on show rather than at construction, so only a dialog actually displayed takes
            // the slot.
            Dialog currentDialog = UpdateDialog.current;
            if (currentDialog != null && currentDialog.isShowing()) {
                UpdateDialog.current.dismiss();
            }
            UpdateDialog.current = UpdateDialog.this;
        });
        // Only this dialog's own record is cleared; a newer one shown meanwhile stays recorded.
        setOnDismissListener(dialog -> {
            if (current == UpdateDialog.this) {
                current = null;
            }
        });
    }

    public void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Shared by all instances; it holds the latest shown dialog until that same dialog is
     * dismissed.
     */
    private static UpdateDialog current;
}
