/*
 * Supplies ConfirmDialog builders through ComponentFactory and adds no settings of its own.
 */
package com.ixlebex.face3d;

import android.content.Context;

/**
 * Another name for ComponentFactory.createBuilder.
 */
public class DialogUtil {

    public static ConfirmDialog.Builder createConfirmBuilder(Context context) {
        return ComponentFactory.createBuilder(context);
    }
}
