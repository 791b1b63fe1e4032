/*
 * Connects a HomePageActivity to the views of its layout and wires seven clickable areas to its
 * handler methods, using ButterKnife's helper classes. The constructor looks up each view by
 * resource id in source, casts it and stores it in the matching activity field. For the clickable
 * views it also keeps the view in a private field, so that unbind can later detach the listener.
 * unbind reverses all of this once: it nulls every activity field, clears the seven click
 * listeners and drops its reference to the activity, so a second call throws.
 */
package com.ixlebex.face3d.module.mine.homePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class HomePageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HomePageActivity target;

    /**
     * Views that received click listeners, kept so unbind can detach them; each listener captures
     * the activity, so a view that kept its listener would also keep the activity reachable.
     */
    private View viewGoFans;

    private View viewGoFocus;

    private View viewWorkTab;

    private View viewInspirationTab;

    private View viewCollectTab;

    private View viewPraiseTab;

    private View viewFocusOrChange;

    /**
     * Must run on the UI thread. Every lookup is required: if the layout lacks an id or the view
     * has another type, the Utils call throws IllegalStateException with the quoted field or
     * method description, so the layout and the activity's fields must change together.
     */
    @UiThread
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the activity field, remembered in
        // a private field, then given a listener.
        View view;
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.home_page_head_circle_iv, "field 'mHeadImg'", CircleImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.home_page_user_name_tv, "field 'mNameTv'", TextView.class);
        target.mBriefTv = Utils.findRequiredViewAsType(source, R.id.home_page_user_brief_tv, "field 'mBriefTv'", TextView.class);
        target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.home_page_user_gender_iv, "field 'mGenderIv'", ImageView.class);
        target.mFocusIv = Utils.findRequiredViewAsType(source, R.id.focus_iv, "field 'mFocusIv'", ImageView.class);
        target.mFocusOrChangeDataTv = Utils.findRequiredViewAsType(source, R.id.focus_or_change_data_tv, "field 'mFocusOrChangeDataTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_page_go_fans_llyt, "field 'mGoFansLlyt' and method 'goFans'");
        target.mGoFansLlyt = Utils.castView(view, R.id.home_page_go_fans_llyt, "field 'mGoFansLlyt'", LinearLayout.class);
        viewGoFans = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main
        // thread has re-enabled it after the previous one, so a quick double tap reaches goFans
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFans();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_page_go_focus_llyt, "field 'mGoFocusLlyt' and method 'goFocus'");
        target.mGoFocusLlyt = Utils.castView(view, R.id.home_page_go_focus_llyt, "field 'mGoFocusLlyt'", LinearLayout.class);
        viewGoFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFocus();
            }
        });
        target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.home_page_fans_num_tv, "field 'mFansNumTv'", TextView.class);
        target.mFocusNumTv = Utils.findRequiredViewAsType(source, R.id.home_page_focus_num_tv, "field 'mFocusNumTv'", TextView.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.home_page_vp, "field 'mVp'", ViewPager.class);
        // The four tab headers (work, inspiration, collect, praise) are wired the same way as the
        // fans and focus areas, each routing its click to its own activity method.
        view = Utils.findRequiredView(source, R.id.select_tab_work_layout, "field 'mWorkTab' and method 'onClickForWork'");
        target.mWorkTab = Utils.castView(view, R.id.select_tab_work_layout, "field 'mWorkTab'", LinearLayout.class);
        viewWorkTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForWork();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tab_inspiration_layout, "field 'mInspirationTab' and method 'onClickForInspiration'");
        target.mInspirationTab = Utils.castView(view, R.id.select_tab_inspiration_layout, "field 'mInspirationTab'", LinearLayout.class);
        viewInspirationTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForInspiration();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tab_collect_layout, "field 'mCollectTab' and method 'onClickForCollect'");
        target.mCollectTab = Utils.castView(view, R.id.select_tab_collect_layout, "field 'mCollectTab'", LinearLayout.class);
        viewCollectTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tab_praise_layout, "field 'mPraiseTab' and method 'onClickForPraise'");
        target.mPraiseTab = Utils.castView(view, R.id.select_tab_praise_layout, "field 'mPraiseTab'", LinearLayout.class);
        viewPraiseTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForPraise();
            }
        });
        target.mWorkTv = Utils.findRequiredViewAsType(source, R.id.home_page_work_tv, "field 'mWorkTv'", TextView.class);
        target.mInspirationTv = Utils.findRequiredViewAsType(source, R.id.home_page_inspiration_tv, "field 'mInspirationTv'", TextView.class);
        target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.home_page_collect_tv, "field 'mCollectTv'", TextView.class);
        target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.home_page_praise_tv, "field 'mPraiseTv'", TextView.class);
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.list_total_tv, "field 'mTotalTv'", TextView.class);
        // Bound as a plain View with no cast, since only findRequiredView is used here.
        target.mCursorView = Utils.findRequiredView(source, R.id.home_page_cursor, "field 'mCursorView'");
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_page_appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        // The focus or change-data area is bound last; its click goes to onFocusOrChange.
        view = Utils.findRequiredView(source, R.id.focus_or_change_data_llyt, "field 'mFocusOrChangeRlyt' and method 'onFocusOrChange'");
        target.mFocusOrChangeRlyt = Utils.castView(view, R.id.focus_or_change_data_llyt, "field 'mFocusOrChangeRlyt'", LinearLayout.class);
        viewFocusOrChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFocusOrChange();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped first so the binding itself stops referencing the activity before the fields are
        // cleared.
        this.target = null;

        // After this, any use of these activity fields fails with NullPointerException instead of
        // touching views from a released layout.
        target.mHeadImg = null;
        target.mNameTv = null;
        target.mBriefTv = null;
        target.mGenderIv = null;
        target.mFocusIv = null;
        target.mFocusOrChangeDataTv = null;
        target.mGoFansLlyt = null;
        target.mGoFocusLlyt = null;
        target.mFansNumTv = null;
        target.mFocusNumTv = null;
        target.mVp = null;
        target.mWorkTab = null;
        target.mInspirationTab = null;
        target.mCollectTab = null;
        target.mPraiseTab = null;
        target.mWorkTv = null;
        target.mInspirationTv = null;
        target.mCollectTv = null;
        target.mPraiseTv = null;
        target.mTotalTv = null;
        target.mCursorView = null;
        target.mAppBarLayout = null;
        target.mFocusOrChangeRlyt = null;

        // Each listener holds the activity, so it is removed from its view before that view
        // reference is released.
        viewGoFans.setOnClickListener(null);
        viewGoFans = null;
        viewGoFocus.setOnClickListener(null);
        viewGoFocus = null;
        viewWorkTab.setOnClickListener(null);
        viewWorkTab = null;
        viewInspirationTab.setOnClickListener(null);
        viewInspirationTab = null;
        viewCollectTab.setOnClickListener(null);
        viewCollectTab = null;
        viewPraiseTab.setOnClickListener(null);
        viewPraiseTab = null;
        viewFocusOrChange.setOnClickListener(null);
        viewFocusOrChange = null;
    }
}
