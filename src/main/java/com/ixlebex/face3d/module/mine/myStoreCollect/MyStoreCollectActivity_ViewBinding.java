/*
 * Connects MyStoreCollectActivity to its layout by finding the swipe list and the empty layout by
 * id and storing them in the activity's fields. unbind clears those fields and the stored target,
 * so a second unbind throws IllegalStateException instead of passing silently.
 */
package com.ixlebex.face3d.module.mine.myStoreCollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;

public class MyStoreCollectActivity_ViewBinding implements Unbinder {
    private MyStoreCollectActivity mTarget;

    @UiThread
    public MyStoreCollectActivity_ViewBinding(MyStoreCollectActivity target, View source) {
        this.mTarget = target;
        // findRequiredViewAsType fails if the id is missing from source or the view has a
        // different type; the description string names the field in that error.
        target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_store_collect_srlv, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
        target.mEmptyRlyt = Utils.findRequiredViewAsType(source, R.id.my_store_collect_empty_rlyt, "field 'mEmptyRlyt'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStoreCollectActivity target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind sees null and throws.
        this.mTarget = null;

        target.mSwipeRecyclerView = null;
        target.mEmptyRlyt = null;
    }
}
