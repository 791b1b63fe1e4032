/*
 * Collects a phone number and asks the presenter to send a verification code, adapting itself to
 * how the hosting LoginActivity was opened. The activity's intent tag decides the title, whether
 * the agreement link shows, the numbers passed to checkAllInputRules and what back does. Every
 * edit of the phone field calls checkAllInput. The RegisterView methods implemented here toggle
 * the button, show toasts, open the terms page, or move on to VertifyCodeActivity with the phone
 * number and third-party profile fields read from the activity. Several methods cast getActivity()
 * to LoginActivity, so the fragment only works inside that host.
 */
package com.ixlebex.face3d.module.login.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.LoginFragmentView;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.RegisterPresenter;
import com.ixlebex.face3d.RegisterView;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.common.webview.WebActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.login.vertifyCode.VertifyCodeActivity;

public class RegisterFragment extends BaseFragment<RegisterPresenter, RegisterView> implements TextWatcher, RegisterView {

    @BindView(R.id.register_tip_txt)
    TextView mRegisterTipTxt;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.register_phone_et)
    EditText mRegisterPhoneEt;
    @BindView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    /**
     * Set in onAttach only when the host implements LoginFragmentView and stays null otherwise;
     * back() depends on it for every tag except intent_change_psw.
     */
    private LoginFragmentView loginView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof LoginFragmentView) {
                loginView = (LoginFragmentView) context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding has to happen before initView and addPhoneWatcher, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        // A setup failure is printed and the inflated view is still returned, so the screen
        // appears with the layout's default text.
        try {
            initView();
            addPhoneWatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void addPhoneWatcher() {
        mRegisterPhoneEt.addTextChangedListener(this);
    }

    private void initView() {
        try {
            mRegisterTipTxt.setTypeface(Typeface.DEFAULT_BOLD);
            // A host that is not a LoginActivity throws ClassCastException here, which the catch
            // below absorbs, leaving the title unstyled text from the layout.
            String intentTag = ((LoginActivity) getActivity()).getIntentTag();
            if (intentTag.equals("intent_register")) {
                mRegisterTipTxt.setText("注册账号");
                mAgreementTv.setVisibility(View.VISIBLE);
            } else if (intentTag.equals("intent_forget_psw")) {
                mRegisterTipTxt.setText("找回密码");
                mAgreementTv.setVisibility(View.GONE);
            } else if (intentTag.equals("intent_change_psw")) {
                mRegisterTipTxt.setText("修改密码");
                mAgreementTv.setVisibility(View.GONE);
            } else {
                // Any other tag, including the qq, wechat and blog tags, ends up here; the
                // agreement link keeps the visibility the layout gave it.
                mRegisterTipTxt.setText("绑定手机");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.get_verify_code_btn)
    public void getVerfyCode() {
        // This presenter check guards against repeated taps, on top of the debouncing listener
        // attached in the binding class.
        if (mPresenter.isFastDoubleClick())
            return;
        try {
            // Trimmed so surrounding spaces never reach validation, whereas afterTextChanged
            // passes the raw text.
            String mobile = mRegisterPhoneEt.getText().toString().trim();
            String intentTag = ((LoginActivity) getActivity()).getIntentTag();
            // The second argument groups flows (1 register, 2 forget or change password, 3
            // third-party). The third names the source (qq 3, wechat 1, blog 2) and is 0
            // otherwise; SetPswActivity uses the same source numbers. For example, tag
            // intent_wechat with mobile 13800000000 becomes checkAllInputRules("13800000000", 3,
            // 1). An unmatched tag does nothing.
            switch (intentTag) {
                case "intent_register":
                    mPresenter.checkAllInputRules(mobile, 1, 0);
                    break;
                case "intent_forget_psw":
                case "intent_change_psw":
                    mPresenter.checkAllInputRules(mobile, 2, 0);
                    break;
                case "intent_qq":
                    mPresenter.checkAllInputRules(mobile, 3, 3);
                    break;
                case "intent_wechat":
                    mPresenter.checkAllInputRules(mobile, 3, 1);
                    break;
                case "intent_blog":
                    mPresenter.checkAllInputRules(mobile, 3, 2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.register_back_img)
    public void back() {
        try {
            String intentTag = ((LoginActivity) getActivity()).getIntentTag();
            if (intentTag.equals("intent_change_psw")) {//修改密码，直接退出
                ((LoginActivity) getActivity()).finishCurrentActivity();
            } else {
                // For every other tag, the host swaps back to the main login fragment through
                // loginView.
                loginView.switchFragment("fragment_login_main", "back_fragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.agreement_tv)
    public void goUserAgreement() {
        // The presenter resolves which terms page 3 refers to; showTerms below opens whatever url
        // it hands back.
        mPresenter.getTerms(3, "用户条款");
    }

    @Override
    public Class<RegisterPresenter> getPresenterClass() {
        return RegisterPresenter.class;
    }

    @Override
    public Class<RegisterView> getViewClass() {
        return RegisterView.class;
    }

    /**
     * type carries the phone number and is stored under phoneNum.
     */
    @Override
    public void onVerificationCodeSent(String type) {
        try {
            Intent intent = new Intent(getActivity(), VertifyCodeActivity.class);
            intent.putExtra("registerResultCode", "registerResultCode");
            String intentTag = ((LoginActivity) getActivity()).getIntentTag();
            // The flow tag and the profile extras uid, name, gender and iconUrl use the same keys
            // SetPswActivity later reads from its own intent.
            intent.putExtra("from_intent", intentTag);
            intent.putExtra("phoneNum", type);
            intent.putExtra("phoneNum", type);
            intent.putExtra("uid", ((LoginActivity) getActivity()).getOpenId());
            intent.putExtra("name", ((LoginActivity) getActivity()).getNickname());
            intent.putExtra("gender", ((LoginActivity) getActivity()).getGender());
            intent.putExtra("iconUrl", ((LoginActivity) getActivity()).getIconUrl());
            startActivityForResult(intent, 501);
            // Called right after starting the activity, which is when overridePendingTransition
            // takes effect for that launch.
            getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.activity_stay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMobileInvalid() {
        showToast(R.string.phone_rule_error_tip);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        try {
            // Enabled state and background drawable change together so the button looks disabled
            // exactly when it cannot be tapped.
            mGetVerifyCodeBtn.setEnabled(enabled);
            if (enabled) {
                mGetVerifyCodeBtn.setBackgroundResource(R.drawable.btn_round_shapes);
            } else {
                mGetVerifyCodeBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTerms(int type, String url, String title) {
        try {
            // title and url reach WebActivity as the extras title and web_url.
            Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("web_url", url);
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the phone field has this watcher, so each edit there resends the current untrimmed
     * number to checkAllInput; the two hooks above are left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String phone = mRegisterPhoneEt.getText().toString();
            mPresenter.checkAllInput(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
