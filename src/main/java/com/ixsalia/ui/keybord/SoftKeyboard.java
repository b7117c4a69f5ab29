/*
 * Drives a numeric keypad found inside a given view. Digit, dot and delete keys edit whichever
 * EditText was last passed to setTargetText. Listeners are attached only by init, so instances
 * should come from create. Key clicks route through KeyClickListener back to insertText and
 * deleteText, while a long press on delete clears the whole target via ClearLongClickListener.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

public class SoftKeyboard {
    public View root;
    //按键列表
    public View zero, one, two, three, four, five, six, seven, eight, nine
            , dot, deleteKey;
    //键盘资源的ID号码
    public static final int keyboardLayout = R.layout.layout_keyboard;
    /**
     * While this is null, every key press and long press is ignored.
     */
    private EditText targetText = null;

    /**
     * One listener is shared by all keys and tells them apart by view ID.
     */
    private View.OnClickListener listener = new KeyClickListener(this);

    /**
     * Only looks the keys up; a key missing from the layout stays null, and init would then fail
     * on it, except for dot.
     */
    public SoftKeyboard(final View keyboard) {
        this.root = keyboard.findViewById(R.id.keyboard_root);
        //获取键盘控件
        {
            zero = keyboard.findViewById(R.id.zero);
            one = keyboard.findViewById(R.id.one);
            two = keyboard.findViewById(R.id.two);
            three = keyboard.findViewById(R.id.three);
            four = keyboard.findViewById(R.id.four);
            five = keyboard.findViewById(R.id.five);
            six = keyboard.findViewById(R.id.six);
            seven = keyboard.findViewById(R.id.seven);
            eight = keyboard.findViewById(R.id.eight);
            nine = keyboard.findViewById(R.id.nine);
            try {
                // dot is optional: init attaches its listener only when it was found.
                dot = keyboard.findViewById(R.id.dot);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteKey = keyboard.findViewById(R.id.delete);
        }
    }

    /**
     * Builds the keyboard and attaches listeners in one step.
     */
    public static SoftKeyboard create(View keyboard) {
        SoftKeyboard keyboardInstance = new SoftKeyboard(keyboard);
        keyboardInstance.init();
        return keyboardInstance;
    }


    /**
     * With no selection this removes the character before the cursor, so "12|3" becomes "1|3" and
     * a cursor at 0 changes nothing; with a selection it removes exactly the selected range.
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
        if (dot != null) {
            dot.setOnClickListener(listener);
        }
        deleteKey.setOnClickListener(listener);
        deleteKey.setOnLongClickListener(new ClearLongClickListener(this));
    }

    public EditText getTargetText() {
        return targetText;
    }

    public void setTargetText(final EditText targetText) {
        this.targetText = targetText;
    }

    /**
     * With no selection the text goes in at the cursor; with one it replaces the selected range.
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

            // Skipped for an empty text.
            if (start + text.length() != 0 && text.length() != 0) {
                Selection.setSelection(editable, et.getEditableText().length());
            }
        }
    }
}
