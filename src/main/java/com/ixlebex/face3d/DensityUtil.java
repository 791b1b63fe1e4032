/*
 * Converts raw pixels to sp using the display's scaledDensity.
 */
package com.ixlebex.face3d;

import android.content.Context;

public class DensityUtil {

    /**
     * Pixels to scaled pixels, rounded.
     */
    public static int px2sp(Context context, float px) {
        // For example, 31px at a scale of 2 gives 16.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
