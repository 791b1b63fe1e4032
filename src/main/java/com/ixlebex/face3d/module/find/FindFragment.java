/*
 * Hosts a two-page pager whose tabs are two text views: page 0 holds a FindSubFragment built with
 * bundle type 0 and page 1 one built with type 1. onCreateView binds the views, registers for
 * EventBus, makes the tab text bold, builds the pages and adapter, and then installs a layout
 * listener. A page change goes through onPageSelected into selectTab, which sets tab selection and
 * colors and sends a bury-point report, and it also stores mIndex. Tab clicks call setCurrentItem
 * only when mIndex differs from the tapped page. A sticky event raises pendingAttentionSwitch, and
 * the next layout pass moves the pager to page 1.
 */
package com.ixlebex.face3d.module.find;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.adapter.ListViewPagerAdapter;
import com.ixlebex.face3d.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import com.ixlebex.face3d.base.fragment.BaseFragment;
import com.ixlebex.face3d.module.find.fragment.FindSubFragment;
import com.ixlebex.face3d.ReservedEntityFour;
import com.ixlebex.face3d.EmptyPresenter;
import com.ixlebex.face3d.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页面
 */
public class FindFragment extends BaseFragment<EmptyPresenter, EmptyView> implements EmptyView {
    /**
     * 推荐
     */
    @BindView(R.id.find_recommend_tab_layout)
    TextView mRecommendTab;

    /**
     * 关注
     */
    @BindView(R.id.find_attention_tab_layout)
    TextView mAttentionTab;

    /**
     * Holds the two sub-pages; its adapter and page listener are attached in setupViewPager.
     */
    @BindView(R.id.find_view_pager)
    ViewPager mViewPager;

    /**
     * Stays null if inflation throws, and onCreateView then returns null.
     */
    private View mView;

    private ListViewPagerAdapter pagerAdapter;

    /**
     * Lets the first layout pass apply the default tab colors once; later passes skip that step.
     */
    private boolean needsTabInit = true;
    /**
     * Set by IssueSuccess and cleared by the layout listener right after it switches the pager to
     * page 1.
     */
    private boolean pendingAttentionSwitch = false;
    /**
     * Last selected page, starting at 0; the click handlers compare against it so that tapping the
     * current tab does nothing.
     */
    private int mIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView and initData touch the tabs and pager. A sticky
        // event may be delivered during register, before initData has built the pager, which is
        // why its handler only sets a flag. Any failure is printed, and whatever view was inflated
        // is still returned.
        try {
            mView = inflater.inflate(R.layout.fragment_find, container, false);
            //ButterKnife
            ButterKnife.bind(this, mView);
            //注册eventBus
            EventBusManager.getInstance().register(this);
            //初始化控件
            initView();
            //获取数据
            initData();

            // The listener is never removed, so it runs on every layout pass; the two flags make
            // each action happen once per request. Example: a sticky event sets the flag, the next
            // pass calls setCurrentItem(1), onPageSelected(1) then runs selectTab(1), and mIndex
            // becomes 1.
            mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (needsTabInit) {
                        // Only paints the page-0 colors; unlike selectTab, it sets no selected
                        // state and sends no report.
                        resetTabColors();
                        needsTabInit = false;
                    }
                    if (pendingAttentionSwitch) {
                        mViewPager.setCurrentItem(1);
                        pendingAttentionSwitch = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public Class<EmptyPresenter> getPresenterClass() {
        return EmptyPresenter.class;
    }

    @Override
    public Class<EmptyView> getViewClass() {
        return EmptyView.class;
    }

    /**
     * 获取数据
     */
    private void initData() {
        // The recommend page is added first and the attention page second, so each list index
        // equals the bundle type; selectTab and both click handlers depend on page 0 being
        // recommend and page 1 being attention.
        try {
            //创建一个列表
            List<Fragment> fragments = new ArrayList<>();

            addRecommendPage(fragments);

            addAttentionPage(fragments);

            //适配器
            setupViewPager(fragments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager(List<Fragment> fragments) {
        try {
            // The adapter is given the activity's fragment manager, not this fragment's child
            // manager.
            pagerAdapter = new ListViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);
            // A limit of 3 exceeds the two pages, so once created both pages stay alive while the
            // user swipes.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Only a real page change reaches this point, so mIndex follows the pager
                    // whether the change came from a swipe or from a tab click.
                    selectTab(i);
                    mIndex = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加关注列表
     */
    private void addAttentionPage(List<Fragment> fragments) {
        try {
            //关注
            FindSubFragment attentionFragment = new FindSubFragment();
            Bundle attentionBundle = new Bundle();
            // FindSubFragment reads this value as its pageType; 1 makes it load the attention
            // list.
            attentionBundle.putInt("bundle_key_type", 1);
            attentionFragment.setArguments(attentionBundle);

            //添加进列表
            fragments.add(attentionFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加推荐列表
     */
    private void addRecommendPage(List<Fragment> fragments) {
        try {
            //推荐
            FindSubFragment recommendFragment = new FindSubFragment();
            Bundle recommendBundle = new Bundle();
            // Type 0 makes FindSubFragment load the recommend list and show its tag strip.
            recommendBundle.putInt("bundle_key_type", 0);
            recommendFragment.setArguments(recommendBundle);

            //添加进列表
            fragments.add(recommendFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题栏的切换
     *
     * @param position 位置
     */
    public void selectTab(int position) {
        // Each branch sets selection and text color on both tabs and reports that tab's bury-point
        // array; any other position changes nothing. Only a missing resource is caught.
        switch (position) {
            case 0:
                try {
                    //推荐
                    mRecommendTab.setSelected(true);
                    mAttentionTab.setSelected(false);
                    mRecommendTab.setTextColor(getActivity().getResources().getColor(R.color.color_333));
                    mAttentionTab.setTextColor(getActivity().getResources().getColor(R.color.color_bbb));
                    BuryPointReporter.getInstance().reportLocated(R.array.discover_recommend_head, null);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    //关注
                    mRecommendTab.setSelected(false);
                    mAttentionTab.setSelected(true);
                    mRecommendTab.setTextColor(getActivity().getResources().getColor(R.color.color_bbb));
                    mAttentionTab.setTextColor(getActivity().getResources().getColor(R.color.color_333));
                    BuryPointReporter.getInstance().reportLocated(R.array.discover_attention_head, null);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        try {
            // Bold is applied through the paint, so it affects both tabs whichever one is
            // selected.
            mRecommendTab.getPaint().setFakeBoldText(true);
            mAttentionTab.getPaint().setFakeBoldText(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐按钮
     */
    @OnClick(R.id.find_recommend_tab_layout)
    public void onClickRecommentTab() {
        // The null check covers clicks that arrive after the bindings cleared mViewPager. Example:
        // with mIndex 1, a tap here calls setCurrentItem(0), and onPageSelected then sets mIndex
        // to 0.
        if (mIndex != 0 && mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 关注按钮
     */
    @OnClick(R.id.find_attention_tab_layout)
    public void onClickAttentionTab() {
        if (mIndex != 1 && mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Resets the page-0 colors and sets mIndex to 0 without touching the selected flags or sending
     * a report.
     */
    private void resetTabColors() {
        try {
            //推荐
            mRecommendTab.setTextColor(getActivity().getResources().getColor(R.color.color_333));
            mAttentionTab.setTextColor(getActivity().getResources().getColor(R.color.color_bbb));
            mIndex = 0;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus事件，下次布局时切换到关注页
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void IssueSuccess(ReservedEntityFour reservedEntityFour) {
        // Because delivery is sticky, an event posted before this fragment registered still
        // arrives here; it only raises the flag, and the layout listener does the switch. It is
        // removed once taken, so a find screen made later opens on its first tab.
        EventBusManager.getInstance().removeStickyEvent(reservedEntityFour);
        pendingAttentionSwitch = true;
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy rather than when the view is destroyed, so the
        // subscription lasts for the fragment's whole life.
        super.onDestroy();
        //取消注册eventBus
        EventBusManager.getInstance().unregister(this);
    }
}
