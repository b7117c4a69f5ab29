/*
 * Drives a numeric keypad whose key views are found in a Window. Each key press edits whichever
 * EditText holds the window's focus at that moment, so no target has to be set. Instances should
 * come from create, which attaches WindowKeyClickListener to every key and a clearing long-press
 * listener to delete.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

public class WindowSoftKeyboard {

    /**
     * This is queried for the focused view at each key event.
     */
    private Window mWindow;

    public View root;
    //按键列表
    public View zero, one, two, three, four, five, six, seven, eight, nine
            , dot, deleteKey;
    //键盘资源的ID号码
    public static final int keyboardLayout = R.layout.layout_keyboard;

    private View.OnClickListener listener = new WindowKeyClickListener(this);

    /**
     * Only looks the twelve keys up. init attaches listeners to all of them, dot included, so the
     * window must hold every key ID.
     */
    public WindowSoftKeyboard(final Window window) {
        this.mWindow = window;
        this.root = window.findViewById(R.id.keyboard_root);
        //获取键盘控件
        {
            zero = window.findViewById(R.id.zero);
            one = window.findViewById(R.id.one);
            two = window.findViewById(R.id.two);
            three = window.findViewById(R.id.three);
            four = window.findViewById(R.id.four);
            five = window.findViewById(R.id.five);
            six = window.findViewById(R.id.six);
            seven = window.findViewById(R.id.seven);
            eight = window.findViewById(R.id.eight);
            nine = window.findViewById(R.id.nine);
            dot = window.findViewById(R.id.dot);

            deleteKey = window.findViewById(R.id.delete);
        }
    }

    /**
     * Builds the keyboard and attaches listeners in one step.
     */
    public static WindowSoftKeyboard create(Window window) {
        WindowSoftKeyboard keyboardInstance = new WindowSoftKeyboard(window);
        keyboardInstance.init();
        return keyboardInstance;
    }


    /**
     * With no selection this removes the character before the cursor and does nothing at 0; with a
     * selection it removes the selected range.
     */
    final void deleteText(final EditText tv) {
        if (tv == null)
            return;
        final Editable editable = tv.getText();
        if (!tv.hasSelection()) {
            int start = tv.getSelectionStart();
            if (editable.length() >= 1) {
                if (start > 0)
                    editable.delete(start - 1, start);
            }
        } else {
            editable.delete(tv.getSelectionStart(), tv.getSelectionEnd());
        }
    }

    private void init() {
        //安装按键监听事件
        zero.setOnClickListener(listener);
        one.setOnClickListener(listener);
        two.setOnClickListener(listener);
        three.setOnClickListener(listener);
        four.setOnClickListener(listener);
        five.setOnClickListener(listener);
        six.setOnClickListener(listener);
        seven.setOnClickListener(listener);
        eight.setOnClickListener(listener);
        nine.setOnClickListener(listener);
        dot.setOnClickListener(listener);

        deleteKey.setOnClickListener(listener);
        deleteKey.setOnLongClickListener(new WindowClearLongClickListener(this));
    }

    /**
     * This returns null when nothing has focus or the focused view is not an EditText, which makes
     * key presses no-ops.
     */
    final EditText getFocusedEditText() {
        View focused = mWindow.getCurrentFocus();
        if (null != focused && focused instanceof EditText)
            return (EditText) focused;
        return null;
    }

    /**
     * With no selection the text goes in at the cursor; with one it replaces the range.
     */
    final void insertText(final EditText et, String text) {
        if (null == et)
            return;
        int start;
        Editable editable;
        if (!et.hasSelection()) {
            editable = et.getText();
            start = et.getSelectionStart();//得到光标所在位置
            editable.insert(start, text);
        } else {
            start = et.getSelectionStart();
            int end = et.getSelectionEnd();//得到光标所在位置
            editable = et.getText();
            editable.replace(start, end, text);

            // Skipped only when start is 0 and text is empty.
            if (start + text.length() != 0) {
                Selection.setSelection(editable, start + text.length());
            }
        }
    }
}
