/*
 * Bottom-anchored, full-width text entry dialog that reports every edit and each confirm tap to an
 * InputDialogListener. init runs from the constructor: it inflates the layout, focuses the edit
 * field, sizes the window, and wires the text watcher and the confirm button. Both handlers call
 * the listener directly, so setListener must be called before the user types or taps. A one-second
 * guard drops repeated confirm taps.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class InputDialog extends Dialog {
    private EditText inputEditText;

    public Context mContext;

    public View contentView;

    private InputDialogListener listener;

    public void setListener(final InputDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Time in milliseconds of the last accepted confirm tap. It starts at 0, so the first tap is
     * always accepted.
     */
    private long lastClickTime;

    public InputDialog(@NonNull final Context context) {
        super(context, R.style.dialog);

        init(context);
    }

    /**
     * Any exception during setup is printed, and the dialog is left built only as far as setup
     * got.
     */
    public void init(final Context mContext) {
        try {
            this.mContext = mContext;

            contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_input, null);

            inputEditText = (EditText) contentView.findViewById(R.id.dialog_input_et);
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            // Requesting focus here places the caret in the field as soon as the dialog opens.
            inputEditText.requestFocus();

            RelativeLayout btnRl = (RelativeLayout) contentView.findViewById(R.id.dialog_input_btn);

            setContentView(contentView);

            final Window window = getWindow();
            // Width is set to MATCH_PARENT through the window attributes after setContentView so
            // the dialog spans the screen, and gravity pins it to the bottom.
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Passes the whole current text untrimmed, unlike the confirm path.
                    final String text = inputEditText.getText().toString();
                    listener.onTextChanged2(text);
                }
            });

            btnRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFastDoubleClick()) {
                        // Text is trimmed before confirm, so "  ab " arrives at the listener as
                        // "ab".
                        final String text = inputEditText.getText().toString().trim();
                        listener.onConfirm(text);
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setText also fires afterTextChanged, so the listener receives an empty string from this call
     * too.
     */
    public void clearInput() {
        inputEditText.setText("");
    }

    /**
     * Returns true when a tap comes less than 1000 ms after the last accepted one. For example,
     * taps at 5000 and 5600 ms are 600 ms apart, so the second is dropped; a tap at 6200 ms is
     * 1200 ms after 5000 and is accepted. A rejected tap does not update lastClickTime. A gap of
     * zero or less counts as accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public interface InputDialogListener {

        void onTextChanged2(String text);

        void onConfirm(String text);
    }
}
