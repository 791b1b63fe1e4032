/*
 * Builds a title-less dialog in code from a Builder's message, cancelable flag and listener, and
 * sends each button click to the listener's confirm or cancel hook. The Builder only collects
 * values, and the ConfirmDialog constructor lays out the views at once. Changing a Builder after
 * build therefore does not reach a dialog already made.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with cancel and confirm. The buttons report to the listener, which closes the
 * dialog itself. Views: android.R.id.message, button1 (confirm), button2 (cancel).
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults to false, so unless it is set the back key leaves the dialog open.
         */
        private boolean cancelable;
        private ConfirmDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }

        public ConfirmDialog create() {
            return build();
        }
    }

    /**
     * Callers call super.onConfirm/onCancel, so this is a class with empty bodies.
     */
    public static class ConfirmDialogListener {
        public void onConfirm(ConfirmDialog dialog) {
        }

        public void onCancel(ConfirmDialog dialog) {
        }
    }

    /**
     * Has the same hooks under another name and adds nothing to ConfirmDialogListener.
     */
    public static class Callback extends ConfirmDialogListener {
    }

    private ConfirmDialogListener mListener;

    public ConfirmDialog(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, used for the outer, message and button padding; for example, density 2.0
        // gives 32px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageTv = new TextView(context);
        messageTv.setId(android.R.id.message);
        messageTv.setText(builder.message);
        messageTv.setPadding(0, pad, 0, pad);
        root.addView(messageTv);
        LinearLayout buttons = new LinearLayout(context);
        // The buttons sit at the end edge, and cancel is added first, so confirm ends up
        // outermost.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, android.R.id.button2, "取消", pad));
        buttons.addView(button(context, android.R.id.button1, "确定", pad));
        root.addView(buttons);
        setContentView(root);
        setCancelable(builder.cancelable);
    }

    private TextView button(Context context, int id, String text, int pad) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // With no listener, either button just closes the dialog; with a listener, nothing here
        // dismisses it, so the listener must.
        if (mListener == null) {
            dismiss();
        } else if (v.getId() == android.R.id.button1) {
            mListener.onConfirm(this);
        } else {
            mListener.onCancel(this);
        }
    }
}
