/*
 * Controls when a custom keyboard view and its container disappear, and hides the system input
 * method. The visible flag gates hideKeyboard, so hiding twice notifies the listener just once.
 * The three Keyboard layouts and the current one are static, so every instance shares them.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.caltelio.lib.widget.keyboard.CommonKeyBoardView;

/**
 * 自定义键盘辅助类
 */
public class KeyboardHelper {

    private KeyboardListener listener;
    private Context          mContext;
    private View             keyboardContainer;
    private View             anchorView;
    private EditText         editText;

    /**
     * Static, so every KeyboardHelper shares these layouts.
     */
    public static Keyboard numberKeyboard;
    public static Keyboard letterKeyboard;
    public static Keyboard symbolKeyboard;
    private static Keyboard currentKeyboard;

    private CommonKeyBoardView keyboardView;

    /**
     * Public and read by isKeyboardVisible; the hide methods clear it.
     */
    public boolean            visible;

    public interface KeyboardListener {
        /**
         * 回调事件，其中返回事件编号和editText对象
         *
         * @param keyCode
         * @param editText
         */
        void onKeyEvent(int keyCode, EditText editText);
    }

    /**
     * 键盘是否可见
     *
     * @return
     */
    private boolean isKeyboardVisible() {
        return visible;
    }

    private void hideKeyboardView() {
        visible = false;
        // The keyboard view only goes from VISIBLE to INVISIBLE, while the container is set GONE
        // and so stops taking space.
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.GONE);
        }
    }

    public static Keyboard getCurrentKeyboard() {
        return currentKeyboard;
    }

    /**
     * 隐藏键盘和输入法
     */
    public void dismissKeyboard() {
        // The system input method is hidden before the custom keyboard, while anchorView is still
        // in its window.
        hideSoftInput();
        hideKeyboard();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Skipped when not visible, so the listener gets no duplicate event.
        if (isKeyboardVisible()) {
            if (anchorView != null) {
                anchorView.setVisibility(View.GONE);
            }
            if (listener != null) {
                // Code 2 goes out with the EditText still set; it is cleared only after the
                // callback.
                listener.onKeyEvent(2, editText);
            }
            visible = false;
            hideKeyboardView();
            editText = null;
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // mContext and anchorView must be non-null; the anchor's window token names the window
        // whose input method is closed, with flags 0.
        imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
    }
}
