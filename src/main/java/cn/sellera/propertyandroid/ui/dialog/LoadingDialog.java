/*
 * Loading indicator: a dialog in the NoFrameDialog style whose only content is a spinner built in
 * code.
 */
package cn.sellera.propertyandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import cn.sellera.ebpmcAndroid.R;

/**
 * Frameless dialog holding only a loading spinner.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.NoFrameDialog);
        setContentView(new ProgressBar(context));
    }
}
