/*
 * Lets the user change their password by typing the current password, a new one and a confirmation
 * into three masked fields. initData does all the wiring. The submit button is enabled only while
 * every field holds 6 to 16 characters, and the eye icons on the second and third fields switch
 * their masking. A submit click checks that the two new entries match, transforms both passwords
 * and passes them with the selected card's id to changePassword. That request closes the screen
 * when it succeeds. The first field has no visibility toggle.
 */
package cn.sellera.propertyandroid.module.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragmentActivity;
import cn.sellera.propertyandroid.crypto.DesUtil;
import cn.sellera.propertyandroid.crypto.Md5Util;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.UiUtils;

public class ChangePwdActivity extends BaseFragmentActivity {

    @BindView(R.id.et_pwd_first)
    EditText et_pwd_first;
    @BindView(R.id.et_pwd_sec)
    EditText et_pwd_sec;
    @BindView(R.id.et_pwd_third)
    EditText et_pwd_third;
    @BindView(R.id.iv_pwd_sec)
    ImageView iv_pwd_sec;
    @BindView(R.id.iv_pwd_third)
    ImageView iv_pwd_third;
    @BindView(R.id.loginPwd)
    Button loginPwd;
    @BindView(R.id.goBack)
    ImageView goBack;


    /**
     * Each flag is true while its field is masked. Every click on the matching icon flips it, so
     * the icon, the transformation method and the flag change together and stay in step.
     */
    private Boolean secPwdHidden = true;
    private Boolean thirdPwdHidden = true;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_pwd);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // All three fields start masked, which matches the initial true value of both flags.
        UiUtils.setPasswordHidden(et_pwd_first, true);
        UiUtils.setPasswordHidden(et_pwd_sec, true);
        UiUtils.setPasswordHidden(et_pwd_third, true);
        // The condition is checked again as the text of any of the three fields changes. A
        // 5-character current password keeps the button disabled even when both new fields hold 8
        // characters. Lengths of 6 and 16 pass, and a 17th character disables it again.
        UiUtils.bindEnableWhen(new TextView[]{et_pwd_first, et_pwd_sec, et_pwd_third}, loginPwd,
                () -> et_pwd_first.getText().toString().length() <= 16 && et_pwd_first.getText().toString().length() >= 6 &&
                        et_pwd_sec.getText().toString().length() <= 16 && et_pwd_sec.getText().toString().length() >= 6 &&
                        et_pwd_third.getText().toString().length() <= 16 && et_pwd_third.getText().toString().length() >= 6
        );
        goBack.setOnClickListener(view -> onBackPressed());
        loginPwd.setOnClickListener(view -> {
            String pwd1 = et_pwd_first.getText().toString();
            String pwd2 = et_pwd_sec.getText().toString();
            String pwd3 = et_pwd_third.getText().toString();
            // A mismatch stops here with a toast, before any hashing or request. For example,
            // "abcdef" and "abcdeg" never reach changePassword.
            if (!pwd2.equals(pwd3)) {
                Dialogs.showToast("新密码和确定密码输入前后不一致");
                return;
            }
            // Old and new passwords get the same two steps: Md5Util.md5 first, then
            // DesUtil.encrypt on its result.
            String oldPwd = DesUtil.encrypt(Md5Util.md5(pwd1));
            String newPwd = DesUtil.encrypt(Md5Util.md5(pwd2));

            //用户身份
            UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
            // The saved card index chooses which of the user's cards the change is sent for. It
            // defaults to 0 and must be a valid index into getCards(), or the lookup below throws.
            int position = (int) PreferenceUtil.getPreference(this, "userInfo_position", 0);
            String cardId = userInfo.getCards().get(position).getCardId();
            changePassword(oldPwd, newPwd, cardId);

        });
        iv_pwd_sec.setOnClickListener(view -> {
            if (secPwdHidden) {
                //密文不可见
                iv_pwd_sec.setImageDrawable(getResources().getDrawable(R.drawable.pwd_yes));
                et_pwd_sec.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text in both branches.
                et_pwd_sec.setSelection(et_pwd_sec.getText().toString().length());
                secPwdHidden = !secPwdHidden;
            } else {
                //密文可见
                iv_pwd_sec.setImageDrawable(getResources().getDrawable(R.drawable.pwd_no));
                et_pwd_sec.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd_sec.setSelection(et_pwd_sec.getText().toString().length());
                secPwdHidden = !secPwdHidden;
            }
        });
        iv_pwd_third.setOnClickListener(view -> {
            if (thirdPwdHidden) {
                //密文不可见
                iv_pwd_third.setImageDrawable(getResources().getDrawable(R.drawable.pwd_yes));
                et_pwd_third.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd_third.setSelection(et_pwd_third.getText().toString().length());
                thirdPwdHidden = !thirdPwdHidden;
            } else {
                //密文可见
                iv_pwd_third.setImageDrawable(getResources().getDrawable(R.drawable.pwd_no));
                et_pwd_third.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd_third.setSelection(et_pwd_third.getText().toString().length());
                thirdPwdHidden = !thirdPwdHidden;
            }
        });
    }

    /**
     * Subscribes the request through HttpHelper with a LoadingSubscriber bound to this activity.
     * Only success is handled here: it shows the server's message and finishes the activity, which
     * returns the user to the screen that opened it.
     */
    private void changePassword(String oldPassword, String password, String cardId) {
        HttpHelper.subscribe(
                ComponentHolder.getComponent().getApiClient().getApiService().changePassword(oldPassword, password, cardId),
                new LoadingSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        Dialogs.showToast(msg);
                        ChangePwdActivity.this.finish();
                    }
                }
        );
    }
}
