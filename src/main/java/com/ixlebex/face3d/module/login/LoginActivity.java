/*
 * Hosts the login flow as one activity whose content area swaps between fragments named by string
 * tags. onCreate picks the first fragment from the launching intent and the presenter's last login
 * type. Later changes go through switchFragment, which records the visible tag in
 * mFragmentOpenState so back handling can be handed to the presenter with that tag. Child
 * fragments reach this activity by casting getActivity() and leave third-party profile data and a
 * purpose tag in its fields. On success, loginCompleted either returns a result code to the caller
 * or opens MainActivity, then closes with a slide-out animation.
 */
package com.ixlebex.face3d.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.LocationPusher;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.activity.LoginBaseActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.UserSession;
import com.ixlebex.face3d.FragmentFactory;
import com.ixlebex.face3d.ReservedEntityTwo;
import com.ixlebex.face3d.LoginFragmentView;
import com.ixlebex.face3d.LoginFragmentPresenter;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录的主页面
 */
public class LoginActivity extends LoginBaseActivity<LoginFragmentPresenter, LoginFragmentView> implements LoginFragmentView {

    /**
     * Filled by the login fragment from a QQ, WeChat or Weibo profile just before it opens the
     * registration fragment; gender holds 0, 1 or 2 as mapped there.
     */
    private String openId;
    private String nickname;
    private int gender;
    private String iconUrl;

    // 进入子页面时的用途标记, 如 intent_register、intent_change_psw
    private String intentTag;

    /**
     * -101 means no result code was supplied. Example: launched with loginResultCode=5,
     * loginCompleted calls setResult(5) and finishes without starting MainActivity.
     */
    private int loginResultCode = -101;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntentTag() {
        return intentTag;
    }

    public void setIntentTag(String intentTag) {
        this.intentTag = intentTag;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            setContentLayoutID(R.id.login_fragmelayout);
            ButterKnife.bind(this);
            // Unregistered in onDestroy; while registered, LoginFinish receives ReservedEntityTwo
            // events.
            EventBusManager.getInstance().register(this);
            String fromIntent = getIntent().getStringExtra("from_intent");
            if (!"AccountSecurityActivity".equals(fromIntent)) {  //判断是否是从设置界面打开的登录页面.
                // Every entry point except the settings screen starts as a fresh login, so the
                // stored session is cleared before any fragment is shown.
                UserSession.getInstance().clear();

                // An empty last login type means there was no earlier login, so the phone and
                // password form opens; otherwise the oauth fragment is shown first.
                if (mPresenter.getLastLoginType().equals(""))//第一次登录没有上次登录方式 直接跳转登陆页
                    super.showFragment("fragment_login_main");
                else
                    super.showFragment("fragment_oauth");//第三登录验证页
            } else {
                setIntentTag("intent_change_psw");
                super.showFragment("fragment_change_psw");//设置修改密码界面
            }
            Intent intent = getIntent();
            if (null != intent) {
                loginResultCode = intent.getIntExtra("loginResultCode", -101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When opened from AccountSecurityActivity, back simply closes the activity; otherwise the
     * presenter decides what back does.
     */
    @Override public void onBackPressed() {
        try {
            String fromIntent = getIntent().getStringExtra("from_intent");
            if (!"AccountSecurityActivity".equals(fromIntent)) {  //判断是否是从设置界面打开的登录页面.
                handleBackAction();
            } else {
                finishCurrentActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.login_exit_img) public void handleBackAction() {
        mPresenter.handleBackAction(mFragmentOpenState);
    }

    @Override public Class<LoginFragmentPresenter> getPresenterClass() {
        return LoginFragmentPresenter.class;
    }

    @Override public Class<LoginFragmentView> getViewClass() {
        return LoginFragmentView.class;
    }

    /**
     * Requesting the tag that is already shown does nothing. An existing fragment with that tag is
     * reused, otherwise FragmentFactory builds one. "open_fragment" slides in from the right,
     * "back_fragment" from the left, and any other status uses no custom animation. The open-state
     * tag is updated only after the commit.
     */
    @Override public void switchFragment(String currentFragmentTAG, String status) {
        try {
            if (mFragmentOpenState.equals(currentFragmentTAG))
                return;
            Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTAG);
            if (null == mainFragment) {
                mainFragment = FragmentFactory.create(currentFragmentTAG);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if ("open_fragment".equals(status)) {
                transaction.setCustomAnimations(R.anim.side_right_in, R.anim.side_left_out);
            } else if ("back_fragment".equals(status)) {
                transaction.setCustomAnimations(R.anim.side_left_in, R.anim.side_right_out);
            }
            transaction.replace(R.id.login_fragmelayout, mainFragment, currentFragmentTAG);
            transaction.commitAllowingStateLoss();
            setFragmentOpenState(currentFragmentTAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void finishLoginPage() {
        finish();
        finishWithAnimation();
    }

    @Override
    public LoginFragmentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 登录成功.
     */
    @Override public void loginCompleted() {
        try {
            // Example: launched with loginResultCode=0, the caller gets result 0; launched without
            // the extra, MainActivity is started instead.
            if (loginResultCode != -101) {
                setResult(loginResultCode);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finishWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在finish当前页面时候调用，带过渡动画.
     */
    private void finishWithAnimation() {
        try {
            finish();
            // Called after finish() so the exit uses these animations instead of the default
            // transition.
            overridePendingTransition(R.anim.common_slide_in_no_anim, R.anim.common_slide_out_to_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onResume() {
        super.onResume();
        finishLoadView();
        registerPushClientId();
    }

    /**
     * 获取个推客户端id(CID)并保存.
     */
    private void registerPushClientId() {
        String clientid = PushManager.getInstance().getClientid(this);
        LocationPusher.savePushId(clientid);
    }

    @Override public void onDestroy() {
        try {
            finishLoadView();
            super.onDestroy();
            EventBusManager.getInstance().unregister(this);
            // Releases the Umeng share instance for this activity, which onActivityResult forwards
            // results to while the activity is alive.
            UMShareAPI.get(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收到事件后结束当前页面.
    @Subscribe(threadMode = ThreadMode.MAIN) public void LoginFinish(final ReservedEntityTwo entity) {
        // Any posted ReservedEntityTwo closes this activity on the main thread; the entity's
        // contents are ignored.
        finishCurrentActivity();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI can complete the QQ, WeChat or Weibo authorization started from
        // the login fragment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
