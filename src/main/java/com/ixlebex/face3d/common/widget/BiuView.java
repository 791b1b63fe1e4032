/*
 * A RelativeLayout that inflates layout_biu and binds a toggle button plus two rows of four image
 * views: an anchor row (One to Four) and a target row (Ones to Fours). Clicks on the button and
 * the target row are only passed on to an OnBiuViewListener. The view changes state only in
 * expandFilters and collapseFilters. Each of them sets biued, swaps the button image and slides
 * each view of one row onto its partner in the other over 300 ms. animationIdle, cleared when the
 * first animation starts and set again when it ends, makes both methods return early while a run
 * is in progress.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;

public class BiuView extends RelativeLayout {

    /**
     * True after expandFilters and false after collapseFilters; biu reads it to pick which
     * listener callback to fire.
     */
    private boolean biued = false;
    /**
     * Only the first animation's listener changes this; all four animations share the same 300 ms
     * duration, so that one stands for the whole run.
     */
    private boolean animationIdle = true;
    private Context context;

    @BindView(R.id.biu_btn)
    ImageView mBiuBtn;
    /**
     * Anchor row, with images that expandFilters sets before sliding it out and clears when the
     * slide ends.
     */
    @BindView(R.id.fiflter_one_rlyt)
    ImageView mFiflterOneRlyt;
    @BindView(R.id.fiflter_two_rlyt)
    ImageView mFiflterTwoRlyt;
    @BindView(R.id.fiflter_three_rlyt)
    ImageView mFiflterThreeRlyt;
    @BindView(R.id.fiflter_four_rlyt)
    ImageView mFiflterFourRlyt;

    /**
     * Target row, the clickable filter choices; enabled only after an expand finishes and disabled
     * after a collapse finishes.
     */
    @BindView(R.id.fiflter_ones_rlyt)
    ImageView mFiflterOnesRlyt;
    @BindView(R.id.fiflter_twos_rlyt)
    ImageView mFiflterTwosRlyt;
    @BindView(R.id.fiflter_threes_rlyt)
    ImageView mFiflterThreesRlyt;
    @BindView(R.id.fiflter_fours_rlyt)
    ImageView mFiflterFoursRlyt;

    /**
     * Null until setOnBiuViewListener is called; biu and the four filter handlers call it without
     * a check, so a click before that throws NullPointerException.
     */
    private OnBiuViewListener listener;

    /**
     * Kept in fields so cancelAnimations can stop the previous run before a new one starts.
     */
    private TranslateAnimation filterOneAnimation;
    private TranslateAnimation filterTwoAnimation;
    private TranslateAnimation filterThreeAnimation;
    private TranslateAnimation filterFourAnimation;

    public BiuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BiuView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        init();
    }

    public boolean getBiued() {
        return biued;
    }

    public void setOnBiuViewListener(OnBiuViewListener listener) {
        this.listener = listener;
    }

    public interface OnBiuViewListener {
        void onBiuOn();

        void onBiuOff();

        void onOnesFilterSelected();

        void onTwosFilterSelected();

        void onThreesFilterSelected();

        void onFoursFilterSelected();
    }

    public void init() {
        View v = inflate(context, R.layout.layout_biu, this);
        ButterKnife.bind(this, v);
    }

    @OnClick(R.id.biu_btn)
    public void biu() {
        if (biued) {
            listener.onBiuOff();
        } else {
            listener.onBiuOn();
        }
    }

    @OnClick(R.id.fiflter_ones_rlyt)
    public void onClickOnesFilter() {
        mFiflterOnesRlyt.setImageResource(R.mipmap.foundation_check);
        mFiflterTwosRlyt.setImageResource(R.mipmap.cosmetics);
        mFiflterThreesRlyt.setImageResource(R.mipmap.accessories);
        mFiflterFoursRlyt.setImageResource(R.mipmap.beauty_clinic);
        listener.onOnesFilterSelected();
    }

    @OnClick(R.id.fiflter_twos_rlyt)
    public void onClickTwosFilter() {
        mFiflterOnesRlyt.setImageResource(R.mipmap.foundation);
        mFiflterTwosRlyt.setImageResource(R.mipmap.cosmetics_check);
        mFiflterThreesRlyt.setImageResource(R.mipmap.accessories);
        mFiflterFoursRlyt.setImageResource(R.mipmap.beauty_clinic);
        listener.onTwosFilterSelected();
    }

    @OnClick(R.id.fiflter_threes_rlyt)
    public void onClickThreesFilter() {
        mFiflterOnesRlyt.setImageResource(R.mipmap.foundation);
        mFiflterTwosRlyt.setImageResource(R.mipmap.cosmetics);
        mFiflterThreesRlyt.setImageResource(R.mipmap.accessories_check);
        mFiflterFoursRlyt.setImageResource(R.mipmap.beauty_clinic);
        listener.onThreesFilterSelected();
    }

    @OnClick(R.id.fiflter_fours_rlyt)
    public void onClickFoursFilter() {
        mFiflterOnesRlyt.setImageResource(R.mipmap.foundation);
        mFiflterTwosRlyt.setImageResource(R.mipmap.cosmetics);
        mFiflterThreesRlyt.setImageResource(R.mipmap.accessories);
        mFiflterFoursRlyt.setImageResource(R.mipmap.beauty_clinic_check);
        listener.onFoursFilterSelected();
    }

    /**
     * Affects only the toggle button; the filter views are enabled and disabled by the animation
     * end handlers.
     */
    public void setBiuClickable(boolean clickable) {
        mBiuBtn.setClickable(clickable);
    }

    public void collapseFilters() {
        // Returns without effect while a run is in progress, so a repeated call during the 300 ms
        // slide is dropped rather than queued.
        if (!animationIdle) {
            return;
        }
        biued = false;
        mBiuBtn.setImageResource(R.mipmap.biu_switch);
        cancelAnimations();
        // TranslateAnimation takes absolute pixel deltas (fromX, toX, fromY, toY): each target
        // view moves from a 1 px offset to the gap toward its anchor. With target x 300 and anchor
        // x 100, toXDelta is -200, so it slides 200 px left. Fill-after keeps it there once the
        // animation ends.
        filterOneAnimation = new TranslateAnimation(1.0F, mFiflterOneRlyt.getX() - mFiflterOnesRlyt.getX(), 1.0F, mFiflterOneRlyt.getY() - mFiflterOnesRlyt.getY());
        filterOneAnimation.setDuration(300);
        filterOneAnimation.setFillEnabled(true);
        filterOneAnimation.setFillAfter(true);
        filterOneAnimation.startNow();
        mFiflterOnesRlyt.startAnimation(filterOneAnimation);
        // Attached after startAnimation but before the first frame is drawn on this thread, so
        // onAnimationStart still reaches it.
        filterOneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // View animations move only the drawing, not the hit area, so the target views are
                // cleared and disabled to keep them from taking clicks at their original place.
                animationIdle = true;
                clearFilterImages();
                mFiflterOnesRlyt.setEnabled(false);
                mFiflterTwosRlyt.setEnabled(false);
                mFiflterThreesRlyt.setEnabled(false);
                mFiflterFoursRlyt.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        filterTwoAnimation = new TranslateAnimation(1.0F, mFiflterTwoRlyt.getX() - mFiflterTwosRlyt.getX(), 1.0F, mFiflterTwoRlyt.getY() - mFiflterTwosRlyt.getY());
        filterTwoAnimation.setDuration(300);
        filterTwoAnimation.setFillEnabled(true);
        filterTwoAnimation.setFillAfter(true);
        filterTwoAnimation.startNow();
        mFiflterTwosRlyt.startAnimation(filterTwoAnimation);

        filterThreeAnimation = new TranslateAnimation(1.0F, mFiflterThreeRlyt.getX() - mFiflterThreesRlyt.getX(), 1.0F, mFiflterThreeRlyt.getY() - mFiflterThreesRlyt.getY());
        filterThreeAnimation.setDuration(300);
        filterThreeAnimation.setFillEnabled(true);
        filterThreeAnimation.setFillAfter(true);
        filterThreeAnimation.startNow();
        mFiflterThreesRlyt.startAnimation(filterThreeAnimation);

        filterFourAnimation = new TranslateAnimation(1.0F, mFiflterFourRlyt.getX() - mFiflterFoursRlyt.getX(), 1.0F, mFiflterFourRlyt.getY() - mFiflterFoursRlyt.getY());
        filterFourAnimation.setDuration(300);
        filterFourAnimation.setFillEnabled(true);
        filterFourAnimation.setFillAfter(true);
        filterFourAnimation.startNow();
        mFiflterFoursRlyt.startAnimation(filterFourAnimation);

    }

    public void expandFilters() {
        if (!animationIdle) {
            return;
        }
        // Each anchor view slides toward its target's position, for example anchor x 100 and
        // target x 300 give toXDelta +200. The first anchor starts with the check icon.
        biued = true;
        mBiuBtn.setImageResource(R.mipmap.biued_img);
        cancelAnimations();
        mFiflterOneRlyt.setImageResource(R.mipmap.foundation_check);
        mFiflterTwoRlyt.setImageResource(R.mipmap.cosmetics);
        mFiflterThreeRlyt.setImageResource(R.mipmap.accessories);
        mFiflterFourRlyt.setImageResource(R.mipmap.beauty_clinic);
        filterOneAnimation = new TranslateAnimation(1.0F, mFiflterOnesRlyt.getX() - mFiflterOneRlyt.getX(), 1.0F, mFiflterOnesRlyt.getY() - mFiflterOneRlyt.getY());
        filterOneAnimation.setDuration(300);
        filterOneAnimation.setFillEnabled(true);
        filterOneAnimation.setFillAfter(true);
        filterOneAnimation.startNow();
        mFiflterOneRlyt.startAnimation(filterOneAnimation);
        filterOneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands the images over: the target row gets them with the first one checked, the
                // anchors are cleared through setFiflterRlyt(null), and the targets become
                // clickable.
                animationIdle = true;
                mFiflterOnesRlyt.setImageResource(R.mipmap.foundation_check);
                mFiflterTwosRlyt.setImageResource(R.mipmap.cosmetics);
                mFiflterThreesRlyt.setImageResource(R.mipmap.accessories);
                mFiflterFoursRlyt.setImageResource(R.mipmap.beauty_clinic);
                setFiflterRlyt(null);
                mFiflterOnesRlyt.setEnabled(true);
                mFiflterTwosRlyt.setEnabled(true);
                mFiflterThreesRlyt.setEnabled(true);
                mFiflterFoursRlyt.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        filterTwoAnimation = new TranslateAnimation(1.0F, mFiflterTwosRlyt.getX() - mFiflterTwoRlyt.getX(), 1.0F, mFiflterTwosRlyt.getY() - mFiflterTwoRlyt.getY());
        filterTwoAnimation.setDuration(300);
        filterTwoAnimation.setFillEnabled(true);
        filterTwoAnimation.setFillAfter(true);
        filterTwoAnimation.startNow();
        mFiflterTwoRlyt.startAnimation(filterTwoAnimation);

        filterThreeAnimation = new TranslateAnimation(1.0F, mFiflterThreesRlyt.getX() - mFiflterThreeRlyt.getX(), 1.0F, mFiflterThreesRlyt.getY() - mFiflterThreeRlyt.getY());
        filterThreeAnimation.setDuration(300);
        filterThreeAnimation.setFillEnabled(true);
        filterThreeAnimation.setFillAfter(true);
        filterThreeAnimation.startNow();
        mFiflterThreeRlyt.startAnimation(filterThreeAnimation);

        filterFourAnimation = new TranslateAnimation(1.0F, mFiflterFoursRlyt.getX() - mFiflterFourRlyt.getX(), 1.0F, mFiflterFoursRlyt.getY() - mFiflterFourRlyt.getY());
        filterFourAnimation.setDuration(300);
        filterFourAnimation.setFillEnabled(true);
        filterFourAnimation.setFillAfter(true);
        filterFourAnimation.startNow();
        mFiflterFourRlyt.startAnimation(filterFourAnimation);

    }

    public void clearFilterImages() {
        // Setting a null bitmap removes whatever drawable the target views showed.
        mFiflterOnesRlyt.setImageBitmap(null);
        mFiflterTwosRlyt.setImageBitmap(null);
        mFiflterThreesRlyt.setImageBitmap(null);
        mFiflterFoursRlyt.setImageBitmap(null);
    }

    public void setFiflterRlyt(Bitmap resource) {
        // Puts the same bitmap on all four anchor views; passing null clears them.
        mFiflterOneRlyt.setImageBitmap(resource);
        mFiflterTwoRlyt.setImageBitmap(resource);
        mFiflterThreeRlyt.setImageBitmap(resource);
        mFiflterFourRlyt.setImageBitmap(resource);
    }

    public void cancelAnimations() {
        // Called at the start of both transitions; the null checks make it a no-op before the
        // first one, and nulling the fields releases the old animations.
        if (null != filterOneAnimation) {
            filterOneAnimation.cancel();
            filterOneAnimation = null;
        }
        if (null != filterTwoAnimation) {
            filterTwoAnimation.cancel();
            filterTwoAnimation = null;
        }
        if (null != filterThreeAnimation) {
            filterThreeAnimation.cancel();
            filterThreeAnimation = null;
        }
        if (null != filterFourAnimation) {
            filterFourAnimation.cancel();
            filterFourAnimation = null;
        }
    }

}
