/*
 * A title-less dialog whose only content is a progress spinner on a transparent window; the back
 * key closes it only when cancelable is true, and touches outside never do.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown by the base screens while a request runs.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
