/*
 * ButterKnife binding for the thread screen. The constructor finds the required views, assigns
 * them to the activity's fields and attaches debounced click listeners. The avatar and the name
 * call goHP, the comment text and the input bar call goComment, and the back view calls back. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind clears everything
 * once and throws IllegalStateException if called again.
 */
package com.ixlebex.face3d.module.commentDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Each field below keeps one clickable view so that unbind can remove its click listener.
   */
  private View headView;

  private View commentView;

  private View backView;

  private View nameView;

  private View inputView;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout. The
    // description names the field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.comment_detail_head_circle_iv, "field 'mHeadImg' and method 'goHP'");
    target.mHeadImg = Utils.castView(view, R.id.comment_detail_head_circle_iv, "field 'mHeadImg'", CircleImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHP();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_detail_name_tv, "field 'mNameTv' and method 'goHP'");
    target.mNameTv = Utils.castView(view, R.id.comment_detail_name_tv, "field 'mNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHP();
      }
    });
    // The time view and the list have no click handler, so they are only looked up with a type
    // check and assigned.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_detail_time_tv, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_detail_comment_tv, "field 'mCommentTv' and method 'goComment'");
    target.mCommentTv = Utils.castView(view, R.id.comment_detail_comment_tv, "field 'mCommentTv'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_detail_list_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment_detail_input_tv, "field 'mCommentEt' and method 'goComment'");
    target.mCommentEt = Utils.castView(view, R.id.comment_detail_input_tv, "field 'mCommentEt'", TextView.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
    // The back view has no field in the activity; only its reference is kept here so its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.comment_detail_back_tv, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so that a second unbind fails the check above.
    this.target = null;

    target.mHeadImg = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mCommentTv = null;
    target.mSwipeRecyclerView = null;
    target.mCommentEt = null;

    // Removing the listeners means these views no longer call methods on the released activity.
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
