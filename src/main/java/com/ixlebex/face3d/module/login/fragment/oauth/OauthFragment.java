/*
 * Shows a quick re-login screen for the user's last login method and starts the other login
 * routes. initView reads the saved last login type from the presenter. Type "0" shows a masked
 * phone number; any other value shows a masked nickname and the saved avatar. Tapping the login
 * button either decrypts the saved password and asks the presenter for a public key, or calls
 * goOthersLogin with the saved third-party data. The OtherLoginView callbacks receive the
 * presenter's results. Screen switches go through the host, which onAttach stores as navigator.
 */
package com.ixlebex.face3d.module.login.fragment.oauth;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.AesCipher;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.CircleTransformation;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.ImageTransformation;
import com.ixlebex.face3d.LocationHelper;
import com.ixlebex.face3d.LoginFragmentView;
import com.ixlebex.face3d.LoginModel;
import com.ixlebex.face3d.LoginPresenter;
import com.ixlebex.face3d.LoginResult;
import com.ixlebex.face3d.OtherLoginView;
import com.ixlebex.face3d.PermissionHelper;
import com.ixlebex.face3d.RequestManager;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.WechatAccount;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 第三方登录相关的页面
 */
public class OauthFragment extends BaseFragment<LoginPresenter,OtherLoginView> implements OtherLoginView{

    /**
     * ButterKnife.bind in onCreateView fills these views, and OauthFragment_ViewBinding.unbind
     * sets them back to null.
     */
    @BindView(R.id.go_login_main_tv)
    TextView mGoLoginMainTv;                            //去账户登录按钮
    @BindView(R.id.oauth_head_img)
    ImageView mHeadImg;                                 //头像
    @BindView(R.id.name_or_phone_tv)
    TextView mNameOrPhoneTv;                            //用户名或者电话号码
    /**
     * Set only when the host context implements LoginFragmentView. goLoginMain, closePage,
     * onLoginSuccess and navigateToBindPhone all call through it.
     */
    private LoginFragmentView navigator;                //页面切换接口


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof LoginFragmentView) {
                this.navigator = (LoginFragmentView) context;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oauth,container,false);
        // Binding must run before initView, because initView writes into the bound views.
        ButterKnife.bind(this,view);
        try {
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    //初始化页面
    private void initView(){
        try {
            // "0" means account login. Every other value, including an unknown one, takes the
            // third-party branch.
            if (mPresenter.getLastLoginType().equals("0")) {    //账户登录
                mNameOrPhoneTv.setText(StringUtils.maskText(LoginModel.getLastPhone()));
                mGoLoginMainTv.setText("密码登录");
            } else {                                            //第三方登录，需要获取用户的头像和昵称
                mNameOrPhoneTv.setText(StringUtils.maskText(LoginModel.getSavedUserName()));
                mGoLoginMainTv.setText("手机号登录");
                // The saved icon is appended to ApiConfig.imageBaseUrl. When StringUtils.isNull
                // rejects it, an empty path is passed, and head_img is set as both the placeholder
                // and the error image.
                String headerImgPath = !StringUtils.isNull(LoginModel.getSavedUserIcon()) ? ApiConfig.imageBaseUrl + LoginModel.getSavedUserIcon() :"";
                ImageLoader.with(getContext())
                        .load(headerImgPath)
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img)
                        .build()
                        .transform(new ImageTransformation[]{new CircleTransformation(getActivity())})
                        .into(mHeadImg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //转到登录页面
    @OnClick(R.id.go_login_main_tv)
    public void goLoginMain() {  //去登录页面
        try {
            // The string keys are passed to the host's switchFragment to open the main login
            // fragment.
            navigator.switchFragment("fragment_login_main", "open_fragment");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //关闭页面
    @OnClick(R.id.oauth_close_img)
    public void closePage(){
        // Closing is handed to the host's own back handling. There is no try block here, unlike
        // the other click handlers.
        navigator.onBackPressed();
    }

    //进行登录操作
    @OnClick(R.id.oauth_btn)
    public void oauth(){            //登录
        try {
            if (mPresenter.getLastLoginType().equals("0")){
                String userName = LoginModel.getLastPhone();
                // The saved password is decoded with AesCipher before use. The presenter's answer
                // comes back through onPublicKeyReceived, which carries this name and password on
                // to goLogin.
                String pwd = AesCipher.decode(LoginModel.getSavedPassword());
                //获取公钥
                mPresenter.getPublicKey(userName,pwd);
                //埋点
                BuryPointReporter.getInstance().reportWithText(R.array.member_login,"phone");
            }else {
                String openid = LoginModel.getOtherUid();
                String nickname = LoginModel.getSavedUserName();
                // The saved gender must be numeric. A non-numeric value throws
                // NumberFormatException, which is the only exception caught here, and no login
                // call is made.
                int gender = Integer.parseInt(LoginModel.getOtherGender());
                String url  = LoginModel.getSavedUserIcon();
                // Type codes are 3 for QQ, 1 for WeChat and 2 for Weibo, the same mapping used by
                // onThirdPartyInfoReceived and navigateToBindPhone. Any other non-"0" code does
                // nothing.
                if (mPresenter.getLastLoginType().equals("3")){//qq
                    mPresenter.goOthersLogin(openid,nickname,gender,url, 3);
                    BuryPointReporter.getInstance().reportWithText(R.array.member_login,"qq");
                }else if (mPresenter.getLastLoginType().equals("1")){//wechat
                    mPresenter.goOthersLogin(openid,nickname,gender,url,1);
                    BuryPointReporter.getInstance().reportWithText(R.array.member_login,"wechat");
                }else if (mPresenter.getLastLoginType().equals("2")){//weibo
                    mPresenter.goOthersLogin(openid, nickname, gender, url, 2);
                    BuryPointReporter.getInstance().reportWithText(R.array.member_login,"weibo");
                }
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    //qq登录
    @OnClick(R.id.oauth_qq_img)
    public void qqLogin(){
        try {
            // The platform app must be installed before authorization starts. If it is missing,
            // the user gets a toast and the presenter is never called.
            boolean ifInstall = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ);
            if (!ifInstall) {
                AppLogger.error("没有安装qq");
                showToast("此手机没有安装QQ应用！");
            } else {
                // Authorization for this platform is handed to the presenter with SHARE_MEDIA.QQ.
                // The WeChat and Weibo handlers below do the same with WEIXIN and SINA.
                mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.QQ);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //微信登录
    @OnClick(R.id.oauth_wechat_img)
    public void wechatLogin(){
        try {
            boolean ifInstall = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
            if (!ifInstall) {
                AppLogger.error("没有安装微信");
                showToast("此手机没有安装微信应用！");
            } else {
                mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.WEIXIN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //微博登录
    @OnClick(R.id.oauth_blog_img)
    public void blogLogin(){
        try {
            boolean ifInstall = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA);
            if (!ifInstall) {
                AppLogger.error("没有安装微博");
                showToast("此手机没有安装新浪微博应用！");
            } else {
                mPresenter.umengDeleteOauth(getActivity(), SHARE_MEDIA.SINA);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    //第三方登录和账户登录均会使用
    @Override
    public Class<LoginPresenter> getPresenterClass() {
        // BaseFragment uses these two classes, which supply mPresenter and the OtherLoginView
        // contract.
        return LoginPresenter.class;
    }

    @Override
    public Class<OtherLoginView> getViewClass() {
        return OtherLoginView.class;
    }


    //接口方法获取公钥
    @Override
    public void onPublicKeyReceived(WechatAccount wechatAccount, final String name, final String pwd) {
        try {
            // Fine and coarse location are requested together in a single permission call.
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Every branch ends in goLogin with the same name, password and account: location
            // received, location failed, permission denied, or an exception thrown while
            // requesting. A missing location therefore never blocks the login.
            PermissionHelper.requestPermissions(getActivity(), permissions, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LocationHelper.getInstance(getActivity()).requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocationReceived(Location location) {
                            if (!StringUtils.isNull(location.getLatitude() + "")) {
                                // Latitude and longitude are added as headers on the shared
                                // RequestManager before goLogin, so they are set before the login
                                // request is made.
                                RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LATITUDE.getValue(), location.getLatitude() + "");
                            }
                            if (!StringUtils.isNull(location.getLongitude() + "")) {
                                RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_LONGITUDE.getValue(), location.getLongitude() + "");
                            }
                            mPresenter.goLogin(name, pwd, wechatAccount);
                        }

                        @Override
                        public void onLocationFailed() {
                            // A failed location lookup still logs in, just without the location
                            // headers.
                            mPresenter.goLogin(name, pwd, wechatAccount);
                        }
                    });
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    mPresenter.goLogin(name, pwd, wechatAccount);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // If the permission or location setup throws, login still goes ahead without location.
            mPresenter.goLogin(name,pwd,wechatAccount);
        }

    }


    //获取到公钥之后做的操作:登录成功
    @Override
    public void onLoginSuccess(LoginResult result) {
        //登录成功
        navigator.getPresenter().loginCompleted();
    }

    //获取到了其他账户的信息
    @Override
    public void onThirdPartyInfoReceived(String openid, String nickname, String genderStr, String headdlv, SHARE_MEDIA platform) {
        try {
            // Gender is 0 when StringUtils.isNull rejects genderStr, 1 for "男", and 2 for any
            // other text. For example, "女" gives 2.
            int gender = 0;
            if (!StringUtils.isNull(genderStr)) {
                gender = (genderStr.equals("男") ? 1 : 2);
            }
            // The platform is turned into the same type code that oauth uses. Platforms other than
            // QQ, WEIXIN and SINA trigger no login.
            if (SHARE_MEDIA.QQ.equals(platform)) {
                mPresenter.goOthersLogin(openid, nickname, gender, headdlv, 3);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                mPresenter.goOthersLogin(openid, nickname, gender, headdlv, 1);
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                mPresenter.goOthersLogin(openid, nickname, gender, headdlv, 2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //转换到绑定手机页面
    @Override
    public void navigateToBindPhone(int type,String openid,String nickname,int gender,String headdlv) {
        try {
            ((LoginActivity) getActivity()).setOpenId(openid);                  //第三方的账号ID
            ((LoginActivity) getActivity()).setNickname(nickname);              //第三方的账户昵称
            ((LoginActivity) getActivity()).setGender(gender);                  //第三方账号的性别
            ((LoginActivity) getActivity()).setIconUrl(headdlv);                //头像路径

            // The intent tag records which platform is binding. A type other than 1, 2 or 3 still
            // stores the details above, but sets no tag and does not switch fragments.
            if (type == 3) {                     //qq
                ((LoginActivity) getActivity()).setIntentTag("intent_qq");
                navigator.switchFragment("fragment_register","open_fragment");
            } else if (type == 1) {          //微信
                ((LoginActivity) getActivity()).setIntentTag("intent_wechat");
                navigator.switchFragment("fragment_register","open_fragment");
            } else if (type == 2) {           //weibo
                ((LoginActivity) getActivity()).setIntentTag("intent_blog");
                navigator.switchFragment("fragment_register","open_fragment");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
