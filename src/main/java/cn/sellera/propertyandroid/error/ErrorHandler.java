/*
 * Declares a one-method contract for reacting to a throwable and supplies a dialog-based
 * implementation. DialogErrorHandler keeps an activity, a finish flag and an optional confirm
 * listener, all set by the three-argument constructor that the shorter constructors delegate to.
 * handle does nothing when the activity is null or already going away. Otherwise it shows a
 * confirm dialog whose text comes from ErrorMessages.messageOf. Confirming runs onPositiveClick
 * and then may finish the activity; cancelling may finish it without calling onPositiveClick.
 */
package cn.sellera.propertyandroid.error;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import cn.sellera.propertyandroid.ui.dialog.Dialogs;

public interface ErrorHandler {
    void handle(Throwable e);

    class DialogErrorHandler implements ErrorHandler {

        /**
         *
         * finishOnDismiss: 点击确定以后，或者手机返回键取消以后，是否删除当前的activity<br>
         * true: 删除<br>
         * false: 不删除(默认)<br>
         */
        boolean finishOnDismiss = false;
        Activity activity;
        DialogInterface.OnClickListener positiveListener;

        public DialogErrorHandler(Activity activity) {
            this(activity, false);
        }

        @Override
        public void handle(Throwable e) {
            // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so the version check guards
            // that call. On older devices only isFinishing is tested. Returning early keeps a
            // dialog from being attached to an activity that is closing.
            if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
            // The listener calls onPositiveClick before the finish check, so a subclass or the
            // supplied listener still runs against a live activity.
            Dialogs.showConfirmDialog(activity, ErrorMessages.messageOf(e), "确定", (di, i) -> {
                onPositiveClick(di, i);
                if (finishOnDismiss) {
                    activity.finish();
                }
            }).setOnCancelListener(di -> {
                if (finishOnDismiss) {
                    activity.finish();
                }
            });
        }

        /**
         * 子类可重写, 提供新功能.
         *
         * @param dialog dialog
         * @param which  which
         */
        protected void onPositiveClick(DialogInterface dialog, int which) {
            // With the one- and two-argument constructors positiveListener is null, so confirming
            // only dismisses the dialog.
            if (positiveListener != null) {
                positiveListener.onClick(dialog, which);
            }
        }

        /**
         *
         * @param activity context
         * @param finishOnDismiss 关闭对话框后是否结束activity
         */
        public DialogErrorHandler(Activity activity, boolean finishOnDismiss) {
            this(activity, finishOnDismiss, null);
        }

        /**
         *
         * @param activity context
         * @param finishOnDismiss 关闭对话框后是否结束activity
         * @param listener 点击事件
         */
        public DialogErrorHandler(Activity activity, boolean finishOnDismiss, DialogInterface.OnClickListener listener) {
            this.activity = activity;
            this.finishOnDismiss = finishOnDismiss;
            this.positiveListener = listener;
        }

    }
}
