/*
 * Turns on-screen keypad taps into edits of a bound EditText, inserting at the cursor. It uses
 * isFirst to clear the box on the first key and hasDot to track the decimal point. Callers must
 * call bindEditText before the first click, since onClick reads the bound box with no check.
 * resetIfSelected and init make a highlighted value get replaced instead of edited. Every key that
 * changes the text, or ok, notifies the listener.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * A key is identified by its tag with "ixsalia_number_" removed. For example, the tag
 * "ixsalia_number_7" gives "7"; the other keys are "dot", "0", "00", "back" and "ok".
 */
public class NumberKeypadHandler implements View.OnClickListener {
    public boolean allowDecimal = false;
    private EditText mEditText = null;// 保存数字的输入框
    private boolean isFirst = true; // 输入是不是首次输入（第一个数字）
    private boolean hasDot = false;// 是否已有小数点
    private InputChangeListener listener;// 输入有变化时候调用
    public boolean zeroLocked = false;// 是否锁定首个零的输入
    private int[] savedSelection = null;

    /**
     * 处理输入有选择的情况，目的在于如果有数据选中，第一次输入数字则全部选中内容删除后再输入
     */
    private void resetIfSelected() {
        // With text highlighted, init sets isFirst, so the key being handled wipes the whole box
        // first.
        if (mEditText != null && mEditText.hasSelection()) {
            this.init();
        }
    }

    /**
     * 设置要保持输入结果的EditText
     */
    public void bindEditText(EditText editText) {
        mEditText = editText;
        Editable editable = mEditText.getText();
        // An empty box starts in first-input mode; a box with a value keeps it, and keys edit at
        // the cursor.
        this.isFirst = (editable.length() == 0);
        // 小数点检查
        String strVal = editable.toString();
        this.hasDot = strVal.contains(".");
    }

    // 初始化数字键盘
    public void init() {
        // Only the flags are reset; the text stays until the next key other than ok clears it.
        isFirst = true;
        hasDot = false;
    }


    @Override
    public void onClick(View view) {
        // Every key view needs a non-null tag, or this throws.
        String number = view.getTag().toString().replace("ixsalia_number_", "");
        this.resetIfSelected();
        // ok never clears, so confirming right after binding keeps the shown value.
        if (this.isFirst && number.equals("ok") == false) {
            mEditText.setText("");
        }
        Editable editable = mEditText.getText();
        int selectionIndex = mEditText.getSelectionStart();
        if (number.equals("dot")) {
            // With text present, a second dot is refused: "12" becomes "12.", and "1.2" stays
            // unchanged.
            if (editable.length() > 0) {
                this.isFirst = false;
                String strVal = editable.toString();
                if (strVal.contains(".") == false) {
                    editable.insert(selectionIndex, ".");
                }
                this.hasDot = true;
            } else if (this.isFirst) {// 首次输入，加入 0。
                editable.insert(selectionIndex, "0.");
                this.hasDot = true;
                this.isFirst = false;
            } else if (this.hasDot == false) {// 没有小数点
                editable.insert(selectionIndex, ".");
                this.hasDot = true;
            }
        } else if (number.equals("0")) {
            // With zeroLocked, a lone "0" ignores further zeros, which also skips the listener
            // call.
            if (editable.toString().equals("0") && this.zeroLocked) {// 01 错误
                return;
            }
            this.isFirst = false;
            editable.insert(selectionIndex, "0");
        } else if (number.equals("00")) {
            if (editable.toString().equals("0") && this.zeroLocked) {// 01 错误
                return;
            }
            this.isFirst = false;
            // At the start of the box, only one zero is added: an empty box gets "0", and "5" with
            // the cursor at the end gets "500".
            if (selectionIndex > 0) {
                editable.insert(selectionIndex, "00");
            } else {
                editable.insert(selectionIndex, "0");
            }
        } else if (number.equals("back")) {
            if (editable != null && editable.length() > 0) {
                // Deletes the character left of the cursor, so the key does nothing at position 0;
                // emptying the box resets both flags.
                if (selectionIndex > 0) {
                    editable.delete(selectionIndex - 1, selectionIndex);

                    if (editable.length() <= 0) {
                        this.init();
                    }
                }
            }
        } else if (number.equals("ok")) {
            int editLength = editable.length();
            // A trailing dot is completed on confirm: "12." becomes "12.0".
            if (editLength > 0 && editable.charAt(editLength - 1) == '.') {
                editable.append("0");
            }
        } else {
            // With zeroLocked, a lone "0" is replaced: "0" then "7" gives "7".
            if (this.zeroLocked && editable.toString().equals("0")) {
                editable.delete(0, 1);
            }
            // The cursor is read again because the deletion above can move it.
            editable.insert(mEditText.getSelectionStart(), number);
            this.isFirst = false;
        }
        if (null != listener) {
            listener.onInputChanged();
        }
    }


    /**
     * 数字小键盘输入变化的回调处理接口
     */
    public interface InputChangeListener {
        // 当输入变化时候调用
        void onInputChanged();
    }
}
