/*
 * Shows every character of a text field as the first character of the given mask, while keeping
 * the real text's length, so that editing and cursor positions still match the underlying text.
 */
package com.ixlebex.face3d;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskTransformationMethod extends PasswordTransformationMethod {
    /**
     * Only the first character is ever used; an empty mask makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    String mask;

    public MaskTransformationMethod(String mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Wraps source live, so the length follows later edits.
        return new MaskedSequence(source);
    }

    class MaskedSequence implements CharSequence {
        private CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Each index yields the same char: with mask "*" the text "abc" shows as "***".
            return mask.charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns mask characters covering the requested range of the source.
            return new MaskedSequence(source.subSequence(start, end));
        }
    }
}
