/*
 * Shows a verification-code screen for the phone number passed in the launching intent, and runs a
 * 61-second resend countdown on the timer label. The "from_intent" extra picks the arguments for
 * both requesting a code (getVerfyCode) and checking it (checkVertifyCode), so a new entry point
 * must be added to both switches. The presenter answers through the PhoneLoginView callbacks: they
 * restart the countdown, open SetPswActivity with the caller's extras, or close the screen and
 * post ReservedEntityTwo. The activity is registered on the event bus from initData until
 * onDestroy, so LoginFinish can close it whenever that event is posted.
 */
package com.ixlebex.face3d.module.login.vertifyCode;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.LoginResult;
import com.ixlebex.face3d.PhoneLoginView;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.ReservedEntityTwo;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.VerificationCodePresenter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.vertifyVode.VerificationCodeView;
import com.ixlebex.face3d.module.login.setPsw.SetPswActivity;

import org.greenrobot.eventbus.ThreadMode;

public class VertifyCodeActivity extends BaseActivity<VerificationCodePresenter, PhoneLoginView> implements PhoneLoginView {

    @BindView(R.id.vertify_code_phone_tv)
    TextView mVertifyCodePhoneTv;
    @BindView(R.id.vertify_code_tip_txt)
    TextView mVertifyCodeTipTxt;
    // * 发送短信验证的按钮
    @BindView(R.id.vertify_code_timer_tv)
    TextView mTimerTv;
    // * 确定按钮
    @BindView(R.id.verify_code_sure_btn)
    Button mSureBtn;
    // * 输入验证码控件
    @BindView(R.id.view_verification)
    VerificationCodeView mVerificationView;

    /*-----------------------------------------------变量定义区域------------------------------------------------- */
    // * 手机号码
    private String phoneNumber;
    // * 倒计时的控件
    private final CountDownTimer codeCountDownTimer = new CountDownTimer(61000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Fires about once a second for 61 s, showing whole seconds left by truncation. The
            // first tick comes right after start with just under 61000 ms left, so it shows 60;
            // 30500 ms left shows 30.
            mTimerTv.setText("重新获取（" + getResources().getString(R.string.login_regist_countdown, millisUntilFinished / 1000L) + ")");
        }

        @Override
        public void onFinish() {
            // The label stays disabled while counting, so only the end of the countdown lets the
            // user ask for a new code.
            mTimerTv.setEnabled(true);
            mTimerTv.setText(getResources().getString(R.string.get_vertify_code));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertify_code);
    }


    @Override
    public void initData() {
        try {
            // Must happen before any ReservedEntityTwo is posted, or LoginFinish will not close
            // this screen.
            EventBusManager.getInstance().register(this);
            // Read once and reused by every request, check and the SetPswActivity hand-off; a
            // missing extra leaves it null.
            phoneNumber = getIntent().getStringExtra("phoneNum");

            mVertifyCodePhoneTv.setText("已发送4位验证码至" + StringUtils.formatPhone(phoneNumber));
            // * 先禁止点击
            mTimerTv.setEnabled(false);
            // * 启动计时器
            codeCountDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            mVertifyCodeTipTxt.setTypeface(Typeface.DEFAULT_BOLD);
            // The listener fires on every change to the input, and only the isComplete flag is
            // used, to restyle the confirm button.
            mVerificationView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                @Override
                public void onCodeChanged(String content, boolean isComplete) {
                    updateSureButton(isComplete);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取验证码
     */
    @OnClick(R.id.vertify_code_timer_tv)
    public void getVerfyCode() {
        // Drops a tap that comes too soon after the previous one, so one click cannot send two
        // code requests.
        if (mPresenter.isFastDoubleClick()) {
            return;
        }
        try {
            // A missing "from_intent" extra makes the switch throw NullPointerException, which the
            // catch below prints, so no request is sent.
            switch (getIntent().getStringExtra("from_intent")) {


                case "intent_register":
                    mPresenter.getVerificationCode(phoneNumber, 1, 0);
                    break;
                case "intent_forget_psw":
                case "intent_change_psw":
                    mPresenter.getVerificationCode(phoneNumber, 2, 0);
                    break;
                case "intent_qq":
                    // For the three third-party entries the second argument uses the same
                    // numbering as checkThirdPartyVerifyCode's type: qq 3, wechat 1, blog 2.
                    mPresenter.getVerificationCode(phoneNumber, 3, 3);

                    break;
                case "intent_wechat":
                    mPresenter.getVerificationCode(phoneNumber, 3, 1);
                    break;
                case "intent_blog":
                    mPresenter.getVerificationCode(phoneNumber, 3, 2);
                    break;

                // An unknown source sends nothing and leaves the countdown and label as they are.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.vertify_code_back_img)
    public void back() {
        onBackPressed();
    }

    /**
     * 下一步,校验验证码是否正确
     */
    @OnClick(R.id.verify_code_sure_btn)
    public void checkVertifyCode() {
        try {
            switch (getIntent().getStringExtra("from_intent")) {


                // Phone-only flows send type 0, empty third-party fields and gender -1. The
                // entered content is sent as it stands, because the confirm button is never
                // disabled.
                case "intent_register":
                case "intent_forget_psw":
                case "intent_change_psw":
                    // * 手机验证码
                    mPresenter.checkVerifycode(phoneNumber, mVerificationView.getContent(), 0, "", "", -1, "");
                    break;

                case "intent_qq":
                    // *qq 验证码
                    checkThirdPartyVerifyCode(3);
                    break;
                case "intent_wechat":
                    // * 微信验证码
                    checkThirdPartyVerifyCode(1);

                    break;
                case "intent_blog":
                    // * 微博验证码
                    checkThirdPartyVerifyCode(2);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验第三方登录验证码
     *
     * @param type 第三方登录类型. type=1为微信登录; type=2为微博登录; type=3为qq登录
     */
    private void checkThirdPartyVerifyCode(int type) {
        try {
            // The third-party identity (uid, name, gender with default 0, icon URL) is taken
            // unchanged from the extras that launched this screen.
            mPresenter.checkVerifycode(phoneNumber, mVerificationView.getContent(), type,
                    getIntent().getStringExtra("uid"),
                    getIntent().getStringExtra("name"),
                    getIntent().getIntExtra("gender", 0),
                    getIntent().getStringExtra("iconUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Class<VerificationCodePresenter> getPresenterClass() {
        return VerificationCodePresenter.class;
    }

    @Override
    public Class<PhoneLoginView> getViewClass() {
        return PhoneLoginView.class;
    }


    @Override
    public void onDestroy() {
        try {
            // The timer is cancelled before super.onDestroy so that no later tick or finish
            // touches the label after teardown.
            if (mPresenter != null)
                mPresenter.clear();
            this.codeCountDownTimer.cancel();
            super.onDestroy();
            EventBusManager.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVerificationCodeSent(String flashSessionId) {
        // Restarts the 61 s countdown once the presenter reports the code as sent, and locks the
        // label until onFinish.
        codeCountDownTimer.start();
        mTimerTv.setEnabled(false);
    }

    @Override
    public void showInputError(String message) {
        try {
            // * 跳转到设置密码页面
            Intent intent = new Intent(VertifyCodeActivity.this, SetPswActivity.class);
            // Besides the marker extra, the source, phone and third-party identity are copied on,
            // so the next screen can finish the same flow.
            intent.putExtra("vertify_result_code", "vertify_result_code");
            intent.putExtra("from_intent", getIntent().getStringExtra("from_intent"));
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("uid", getIntent().getStringExtra("uid"));
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("gender", getIntent().getIntExtra("gender", 0));
            intent.putExtra("iconUrl", getIntent().getStringExtra("iconUrl"));
            // Request code 502 identifies this hand-off in any result delivered back to this
            // activity.
            startActivityForResult(intent, 502);

            overridePendingTransition(R.anim.side_right_in, R.anim.activity_stay);

            // * 停止计时器
            codeCountDownTimer.cancel();
            mTimerTv.setEnabled(true);
            mTimerTv.setText(getResources().getString(R.string.get_vertify_code));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        // This activity stays registered until onDestroy, so the posted event also reaches its own
        // LoginFinish, along with any other subscriber.
        closeActivity();
        EventBusManager.getInstance().post(new ReservedEntityTwo());
    }

    private void closeActivity() {
        this.finish();
        this.overridePendingTransition(R.anim.common_slide_in_no_anim, R.anim.common_slide_out_to_bottom);
    }

    // 根据验证码是否已经输入来更新“登录”按钮
    private void updateSureButton(boolean isCodeCompleted) {
        // Only the background changes; the button stays enabled whether or not the code is
        // complete.
        if (isCodeCompleted) {
            mSureBtn.setBackgroundResource(R.drawable.btn_round_shapes);
        } else {
            mSureBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginFinish(ReservedEntityTwo reservedEntityTwo) {
        finishCurrentActivity();
    }
}
