/*
 * Version update prompt built through UpdateDialogBuilder, which collects the version text,
 * release notes, a force flag and a listener before constructing the dialog. setupViews inflates
 * the layout, fills in the texts, and sets behaviour from the force flag. An optional update shows
 * the dismiss button and can be cancelled; a forced update cannot be cancelled, and its close icon
 * exits instead of dismissing. Every button reports to the listener, which decides whether the
 * dialog closes. The window is full-screen, transparent and undimmed.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class UpdateDialog extends Dialog {

    public static class UpdateDialogBuilder {
        protected Context context;
        public String code;
        public String content;
        public boolean forceUpdate;
        /**
         * Read by every button at the moment of the tap, so it must be set before the user taps
         * anything.
         */
        private UpdateDialogListener listener;

        public UpdateDialogBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return this.context;
        }

        public UpdateDialogBuilder setCode(final String code) {
            this.code = code;
            return this;
        }

        public String getCode() {
            return this.code;
        }

        public UpdateDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public String getContent() {
            return this.content;
        }

        public UpdateDialogBuilder setForceUpdate(boolean isForceUpdate) {
            this.forceUpdate = isForceUpdate;
            return this;
        }

        public boolean isForceUpdate() {
            return this.forceUpdate;
        }

        public UpdateDialogBuilder setListener(UpdateDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialogListener getListener() {
            return this.listener;
        }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public UpdateDialog create() {
            return new UpdateDialog(this);
        }
    }

    public interface UpdateDialogListener {
        void onExit(UpdateDialog updateDialog);

        void onDismiss(UpdateDialog updateDialog);

        void onConfirm(UpdateDialog updateDialog);
    }

    public UpdateDialog(final UpdateDialogBuilder builder) {
        // builder.context is read directly because the super call has to come first in the
        // constructor.
        super(builder.context, R.style.updateDialogSytle);
        setupViews(builder);
    }

    private void setupViews(final UpdateDialogBuilder builder) {
        final View contentView = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_update_version, null, false);

        final TextView titleTv = (TextView) contentView.findViewById(R.id.version_update_title_tv);
        final TextView codeTv = (TextView) contentView.findViewById(R.id.version_update_code_tv);
        final TextView contentTv = (TextView) contentView.findViewById(R.id.version_update_content_tv);
        final TextView sureTv = (TextView) contentView.findViewById(R.id.version_update_sure_tv);
        final TextView dismissTv = (TextView) contentView.findViewById(R.id.version_update_dismiss_tv);
        final ImageView closeIv = (ImageView) contentView.findViewById(R.id.version_update_close_iv);

        titleTv.getPaint().setFakeBoldText(true);
        sureTv.getPaint().setFakeBoldText(true);

        // The dismiss button is made visible only for optional updates; for forced updates it
        // keeps the visibility set in the layout.
        if (!builder.isForceUpdate()) {
            dismissTv.setVisibility(View.VISIBLE);
            setCancelable(true);
        } else {
            setCancelable(false);
        }

        // Empty or null notes leave the layout's default text in place.
        if (!TextUtils.isEmpty(builder.getContent())) {
            contentTv.setText(builder.getContent());
        }

        // Set without an empty check; a null code shows as empty text.
        codeTv.setText(builder.getCode());

        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.getListener().onDismiss(UpdateDialog.this);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon means dismiss for an optional update and exit for a forced one,
                // so with forceUpdate true it calls onExit.
                if (!builder.isForceUpdate()) {
                    builder.getListener().onDismiss(UpdateDialog.this);
                } else {
                    builder.getListener().onExit(UpdateDialog.this);
                }
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.getListener().onConfirm(UpdateDialog.this);
            }
        });

        // The content is set after all views are wired, and the window settings follow so they
        // apply to the window that holds it.
        setContentView(contentView);

        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
        // MATCH_PARENT on both axes with a transparent background makes the window cover the whole
        // screen, so only the layout's own content is visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
