/*
 * An AppCompatEditText whose input connection passes every key event from the input method to an
 * optional listener before forwarding it as usual. A backward delete of exactly one character is
 * also turned into a delete key down and up, so the listener sees that delete too.
 * VerificationCodeView relies on this to notice delete presses on a field that never holds text.
 */
package com.ixlebex.face3d.common.widget.vertifyVode;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class WiseEditText extends AppCompatEditText {
    public WiseEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public WiseEditText(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public WiseEditText(Context paramContext) {
        super(paramContext);
    }

    public InputConnection onCreateInputConnection(EditorInfo paramEditorInfo) {
        // Wraps the connection the base class creates; true marks the wrapper as mutable.
        return new WiseInputConnection(super.onCreateInputConnection(paramEditorInfo), true);
    }

    private View.OnKeyListener softKeyListener;

    public void setSoftKeyListener(View.OnKeyListener softKeyListener) {
        this.softKeyListener = softKeyListener;
    }


    class WiseInputConnection extends InputConnectionWrapper {
        public WiseInputConnection(InputConnection paramInputConnection, boolean paramBoolean) {
            super(paramInputConnection, paramBoolean);
        }

        public boolean sendKeyEvent(KeyEvent paramKeyEvent) {
            if (softKeyListener != null){
                // The listener runs first and its return value is ignored; the event is forwarded
                // in every case.
                softKeyListener.onKey(WiseEditText.this, paramKeyEvent.getKeyCode(), paramKeyEvent);
            }
            return super.sendKeyEvent(paramKeyEvent);
        }

        public boolean deleteSurroundingText(int leftLength, int rightLength) {
            if ((leftLength == 1) && (rightLength == 0)){
                // Sends ACTION_DOWN (0) and then ACTION_UP (1) for KEYCODE_DEL (67) through
                // sendKeyEvent, so the listener sees both. The up event is not sent if the down
                // event fails, and the result is true only if both succeed.
                return (sendKeyEvent(new KeyEvent(0, 67)) && sendKeyEvent(new KeyEvent(1, 67)));
            }
            // Deletes of any other length go straight through and are not reported to the
            // listener.
            return super.deleteSurroundingText(leftLength, rightLength);
        }
    }
}
