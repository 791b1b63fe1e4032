/*
 * Builds three NewsFragment lists in one container during initView, each told its list type
 * through the "bundle_key_type" argument, and switches between them by hiding every list but the
 * chosen one instead of replacing them. Both the tab clicks and the first selection go through
 * selectTab, which also marks the matching TextView as selected and bold. Counts arrive through
 * the NewsFragmentListener callback onTargetSelected and are written into the tab labels. TYPES,
 * NAMES, mTabs and mFragments are parallel arrays indexed by tab position, so all four must keep
 * the same order.
 */
package com.ixlebex.face3d.module.mine.myNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ixlebex.face3d.EmptyPresenter3;
import com.ixlebex.face3d.EmptyView3;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.ShareInfo;
import com.ixlebex.face3d.SignedRequest;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.module.mine.myNews.fragment.NewsFragment;

/**
 * My messages: comment, state and system messages, one NewsFragment each, under tabs that show
 * the unread counts. Going back tells the main screen to show the mine tab again.
 */
public class MyNewsActivity extends BaseActivity<EmptyPresenter3, EmptyView3>
        implements EmptyView3, NewsFragment.NewsFragmentListener {

    /**
     * The tabs in order, with the "bundle_key_type" of their lists: 0 comments, 2 states, 1
     * system messages.
     */
    private static final int[] TYPES = {0, 2, 1};
    /**
     * Tab labels, in the same order as TYPES and as the counts array built in onTargetSelected.
     */
    private static final String[] NAMES = {"评论", "动态", "系统"};

    private TextView[] mTabs;
    private Fragment[] mFragments = new Fragment[TYPES.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
    }

    @Override
    public void initData() {
        showTitle("我的消息");
    }

    @Override
    public void initView() {
        // The order of these views must match TYPES, because the index i links each tab to its
        // fragment.
        mTabs = new TextView[]{(TextView) findViewById(R.id.my_news_comment_tv),
                (TextView) findViewById(R.id.my_news_state_tv), (TextView) findViewById(R.id.my_news_system_tv)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TYPES.length; i++) {
            Bundle args = new Bundle();
            args.putInt("bundle_key_type", TYPES[i]);
            mFragments[i] = new NewsFragment();
            mFragments[i].setArguments(args);
            // All three fragments go into the same container and would overlap, so selectTab
            // decides which one is visible.
            transaction.add(R.id.my_news_content_flyt, mFragments[i]);
            // The anonymous listener cannot capture the loop variable i, so each iteration gets
            // its own final copy.
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        transaction.commit();
        // Commits run in the order they were made, so this show/hide transaction is applied after
        // the add transaction above.
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            mTabs[i].setSelected(i == index);
            // Changing the paint does not redraw the text by itself, so invalidate follows.
            mTabs[i].getPaint().setFakeBoldText(i == index);
            mTabs[i].invalidate();
        }
        transaction.commit();
    }

    @Override
    public void onTargetSelected(SignedRequest request) {
        // Positions here follow the tab order, not the TYPES values 0, 2, 1. For example,
        // commentNum 3 labels the first tab "评论(3)", while a count of 0 or less shows the bare
        // name.
        int[] counts = {request.getCommentNum(), request.getStateNum(), request.getSystemNum()};
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(counts[i] > 0 ? NAMES[i] + "(" + counts[i] + ")" : NAMES[i]);
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed finishes the activity.
        EventBusManager.getInstance().post(new ShareInfo());
        super.onBackPressed();
    }

    @Override
    public Class<EmptyPresenter3> getPresenterClass() {
        return EmptyPresenter3.class;
    }

    @Override
    public Class<EmptyView3> getViewClass() {
        return EmptyView3.class;
    }
}
