/*
 * Offers a leave request for one of two dates, today or the next day, fetched from the server.
 * When the dialog is created, initView inflates the layout, sizes the window and calls
 * loadLeaveInfo, which fills the two date labels and disables any date the server flags. Tapping a
 * date button highlights it and stores its label text as selectedDate. Confirm sends that date
 * through submitLeave and calls onConfirm on success; cancel calls onCancel. Both requests read
 * the stored user info and the card at the saved "userInfo_position", so that index must be valid
 * for the user's card list.
 */
package cn.sellera.propertyandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.LeaveListInfo;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import io.reactivex.Observable;

import java.util.Objects;

public class HolidayDialog extends Dialog {

    private TextView todayText;
    private TextView morningText;
    private Button todayButton;
    private Button morningButton;
    /**
     * Holds the text of whichever date label was last tapped; it stays null until a date button is
     * pressed, which submitLeave checks for.
     */
    private String  selectedDate;

    /**
     * Must be set through setCallback before the user confirms or cancels, because both paths call
     * it without a null check.
     */
    private HolidayDialogCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private Context context;

    /**
     * The context must be an Activity, since both requests cast it to Activity for their loading
     * subscriber.
     */
    public HolidayDialog(Context context, String projectId, String cardId) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Runs from onCreate, so the views exist only after the dialog is first shown.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.holiday_dialog, null);
        setContentView(view);

        todayText = view.findViewById(R.id.tv_today);
        morningText = view.findViewById(R.id.tv_morning);
        todayButton = view.findViewById(R.id.btn_today);
        morningButton = view.findViewById(R.id.btn_morning);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);

        loadLeaveInfo();
        // The two date buttons act as a pair of radio buttons: the tapped one gets the accent
        // colour and selected background while the other is reset.
        todayButton.setOnClickListener(v -> {
            todayButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
            morningButton.setTextColor(context.getResources().getColor(R.color.black));
            // Context.getDrawable exists only from API 21, so older devices use the deprecated
            // Resources lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                todayButton.setBackground(context.getDrawable(R.drawable.holiday_button_nor));
                morningButton.setBackground(context.getDrawable(R.drawable.holiday_button));
            } else {
                todayButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button_nor));
                morningButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button));
            }
            selectedDate = todayText.getText().toString();
        });
        morningButton.setOnClickListener(v -> {
            morningButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
            todayButton.setTextColor(context.getResources().getColor(R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                morningButton.setBackground(context.getDrawable(R.drawable.holiday_button_nor));
                todayButton.setBackground(context.getDrawable(R.drawable.holiday_button));
            } else {
                morningButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button_nor));
                todayButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button));
            }
            selectedDate = morningText.getText().toString();
        });
        confirm.setOnClickListener(v -> {
            submitLeave();
        });
        cancel.setOnClickListener(new CancelClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide screen.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Fetches the leave list for the current project and card and writes both dates into the
     * labels.
     */
    private void loadLeaveInfo() {
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int position = (int) PreferenceUtil.getPreference(Objects.requireNonNull(context), "userInfo_position", 0);
        String cardId = userInfo.getCards().get(position).getCardId();
        String projectId = userInfo.getCards().get(position).getProjectVo().getProjectId();
        Observable leaveListSession = ComponentHolder.getComponent().getApiClient().getApiService().getLeaveList(projectId, cardId);
        HttpHelper.subscribe(leaveListSession, new LoadingSubscriber<LeaveListInfo>((Activity) context) {
            @Override
            public void onSuccess(LeaveListInfo leaveListInfo) {
                todayText.setText(leaveListInfo.getThisDate());
                morningText.setText(leaveListInfo.getNextDate());
                // A status of "02" for a date disables its button and applies the "no" background
                // with white text, so that date cannot be chosen.
                if ("02".equals(leaveListInfo.getIsThisLeave())) {
                    todayButton.setEnabled(false);
                    todayButton.setTextColor(context.getResources().getColor(R.color.white));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        todayButton.setBackground(context.getDrawable(R.drawable.holiday_button_no));
                    } else {
                        todayButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button_no));
                    }
                }
                if ("02".equals(leaveListInfo.getIsNextLeave())) {
                    morningButton.setEnabled(false);
                    morningButton.setTextColor(context.getResources().getColor(R.color.white));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        morningButton.setBackground(context.getDrawable(R.drawable.holiday_button_no));
                    } else {
                        morningButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.holiday_button_no));
                    }
                }
            }
        });
    }

    private void submitLeave() {
        // Stops with a toast if no date has been chosen.
        if (selectedDate == null || "".equals(selectedDate)) {
            Dialogs.showToast("请选择请假时间");
            return;
        }
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        int position = (int) PreferenceUtil.getPreference(Objects.requireNonNull(context), "userInfo_position", 0);
        String cardId = userInfo.getCards().get(position).getCardId();
        String projectId = userInfo.getCards().get(position).getProjectVo().getProjectId();
        Observable requestLeaveSession = ComponentHolder.getComponent().getApiClient().getApiService().requestLeave(projectId, cardId, selectedDate);
        // The loading indicator is shown while the request runs; only success calls onConfirm, and
        // the dialog itself is not dismissed here.
        BaseObserver<LeaveListInfo> observer = new LoadingSubscriber<LeaveListInfo>((Activity) context) {
            @Override
            public void onSuccess(LeaveListInfo leaveListInfo) {
                callback.onConfirm();
            }
        };
        observer.setShowLoading(true);
        HttpHelper.subscribe(requestLeaveSession, observer);
    }

    public void setCallback(HolidayDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Only reacts to the cancel view's id; it calls onCancel and leaves dismissing to the
     * callback.
     */
    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    callback.onCancel();
                    break;
            }
        }
    }

    public interface HolidayDialogCallback {
        void onConfirm();
        void onCancel();
    }
}
