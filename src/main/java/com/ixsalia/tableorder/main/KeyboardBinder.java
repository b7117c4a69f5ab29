/*
 * Wires on-screen key views to a window callback. Each tagged key, when clicked, sends a key-down
 * event whose key code is parsed from its tag. A second helper attaches the keyboard to edit texts
 * through ActivityUtil.
 */
package com.ixsalia.tableorder.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.ToastUtil;

public class KeyboardBinder {

    /**
     * 消息分发类
     */
    private static class KeyDispatcher implements View.OnClickListener {

        /**
         * Receives the synthesized key events as if they came from hardware.
         */
        Window.Callback callback;

        @Override
        public void onClick(View view) {

            // The tag's text is the key code, so only tagged views can be wired.
            final int keyCode = ToastUtil.parseInt(view.getTag().toString());
            // Only a key-down event is sent, with zero times, no repeat and the num-lock meta
            // state set.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_NUM_LOCK_ON);
            callback.dispatchKeyEvent(event);
        }

        private KeyDispatcher(Window.Callback callback) {
            this.callback = callback;
        }
    }

    /**
     * Expects two levels of layout: every direct child of the group must be a ViewGroup row, or
     * the cast fails. Keys are the children of each row, and only those with a tag get the one
     * shared dispatcher.
     */
    public static void bindCallback(Window.Callback callback, ViewGroup group) {
        KeyDispatcher keyDispatcher = new KeyDispatcher(callback);
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup keyboard_row = (ViewGroup) group.getChildAt(i);
            for (int j = 0; j < keyboard_row.getChildCount(); j++) {
                final View keyboard_key = keyboard_row.getChildAt(j);
                if (keyboard_key.getTag() != null) {
                    keyboard_key.setOnClickListener(keyDispatcher);
                }
            }
        }
    }

    /**
     * 将编辑框的键盘绑定到窗口
     *
     * @param activity  当前上下文窗口
     * @param editTexts 编辑框
     */
    public static void bindEditTexts(Window activity, EditText... editTexts) {
        // A null array returns at once; an empty array does nothing.
        if (editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            ActivityUtil.attachKeyboard(activity, editText);

        }
    }
}
