/*
 * Provides a rounded, frameless alert with a message and a single confirm button, built in a
 * fluent style. The constructor inflates the layout, hides the button bar, divider and cancel
 * button, and blocks dismissal by touching outside; only the close icon or the confirm button
 * closes it. setMessage and setPositiveButton return the dialog so calls can be chained before
 * show().
 */
package cn.sellera.propertyandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.util.ResourceUtil;
import cn.sellera.propertyandroid.util.UiUtils;

public class CommonAlertDialog extends Dialog {

    protected LinearLayout contentView;

    protected TextView messageView;

    protected LinearLayout buttonBar;

    protected View verticalLine;

    protected Button cancelButton, okButton;

    protected View closeView;

  public CommonAlertDialog(@NonNull Context context) {
    // The rounded white background is drawn in code by UiUtils with a corner radius from the dis2
    // dimension.
    super(context, R.style.NoFrameDialog);

    setContentView(R.layout.common_alert_dialog);

    contentView = findViewById(R.id.dialogContentView);

    messageView = findViewById(R.id.messageTv);

    buttonBar = findViewById(R.id.dialogButtonBar);

    cancelButton = findViewById(R.id.cancelBtn);

    verticalLine = findViewById(R.id.dialogButtonBarVerticalLine);

    okButton = findViewById(R.id.okBtn);

    closeView = findViewById(R.id.closeView);

    closeView.setOnClickListener(v -> dismiss());

    //set background
    UiUtils.setRoundedBackground(contentView, ResourceUtil.getColor(context, R.color.white), ResourceUtil.getDimensionPixelSize(context, R.dimen.dis2));

    // The bar stays hidden until setPositiveButton is called, so a dialog with only a message
    // shows no buttons.
    buttonBar.setVisibility(View.GONE);

    verticalLine.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);

    setCanceledOnTouchOutside(false);
  }

  public CommonAlertDialog setMessage(CharSequence msg) {
    messageView.setText(msg);
    return this;
  }

    /**
     * Same as the three-argument form with auto-dismiss on, so a click runs the listener and then
     * closes the dialog.
     */
    public CommonAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener, true);
    }

  /**
   * Each call replaces the earlier click handler; a null listener still dismisses when
   * autoDismissOnClick is true.
   */
  public CommonAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean autoDismissOnClick) {
    if (buttonBar.getVisibility() != View.VISIBLE) {
            buttonBar.setVisibility(View.VISIBLE);
        }
    okButton.setText(text);
    okButton.setOnClickListener(v -> {
      if (listener != null) {
        // The listener receives this dialog and BUTTON_POSITIVE, matching the standard
        // DialogInterface contract.
        listener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
      }
      if (autoDismissOnClick) {
        dismiss();
      }
    });
    return this;
  }
}
