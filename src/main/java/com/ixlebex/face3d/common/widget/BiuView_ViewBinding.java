/*
 * The ButterKnife binding for BiuView. The constructor looks up nine image views in source by id,
 * stores them in the target's package-private fields and gives the button and the four target-row
 * views debounced click listeners that call the matching BiuView methods. unbind clears those
 * fields and listeners; a second call throws IllegalStateException.
 */
package com.ixlebex.face3d.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class BiuView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BiuView target;

  /**
   * Only the five views with listeners are kept, so unbind can remove the listeners; the four
   * anchor views have none.
   */
  private View biuBtnView;
  private View filterOnesView;
  private View filterTwosView;
  private View filterThreesView;
  private View filterFoursView;

  @UiThread
  public BiuView_ViewBinding(BiuView target, View source) {
    this.target = target;

    View biuBtnView;
    // findRequiredView throws if the id is absent, using the text that names the field and method.
    // castView throws if the view is not an ImageView. The same local both feeds the cast and is
    // stored for unbind.
    target.mBiuBtn = Utils.castView(biuBtnView = Utils.findRequiredView(source, R.id.biu_btn, "field 'mBiuBtn' and method 'biu'"), R.id.biu_btn, "field 'mBiuBtn'", ImageView.class);
    this.biuBtnView = biuBtnView;
    // DebouncingOnClickListener drops further clicks on debounced views until a posted re-enable
    // runs on the main thread, so a quick double tap reaches biu once.
    biuBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.biu();
      }
    });
    // The anchor row is looked up and type-checked only, because BiuView has no click handlers for
    // these ids.
    target.mFiflterOneRlyt = Utils.findRequiredViewAsType(source, R.id.fiflter_one_rlyt, "field 'mFiflterOneRlyt'", ImageView.class);
    target.mFiflterTwoRlyt = Utils.findRequiredViewAsType(source, R.id.fiflter_two_rlyt, "field 'mFiflterTwoRlyt'", ImageView.class);
    target.mFiflterThreeRlyt = Utils.findRequiredViewAsType(source, R.id.fiflter_three_rlyt, "field 'mFiflterThreeRlyt'", ImageView.class);
    target.mFiflterFourRlyt = Utils.findRequiredViewAsType(source, R.id.fiflter_four_rlyt, "field 'mFiflterFourRlyt'", ImageView.class);
    View filterOnesView;
    target.mFiflterOnesRlyt = Utils.castView(filterOnesView = Utils.findRequiredView(source, R.id.fiflter_ones_rlyt, "field 'mFiflterOnesRlyt' and method 'onClickOnesFilter'"), R.id.fiflter_ones_rlyt, "field 'mFiflterOnesRlyt'", ImageView.class);
    this.filterOnesView = filterOnesView;
    filterOnesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnesFilter();
      }
    });
    View filterTwosView;
    target.mFiflterTwosRlyt = Utils.castView(filterTwosView = Utils.findRequiredView(source, R.id.fiflter_twos_rlyt, "field 'mFiflterTwosRlyt' and method 'onClickTwosFilter'"), R.id.fiflter_twos_rlyt, "field 'mFiflterTwosRlyt'", ImageView.class);
    this.filterTwosView = filterTwosView;
    filterTwosView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwosFilter();
      }
    });
    View filterThreesView;
    target.mFiflterThreesRlyt = Utils.castView(filterThreesView = Utils.findRequiredView(source, R.id.fiflter_threes_rlyt, "field 'mFiflterThreesRlyt' and method 'onClickThreesFilter'"), R.id.fiflter_threes_rlyt, "field 'mFiflterThreesRlyt'", ImageView.class);
    this.filterThreesView = filterThreesView;
    filterThreesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThreesFilter();
      }
    });
    View filterFoursView;
    target.mFiflterFoursRlyt = Utils.castView(filterFoursView = Utils.findRequiredView(source, R.id.fiflter_fours_rlyt, "field 'mFiflterFoursRlyt' and method 'onClickFoursFilter'"), R.id.fiflter_fours_rlyt, "field 'mFiflterFoursRlyt'", ImageView.class);
    this.filterFoursView = filterFoursView;
    filterFoursView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFoursFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBiuBtn = null;
    target.mFiflterOneRlyt = null;
    target.mFiflterTwoRlyt = null;
    target.mFiflterThreeRlyt = null;
    target.mFiflterFourRlyt = null;
    target.mFiflterOnesRlyt = null;
    target.mFiflterTwosRlyt = null;
    target.mFiflterThreesRlyt = null;
    target.mFiflterFoursRlyt = null;

    // Removing the listeners drops the views' references to the anchors that call back into the
    // target, after which the stored views are released too.
    biuBtnView.setOnClickListener(null);
    biuBtnView = null;
    filterOnesView.setOnClickListener(null);
    filterOnesView = null;
    filterTwosView.setOnClickListener(null);
    filterTwosView = null;
    filterThreesView.setOnClickListener(null);
    filterThreesView = null;
    filterFoursView.setOnClickListener(null);
    filterFoursView = null;
  }
}
