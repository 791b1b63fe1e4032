/*
 * Asks for a password twice, validates it, then submits it for the flow named by the from_intent
 * extra. A tap on confirm checks that both entries match and obey the 8 to 20 letters-and-digits
 * rule, then calls getPublicKey on the presenter. onPublicKeyReceived requests location permission
 * and adds latitude and longitude headers when a fix arrives. Whether the fix arrives, fails or
 * permission is denied, it then calls submitByIntent, which encrypts the password with RsaUtils
 * and calls the presenter method for the flow. The success callbacks close the screen with a slide
 * to the bottom and post a ReservedEntityTwo event.
 */
package com.ixlebex.face3d.module.login.setPsw;

import android.Manifest;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AccountPresenter;
import com.ixlebex.face3d.AccountView;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.LocationHelper;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.RequestManager;
import com.ixlebex.face3d.ReservedEntityTwo;
import com.ixlebex.face3d.RsaUtils;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.WechatAccount;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.List;

public class SetPswActivity extends BaseActivity<AccountPresenter, AccountView> implements TextWatcher, AccountView {

    @BindView(R.id.psw_tip_txt)
    TextView mPswTipTxt;
    @BindView(R.id.psw_et)
    EditText mPswEt;
    @BindView(R.id.psw_again_et)
    EditText mPswAgainEt;
    @BindView(R.id.look_psw_iv)
    ImageView mLookPswIv;
    @BindView(R.id.look_psw_again_iv)
    ImageView mLookPswAgainIv;
    @BindView(R.id.psw_sure_btn)
    TextView mSureBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
    }

    @Override
    public void initData() {
        try {
            // When the extra is absent this is null, the equals call below throws and is caught,
            // and the title keeps the layout's text.
            String fromIntent = getIntent().getStringExtra("from_intent");
            if (fromIntent.equals("intent_forget_psw"))    //forget psw
                mPswTipTxt.setText("设置新的密码");
            else
                mPswTipTxt.setText("设置登录密码");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mPswTipTxt.setTypeface(Typeface.DEFAULT_BOLD);

        // Both fields share this activity as their watcher, so editing either one reruns
        // afterTextChanged with both values.
        mPswEt.addTextChangedListener(this);
        mPswAgainEt.addTextChangedListener(this);
    }

    @OnClick(R.id.psw_back_img)
    public void back() {
        onBackPressed();
    }

    /**
     * Each flag records whether its field currently shows plain text; both start false, so the
     * first tap on either eye control reveals that field.
     */
    private boolean pswVisible = false, pswAgainVisible = false;

    @OnClick(R.id.look_psw_rlyt)
    public void lookPsw() {
        try {
            // Flag, transformation and icon change together. Swapping the transformation method
            // moves the cursor back to the start, which is why the selection is reset afterwards.
            if (pswVisible) {
                pswVisible = false;
                mPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mLookPswIv.setImageResource(R.mipmap.unlook_psw);
            } else {
                pswVisible = true;
                mPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mLookPswIv.setImageResource(R.mipmap.look_psw);
            }
            // 光标移到末尾
            mPswEt.setSelection(mPswEt.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.look_psw_again_rlyt)
    public void lookPswAgain() {
        try {
            // Same toggle as lookPsw, applied to the confirmation field with its own flag.
            if (pswAgainVisible) {
                pswAgainVisible = false;
                mPswAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mLookPswAgainIv.setImageResource(R.mipmap.unlook_psw);
            } else {
                pswAgainVisible = true;
                mPswAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mLookPswAgainIv.setImageResource(R.mipmap.look_psw);
            }
            // 光标移到末尾
            mPswAgainEt.setSelection(mPswAgainEt.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.psw_sure_btn)
    public void sure() {
        try {
            // Both entries are trimmed, so leading and trailing spaces are ignored in the
            // comparison and in the password that is submitted.
            String psw = mPswEt.getText().toString().trim();
            String pswAgain = mPswAgainEt.getText().toString().trim();

            // The match is checked first, so two different entries show the mismatch toast even if
            // either would also break the rules.
            if (!psw.equals(pswAgain)) {
                showToast("两次输入密码不一致！");
                return;
            }

            // The entries are equal here, so validating the second validates both; validatePsw
            // returns true on rejection, hence the early return.
            if (validatePsw(pswAgain))
                return;

            // onPublicKeyReceived below takes the returned account together with this password and
            // finishes the submission.
            mPresenter.getPublicKey(psw);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the password is rejected, after showing the reason. For example,
     * "abc12345" passes. "12345678" (digits only) and "abcdefgh" (letters only) fail the pattern.
     * A 7-character or 21-character input gets the length toast.
     */
    private boolean validatePsw(String psw) {
        //检测密码
        if (StringUtils.isNull(psw)) {
            // The checks run in order and stop at the first failure, so each tap shows at most one
            // toast.
            showToast("请填写密码~");
            return true;
        } else {
            //判断密码
            if (psw.length() < 8 || psw.length() > 20) {
                // Length is tested on its own so an out-of-range entry gets the specific length
                // toast, even though the pattern's {8,20} would reject it too.
                showToast("密码长度为8-20位~");
                return true;
            }
            //检查密码是否为字母和数字的组合
            if (!psw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                // Only entries of 8 to 20 characters get here. They fail if they are all digits,
                // all letters, or contain anything but ASCII letters and digits, for example
                // "abc_1234".
                showToast("密码请包含字母、数字的组合");
                return true;
            }
        }
        return false;
    }

    private void finishWithAnim() {
        // finish comes first, and the transition set right after it gives the exit its
        // slide-to-bottom animation.
        finish();
        overridePendingTransition(R.anim.common_slide_in_no_anim, R.anim.common_slide_out_to_bottom);
    }

    @Override
    public Class<AccountPresenter> getPresenterClass() {
        return AccountPresenter.class;
    }

    @Override
    public Class<AccountView> getViewClass() {
        return AccountView.class;
    }

    @Override
    public void onRegisterSuccess() {
        // finish() is called before the event is posted, so subscribers see this activity already
        // finishing.
        finishWithAnim();
        EventBusManager.getInstance().post(new ReservedEntityTwo());
    }

    @Override
    public void onPublicKeyReceived(final WechatAccount account, final String psw) {
        try {
            // Both fine and coarse location are requested. Granted-with-fix, granted-without-fix
            // and denied all end in submitByIntent, so location only adds headers and does not
            // decide whether the submission happens.
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LocationHelper.getInstance(SetPswActivity.this).requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // The coordinates go on the RequestManager singleton before
                            // submitByIntent runs.
                            if (!StringUtils.isNull("" + location.getLatitude()))
                                RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), "" + location.getLatitude());
                            if (!StringUtils.isNull("" + location.getLongitude()))
                                RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LONGITUDE.getValue(), "" + location.getLongitude());
                            submitByIntent(account, psw);
                        }

                        @Override
                        public void onLocationFailed() {
                            submitByIntent(account, psw);
                        }
                    });
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    submitByIntent(account, psw);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitByIntent(WechatAccount account, String psw) {
        try {
            // The switch selects the presenter call; a missing tag throws on the switch and is
            // caught, and an unmatched tag falls through, so neither submits anything.
            String fromIntent = getIntent().getStringExtra("from_intent");
            switch (fromIntent) {
                case "intent_register":
                    try {
                        // The password is encrypted by RsaUtils.encryptRsa together with the
                        // account's union id, and the open id is passed alongside. The 0 here
                        // matches the 3, 1 and 2 source numbers of the qq, wechat and blog
                        // branches.
                        mPresenter.goRegister(RsaUtils.encryptRsa(psw, account.getUnionId()), getIntent().getStringExtra("phone"), 0, account.getOpenId());
                        // Reported only in the register and third-party branches, and only after
                        // the presenter call returned without throwing.
                        BuryPointReporter.getInstance().reportLocated(R.array.member_register, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent_forget_psw":
                    try {
                        // The argument order differs from goRegister: the phone comes before the
                        // encrypted password.
                        mPresenter.goForgetPsw(getIntent().getStringExtra("phone"), RsaUtils.encryptRsa(psw, account.getUnionId()), 0, account.getOpenId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent_qq":
                    try {
                        // The uid, name, gender (default 0) and iconUrl extras use the same keys
                        // RegisterFragment put on the VertifyCodeActivity intent.
                        mPresenter.goOtherRegister(RsaUtils.encryptRsa(psw, account.getUnionId()), getIntent().getStringExtra("phone"), 3, account.getOpenId(), getIntent().getStringExtra("uid"), getIntent().getStringExtra("name"), getIntent().getIntExtra("gender", 0), getIntent().getStringExtra("iconUrl"));
                        BuryPointReporter.getInstance().reportLocated(R.array.member_register, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent_wechat":
                    try {
                        mPresenter.goOtherRegister(RsaUtils.encryptRsa(psw, account.getUnionId()), getIntent().getStringExtra("phone"), 1, account.getOpenId(), getIntent().getStringExtra("uid"), getIntent().getStringExtra("name"), getIntent().getIntExtra("gender", 0), getIntent().getStringExtra("iconUrl"));
                        BuryPointReporter.getInstance().reportLocated(R.array.member_register, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent_blog":
                    try {
                        mPresenter.goOtherRegister(RsaUtils.encryptRsa(psw, account.getUnionId()), getIntent().getStringExtra("phone"), 2, account.getOpenId(), getIntent().getStringExtra("uid"), getIntent().getStringExtra("name"), getIntent().getIntExtra("gender", 0), getIntent().getStringExtra("iconUrl"));
                        BuryPointReporter.getInstance().reportLocated(R.array.member_register, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent_change_psw":
                    try {
                        // Change password reads no phone extra and passes psw itself as a third
                        // argument next to its encrypted form.
                        mPresenter.goChangePsw(RsaUtils.encryptRsa(psw, account.getUnionId()), account.getOpenId(), psw);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForgetPswSuccess() {
        finishWithAnim();
        EventBusManager.getInstance().post(new ReservedEntityTwo());
    }

    @Override
    public void onChangePswSuccess() {
        try {
            // This is the only success path that shows a toast before closing.
            showToast("修改密码成功!");
            finishWithAnim();
            EventBusManager.getInstance().post(new ReservedEntityTwo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        try {
            // Same enabled-plus-background pairing as in RegisterFragment, so the look always
            // follows the state.
            mSureBtn.setEnabled(enabled);
            if (enabled) {
                mSureBtn.setBackgroundResource(R.drawable.btn_round_shapes);
            } else {
                mSureBtn.setBackgroundResource(R.drawable.btn_round_un_shapes);
            }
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

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Both values are passed untrimmed, unlike in sure(), so the presenter sees any spaces
            // the user typed.
            String psw = mPswEt.getText().toString();
            String pswAgain = mPswAgainEt.getText().toString();
            mPresenter.checkAllInput(psw, pswAgain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
