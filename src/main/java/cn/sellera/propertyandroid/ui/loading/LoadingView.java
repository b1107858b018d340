/*
 * Defines a show/hide contract for loading indicators, and a dialog-backed implementation that
 * creates one dialog in its constructor and then shows or hides it only when its current state
 * differs.
 */
package cn.sellera.propertyandroid.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public interface LoadingView {
    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void dismissLoading();

    /**
     * loading对话框
     */
    class LoadingDialog implements LoadingView {
        private Dialog dialog;

        public LoadingDialog(Activity context) {
            this(context, true);
        }

        /**
         * Called from the constructor before the subclass's own fields are assigned, so an
         * override must not read those fields.
         */
        protected Dialog createDialog(Activity context) {
           return  new cn.sellera.propertyandroid.ui.dialog.LoadingDialog(context);
        }

        public LoadingDialog(Activity context, boolean cancelable) {
            dialog = createDialog(context);
            // Touching outside never closes the dialog; the back key cancels it only when
            // cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
        }

        @Override
        public void showLoading() {
            // The isShowing guard makes repeated show or dismiss calls harmless.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void dismissLoading() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * 设置取消监听器
         *
         * @param cancelListener 取消监听器
         */
        public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

}
