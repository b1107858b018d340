package cn.sellera.propertyandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sellera.propertyandroid.BaseApplication;

public class Dialogs {
    /**
     * 显示短toast
     *
     * @param message 消息
     */
    public static void showToast(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示消息对话框
     * @param context activity
     * @param message 消息
     * @param okBtnText 按钮文字
     * @return 对话框
     */
    public static Dialog showMessageDialog(Context context, CharSequence message, CharSequence okBtnText) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(okBtnText, null);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 显示确认对话框
     * @param context activity
     * @param message 消息
     * @param okBtnText 按钮文字
     * @param okListener  监听器
     * @return 对话框
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence okBtnText, DialogInterface.OnClickListener okListener) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(okBtnText, okListener);
        alertDialog.show();
        return alertDialog;
    }
}
