/*
 * Shows a full-screen, transparent, undimmed dialog with three guide panels that the user taps
 * through in order. A tap on the first panel hides it and shows the second, a tap on the second
 * shows the third, and a tap on the third hides it and dismisses the dialog. The builder inflates
 * the layout, wires this click chain and the window settings in create, and returns the dialog
 * without showing it. Which panel is visible at the start is set by the layout itself.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class GuideDialog extends Dialog {

    private Context mContext;

    /**
     * The theme decides the dialog's base style; the context is kept in a field of its own.
     */
    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Falls back to the shared dialog style when no theme is given.
     */
    public GuideDialog(Context context) {
        this(context, R.style.dialog);
    }

    public static class GuideDialogBuilder {

        private Context mContext;
        private OnGuideDismissListener listener;
        /**
         * Copied onto the dialog in create; when true, the back key can close the guide before the
         * last panel.
         */
        private boolean mCancelable = true;

        public GuideDialogBuilder(Context mContext) {
            this.mContext = mContext;
        }


        /**
         * Stores the listener and returns the builder, so calls can be chained before create.
         */
        public GuideDialogBuilder setListener(OnGuideDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideDialog create() {
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);

            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            // Inflated with a null parent, so the root's own layout params are not applied; the
            // window size set below decides its extent.
            final View rootView = LayoutInflater.from(mContext).inflate(R.layout.guide_view_dialog_layout, null);

            final RelativeLayout guideViewOne = (RelativeLayout) rootView.findViewById(R.id.guide_view_one_rlyt);
            final RelativeLayout guideViewTwo = (RelativeLayout) rootView.findViewById(R.id.guide_view_two_rlyt);
            final RelativeLayout guideViewThree = (RelativeLayout) rootView.findViewById(R.id.guide_view_three_rlyt);

            // The panel click handlers capture this instance, so the last tap can dismiss the same
            // dialog that is returned.
            final GuideDialog dialog = new GuideDialog(mContext);

            // Any failure during wiring is printed, and the partly set-up dialog is still returned
            // to the caller.
            try {
                dialog.setContentView(rootView);

                guideViewOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideViewOne.setVisibility(View.GONE);
                        guideViewTwo.setVisibility(View.VISIBLE);
                    }
                });

                guideViewTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideViewTwo.setVisibility(View.GONE);
                        guideViewThree.setVisibility(View.VISIBLE);
                    }
                });

                guideViewThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideViewThree.setVisibility(View.GONE);

                        // The isShowing check avoids calling dismiss on a dialog that was never
                        // shown or has already closed.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });

                // Window settings are applied after setContentView. A transparent background, zero
                // dim and MATCH_PARENT on both axes make the panels cover the whole screen with no
                // grey overlay.
                final Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0.0f);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(mCancelable);

            } catch (final Exception e) {
                e.printStackTrace();
            }

            return dialog;
        }

        public interface OnGuideDismissListener {
            void onDismiss(GuideDialog dialog);
        }
    }
}
