/*
 * A title-less dialog built entirely in code: a vertical layout padded 16 dp on every side holds a
 * message text view with a tappable action text view below it. Builder collects a context and an
 * optional ActionListener and passes both to the constructor. A tap on the action view calls
 * onAction and then onClick on that listener. If no listener was set, the tap does nothing.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user a front-face photo is needed and offers to import one. The action button
 * (android.R.id.button1) reports to the listener.
 */
public class LoadingDialog extends Dialog {

    /**
     * Builder keeps only what build needs; build may run without setActionListener, which leaves
     * the action view without effect.
     */
    public static class Builder {
        private Context context;
        private ActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActionListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context, listener);
        }
    }

    /**
     * Callers override either name; both are called.
     */
    public abstract static class ActionListener {
        public void onAction(LoadingDialog dialog) {
        }

        public void onClick(LoadingDialog dialog) {
        }
    }

    public LoadingDialog(Context context, final ActionListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px, and the int cast drops
        // any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageTv = new TextView(context);
        messageTv.setId(android.R.id.message);
        messageTv.setText("请先导入正脸照片");
        root.addView(messageTv);
        TextView actionTv = new TextView(context);
        actionTv.setId(android.R.id.button1);
        actionTv.setText("去导入");
        // Only top padding, so the action sits one padding gap below the message.
        actionTv.setPadding(0, pad, 0, 0);
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onAction runs before onClick, and neither closes the dialog, so it stays
                    // open unless the listener dismisses it.
                    listener.onAction(LoadingDialog.this);
                    listener.onClick(LoadingDialog.this);
                }
            }
        });
        root.addView(actionTv);
        setContentView(root);
    }
}
