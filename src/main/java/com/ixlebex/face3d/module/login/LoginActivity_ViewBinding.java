/*
 * Connects LoginActivity's exit image to handleBackAction through a debouncing click listener, and
 * removes that connection on unbind.
 */
package com.ixlebex.face3d.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginExitView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_exit_img, "method 'handleBackAction'");
        loginExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleBackAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. The target is cleared before the listener is removed, so
        // afterwards the binding holds no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        loginExitView.setOnClickListener(null);
        loginExitView = null;
    }
}
