/*
 * Runs the login screen. It restores previously used phone numbers and saved passwords from local
 * storage, and enables the login button only for input of plausible length. It then sends the
 * login request and, on success, saves the user, updates the phone history and opens the main
 * screen. loginInfoList is the shared state: loadHistoryPhones fills it, PhoneAdapter shows
 * entries from it and removes them, and login appends to it and writes it back under the same
 * storage key.
 */
package cn.sellera.propertyandroid.module.login;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragmentActivity;
import cn.sellera.propertyandroid.crypto.DesUtil;
import cn.sellera.propertyandroid.crypto.Md5Util;
import cn.sellera.propertyandroid.entity.LoginInfo;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.StatusBarUtil;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.update.UpdateChecker;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.StatusBarUtils;
import cn.sellera.propertyandroid.util.StringUtil;
import cn.sellera.propertyandroid.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.et_login_phone)
    EditText et_login_phone;

    @BindView(R.id.iv_login_del)
    ImageView iv_login_del;

    @BindView(R.id.et_login_pwd)
    EditText et_login_pwd;

    @BindView(R.id.iv_login_pwd)
    ImageView iv_login_pwd;

    @BindView(R.id.iv_remember)
    ImageView iv_remember;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.rv_phone)
    RecyclerView recyclerView;

    private PhoneAdapter phoneAdapter;
    @BindView(R.id.iv_login_lookfor)
    ImageView iv_login_lookfor;

    @BindView(R.id.iv_remember_no)
    ImageView iv_remember_no;

    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;

    @BindView(R.id.ll_remember)
    LinearLayout ll_remember;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    private Bundle intentExtras;

    /**
     * Tracks whether the password field currently masks its text; each eye-icon click flips it.
     */
    private Boolean isPwdHidden = true;

    /**
     * Set to false in the login success handler when the phone already appears in loginInfoList,
     * which stops a duplicate entry being appended.
     */
    boolean isNewPhone = true;

    /**
     * False when the password field was filled from stored history rather than typed; the eye icon
     * then clears the field before unmasking.
     */
    boolean isPwdTyped = true;

    //从缓存中得到存储的登录信息
    ArrayList<LoginInfo> loginInfoList = new ArrayList<>();


    @Override
    public void initContentView() {
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusBarDefault(this);
        new UpdateChecker(this).checkForceUpdate();
    }

    @Override
    public void initViews() {
        // Kept so the same extras can be passed on to the main screen after a successful login.
        intentExtras = getIntent().getExtras();
    }

    private void loadHistoryPhones() {
        // Storage returns a raw ArrayList; when nothing is saved under "hf_sp_phone", the empty
        // list created at field initialisation stays in place.
        ArrayList loginArrayList =
                ComponentHolder.getComponent().getLocalDataStorage().getSerializable("hf_sp_phone");
        if (loginArrayList != null) {
            loginInfoList = loginArrayList;
        }

        if (loginInfoList != null) {
            if (loginInfoList.size() == 0) {
                iv_login_lookfor.setVisibility(View.GONE);
            } else {
                // The last element is the most recently appended entry, so the form opens
                // prefilled with it; with entries A then B, B's phone and decrypted password are
                // shown.
                String storePhone = loginInfoList.get(loginInfoList.size() - 1).getPhone();
                String storePwd = DesUtil.decrypt(loginInfoList.get(loginInfoList.size() - 1).getPassword());
                et_login_phone.setText(storePhone);
                et_login_pwd.setText(storePwd);
                // An empty stored password means nothing was remembered, so the field counts as
                // typed; otherwise it holds a restored password.
                isPwdTyped = StringUtil.isEmpty(storePwd);

                iv_login_lookfor.setVisibility(View.VISIBLE);

                // The list and its adapter are set up only when history exists; with none,
                // phoneAdapter stays null and the lookup icon is hidden.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                phoneAdapter = new PhoneAdapter();
                recyclerView.setAdapter(phoneAdapter);
            }
        }
    }

    @Override
    public void initData() {
        loadHistoryPhones();

        UiUtils.setPasswordHidden(et_login_pwd, true);
        // The lambda is the enabling condition: the phone must have exactly 11 characters and the
        // password 6 to 16, so a 10-character phone or a 5-character password keeps the button
        // disabled.
        UiUtils.bindEnableWhen(new TextView[]{et_login_phone, et_login_pwd}, loginBtn,
                () -> et_login_phone.getText().toString().length() == 11 &&
                        et_login_pwd.getText().toString().length() <= 16 &&
                        et_login_pwd.getText().toString().length() >= 6
        );

        loginBtn.setOnClickListener(v -> {
            String phone = et_login_phone.getText().toString();
            if (StringUtil.isPhoneNumber(phone)) {
                // The server receives the MD5 digest of the typed password, DES-encrypted; the
                // history copy saved in onSuccess is encrypted differently.
                String pwdByMd5 = Md5Util.md5(et_login_pwd.getText().toString());
                String pwd = DesUtil.encrypt(pwdByMd5);
                login(phone, pwd);
            } else {
                Dialogs.showToast("请输入正确的手机号码");
            }
        });

        iv_login_lookfor.setOnClickListener((v) -> {
            // Opening the history list hides the password row, remember row and login button, and
            // closing it shows them again.
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);

                ll_pwd.setVisibility(View.GONE);
                ll_remember.setVisibility(View.GONE);
                loginBtn.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);

                ll_pwd.setVisibility(View.VISIBLE);
                ll_remember.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            }
        });

        // A click on the outer layout closes the history list and restores the form controls.
        ll_all.setOnClickListener((v) -> {
            recyclerView.setVisibility(View.GONE);

            ll_pwd.setVisibility(View.VISIBLE);
            ll_remember.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.VISIBLE);
        });

        // The two remember icons act as one checkbox: whichever is visible is the current state,
        // and login reads iv_remember's visibility when saving history.
        iv_remember_no.setOnClickListener(v -> {
            iv_remember_no.setVisibility(View.GONE);
            iv_remember.setVisibility(View.VISIBLE);
        });

        iv_remember.setOnClickListener(v -> {
            iv_remember_no.setVisibility(View.VISIBLE);
            iv_remember.setVisibility(View.GONE);
        });

        iv_login_pwd.setOnClickListener(v -> {
            if (isPwdHidden) {
                // Clears a password restored from history before unmasking, so revealing shows
                // only what the user types; the field then counts as typed.
                if (!isPwdTyped) {
                    et_login_pwd.setText("");
                    isPwdTyped = true;
                }
                iv_login_pwd.setImageDrawable(getResources().getDrawable(R.drawable.pwd_yes));
                et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after switching the display mode.
                et_login_pwd.setSelection(et_login_pwd.getText().toString().length());
                isPwdHidden = !isPwdHidden;
            } else {
                iv_login_pwd.setImageDrawable(getResources().getDrawable(R.drawable.pwd_no));
                et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_login_pwd.setSelection(et_login_pwd.getText().toString().length());
                isPwdHidden = !isPwdHidden;
            }
        });

        iv_login_del.setOnClickListener(v -> {
            et_login_phone.setText("");
        });
    }

    private void login(String phone, String password) {
        // The request carries the phone, the encrypted password digest and the fixed string "1.1";
        // only onSuccess is overridden on the LoadingSubscriber.
        HttpHelper.subscribe(
                ComponentHolder.getComponent().getApiClient().getApiService().login(phone, password, "1.1"),
                new LoadingSubscriber<UserInfo>(this) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The user record is saved under "userInfo" and the user id under the
                        // "userId" preference before the screen moves on.
                        ComponentHolder.getComponent().getLocalDataStorage().putSerializable("userInfo", userInfo);
                        Log.d("--getUserId--", userInfo.getUserId());
                        PreferenceUtil.putPreference(LoginActivity.this, "userId", userInfo.getUserId());
                        // A linear scan over the history; any match keeps the phone from being
                        // added twice.
                        for (int i = 0; i < loginInfoList.size(); i++) {
                            if (phone.equals(loginInfoList.get(i).getPhone())) {
                                isNewPhone = false;
                            }
                        }
                        String pwd = LoginActivity.this.et_login_pwd.getText().toString();
                        if (isNewPhone == true) {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setPhone(phone);
                            // History stores the raw typed password DES-encrypted, not the MD5
                            // digest, so loadHistoryPhones can decrypt it back into the field;
                            // without remember, an empty string is stored.
                            if (iv_remember.getVisibility() == View.VISIBLE) {
                                loginInfo.setPassword(DesUtil.encrypt(pwd));
                            } else {
                                loginInfo.setPassword("");
                            }
                            loginInfoList.add(loginInfo);
                        }
                        // The list is written back even when unchanged, replacing the saved
                        // history.
                        ComponentHolder.getComponent().getLocalDataStorage().putSerializable("hf_sp_phone", loginInfoList);

                        ActivityNavigator.openMain(LoginActivity.this, intentExtras);
                        LoginActivity.this.finish();
                    }
                });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows loginInfoList as rows of phone numbers; deleting a row edits the shared list directly.
     */
    class PhoneAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @BindView(R.id.tv_phone)
        TextView tv_phone;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        @Override
        public int getItemCount() {
            return loginInfoList.size();
        }

        @Override
        @android.support.annotation.NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ButterKnife binds the adapter's tv_phone and iv_delete to this newly inflated row,
            // and onBindViewHolder then writes through those fields.
            View view = getLayoutInflater().inflate(R.layout.login_item, parent, false);
            ButterKnife.bind(this, view);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Marking the holder non-recyclable stops the RecyclerView from reusing it for other
            // positions.
            holder.setIsRecyclable(false);
            tv_phone.setText(loginInfoList.get(position).getPhone());

            iv_delete.setOnClickListener(v -> {
                // Deleting the entry shown in the phone field also clears both fields, so no
                // password remains for a removed number.
                if (et_login_phone.getText().toString().equals(loginInfoList.get(position).getPhone())) {
                    et_login_phone.setText("");
                    et_login_pwd.setText("");
                }
                // position is the value captured at bind time; notifyDataSetChanged rebinds the
                // rows so later clicks capture the shifted positions.
                loginInfoList.remove(position);
                phoneAdapter.notifyDataSetChanged();
                // When the last entry is removed, the lookup icon and the list are hidden and the
                // form is shown again.
                if (loginInfoList.size() == 0) {
                    iv_login_lookfor.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_pwd.setVisibility(View.VISIBLE);
                    ll_remember.setVisibility(View.VISIBLE);
                    loginBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.itemView.setOnClickListener(v -> {
                // Choosing a row fills both fields from that entry, marks the password as
                // restored, then closes the list.
                et_login_phone.setText(loginInfoList.get(position).getPhone());
                et_login_pwd.setText(DesUtil.decrypt(loginInfoList.get(position).getPassword()));
                isPwdTyped = false;
                recyclerView.setVisibility(View.GONE);

                ll_pwd.setVisibility(View.VISIBLE);
                ll_remember.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
            });
        }
    }
}
