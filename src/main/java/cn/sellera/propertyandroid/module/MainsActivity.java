/*
 * Main screen that hosts one fragment at a time in a single container, with four bottom tabs, a
 * bloc view, and a left drawer listing the user's cards. switchFragment hides every fragment it
 * knows of, then shows the fragment for a string tag, and records that tag in currentTag. onClick
 * compares against currentTag and onSaveInstanceState stores it, so a recreated screen can find
 * its fragments again by tag. The drawer's card choice is kept as an index in the
 * "userInfo_position" preference, which MenuAdapter reads on every bind to mark the selected row.
 * Push registration, an update check, and a push-launched dialog start from initContentView.
 */
package cn.sellera.propertyandroid.module;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.base.BaseFragmentManagerActivity;
import cn.sellera.propertyandroid.data.UserSession;
import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.inject.StatusBarUtil;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.module.bloc.BlocFragment;
import cn.sellera.propertyandroid.module.mine.MineFragment;
import cn.sellera.propertyandroid.module.statist.StatistFragment;
import cn.sellera.propertyandroid.module.task.TaskFragment;
import cn.sellera.propertyandroid.module.workbench.WorkBenchFragment;
import cn.sellera.propertyandroid.http.HttpHelper;
import cn.sellera.propertyandroid.network.callback.BaseObserver;
import cn.sellera.propertyandroid.network.callback.LoadingSubscriber;
import cn.sellera.propertyandroid.push.skip.ShowDialogActivity;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.update.UpdateChecker;
import cn.sellera.propertyandroid.util.PlatformSelector;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.StatusBarUtils;
import cn.sellera.propertyandroid.util.UiUtils;
import cn.sellera.propertyandroid.widget.TabBar_Mains;
import cn.jpush.android.api.JPushInterface;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MainsActivity extends BaseFragmentManagerActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared by every instance. Copy-on-write lets the receiver append while
     * showLogEntries iterates, without a ConcurrentModificationException.
     */
    public static List<String> logEntries = new CopyOnWriteArrayList<>();
    /**
     * True between onResume and onPause of any instance. It is public and static so other code can
     * read it.
     */
    public static boolean isForeground = false;
    /**
     * These view fields are filled by ButterKnife.bind in initContentView and are null before that
     * call.
     */
    @BindView(R.id.framelayout_mains)
    FrameLayout sFramelayoutMains;
    @BindView(R.id.recommend_mains)
    TabBar_Mains sRecommendMains;
    @BindView(R.id.findtravel_mains)
    TabBar_Mains sFindtravelMains;
    @BindView(R.id.cityfinder_mains)
    TabBar_Mains sCityfinderMains;
    @BindView(R.id.me_mains)
    TabBar_Mains sMeMains;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView left;
    @BindView(R.id.right)
    RelativeLayout right;
    @BindView(R.id.rv_menu_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_mid)
    ImageView iv_mid;
    @BindView(R.id.ll_project_user)
    LinearLayout ll_project_user;
    @BindView(R.id.ll_bloc_user)
    LinearLayout ll_bloc_user;
    @BindView(R.id.tv_project_img)
    TextView tv_project_img;
    @BindView(R.id.tv_bloc_img)
    TextView tv_bloc_img;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_bloc_name)
    TextView tv_bloc_name;
    @BindView(R.id.rl_bottom_tab)
    RelativeLayout rl_bottom_tab;
    @BindView(R.id.iv_project_up)
    ImageView iv_project_up;
    @BindView(R.id.iv_project_bottom)
    ImageView iv_project_bottom;
    /**
     * Holds the tag last passed to switchFragment, unknown tags included. onClick uses it to skip
     * a re-switch, and it is saved under "mCurrentIndex".
     */
    private String currentTag;
    /**
     * Each tab switch replaces these references with a fresh instance. hideAllFragments hides
     * whichever ones are non-null.
     */
    public MineFragment meFragment;
    public WorkBenchFragment workBenchFragment;
    public TaskFragment taskFragment;
    public StatistFragment statistFragment;
    public BlocFragment blocFragment;
    private FragmentManager fragmentManager;
    /**
     * Becomes true on any drawer slide, including a slide while closing. It is reset only once the
     * drawer is fully closed. It decides whether touches on the content are forwarded.
     */
    private boolean drawerOpened = false;
    /**
     * The rows for MenuAdapter, indexed by adapter position. initData replaces the list with
     * UserSession.getCards().
     */
    ArrayList<UserInfo.Card> cards = new ArrayList<>();

    /**
     * True for 2000 ms after a first back press. A second press inside that window finishes the
     * activity.
     */
    private boolean exitPending;

    /**
     * Receives the custom push messages that MyReceiver forwards while this screen is in front.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With message "hi" and extras "{}" the entry is "hi\n{}". Without the extras key it
            // is just "hi".
            logEntries.add(intent.getStringExtra("message") + (intent.hasExtra("extras") ? "\n" + intent.getStringExtra("extras") : ""));
            showLogEntries();
        }
    };

    /**
     * Registers the push id only when it is non-null and non-empty. The toast is skipped when
     * isProd() is true.
     */
    private void bindPushRegistration() {
        // The registration id can be null or empty until JPush has registered the device. In that
        // case no bind request is sent.
        final String registrationId = JPushInterface.getRegistrationID(this);
        if (registrationId != null && registrationId.length() > 0) {
            Observable session = ComponentHolder.getComponent().getApiClient().getApiService().bindPush(UserSession.getUserId(),
                    UserSession.getCardId(),
                    registrationId);

            // onSuccess only logs the returned CenterNum and, outside production, shows the id in
            // a toast. Other outcomes are left to LoadingSubscriber.
            BaseObserver observer = new LoadingSubscriber<CenterNum>(this) {
                @Override
                public void onSuccess(CenterNum bean) {
                    LogUtils.error("'bindpush'" + bean);
                    if (PlatformSelector.isProd() == false) {
                        Dialogs.showToast("推送已开启" + " registrationId" + registrationId);
                    }

                }
            };
            observer.setShowLoading(true);
            HttpHelper.subscribe(session, observer);
        }
    }

    /**
     * Every fragment that exists is passed to hideFragment. Then all four tabs are
     * deselected so the show method that follows leaves exactly one selected.
     */
    private void hideAllFragments() {
        // Fragments are created lazily, so any of these can still be null. For example,
        // blocFragment exists only after a "BLOC_FRAGMENT" switch.
        if (workBenchFragment != null) {
            hideFragment(workBenchFragment);
        }
        if (taskFragment != null) {
            hideFragment(taskFragment);
        }
        if (statistFragment != null) {
            hideFragment(statistFragment);
        }
        if (meFragment != null) {
            hideFragment(meFragment);
        }
        if (blocFragment != null) {
            hideFragment(blocFragment);
        }
        // All four tabs are cleared even when the target is the bloc fragment, which has no tab.
        // In that case no tab stays selected.
        sRecommendMains.setSelected(false);
        sFindtravelMains.setSelected(false);
        sCityfinderMains.setSelected(false);
        sMeMains.setSelected(false);
    }

    /**
     * Both branches create a new MineFragment and add it under "ME_FRAGMENT". After the call the
     * field points at the new instance whether or not one existed.
     */
    private void showMeFragment() {
        if (!sMeMains.isSelected()) {
            sMeMains.setSelected(true);
        }
        if (meFragment == null) {
            meFragment = MineFragment.newInstance();
            addFragment(R.id.framelayout_mains, meFragment, "ME_FRAGMENT");
        } else {
            meFragment = MineFragment.newInstance();
            addFragment(R.id.framelayout_mains, meFragment, "ME_FRAGMENT");
        }
    }

    /**
     * Same pattern as showMeFragment: the tab is selected and a new StatistFragment is added under
     * "STATIST_FRAGMENT".
     */
    private void showStatistFragment() {
        if (!sFindtravelMains.isSelected()) {
            sFindtravelMains.setSelected(true);
        }
        if (statistFragment == null) {
            statistFragment = StatistFragment.newInstance();
            addFragment(R.id.framelayout_mains, statistFragment, "STATIST_FRAGMENT");
        } else {
            statistFragment = StatistFragment.newInstance();
            addFragment(R.id.framelayout_mains, statistFragment, "STATIST_FRAGMENT");
        }
    }

    /**
     * The task fragment uses the tag "WECHAT_FRAGMENT". restoreState and onClick must use this
     * same string to find or compare it.
     */
    private void showTaskFragment() {
        if (!sCityfinderMains.isSelected()) {
            sCityfinderMains.setSelected(true);
        }
        if (taskFragment == null) {
            taskFragment = TaskFragment.newInstance();
            addFragment(R.id.framelayout_mains, taskFragment, "WECHAT_FRAGMENT");
        } else {
            taskFragment = TaskFragment.newInstance();
            addFragment(R.id.framelayout_mains, taskFragment, "WECHAT_FRAGMENT");
        }
    }

    private void showWorkBenchFragment() {
        // This checks the tab view's own visibility flag, not that of its parent rl_bottom_tab.
        // Hiding the bottom bar therefore does not cause this early return. When it does return,
        // nothing is shown, yet switchFragment still records "NEWS_FRAGMENT".
        if (sRecommendMains.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!sRecommendMains.isSelected()) {
            sRecommendMains.setSelected(true);
        }
        if (workBenchFragment == null) {
            Logger.d("恢复状态：null");
            workBenchFragment = WorkBenchFragment.newInstance();
            addFragment(R.id.framelayout_mains, workBenchFragment, "NEWS_FRAGMENT");
        } else {
            Logger.d("测试状态：null");

            workBenchFragment = WorkBenchFragment.newInstance();
            addFragment(R.id.framelayout_mains, workBenchFragment, "NEWS_FRAGMENT");
        }

    }


    /**
     * Tab clicks switch only when their tag differs from currentTag. The two drawer headers toggle
     * the card list, and the middle image opens a web page.
     */
    @OnClick({R.id.recommend_mains, R.id.findtravel_mains, R.id.cityfinder_mains, R.id.me_mains, R.id.ll_project_user, R.id.ll_bloc_user, R.id.iv_mid})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.recommend_mains:
                if (!currentTag.equals("NEWS_FRAGMENT"))
                    switchFragment("NEWS_FRAGMENT");
                break;
            case R.id.findtravel_mains:
                if (!currentTag.equals("STATIST_FRAGMENT")) {
                    switchFragment("STATIST_FRAGMENT");
                }
                break;
            case R.id.cityfinder_mains:

                if (!currentTag.equals("WECHAT_FRAGMENT"))
                    switchFragment("WECHAT_FRAGMENT");
                break;
            case R.id.me_mains:

                if (!currentTag.equals("ME_FRAGMENT"))
                    switchFragment("ME_FRAGMENT");
                break;
            case R.id.ll_project_user:
                // Styles the project header as active. It only expands the card list and swaps the
                // arrow icons, and the shown fragment is left unchanged.
                UiUtils.applyMenuStyle(MainsActivity.this, tv_project_img, tv_project_name, tv_bloc_img, tv_bloc_name);
                recyclerView.setVisibility(View.VISIBLE);
                iv_project_up.setVisibility(View.GONE);
                iv_project_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_bloc_user:
                UiUtils.applyMenuStyle(MainsActivity.this, tv_bloc_img, tv_bloc_name, tv_project_img, tv_project_name);
                // Index 0 is written here, and it is also the default, so reading the preference
                // returns 0 after choosing bloc.
                PreferenceUtil.putPreference(MainsActivity.this, "userInfo_position", 0);
                // A new adapter is set instead of notifying the old one. Every bind re-reads the
                // stored index, so the rows redraw with the new selection.
                MenuAdapter adapter = new MenuAdapter();

                recyclerView.setAdapter(adapter);
                drawer.closeDrawer(Gravity.START);
                switchFragment("BLOC_FRAGMENT");
                // The bottom tabs are hidden for the bloc view. A card click in MenuAdapter makes
                // them visible again.
                rl_bottom_tab.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                iv_project_up.setVisibility(View.VISIBLE);
                iv_project_bottom.setVisibility(View.GONE);


                break;

            case R.id.iv_mid:
                ActivityNavigator.openWebPage(this, ApiUrls.reportWriteUrl, "填写报事报修单");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super dispatches the result to fragments that started activities for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData, so the receiver is released along with
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        for (Fragment fragment : obtainFragmentManager().getFragments()) {
            beginTransaction().remove(fragment);
        }
        super.onDestroy();
        // Clears the reference that initContentView handed to the application, after the
        // superclass teardown.
        BaseApplication.onMainActivityAttached(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At t=0 the first press shows a toast and sets exitPending. A press at t=1.5 s finishes
        // the activity. A press at t=2.5 s finds the flag already reset and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitPending = true;
                // Created on the UI thread, so the reset runs on the main looper and needs no
                // synchronization with the flag reads.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // An intent delivered here with TAG_EXIT=true closes this screen. Intents without the
            // extra, or with false, are ignored.
            boolean isExit = intent.getBooleanExtra("TAG_EXIT", false);
            if (isExit) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true during the rest of resume.
        isForeground = true;

        super.onResume();
        showLogEntries();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stored under the key that restoreState reads back.
        outState.putString("mCurrentIndex", currentTag);
        Logger.d("保存状态");
    }


    @Override
    public void initContentView() {
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_home);
        // Registers this activity with the application; onDestroy passes null to clear it.
        BaseApplication.onMainActivityAttached(this);
        StatusBarUtil.setStatusBarDefault(this);
        ButterKnife.bind(this);


        // Called after ButterKnife.bind; onSuccess is the only callback overridden here, and it
        // does not touch any view.
        bindPushRegistration();

        (new UpdateChecker(this)).checkUpdate();


        // The launch extras are present when the activity was opened from a push notification or
        // by another component.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            // Any exception here, such as a missing or malformed EXTRA_EXTRA, is only printed.
            // Start-up then continues without the dialog.
            try {
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // throws when the push extra carries no projectId, so the dialog is only shown for project pushes
                json.getString("projectId");

                Intent dialogIntent = new Intent(this, ShowDialogActivity.class);
                dialogIntent.putExtras(bundle);
                // NEW_TASK lets the dialog start as a new task. CLEAR_TOP removes activities above
                // an existing ShowDialogActivity in that task.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dialogIntent);
                // Both zeros suppress the enter and exit animations of the dialog start.
                this.overridePendingTransition(0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    @Override
    public void initViews() {


        // Index 0 is both the default and the value the bloc header writes. A user with
        // hasSpecialLevel therefore starts with the bloc header active and the card list
        // collapsed.
        int position = (Integer) PreferenceUtil.getPreference(this, "userInfo_position", 0);
        if (UserSession.hasSpecialLevel()) {
            ll_bloc_user.setVisibility(View.VISIBLE);
            if (position == 0) {
                UiUtils.applyMenuStyle(MainsActivity.this, tv_bloc_img, tv_bloc_name, tv_project_img, tv_project_name);
                recyclerView.setVisibility(View.GONE);
                iv_project_up.setVisibility(View.VISIBLE);
                iv_project_bottom.setVisibility(View.GONE);
            } else {
                UiUtils.applyMenuStyle(MainsActivity.this, tv_project_img, tv_project_name, tv_bloc_img, tv_bloc_name);
                recyclerView.setVisibility(View.VISIBLE);
                iv_project_up.setVisibility(View.GONE);
                iv_project_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            ll_bloc_user.setVisibility(View.GONE);
            // Users without the special level always see the project header styled as active. The
            // card list keeps its layout visibility.
            UiUtils.applyMenuStyle(MainsActivity.this, tv_project_img, tv_project_name, tv_bloc_img, tv_bloc_name);
        }
        // Sets the same visibility as the branches above, from the same hasSpecialLevel() check.
        ll_bloc_user.setVisibility(UserSession.hasSpecialLevel() ? View.VISIBLE : View.GONE);
    }


    public void openDrawer() {
        drawer.openDrawer(Gravity.START);
    }

    public void showLogEntries() {
        // With entries ["a","b"] this builds "a\n\nb\n\n". It runs on every resume and every
        // broadcast, so the whole history is logged each time.
        String text = "";
        for (String log : logEntries) {
            text += log + "\n\n";
        }
        Logger.d(text);
    }

    private void restoreState(Bundle savedInstanceState) {
        // The tag was written by onSaveInstanceState under the same key.
        currentTag = savedInstanceState.getString("mCurrentIndex");
        Logger.d("恢复状态：" + currentTag);
        // After recreation the FragmentManager holds rebuilt fragments under their old tags.
        // Looking them up restores the fields, so hideAllFragments can hide them before
        // switchFragment adds a new one.
        meFragment = (MineFragment) fragmentManager.findFragmentByTag("ME_FRAGMENT");
        workBenchFragment = (WorkBenchFragment) fragmentManager.findFragmentByTag("NEWS_FRAGMENT");
        taskFragment = (TaskFragment) fragmentManager.findFragmentByTag("WECHAT_FRAGMENT");
        statistFragment = (StatistFragment) fragmentManager.findFragmentByTag("STATIST_FRAGMENT");

        switchFragment(currentTag);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before restoreState, which reads fragmentManager.
        fragmentManager = obtainFragmentManager();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only a session level equal to "104" gets the bottom tabs and saved-tab restoration. Any
        // other level goes straight to the bloc fragment, and saved state is not consulted.
        if ("104".equals(UserSession.getLevel())) {
            rl_bottom_tab.setVisibility(View.VISIBLE);

            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            } else {

                switchFragment("NEWS_FRAGMENT");
                currentTag = "NEWS_FRAGMENT";
            }
        } else {
            rl_bottom_tab.setVisibility(View.GONE);
            switchFragment("BLOC_FRAGMENT");
        }

        left.setNavigationItemSelectedListener(this);
        // The action string must match the one used by the component that sends these local
        // broadcasts, or messageReceiver never fires.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("cn.sellera.ebpmcAndroid.MESSAGE_RECEIVED_ACTION"));

        // while the drawer is open, touches on the content area are passed on to the navigation view
        right.setOnTouchListener((view, motionEvent) -> {
            if (drawerOpened) {
                return left.dispatchTouchEvent(motionEvent);
            } else {
                return false;
            }
        });

        // A transparent scrim leaves the content undimmed while the drawer is open.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                drawerOpened = true;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);//获取窗口管理实例
                Display display = wm.getDefaultDisplay();
                // Moves the content so its left edge follows the drawer's right edge, with the
                // full display width and height. The content is pushed aside rather than covered.
                right.layout(left.getRight(), 0, left.getRight() + display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                drawerOpened = false;
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }


        });


            // Set before the adapter is attached, because getItemCount and each bind read this
            // field.
            cards = UserSession.getCards();

            MenuAdapter adapter = new MenuAdapter();

            recyclerView.setAdapter(adapter);


    }

    /**
     * An inner class so it can read cards, the preferences, the drawer and the container. Each
     * onCreateViewHolder rebinds the four fields below to the row just inflated.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        @BindView(R.id.tv_short_name)
        TextView tv_short_name;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.menu_item, parent, false);
            ButterKnife.bind(this, view);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // A holder that is not recyclable is never reused for another position. Each bound row
            // therefore comes from its own onCreateViewHolder call, which points the fields at
            // that row.
            holder.setIsRecyclable(false);
            // Rows whose card level is not "104" are laid out as GONE inside their item view.
            if ("104".equals(cards.get(position).getLevel())) {
                ll_item.setVisibility(View.VISIBLE);
            } else {
                ll_item.setVisibility(View.GONE);
            }
            // With a null projectVo the two texts keep whatever the layout set.
            if (cards.get(position).getProjectVo() != null) {
                String short_name = cards.get(position).getProjectVo().getProjectShortName();
                String name = cards.get(position).getProjectVo().getProjectName();
                tv_short_name.setText(short_name);
                tv_name.setText(name);
            }
            // Compared with the adapter position. Stored index 2 gives black text and a visible
            // check on the third row, and grey text with the check INVISIBLE on all others.
            int item_position = (Integer) PreferenceUtil.getPreference(MainsActivity.this, "userInfo_position", 0);

            if (item_position == position) {
                tv_name.setTextColor(getResources().getColor(R.color.black));
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(getResources().getColor(R.color.buttonDisableColor1));
                iv_selected.setVisibility(View.INVISIBLE);
            }
            // The badge color depends only on position. Position 1 is green, 2 is menu_oval_purple
            // and 3 is menu_oval_purples, while 0 and any position from 4 up are blue.
            if (position == 1) {
                tv_short_name.setBackground(getResources().getDrawable(R.drawable.menu_oval_green));
            } else if (position == 2) {
                tv_short_name.setBackground(getResources().getDrawable(R.drawable.menu_oval_purple));
            } else if (position == 3) {
                tv_short_name.setBackground(getResources().getDrawable(R.drawable.menu_oval_purples));
            } else {
                tv_short_name.setBackground(getResources().getDrawable(R.drawable.menu_oval_blue));
            }
            // The lambda captures this row's position. A click stores it as the selected index,
            // closes the drawer, redraws the list through a new adapter, and returns to the
            // workbench tab.
            holder.itemView.setOnClickListener(view -> {
                rl_bottom_tab.setVisibility(View.VISIBLE);
                PreferenceUtil.putPreference(MainsActivity.this, "userInfo_position", position);
                drawer.closeDrawer(Gravity.START);
                MenuAdapter
                        adapter = new MenuAdapter();
                recyclerView.setAdapter(adapter);
                switchFragment("NEWS_FRAGMENT");
                currentTag = "NEWS_FRAGMENT";
            });
        }

        @Override
        public int getItemCount() {
            // Bounded by cards, which initData fills before the adapter is set.
            return cards.size();
        }
    }

    /**
     * Holds only the item view. The row's child views are reached through the adapter's bound
     * fields.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {


        MenuViewHolder(View view) {
            super(view);

        }

    }

    /**
     * Every call hides all known fragments first, so at most one is left visible. For example,
     * "STATIST_FRAGMENT" hides the rest, selects sFindtravelMains and adds a new StatistFragment.
     */
    private void switchFragment(String fragmentTag) {
        hideAllFragments();
        switch (fragmentTag) {
            case "NEWS_FRAGMENT":
                showWorkBenchFragment();
                break;
            case "WECHAT_FRAGMENT":
                showTaskFragment();
                break;
            case "STATIST_FRAGMENT":
                showStatistFragment();
                break;
            case "ME_FRAGMENT":
                showMeFragment();
                break;
            case "BLOC_FRAGMENT":
                // The bloc fragment has no tab and no lookup in restoreState; each call adds a new
                // instance.
                addFragment(R.id.framelayout_mains, blocFragment = BlocFragment.newInstance(), "BLOC_FRAGMENT");
                break;
            // An unknown tag leaves every fragment hidden, but it is still recorded as currentTag.
            default:
                break;
        }

        currentTag = fragmentTag;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false leaves the tapped navigation item unmarked as selected, and no action is
        // taken.
        return false;
    }
}
