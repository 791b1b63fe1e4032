/*
 * Bottom share sheet whose rows each report an integer flag to a ShareDialogListener: -1 for
 * issue, 0 to 4 for the five share targets in layout order, and 5 for delete. Constructor flags
 * decide whether the issue row and the delete row (with its separator line) are shown.
 * initShareItems reads the screen width and gives each item one fifth of it, so five items fill
 * one row. The close row dismisses directly; every other row leaves dismissing to the listener.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ShareDialog extends Dialog {

    private ShareDialogListener listener;

    /**
     * showIssue and showDelete are read only while the views are built, so they fix which rows
     * appear for the lifetime of the dialog.
     */
    public ShareDialog(Context context, ShareDialogListener listener, boolean showIssue, boolean showDelete) {
        super(context);

        // mContext must be set before initShareItems runs, because that method uses it to reach
        // the window service.
        mContext = context;

        try {
            this.listener = listener;

            setupWindow();

            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.bottomDialogStyle);

            initShareItems(showIssue, showDelete);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWindow() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A tap outside does not close the sheet; it closes through the close row or the back
            // key.
            setCanceledOnTouchOutside(false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The screen width is applied at attach time, so the sheet spans the screen from edge
            // to edge.
            params.width = metrics.widthPixels;

            window.setAttributes(params);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private Context mContext;

    private void initShareItems(final boolean showIssue, final boolean showDelete) {
        // Metrics are read from the default display through the window service, outside the try
        // block, so a failure here is caught by the constructor instead.
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        final Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // Screen width in pixels; each item below gets one fifth of it, so 1080 px gives 216 px
        // per item.
        final int min_width = metrics.widthPixels;

        try {
            setContentView(R.layout.dialog_share);

            final LinearLayout issueLayout = (LinearLayout) findViewById(R.id.share_issue_iv);
            final LinearLayout deleteLayout = (LinearLayout) findViewById(R.id.work_delete_llyt);
            final LinearLayout shareLineLayout = (LinearLayout) findViewById(R.id.share_line_llyt);

            if (showIssue) {
                issueLayout.setVisibility(View.VISIBLE);
            } else {
                issueLayout.setVisibility(View.GONE);
            }

            if (showDelete) {
                deleteLayout.setVisibility(View.VISIBLE);
                shareLineLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
                shareLineLayout.setVisibility(View.GONE);
            }

            final LinearLayout wechatLayout = (LinearLayout) findViewById(R.id.share_wechat_iv);
            final LinearLayout wechatFriendsterLayout = (LinearLayout) findViewById(R.id.share_wechat_friendster_iv);
            final LinearLayout qqLayout = (LinearLayout) findViewById(R.id.share_qq_iv);
            final LinearLayout qqZoneLayout = (LinearLayout) findViewById(R.id.share_qq_zone_iv);
            final LinearLayout blogLayout = (LinearLayout) findViewById(R.id.share_blog_iv);

            // One LayoutParams object is shared by all seven items, so a later change to it
            // applies to every one of them.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) issueLayout.getLayoutParams(); //取控件当前的布局参数
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Integer division drops the remainder: a 1082 px screen gives 216 px per item and
            // leaves 2 px unused.
            params.width = min_width / 5;

            issueLayout.setLayoutParams(params);
            wechatLayout.setLayoutParams(params);
            wechatFriendsterLayout.setLayoutParams(params);
            qqLayout.setLayoutParams(params);
            qqZoneLayout.setLayoutParams(params);
            blogLayout.setLayoutParams(params);
            deleteLayout.setLayoutParams(params);

            final RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.share_cloase_rlyt);

            issueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // -1 marks the issue row and keeps it apart from the share targets, which
                        // are numbered from 0.
                        listener.onShareItemClick(ShareDialog.this, -1);
                    }
                }
            });

            wechatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareItemClick(ShareDialog.this, 0);
                    }
                }
            });

            wechatFriendsterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareItemClick(ShareDialog.this, 1);
                    }
                }
            });

            qqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareItemClick(ShareDialog.this, 2);
                    }
                }
            });

            qqZoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareItemClick(ShareDialog.this, 3);
                    }
                }
            });

            blogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareItemClick(ShareDialog.this, 4);
                    }
                }
            });

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // 5 comes right after the five share flags and marks delete.
                        listener.onShareItemClick(ShareDialog.this, 5);
                    }
                }
            });

            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dismisses the sheet without notifying the listener.
                    ShareDialog.this.dismiss();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public interface ShareDialogListener {

        void onShareItemClick(final ShareDialog dialog, final int flag);
    }
}
