package com.ixlebex.face3d.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each viewNNN field keeps a view that received a click listener, so that unbind can detach it
   * again.
   */
  private View view2131296693;
      private View view2131296739;
      private View view2131296521;
      private View view2131296522;
      private View view2131296717;
      private View view2131296711;
      private View view2131296527;
      private View view2131296718;
      private View view2131296709;
      private View view2131296712;
      private View view2131297016;
      private View view2131296525;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type. The quoted field name only feeds that error message.
    target.mHeadCircleIV = Utils.findRequiredViewAsType(source, R.id.head_circle_iv, "field 'mHeadCircleIV'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mBriefTv = Utils.findRequiredViewAsType(source, R.id.user_brief_tv, "field 'mBriefTv'", TextView.class);
    // notice_iv is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.notice_iv, "field 'mNoticeIv' and method 'goNews'");
        target.mNoticeIv = Utils.castView(view, R.id.notice_iv, "field 'mNoticeIv'", ImageView.class);
        view2131296739 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // with the current one, so a double tap does not start an activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goNews();
          }
        });
    target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'mFansNumTv'", TextView.class);
    target.mFocusNumTv = Utils.findRequiredViewAsType(source, R.id.focus_num_tv, "field 'mFocusNumTv'", TextView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.user_gender_iv, "field 'mGenderIv'", ImageView.class);
    // These views only carry click handlers and have no matching field in MineFragment.
    view = Utils.findRequiredView(source, R.id.mine_userinfo_rlyt, "method 'goHomePage'");
        view2131296693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goHomePage();
          }
        });
    view = Utils.findRequiredView(source, R.id.go_fans_llyt, "method 'goFans'");
        view2131296521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goFans();
          }
        });
    view = Utils.findRequiredView(source, R.id.go_focus_llyt, "method 'goFocus'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goFocus();
          }
        });
    view = Utils.findRequiredView(source, R.id.my_wallet_rlyt, "method 'goMyWallet'");
        view2131296717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMyWallet();
          }
        });
    view = Utils.findRequiredView(source, R.id.my_order_rlyt, "method 'goMyOrder'");
        view2131296711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMyOrder();
          }
        });
    view = Utils.findRequiredView(source, R.id.goods_collect_rlyt, "method 'goGoodsCollect'");
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goGoodsCollect();
          }
        });
    view = Utils.findRequiredView(source, R.id.my_works_rlyt, "method 'goMyWorks'");
        view2131296718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMyWorks();
          }
        });
    view = Utils.findRequiredView(source, R.id.my_inspiration_rlyt, "method 'goMyInspiration'");
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMyInspiration();
          }
        });
    view = Utils.findRequiredView(source, R.id.my_praise_rlyt, "method 'goMyPraise'");
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMyPraise();
          }
        });
    view = Utils.findRequiredView(source, R.id.works_collect_rlyt, "method 'goWorksCollect'");
        view2131297016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goWorksCollect();
          }
        });
    view = Utils.findRequiredView(source, R.id.go_setting_rlyt, "method 'goSetting'");
        view2131296525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goSetting();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbind. Code that runs
    // afterwards and reads them gets null.
    target.mHeadCircleIV = null;
    target.mUserNameTv = null;
    target.mBriefTv = null;
    target.mNoticeIv = null;
    target.mFansNumTv = null;
    target.mFocusNumTv = null;
    target.mGenderIv = null;

    // The listeners capture target, so they are detached here to drop that reference. Every
    // viewNNN field is set in the constructor, so none is null at this point.
    view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131296693.setOnClickListener(null);
        view2131296693 = null;
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296717.setOnClickListener(null);
        view2131296717 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296718.setOnClickListener(null);
        view2131296718 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131297016.setOnClickListener(null);
        view2131297016 = null;
        view2131296525.setOnClickListener(null);
        view2131296525 = null;
  }
}
