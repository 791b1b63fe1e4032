package com.ixlebex.face3d.module.mine;

import android.content.Intent;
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
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.mine.focusAndFocused.FocusAndFocusedActivity;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.module.mine.myNews.MyNewsActivity;
import com.ixlebex.face3d.module.mine.mySroreOrder.MySroreOrderActivity;
import com.ixlebex.face3d.module.mine.myStoreCollect.MyStoreCollectActivity;
import com.ixlebex.face3d.module.mine.setting.SettingActivity;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.CategoryItem;
import com.ixlebex.face3d.RefundInfo;
import com.ixlebex.face3d.UrlConstants;
import com.ixlebex.face3d.HomePageView;
import com.ixlebex.face3d.HomePagePresenter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the logged-in user's header: avatar, nickname, signature, gender icon, fan and focus
 * counts and the unread-notice icon. Taps on its rows open the related activities, and the header
 * is refreshed through a sticky event and HomePagePresenter.
 */
public class MineFragment extends BaseFragment<HomePagePresenter, HomePageView> implements HomePageView{


    private View mView;
    @BindView(R.id.head_circle_iv)CircleImageView mHeadCircleIV;
    @BindView(R.id.user_name_tv)TextView mUserNameTv;
    @BindView(R.id.user_brief_tv)TextView mBriefTv;
    @BindView(R.id.notice_iv)ImageView mNoticeIv;
    @BindView(R.id.fans_num_tv)TextView mFansNumTv;
    @BindView(R.id.focus_num_tv)TextView mFocusNumTv;
    @BindView(R.id.user_gender_iv)ImageView mGenderIv;


    /**
     * 创建view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the fields are set only by ButterKnife.bind, and both event delivery
        // and initView write to them, so binding must come first.
        try{
            mView = inflater.inflate(R.layout.fragment_mine,container,false);
            ButterKnife.bind(this,mView);
            // showMineEvent touches the bound views, so registration comes after bind. It pairs
            // with the unregister call in onDestroy.
            EventBusManager.getInstance().register(this);
            initView();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }

        return mView;
    }

    private void initView() {
        try{
            mUserNameTv.getPaint().setFakeBoldText(true);
            mFansNumTv.getPaint().setFakeBoldText(true);
            mFocusNumTv.getPaint().setFakeBoldText(true);

            mUserNameTv.setText(AppInitializer.getInstance().getSession().getNickname());//用户昵称
            mBriefTv.setText(AppInitializer.getInstance().getSession().getSignature());//个人签名

            // Gender codes are 0 = unset (icon hidden), 1 = male and 2 = female. Any other value
            // leaves the icon as the layout defines it.
            switch (AppInitializer.getInstance().getSession().getGender()){//用户性别
                case 0://未填写
                    mGenderIv.setVisibility(View.GONE);
                    break;
                case 1://男
                    mGenderIv.setImageResource(R.mipmap.man);
                    mGenderIv.setVisibility(View.VISIBLE);
                    break;
                case 2://女
                    mGenderIv.setImageResource(R.mipmap.female);
                    mGenderIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Refreshes the header from the session whenever this event is posted; the RefundInfo argument
     * is not read. Nothing changes while logged out. Unlike initView, a gender other than 1 or 2
     * hides the icon. The nickname is only overwritten when it is non-empty, but the signature is
     * always copied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void showMineEvent(RefundInfo refundInfo){
        try{
            String headImgUrl;
            if(AppInitializer.getInstance().getSession().isLogin()){
                // The counts arrive later through showFansAndFocusInfo.
                mPresenter.getFansAndFocusAndNewsNum();//获取粉丝，关注和未读消息条数接口
                // With no avatar path the URL stays empty. Otherwise the path is appended to
                // UrlConstants.imageUrl. The placeholder and error image are both head_img, so the
                // default head shows until a real image loads.
                if(StringUtils.isNull(AppInitializer.getInstance().getSession().getAvatar())){
                    headImgUrl = "";
                }else {
                    headImgUrl = UrlConstants.imageUrl+AppInitializer.getInstance().getSession().getAvatar();
                }
                ImageLoader.with(getActivity()).load(headImgUrl).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).circleCrop().into(mHeadCircleIV);
                if(AppInitializer.getInstance().getSession().getGender() == 1){
                    mGenderIv.setVisibility(View.VISIBLE);
                    mGenderIv.setImageResource(R.mipmap.man);
                }else if(AppInitializer.getInstance().getSession().getGender() == 2){
                    mGenderIv.setVisibility(View.VISIBLE);
                    mGenderIv.setImageResource(R.mipmap.female);
                }else {
                    mGenderIv.setVisibility(View.GONE);
                }
                if(!StringUtils.isNull(AppInitializer.getInstance().getSession().getNickname())){
                    mUserNameTv.setText(AppInitializer.getInstance().getSession().getNickname());
                }
                mBriefTv.setText(AppInitializer.getInstance().getSession().getSignature());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    @Override
    public Class<HomePagePresenter> getPresenterClass() {
        return HomePagePresenter.class;
    }

    @Override
    public Class<HomePageView> getViewClass() {
        return HomePageView.class;
    }

    /**
     * Reuses CategoryItem fields: subtitle is the fan count, brief is the focus count and tags is
     * the unread-message count as a decimal string. For example, tags "3" shows have_unread_notice
     * and "0" shows no_new_notice. Only a non-numeric tags value is caught; the count texts set
     * before it stay, and the icon is left unchanged.
     */
    @Override
    public void showFansAndFocusInfo(CategoryItem categoryItem) {
        try{
            mFansNumTv.setText(categoryItem.getSubtitle());//粉丝
            mFocusNumTv.setText(categoryItem.getBrief());//关注
            if(Integer.parseInt(categoryItem.getTags()) > 0){//未读消息
                mNoticeIv.setImageResource(R.mipmap.have_unread_notice);
            }else {
                mNoticeIv.setImageResource(R.mipmap.no_new_notice);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }


    /**
     * The header opens the same HomePageActivity tab (0) as the works row.
     */
    @OnClick(R.id.mine_userinfo_rlyt)
    public void goHomePage(){
        try{
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("from_intent","from_mine");
            intent.putExtra("select_tab",0);
            startActivity(intent);
            BuryPointReporter.getInstance().reportLocated(R.array.mine_header,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.notice_iv)
    public void goNews(){
        try{
            startActivity(new Intent(getActivity(),MyNewsActivity.class));
            BuryPointReporter.getInstance().reportLocated(R.array.mine_message,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logged out, this goes to login with loginResultCode 6001 through startToLoginTransToNext
     * instead of opening the list. The tap is reported in both cases.
     */
    @OnClick(R.id.go_fans_llyt)
    public void goFans(){
        try{
            if(AppInitializer.getInstance().getSession().isLogin()){
                Intent intent = new Intent(getActivity(), FocusAndFocusedActivity.class);
                intent.putExtra("from_intent","from_mine");
                intent.putExtra("type","fans");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("loginResultCode", 6001);
                startToLoginTransToNext(intent);
            }
            BuryPointReporter.getInstance().reportLocated(R.array.mine_fans,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.go_focus_llyt)
    public void goFocus(){
        try{
            if(AppInitializer.getInstance().getSession().isLogin()){
                Intent intent = new Intent(getActivity(), FocusAndFocusedActivity.class);
                intent.putExtra("from_intent","from_mine");
                intent.putExtra("type","focus");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("loginResultCode", 6001);
                startToLoginTransToNext(intent);
            }
            BuryPointReporter.getInstance().reportLocated(R.array.mine_attention,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.my_wallet_rlyt)
    public void goMyWallet(){

    }

    @OnClick(R.id.my_order_rlyt)
    public void goMyOrder(){
        startActivity(new Intent(getActivity(), MySroreOrderActivity.class));
    }

    @OnClick(R.id.goods_collect_rlyt)
    public void goGoodsCollect(){
        startActivity(new Intent(getActivity(), MyStoreCollectActivity.class));
    }

    /**
     * select_tab picks the HomePageActivity tab: 0 works, 1 inspiration, 2 works collect, 3
     * praise. These handlers differ only in that value.
     */
    @OnClick(R.id.my_works_rlyt)
    public void goMyWorks(){
        try{
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("from_intent","from_mine");
            intent.putExtra("select_tab",0);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.my_inspiration_rlyt)
    public void goMyInspiration(){
        try{
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("from_intent","from_mine");
            intent.putExtra("select_tab",1);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.my_praise_rlyt)
    public void goMyPraise(){
        try{
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("from_intent","from_mine");
            intent.putExtra("select_tab",3);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.works_collect_rlyt)
    public void goWorksCollect(){
        try{
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("from_intent","from_mine");
            intent.putExtra("select_tab",2);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.go_setting_rlyt)
    public void goSetting(){
        try{
            // Started for a result with request code 601. The transition override has to follow
            // startActivity to apply to this launch.
            startActivityForResult(new Intent(getActivity(),SettingActivity.class),601);
            getActivity().overridePendingTransition(R.anim.side_right_in,R.anim.activity_stay);
            BuryPointReporter.getInstance().reportLocated(R.array.mine_setting,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery to this fragment.
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
