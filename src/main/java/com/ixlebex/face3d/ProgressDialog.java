/*
 * A dialog with a title, content text, a determinate progress bar and up to two buttons,
 * configured once from a Builder. The constructor prepares the window, inflates the layout, then
 * copies builder values onto the views, treating 0, null or -1 as unset. Both buttons notify the
 * ButtonListener and then dismiss while dismissOnButton is true. setProgress moves the bar and
 * shows the percentage of maxProgress as content text. onAttachedToWindow sizes the window to a
 * share of the shorter screen side.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class ProgressDialog extends Dialog {
    private final Context mContext;
    /**
     * Display metrics read once at construction; onAttachedToWindow uses them for the width.
     */
    private final DisplayMetrics displayMetrics;
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout contentLayout;
    private View verticalLine;
    private View horizontalLine;
    private ButtonListener buttonListener;
    /**
     * Share of the shorter screen side used as the dialog width; fixed at 0.72 in the constructor.
     */
    private float widthRatio;
    private boolean dismissOnButton = true;
    private ProgressBar progressBar;
    /**
     * Denominator for the percentage text; stays 0 unless the builder or setMaxProgress sets it.
     */
    private int maxProgress;
    public ProgressDialog(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        displayMetrics = builder.context.getResources().getDisplayMetrics();
        widthRatio = 0.72f;
        // Window setup comes before setContentView because Android accepts requestWindowFeature
        // only before content is added. applyBuilder comes after it because it looks up views in
        // the inflated layout.
        setupWindow(builder.context);
        setContentView(cn.caltelio.lib.R.layout.progressbar_dialog);
        setCanceledOnTouchOutside(false);
        applyBuilder(builder);
    }

    private CharSequence formatPercent(float progress, float max) {
        // Uses the default locale's percent format; e.g. progress 30 of 120 gives 0.25, shown as
        // 25%. A max of 0 is a float division and does not throw.
        NumberFormat nf = NumberFormat.getPercentInstance();
        return nf.format(progress / max);
    }

    private void applyBuilder(Builder builder) {
        this.buttonListener = builder.listener;
        //find views
        contentLayout = (LinearLayout) findViewById(cn.caltelio.lib.R.id.normal_layout);
        titleView = (TextView) findViewById(cn.caltelio.lib.R.id.normal_title);
        contentView = (TextView) findViewById(cn.caltelio.lib.R.id.normal_content);
        progressBar = (ProgressBar) findViewById(cn.caltelio.lib.R.id.progressDeterminate);
        verticalLine=findViewById(cn.caltelio.lib.R.id.normal_ver_line);
        horizontalLine=findViewById(cn.caltelio.lib.R.id.normal_hor_line);
        positiveButton = (TextView) findViewById(cn.caltelio.lib.R.id.normal_button_pos);
        negativeButton = (TextView) findViewById(cn.caltelio.lib.R.id.normal_button_neg);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a click only closes the dialog while
                // dismissOnButton is true.
                if (buttonListener != null) {
                    buttonListener.onPositiveClick(ProgressDialog.this);
                }
                if (dismissOnButton) dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onNegativeClick(ProgressDialog.this);
                }
                if (dismissOnButton) dismiss();
            }
        });
        // 按钮文字
        if (builder.positiveText != null) {
            positiveButton.setText(builder.positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (builder.negativeText != null) {
            negativeButton.setText(builder.negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        //隐藏分割线
        if (builder.positiveText != null && builder.negativeText != null) {
            verticalLine.setVisibility(View.VISIBLE);
        } else {
            verticalLine.setVisibility(View.GONE);
        }
        //设置内容
        if (builder.contentText != null) {
            contentView.setText(builder.contentText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the content's space in the layout, unlike the title, which is
            // removed with GONE.
            contentView.setVisibility(View.INVISIBLE);
        }
        if (builder.titleText != null) {
            titleView.setText(builder.titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        //color
        if (builder.positiveColor != 0) {
            positiveButton.setTextColor(builder.positiveColor);
        }
        if (builder.negativeColor != 0) {
            negativeButton.setTextColor(builder.negativeColor);
        }
        if (builder.contentColor != 0) {
            contentView.setTextColor(builder.contentColor);
        }
        if (builder.titleColor != 0) {
            titleView.setTextColor(builder.titleColor);
        }
        if (builder.dividerColor != 0) {
            verticalLine.setBackgroundColor(builder.dividerColor);
            horizontalLine.setBackgroundColor(builder.dividerColor);
        }
        if (builder.backgroundColor != 0) {
            // The custom background is a rounded rectangle built with the corner radius from the
            // library's dimension resource.
            final GradientDrawable gradient = new GradientDrawable();
            final float cornerRadius = builder.context.getResources().getDimension(cn.caltelio.lib.R.dimen.normal_dialog_background_corner);
            gradient.setCornerRadius(cornerRadius);
            gradient.setColor(builder.backgroundColor);
            ViewUtils.setBackground(contentLayout, gradient);
        }
        //dimension
        if (builder.titleTextSize != 0f) {
            // Sizes are applied in raw pixels, not sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleTextSize);
        }
        if (builder.contentTextSize != 0f) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
        }
        if (builder.contentTextSize != 0f) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
        }
        //content view gravity
        if (builder.gravity != 0) {
            contentView.setGravity(builder.gravity);
        }
        //typeface
        if (builder.typeface != null) {
            titleView.setTypeface(builder.typeface);
            contentView.setTypeface(builder.typeface);
            negativeButton.setTypeface(builder.typeface);
            positiveButton.setTypeface(builder.typeface);
        }
        // Without a builder max, the bar keeps its layout default and maxProgress stays 0 until
        // setMaxProgress is called.
        if (builder.max != 0) {
            maxProgress = builder.max;
            progressBar.setMax(builder.max);
            progressBar.setProgress(0);
        }
        if (builder.progressDrawableRes != -1) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, builder.progressDrawableRes));
        }
    }

    /**
     * 设置window属性
     */
    private void setupWindow(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's rounded background show its corners,
        // and FLAG_DIM_BEHIND darkens the screen underneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setMaxProgress(int max) {
        this.maxProgress = max;
        this.progressBar.setMax(max);
    }
    /**
     * Shows the content view again even if the builder left it invisible.
     */
    public void setContentText(@NonNull String text) {
        contentView.setText(text);
        contentView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // e.g. on a 1080 x 1920 screen the width is (int) (1080 * 0.72) = 777 px.
        final int smallestWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        lp.width = (int) (smallestWidth * widthRatio);
        window.setAttributes(lp);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Replaces any content text with the percentage and makes it visible.
        setContentText(formatPercent(progress, maxProgress).toString());
    }

    @Override
    public void setTitle(@StringRes int resId) {
        this.titleView.setText(resId);
        this.titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Collects settings for ProgressDialog; fields left at 0, null or -1 leave the layout defaults
     * in place.
     */
    public static class Builder {
        protected Context context;
        private String titleText;
        private String contentText;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private int negativeColor;
        private int titleColor;
        private int contentColor;
        private int dividerColor;
        private int backgroundColor;
        private ButtonListener listener;
        private float contentTextSize;
        private float titleTextSize;
        private int gravity;
        private Typeface typeface;
        private int max;
        private int progressDrawableRes=-1;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 按钮文字
         */
        public Builder positiveTextRes(@StringRes int res) {
            // getString drops any styling from the resource, while negativeTextRes uses getText
            // and keeps it.
            return positiveText(context.getString(res));
        }

        public Builder withListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public ProgressDialog build() {
            // Each call builds a new dialog from the builder's current values.
            return new ProgressDialog(this);
        }

        public Builder negativeTextRes(@StringRes int res) {
            this.negativeText(context.getText(res));
            return this;
        }

        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder titleRes(@StringRes int resId) {
            titleText = context.getString(resId);
            return this;
        }

        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            return this;
        }

        /**
         * A max of 0 is treated as unset by the dialog.
         */
        public Builder maxProgress(int max) {
            this.max = max;
            return this;
        }
    }

    /**
     * Callbacks default to doing nothing, so subclasses override only the ones they need. The
     * Object methods are final, so subclasses keep identity equality and the default hashCode,
     * toString, clone and finalize.
     */
    public static abstract class ButtonListener {
        public void onPositiveClick(ProgressDialog dialog) {
        }

        public void onNegativeClick(ProgressDialog dialog) {
        }

        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

}
