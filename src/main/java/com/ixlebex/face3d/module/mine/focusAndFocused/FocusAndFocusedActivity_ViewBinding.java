/*
 * Links FocusAndFocusedActivity's swipe list field to its view in the layout and later clears it.
 * The constructor does the binding, and unbind may run only once after that.
 */
package com.ixlebex.face3d.module.mine.focusAndFocused;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class FocusAndFocusedActivity_ViewBinding implements Unbinder {

    private FocusAndFocusedActivity target;

    @UiThread
    public FocusAndFocusedActivity_ViewBinding(FocusAndFocusedActivity target, View view) {
        this.target = target;
        // Throws if the layout has no view with this id or the view is not a SwipeRecyclerView.
        target.mSwipeRecyclerView = Utils.findRequiredViewAsType(view, R.id.focus_and_focused_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FocusAndFocusedActivity target = this.target;

        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSwipeRecyclerView = null;
    }
}
