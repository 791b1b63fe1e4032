/*
 * Shows a member's home page: a header with avatar, name, brief, gender and fan and follow counts,
 * plus a tabbed pager of work, inspiration, collect and praise lists, with the inspiration tab
 * left out on another member's page. initData reads the from_intent extra into sourceType, asks
 * the presenter for user info and builds one HPFragment per visible tab. The presenter's answers
 * arrive through showUserInfo and updateAttentionState, and the count setters cache a total for
 * each tab. On one's own page the tab index mIndex and the pager position agree; on another
 * member's page pager positions 0, 1 and 2 stand for tabs 0, 2 and 3, so clicks and page changes
 * translate between the two. The first tab selection waits until the window has focus, when the
 * tabs' screen positions can be measured.
 */
package com.ixlebex.face3d.module.mine.homePage;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.CategoryItem;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.ExportInfo;
import com.ixlebex.face3d.HomePagePresenter2;
import com.ixlebex.face3d.HomePageView2;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.adapter.ListViewPagerAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.module.mine.focusAndFocused.FocusAndFocusedActivity;
import com.ixlebex.face3d.module.mine.homePage.fragment.HPFragment;
import com.ixlebex.face3d.module.mine.personalData.PersonalDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both callback interfaces; their methods fill the header, set the follow button and
 * update the per-tab totals.
 */
public class HomePageActivity extends BaseActivity<HomePagePresenter2, HomePageView2>
        implements HPFragment.TabCountListener, HomePageView2 {

    @BindView(R.id.home_page_head_circle_iv)
    CircleImageView mHeadImg;
    @BindView(R.id.home_page_user_name_tv)
    TextView mNameTv;
    @BindView(R.id.home_page_user_brief_tv)
    TextView mBriefTv;
    @BindView(R.id.home_page_user_gender_iv)
    ImageView mGenderIv;
    @BindView(R.id.home_page_fans_num_tv)
    TextView mFansNumTv;
    @BindView(R.id.home_page_focus_num_tv)
    TextView mFocusNumTv;
    @BindView(R.id.home_page_go_fans_llyt)
    LinearLayout mGoFansLlyt;
    @BindView(R.id.home_page_go_focus_llyt)
    LinearLayout mGoFocusLlyt;
    @BindView(R.id.focus_iv)
    ImageView mFocusIv;
    @BindView(R.id.focus_or_change_data_tv)
    TextView mFocusOrChangeDataTv;
    @BindView(R.id.focus_or_change_data_llyt)
    LinearLayout mFocusOrChangeRlyt;
    /* 作品、灵感、收藏、赞分类 */
    @BindView(R.id.select_tab_work_layout)
    LinearLayout mWorkTab;
    @BindView(R.id.select_tab_inspiration_layout)
    LinearLayout mInspirationTab;
    @BindView(R.id.select_tab_collect_layout)
    LinearLayout mCollectTab;
    @BindView(R.id.select_tab_praise_layout)
    LinearLayout mPraiseTab;
    @BindView(R.id.home_page_work_tv)
    TextView mWorkTv;
    @BindView(R.id.home_page_inspiration_tv)
    TextView mInspirationTv;
    @BindView(R.id.home_page_collect_tv)
    TextView mCollectTv;
    @BindView(R.id.home_page_praise_tv)
    TextView mPraiseTv;
    @BindView(R.id.home_page_cursor)
    View mCursorView;
    @BindView(R.id.list_total_tv)
    TextView mTotalTv;
    @BindView(R.id.home_page_vp)
    ViewPager mVp;
    /**
     * Pager pages in display order: work, inspiration, collect, praise on one's own page, and
     * work, collect, praise on another member's page.
     */
    private List<Fragment> fragments;
    private ListViewPagerAdapter pagerAdapter;
    /**
     * The code compares this against "from_mine" and "from_other"; onActivityResult can switch it,
     * and it is copied into each fragment's arguments, so it must be set before fragments are
     * built.
     */
    private String sourceType;                  /* 是自己还是别人主页 */
    /**
     * Holds a tab index from 0 to 3, not a pager position; on another member's page, pager
     * position 1 corresponds to mIndex 2.
     */
    private int mIndex;                         /* 当前页面 */
    @BindView(R.id.home_page_appbarlayout)
    AppBarLayout mAppBarLayout;
    /**
     * Set in initData and cleared after the first focused onWindowFocusChanged, so the select_tab
     * extra is applied only once.
     */
    private boolean pendingTabSelect;

    /**
     * The cached totals stay null until the matching setter runs; selectTab shows an empty label
     * while its total is null.
     */
    private String workTotal = null;
    private String inspirationTotal = null;
    private String collectTotal = null;
    private String praiseTotal = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
    }

    /**
     * Refreshes the header from the session only on one's own page, so edits made in
     * PersonalDataActivity show on return. The avatar is reloaded only when a head image path is
     * present. The nickname is set only when non-empty, and the brief is set every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (sourceType.equals("from_mine")) {
                //个人信息更新
                if (!StringUtils.isNull(AppInitializer.getInstance().getSession().getHeadImg())) {
                    ImageLoader.with(HomePageActivity.this)
                            .load(ApiConfig.imageUrlPrefix + AppInitializer.getInstance().getSession().getHeadImg())
                            .centerCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img)
                            .dontAnimate()
                            .into(mHeadImg);
                }
                // Gender 1 shows the man icon, 2 shows the female icon, and any other value hides
                // the icon.
                if (AppInitializer.getInstance().getSession().getGender() == 1) {
                    mGenderIv.setVisibility(View.VISIBLE);
                    mGenderIv.setImageResource(R.mipmap.man);
                } else if (AppInitializer.getInstance().getSession().getGender() == 2) {
                    mGenderIv.setVisibility(View.VISIBLE);
                    mGenderIv.setImageResource(R.mipmap.female);
                } else mGenderIv.setVisibility(View.GONE);
                if (!StringUtils.isNull(AppInitializer.getInstance().getSession().getNickname()))
                    mNameTv.setText(AppInitializer.getInstance().getSession().getNickname());
                mBriefTv.setText(AppInitializer.getInstance().getSession().getBrief());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab offsets come from getLocationOnScreen, which gives real coordinates only after layout,
     * so the initial cursor move waits for window focus instead of running in initData.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                if (pendingTabSelect) {
                    //初始化选中tab
                    int selectTab = getIntent().getIntExtra("select_tab", 0);

                    this.selectTab(selectTab);
                    this.animateCursor(this.getTabOffset(mIndex), this.getTabOffset(selectTab));
                    mIndex = selectTab;
                    // The tab index is reused as the pager position; a page change also fires
                    // onPageSelected, which runs selectTab again.
                    mVp.setCurrentItem(mIndex);

                    this.pendingTabSelect = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the header for one tab: shows that tab's cached total or an empty string, marks only
     * that tab's layout selected, and passes its label first to highlightTab. An index outside 0
     * to 3 changes nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                try {
                    if (!StringUtils.isNull(workTotal))
                        mTotalTv.setText(workTotal);
                    else mTotalTv.setText("");

                    mWorkTab.setSelected(true);
                    mInspirationTab.setSelected(false);
                    mCollectTab.setSelected(false);
                    mPraiseTab.setSelected(false);

                    highlightTab(mWorkTv, mInspirationTv, mCollectTv, mPraiseTv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (!StringUtils.isNull(inspirationTotal))
                        mTotalTv.setText(inspirationTotal);
                    else mTotalTv.setText("");

                    mWorkTab.setSelected(false);
                    mInspirationTab.setSelected(true);
                    mCollectTab.setSelected(false);
                    mPraiseTab.setSelected(false);

                    highlightTab(mInspirationTv, mWorkTv, mCollectTv, mPraiseTv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (!StringUtils.isNull(collectTotal))
                        mTotalTv.setText(collectTotal);
                    else mTotalTv.setText("");

                    mWorkTab.setSelected(false);
                    mInspirationTab.setSelected(false);
                    mCollectTab.setSelected(true);
                    mPraiseTab.setSelected(false);

                    highlightTab(mCollectTv, mWorkTv, mInspirationTv, mPraiseTv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (!StringUtils.isNull(praiseTotal))
                        mTotalTv.setText(praiseTotal);
                    else mTotalTv.setText("");

                    mWorkTab.setSelected(false);
                    mInspirationTab.setSelected(false);
                    mCollectTab.setSelected(false);
                    mPraiseTab.setSelected(true);

                    highlightTab(mPraiseTv, mCollectTv, mWorkTv, mInspirationTv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * The first label becomes the active one (colour ff7373, 14 sp, fake bold); the other three
     * get colour 666, 13 sp and normal weight, in any order. The plain setTextSize call treats the
     * sizes as sp.
     */
    public void highlightTab(TextView tabText1, TextView tabText2,
                             TextView tabText3, TextView tabText4) {
        try {
            tabText1.setTextColor(getResources().getColor(R.color.color_ff7373));
            tabText1.setTextSize(14);
            tabText1.getPaint().setFakeBoldText(true);

            tabText2.setTextColor(getResources().getColor(R.color.color_666));
            tabText2.setTextSize(13);
            tabText2.getPaint().setFakeBoldText(false);

            tabText3.setTextColor(getResources().getColor(R.color.color_666));
            tabText3.setTextSize(13);
            tabText3.getPaint().setFakeBoldText(false);

            tabText4.setTextColor(getResources().getColor(R.color.color_666));
            tabText4.setTextSize(13);
            tabText4.getPaint().setFakeBoldText(false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the cursor horizontally from fromPos to toPos over 200 ms. Both values are deltas
     * from the cursor's laid-out position, and setFillAfter keeps it at toPos once the animation
     * ends.
     */
    public void animateCursor(int fromPos, int toPos) {
        try {
            // 滚动游标
            TranslateAnimation anim = new TranslateAnimation(fromPos, toPos, 0, 0);
            anim.setDuration(200);
            anim.setFillAfter(true);
            mCursorView.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On one's own page this opens the profile editor. Otherwise the button's current label
     * chooses the action: "已关注" or "互相关注" calls attentionOrCancel with 2, and "关注" calls it with
     * 1. These labels must match the ones set in updateAttentionState.
     */
    @OnClick(R.id.focus_or_change_data_llyt)
    public void onFocusOrChange() {
        try {
            if (sourceType.equals("from_mine")) {
                //进入编辑个人信息界面
                Intent intent = new Intent(this, PersonalDataActivity.class);
                startActivity(intent);
            } else {
                if (mFocusOrChangeDataTv.getText().equals("已关注") || mFocusOrChangeDataTv.getText().equals("互相关注")) {
                    //取消关注
                    mPresenter.attentionOrCancel(2, getIntent().getLongExtra("memberId", 0));
                    BuryPointReporter.getInstance().reportWithLatency(R.array.member_home_unattention, getIntent().getLongExtra("memberId", 0));
                } else if (mFocusOrChangeDataTv.getText().equals("关注")) {
                    //关注
                    mPresenter.attentionOrCancel(1, getIntent().getLongExtra("memberId", 0));
                    BuryPointReporter.getInstance().reportWithLatency(R.array.member_home_attention, getIntent().getLongExtra("memberId", 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the tab's left screen x plus the length_2dp dimension, and returns 0 for an index
     * outside 0 to 3. For example, if that dimension resolves to 4 px and the collect tab starts
     * at screen x 360, index 2 gives 364.
     */
    private int getTabOffset(int index) {
        int offset = 0;
        try {
            int[] location = new int[2];
            int leftMarginPx = (int) getResources().getDimension(R.dimen.length_2dp);
            switch (index) {
                case 0:
                    mWorkTab.getLocationOnScreen(location);
                    offset = location[0] + leftMarginPx;
                    break;
                case 1:
                    mInspirationTab.getLocationOnScreen(location);
                    offset = location[0] + leftMarginPx;
                    break;
                case 2:
                    mCollectTab.getLocationOnScreen(location);
                    offset = location[0] + leftMarginPx;
                    break;
                case 3:
                    mPraiseTab.getLocationOnScreen(location);
                    offset = location[0] + leftMarginPx;
                    break;
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return offset;
    }


    /**
     * The pager changes only when the work tab isn't already current; the click is reported either
     * way.
     */
    @OnClick(R.id.select_tab_work_layout)
    public void onClickForWork() {
        if (mIndex != 0) {
            if (mVp != null) mVp.setCurrentItem(0);
        }
        BuryPointReporter.getInstance().reportLocated(R.array.member_home_works_list, null);
    }

    @OnClick(R.id.select_tab_inspiration_layout)
    public void onClickForInspiration() {
        if (mIndex != 1) {
            if (mVp != null) mVp.setCurrentItem(1);
        }
        BuryPointReporter.getInstance().reportLocated(R.array.member_home_private_list, null);
    }

    /**
     * On another member's page there is no inspiration fragment, so the collect list sits at pager
     * position 1; on one's own page it sits at 2. The mIndex check uses the tab index 2 in both
     * cases.
     */
    @OnClick(R.id.select_tab_collect_layout)
    public void onClickForCollect() {
        try {
            if (sourceType.equals("from_other")) {
                //别人主页
                if (mIndex != 2) {
                    if (mVp != null) mVp.setCurrentItem(1);
                }
            } else {
                //自己主页
                if (mIndex != 2) {
                    if (mVp != null) mVp.setCurrentItem(2);
                }
            }
            BuryPointReporter.getInstance().reportLocated(R.array.member_home_favorite_list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The praise list sits at pager position 2 on another member's page and at 3 on one's own
     * page. Each click also posts an ExportInfo event before reporting.
     */
    @OnClick(R.id.select_tab_praise_layout)
    public void onClickForPraise() {
        try {
            if (sourceType.equals("from_other")) {
                //别人主页
                if (mIndex != 3) {
                    if (mVp != null) mVp.setCurrentItem(2);
                }
            } else {
                //自己主页
                if (mIndex != 3) {
                    if (mVp != null) mVp.setCurrentItem(3);
                }
            }
            EventBusManager.getInstance().post(new ExportInfo());
            BuryPointReporter.getInstance().reportLocated(R.array.member_home_like_list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If from_intent is absent, sourceType is null and the first equals call throws. The catch
     * then ends initData before any fragments or pager adapter are set up.
     */
    @Override
    public void initData() {
        try {
            showTitle("个人主页");

            this.sourceType = getIntent().getStringExtra("from_intent");

            if (sourceType.equals("from_mine")) {
                //我的主页
                mPresenter.getUserInfo(0, 1);
                mFocusIv.setVisibility(View.GONE);
                mFocusOrChangeRlyt.setVisibility(View.VISIBLE);
                mFocusOrChangeDataTv.setText("修改资料");
            } else {
                //别人主页
                mPresenter.getUserInfo(getIntent().getLongExtra("memberId", 0), 2);
                mFocusOrChangeRlyt.setVisibility(View.GONE);
            }

            // Defers the first tab selection to onWindowFocusChanged.
            this.pendingTabSelect = true;

            //默认展示个人作品
            fragments = new ArrayList<>();
            addWorkFragment(fragments);
            if (sourceType.equals("from_other")) {
                //别人主页，不显示灵感
                mInspirationTab.setVisibility(View.GONE);
            } else {
                //自己主页
                mInspirationTab.setVisibility(View.VISIBLE);
                // Inserted at index 1, so it must run after addWorkFragment; the collect and
                // praise fragments are then appended after it.
                addInspirationFragment(fragments);
            }
            addCollectFragment(fragments);
            addPraiseFragment(fragments);

            setupViewPager(fragments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the fragments to the pager and maps page changes back to tab indices. Each
     * selection updates the header, animates the cursor from the old tab to the new one, and then
     * stores the new tab index.
     */
    private void setupViewPager(List<Fragment> mFragmentList) {
        try {
            pagerAdapter = new ListViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
            mVp.setAdapter(pagerAdapter);
            // 预加载4页
            mVp.setOffscreenPageLimit(4);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // On another member's page pages 1 and 2 become tabs 2 and 3. For example,
                    // selecting page 2 highlights praise and animates the cursor to the praise
                    // tab's offset.
                    if (sourceType.equals("from_other")) {
                        //别人主页没有灵感页，之后的页序号加一
                        if (position != 0) {
                            //移动滚动条
                            selectTab(position + 1);
                            animateCursor(getTabOffset(mIndex), getTabOffset(position + 1));
                            mIndex = position + 1;
                        } else if (position == 0) {
                            selectTab(position);
                            animateCursor(getTabOffset(mIndex), getTabOffset(position));
                            mIndex = position;
                        }

                    } else {
                        //自己主页
                        selectTab(position);
                        animateCursor(getTabOffset(mIndex), getTabOffset(position));
                        mIndex = position;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the page for tab type 0 and appends it. Each fragment receives its bundle_key_type
     * (equal to its tab index), sourceType and the memberId extra, which defaults to 0 when
     * absent.
     */
    private void addWorkFragment(List<Fragment> mFragmentList) {
        try {
            HPFragment workFragment = new HPFragment();
            Bundle workBundle = new Bundle();
            workBundle.putInt("bundle_key_type", 0);
            workBundle.putString("from_intent", sourceType);
            workBundle.putLong("memberId", getIntent().getLongExtra("memberId", 0));
            workFragment.setArguments(workBundle);
            mFragmentList.add(workFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses add(1, …) rather than an append, which requires the work fragment to already be at
     * index 0.
     */
    private void addInspirationFragment(List<Fragment> mFragmentList) {
        try {
            HPFragment inspirationFragment = new HPFragment();
            Bundle inspirationBundle = new Bundle();
            inspirationBundle.putInt("bundle_key_type", 1);
            inspirationBundle.putString("from_intent", sourceType);
            inspirationBundle.putLong("memberId", getIntent().getLongExtra("memberId", 0));
            inspirationFragment.setArguments(inspirationBundle);
            mFragmentList.add(1, inspirationFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the collect page with type 2; its pager position is 1 or 2 depending on whether the
     * inspiration page exists.
     */
    private void addCollectFragment(List<Fragment> mFragmentList) {
        try {
            HPFragment collectFragment = new HPFragment();
            Bundle collectBundle = new Bundle();
            collectBundle.putInt("bundle_key_type", 2);
            collectBundle.putString("from_intent", sourceType);
            collectBundle.putLong("memberId", getIntent().getLongExtra("memberId", 0));
            collectFragment.setArguments(collectBundle);
            mFragmentList.add(collectFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the praise page with type 3; it is always the last page.
     */
    private void addPraiseFragment(List<Fragment> mFragmentList) {
        try {
            HPFragment praiseFragment = new HPFragment();
            Bundle praiseBundle = new Bundle();
            praiseBundle.putInt("bundle_key_type", 3);
            praiseBundle.putString("from_intent", sourceType);
            praiseBundle.putLong("memberId", getIntent().getLongExtra("memberId", 0));
            praiseFragment.setArguments(praiseBundle);
            mFragmentList.add(praiseFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets fake bold on the name, fan count and follow count text.
     */
    @Override
    public void initView() {
        //加粗指定区域
        try {
            mNameTv.getPaint().setFakeBoldText(true);
            mFansNumTv.getPaint().setFakeBoldText(true);
            mFocusNumTv.getPaint().setFakeBoldText(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<HomePagePresenter2> getPresenterClass() {
        return HomePagePresenter2.class;
    }

    @Override
    public Class<HomePageView2> getViewClass() {
        return HomePageView2.class;
    }

    /**
     * On another member's page this reveals the follow button and sets its label from getRotation.
     * The avatar load always runs; headImg stays an empty string when there is no image path, with
     * head_img as the placeholder and error image.
     */
    @Override
    public void showUserInfo(CategoryItem userInfo) {
        try {
            if (sourceType.equals("from_other")) {
                mFocusOrChangeRlyt.setVisibility(View.VISIBLE);
                this.updateAttentionState(userInfo.getRotation());
            }
            String headImg = "";
            if (!StringUtils.isNull(userInfo.getImageUrl())) {
                headImg = ApiConfig.imageUrlPrefix + userInfo.getImageUrl();
            }
            ImageLoader.with(HomePageActivity.this)
                    .load(headImg)
                    .centerCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img)
                    .dontAnimate()
                    .into(mHeadImg);
            mNameTv.setText(userInfo.getName());
            mBriefTv.setText(userInfo.getCategory());
            if (userInfo.getGender() == 1) {
                mGenderIv.setVisibility(View.VISIBLE);
                mGenderIv.setImageResource(R.mipmap.man);
            } else if (userInfo.getGender() == 2) {
                mGenderIv.setVisibility(View.VISIBLE);
                mGenderIv.setImageResource(R.mipmap.female);
            } else mGenderIv.setVisibility(View.GONE);
            // The subtitle field carries the fan count and the brief field the following count.
            // The category field fills the brief line.
            mFansNumTv.setText(userInfo.getSubtitle());
            mFocusNumTv.setText(userInfo.getBrief());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the fans list for the same member, passing the current sourceType so the list opens in
     * the matching mode.
     */
    @OnClick(R.id.home_page_go_fans_llyt)
    public void goFans() {
        try {
            Intent intent = new Intent(this, FocusAndFocusedActivity.class);
            intent.putExtra("from_intent", sourceType);
            intent.putExtra("type", "fans");
            intent.putExtra("memberId", getIntent().getLongExtra("memberId", 0L));
            startActivity(intent);
            BuryPointReporter.getInstance().reportLocated(R.array.member_home_fans_list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as goFans, but with type "focus" and a different reported event.
     */
    @OnClick(R.id.home_page_go_focus_llyt)
    public void goFocus() {
        try {
            Intent intent = new Intent(this, FocusAndFocusedActivity.class);
            intent.putExtra("from_intent", sourceType);
            intent.putExtra("type", "focus");
            intent.putExtra("memberId", getIntent().getLongExtra("memberId", 0L));
            startActivity(intent);
            BuryPointReporter.getInstance().reportLocated(R.array.member_home_attention_list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps 0 to "关注" with the follow icon shown, 1 to "已关注", and 2 to "互相关注" with the icon hidden;
     * any other value leaves the button unchanged. onFocusOrChange reads these labels back.
     */
    @Override
    public void updateAttentionState(int type) {
        try {
            if (type == 0) {
                //未关注
                mFocusIv.setVisibility(View.VISIBLE);
                mFocusOrChangeDataTv.setText("关注");
            } else if (type == 1) {
                //已关注
                mFocusIv.setVisibility(View.GONE);
                mFocusOrChangeDataTv.setText("已关注");
            } else if (type == 2) {
                //互相关注
                mFocusIv.setVisibility(View.GONE);
                mFocusOrChangeDataTv.setText("互相关注");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The total is always cached, but it reaches the label only while the work tab is current;
     * otherwise selectTab shows it later.
     */
    @Override
    public void setWorkCount(String count) {
        try {
            this.workTotal = count;
            if (mIndex == 0) {
                if (mVp != null) {
                    mTotalTv.setText(count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached for tab 1, and shown at once only while mIndex is 1.
     */
    @Override
    public void setInspirationCount(String count) {
        try {
            this.inspirationTotal = count;
            if (mIndex == 1) {
                if (mVp != null) {
                    mTotalTv.setText(count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compared with tab index 2, not pager position, so this also works on another member's page,
     * where collect is page 1.
     */
    @Override
    public void setCollectCount(String count) {
        try {
            this.collectTotal = count;
            if (mIndex == 2) {
                if (mVp != null) {
                    mTotalTv.setText(count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached for tab 3, and shown at once only while the praise tab is current.
     */
    @Override
    public void setPraiseCount(String count) {
        try {
            this.praiseTotal = count;
            if (mIndex == 3) {
                if (mVp != null) {
                    mTotalTv.setText(count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the memberId extra matches the session's member, the page becomes one's own: four
        // fragments, the inspiration tab shown, the work tab selected and the edit button shown.
        // Otherwise the page is treated as another member's page; the three-fragment pager is
        // rebuilt only if it had been one's own, and the user info is fetched again.
        if (requestCode == 101) {
            if (getIntent().getLongExtra("memberId", 0) == AppInitializer.getInstance().getSession().getMemberId()) {
                //变成自己的主页
                sourceType = "from_mine";
                mPresenter.getUserInfo(0, 1);

                //显示灵感Tab
                mInspirationTab.setVisibility(View.VISIBLE);

                fragments.clear();
                addWorkFragment(fragments);
                addInspirationFragment(fragments);
                addCollectFragment(fragments);
                addPraiseFragment(fragments);

                pagerAdapter = new ListViewPagerAdapter(getSupportFragmentManager(), fragments);
                // Clears the pager's old page views before the new adapter is set, so pages from
                // the previous adapter are not left in place.
                mVp.removeAllViews();
                mVp.setAdapter(pagerAdapter);
                selectTab(0);
                animateCursor(getTabOffset(mIndex), getTabOffset(0));
                // The cursor has just moved to the work tab, so the index is reset to match it.
                mIndex = 0;
                //刷新个人资料
                mPresenter.getUserInfo(0, 1);
                mFocusIv.setVisibility(View.GONE);
                mFocusOrChangeRlyt.setVisibility(View.VISIBLE);
                mFocusOrChangeDataTv.setText("修改资料");
            } else {
                if (sourceType.equals("from_mine")) {
                    //我的主页变其他人主页
                    sourceType = "from_other";
                    mInspirationTab.setVisibility(View.GONE);
                    fragments.clear();
                    addWorkFragment(fragments);
                    addCollectFragment(fragments);
                    addPraiseFragment(fragments);

                    pagerAdapter = new ListViewPagerAdapter(getSupportFragmentManager(), fragments);
                    mVp.removeAllViews();
                    mVp.setAdapter(pagerAdapter);
                }
                sourceType = "from_other";
                mPresenter.getUserInfo(getIntent().getLongExtra("memberId", 0), 2);
            }
        }
    }
}
