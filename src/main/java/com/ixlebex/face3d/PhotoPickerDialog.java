/*
 * Bottom dialog offering camera, gallery and cancel rows, each forwarded to a PhotoPickerListener.
 * The constructor sets up the window before inflating the layout, and onAttachedToWindow stretches
 * the dialog to the screen width. A touch outside the dialog closes it. Each row reads the
 * listener when tapped, so setListener can be called at any time before a tap, and a tap with no
 * listener does nothing.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class PhotoPickerDialog extends Dialog {

    private LinearLayout shotLayout, galleryLayout, cancelLayout;
    /**
     * Package-private, so code in the same package can assign it directly as well as through
     * setListener.
     */
    PhotoPickerListener listener;

    public PhotoPickerDialog(Context context) {
        super(context);

        // The whole setup is guarded: a failure is printed, and the dialog is left built only as
        // far as setup got.
        try {
            setupWindow();

            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.myDialogStyle);

            initViews();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(final PhotoPickerListener listener) {
        this.listener = listener;
    }

    private void setupWindow() {
        try {
            // requestWindowFeature must come before setContentView, which is why this method runs
            // before initViews.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A tap outside closes this dialog, unlike the models and share dialogs, which set
            // this to false.
            setCanceledOnTouchOutside(true);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The full display width in pixels is applied at attach time, replacing the width that
            // came with the theme.
            params.width = metrics.widthPixels;
            window.setAttributes(params);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            setContentView(R.layout.dialog_set_head_img);

            shotLayout = (LinearLayout) findViewById(R.id.dialog_wallet_shot_layout);
            galleryLayout = (LinearLayout) findViewById(R.id.dialog_wallet_gallery_layout);
            cancelLayout = (LinearLayout) findViewById(R.id.dialog_wallet_cancel_layout);

            shotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShotClick();
                    }
                }
            });

            galleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGalleryClick();
                    }
                }
            });

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only notifies the listener; the dialog stays open unless the listener
                    // dismisses it.
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public interface PhotoPickerListener {

        void onShotClick();

        void onGalleryClick();

        void onCancel();
    }
}
