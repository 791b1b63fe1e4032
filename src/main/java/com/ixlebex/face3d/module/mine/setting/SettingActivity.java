/*
 * Connects each settings row to the screen it opens. initView passes each row id with its target
 * activity class to open, which sets a click listener that starts that activity through an
 * explicit intent with no extras.
 */
package com.ixlebex.face3d.module.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlebex.face3d.EmptyPresenter3;
import com.ixlebex.face3d.EmptyView3;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.module.mine.about.AboutActivity;
import com.ixlebex.face3d.module.mine.accountSecurity.AccountSecurityActivity;
import com.ixlebex.face3d.module.mine.feedback.FeedbackActivity;

/**
 * Settings: rows to account security, feedback and about.
 */
public class SettingActivity extends BaseActivity<EmptyPresenter3, EmptyView3> implements EmptyView3 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initData() {
        showTitle("设置");
    }

    @Override
    public void initView() {
        open(R.id.setting_account_security_llyt, AccountSecurityActivity.class);
        open(R.id.setting_feedback_llyt, FeedbackActivity.class);
        open(R.id.setting_about_llyt, AboutActivity.class);
    }

    /**
     * screen is final so that the anonymous listener can capture it. If rowId is not in
     * activity_setting, findViewById returns null and setOnClickListener throws a
     * NullPointerException.
     */
    private void open(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, a plain this would be the listener and not a Context, hence
                // SettingActivity.this. Each click starts a new instance.
                startActivity(new Intent(SettingActivity.this, screen));
            }
        });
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
