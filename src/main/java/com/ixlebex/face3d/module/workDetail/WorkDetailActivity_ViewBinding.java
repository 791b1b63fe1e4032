/*
 * Butter Knife binding for WorkDetailActivity. The constructor looks up each required view in the
 * source root, assigns it to the activity's fields and attaches debounced click listeners that
 * call the activity's handler methods. Views that carry a listener are also kept in fields of this
 * binding so unbind can detach them later. unbind clears every activity field, then removes each
 * listener and drops the held views. Because target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package com.ixlebex.face3d.module.workDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.BiuView;
import com.syvitec.mvclib.MVCGLView;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private WorkDetailActivity target;

  /**
   * This field and the seven after it are kept only so unbind can remove the click listeners set
   * on those views.
   */
  private View showCommentView;

  private View headImgView;

  private View focusView;

  private View inspirationView;

  private View likeView;

  private View collectView;

  private View applyMyView;

  private View shareView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field or
   * method when an id is absent from source. A layout that drops any of these ids therefore fails
   * here, during binding.
   */
  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, from its lookup to its listener setup.
    View view;
    target.mMVCGLView = Utils.findRequiredViewAsType(source, R.id.work_detail_surface_view, "field 'mMVCGLView'", MVCGLView.class);
    // Clickable views are fetched once with findRequiredView, then cast to the field type with
    // castView, so the same View serves both the field and the listener. The description string
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.work_detail_show_comment_llyt, "field 'mCommentLlyt' and method 'showComment'");
    target.mCommentLlyt = Utils.castView(view, R.id.work_detail_show_comment_llyt, "field 'mCommentLlyt'", LinearLayout.class);
    showCommentView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until its posted re-enable
    // runs, so a quick double tap calls showComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can call it, which means each listener keeps
        // the activity reachable until unbind removes it.
        target.showComment();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.work_detail_title_txt, "field 'mTitleTv'", TextView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.work_detail_share_img, "field 'mShareIv'", ImageView.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.work_detail_collet_img, "field 'mCollectIv'", ImageView.class);
    target.mLikeIv = Utils.findRequiredViewAsType(source, R.id.work_detail_like_img, "field 'mLikeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.work_detail_head_circle_iv, "field 'mHeadImg' and method 'goHomePage'");
    target.mHeadImg = Utils.castView(view, R.id.work_detail_head_circle_iv, "field 'mHeadImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHomePage();
      }
    });
    target.mBiuView = Utils.findRequiredViewAsType(source, R.id.work_detail_biu_view, "field 'mBiuView'", BiuView.class);
    target.mCollectCountTv = Utils.findRequiredViewAsType(source, R.id.work_detail_collet_count_tv, "field 'mCollectCountTv'", TextView.class);
    target.mLikeCountTv = Utils.findRequiredViewAsType(source, R.id.work_detail_like_count_tv, "field 'mLikeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_detail_focus_iv, "field 'mFocusIv' and method 'focus'");
    target.mFocusIv = Utils.castView(view, R.id.work_detail_focus_iv, "field 'mFocusIv'", ImageView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.focus();
      }
    });
    target.mTagFragment = Utils.findRequiredViewAsType(source, R.id.work_detail_tag_flyt, "field 'mTagFragment'", FrameLayout.class);
    target.mTouchFragment = Utils.findRequiredViewAsType(source, R.id.work_detail_ontouch_flyt, "field 'mTouchFragment'", FrameLayout.class);
    target.mHeadLlyt = Utils.findRequiredViewAsType(source, R.id.work_detail_head_llyt, "field 'mHeadLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.work_detail_inspiration_llyt, "field 'mInspirationLlyt' and method 'setInspiration'");
    target.mInspirationLlyt = Utils.castView(view, R.id.work_detail_inspiration_llyt, "field 'mInspirationLlyt'", LinearLayout.class);
    inspirationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInspiration();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_detail_like_llyt, "field 'mLikeLlyt' and method 'like'");
    target.mLikeLlyt = Utils.castView(view, R.id.work_detail_like_llyt, "field 'mLikeLlyt'", LinearLayout.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_detail_collet_llyt, "field 'mCollectLlyt' and method 'collect'");
    target.mCollectLlyt = Utils.castView(view, R.id.work_detail_collet_llyt, "field 'mCollectLlyt'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.work_detail_share_tv, "field 'mShareTv'", TextView.class);
    target.mInspirationTv = Utils.findRequiredViewAsType(source, R.id.work_detail_inspiration_img, "field 'mInspirationTv'", ImageView.class);
    // These two views are bound only for their click handlers; no activity field receives them, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.work_detail_apply_my_llyt, "method 'applyMy'");
    applyMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyMy();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_detail_share_llyt, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. Every stored listener view is then dereferenced without a
    // null check, so unbind relies on the constructor having completed.
    target.mMVCGLView = null;
    target.mCommentLlyt = null;
    target.mTitleTv = null;
    target.mShareIv = null;
    target.mCollectIv = null;
    target.mLikeIv = null;
    target.mHeadImg = null;
    target.mBiuView = null;
    target.mCollectCountTv = null;
    target.mLikeCountTv = null;
    target.mFocusIv = null;
    target.mTagFragment = null;
    target.mTouchFragment = null;
    target.mHeadLlyt = null;
    target.mInspirationLlyt = null;
    target.mLikeLlyt = null;
    target.mCollectLlyt = null;
    target.mShareTv = null;
    target.mInspirationTv = null;

    // Removing each listener breaks the path from the view tree to the activity through the
    // anonymous listeners; the binding's own reference is dropped right after.
    showCommentView.setOnClickListener(null);
    showCommentView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    inspirationView.setOnClickListener(null);
    inspirationView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    applyMyView.setOnClickListener(null);
    applyMyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
