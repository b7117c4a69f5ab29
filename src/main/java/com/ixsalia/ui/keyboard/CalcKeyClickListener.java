/*
 * Runs the calculator popup as a two-operand machine. Digit, dot and delete keys edit the string
 * keyboard.result and mirror it to calcDisplay. Operator, equals and OK keys parse that string
 * into twoNum and fold it into oneNum through getResult, using the pending operator s.
 * keyboard.startNewInput marks whether the next digit replaces the entry or extends it. OK writes
 * the value to keyboard.inputField and closes the popup.
 */
package com.ixsalia.ui.keyboard;

import android.text.Editable;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ArithmeticUtil;

class CalcKeyClickListener implements View.OnClickListener {
    final KeyboardPopup keyboard;
    // 运算符号： 0:空  1:+  2:-  3:*  4:/
    int s = 0;
    /**
     * True once the operand being typed has a dot. It blocks a second dot and is cleared whenever
     * an operand is finished or the calculator is reset.
     */
    boolean dotClick = false;
    /**
     * Left operand and running total; getResult writes each computed value here, so chained
     * operators keep folding into it.
     */
    double oneNum = 0;
    /**
     * Right operand, parsed from keyboard.result just before getResult runs.
     */
    double twoNum = 0;
    double result = 0;

    CalcKeyClickListener(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    /**
     * Drops one leading zero unless it starts a decimal, so "0" followed by "5" gives "5", while
     * "0.5" stays as typed.
     */
    private String getNum(String clickNumber) {
        if (clickNumber.startsWith("0") && !clickNumber.startsWith("0.")) {
            return clickNumber.substring(1);
        }
        return clickNumber;
    }

    /**
     * Applies the pending operator to oneNum and twoNum through ArithmeticUtil. With s at 0 the
     * result is simply twoNum, so typing 5 and pressing equals makes oneNum 5. Clearing s
     * afterwards means each operator is applied only once.
     */
    private double getResult() {
        switch (s) {
            case 0:
                result = twoNum;
                break;
            case 1:
                result = ArithmeticUtil.add(oneNum, twoNum);
                break;
            case 2:
                result = ArithmeticUtil.subtract(oneNum, twoNum);
                break;
            case 3:
                result = ArithmeticUtil.multiply(oneNum, twoNum);
                break;
            case 4:
                result = ArithmeticUtil.divide(oneNum, twoNum);
                break;
        }
        oneNum = result;
        s = 0;
        return oneNum;
    }

    private void handleNumberInput(View v) {
        String tagStr = v.getTag().toString();
        // The first digit of an operand replaces the entry, including the "0" left by handleClear;
        // later digits append.
        if (keyboard.startNewInput) {
            String clickNumber = tagStr;
            keyboard.result = "";
            keyboard.result = keyboard.result + clickNumber;
            keyboard.calcDisplay.setText(keyboard.result);
            keyboard.startNewInput = false;
        } else {
            String clickNumber = tagStr;
            keyboard.result = keyboard.result + clickNumber;
            keyboard.result = getNum(keyboard.result);
            keyboard.calcDisplay.setText(keyboard.result);
        }
    }

    private void handleOperatorInput(View v) {
        // Operator keys carry their operator code as an integer view tag, and that code becomes s.
        int currentOp = Integer.parseInt(v.getTag().toString());
        // A second operator pressed before any new digit only swaps the pending operator.
        // Otherwise the typed operand is folded in first: with 3 typed and an operator pressed,
        // oneNum becomes 3, and the next operator applies that one to 3 and the new entry.
        if (keyboard.startNewInput) {
            s = currentOp;
        } else {
            twoNum = Double.parseDouble(keyboard.result);
            getResult();
            // Java's double-to-string form is kept, so a value of 7 is stored as "7.0".
            keyboard.result = oneNum + "";
            keyboard.startNewInput = true;
            dotClick = false;
        }
        s = currentOp;
    }

    private void handleClear() {
        oneNum = 0;
        s = 0;
        twoNum = 0;
        keyboard.result = "0";
        keyboard.calcDisplay.setText(keyboard.result);
        keyboard.startNewInput = true;
        dotClick = false;
    }

    @Override
    public void onClick(View v) {
        final int BT_clear = R.id.bt_clear;
        final int BT_ok = R.id.bt_ok;
        final int BT_delete = R.id.bt_delete;
        final int BT_equal = R.id.bt_equal;
        final int BT_add = R.id.bt_add;
        final int BT_plus = R.id.bt_plus;
        final int BT_ride = R.id.bt_ride;
        final int BT_divide = R.id.bt_divide;
        final int BT_dot = R.id.bt_dot;
        final int BT_zero = R.id.bt_zero;

        int key = v.getId();
        if (key == BT_clear) {
            handleClear();
        } else if (key == BT_ok) {
            Editable input = keyboard.calcDisplay.getText();
            // A trailing dot on the display is completed with a zero, so "3." copied by the else
            // branch arrives in the field as "3.0".
            if (input.length() > 0 && input.charAt(input.length() - 1) == '.') {
                input.append("0");
            }
            // Mid-entry, the pending operation is finished and its value goes to the field;
            // otherwise the display text is copied as is. Either way the popup closes.
            if ("" != keyboard.result && !keyboard.startNewInput) {
                twoNum = Double.parseDouble(keyboard.result);
                getResult();
                keyboard.result = oneNum + "";
                keyboard.calcDisplay.setText(keyboard.result);
                keyboard.inputField.setText(keyboard.result);
                keyboard.mPopupWindow.dismiss();
                keyboard.mPopupWindow = null;
                dotClick = false;
                keyboard.startNewInput = true;
            } else {
                keyboard.inputField.setText(input);
                keyboard.mPopupWindow.dismiss();
                keyboard.mPopupWindow = null;
            }
            if (keyboard.handler != null) {
                keyboard.handler.sendEmptyMessage(0);
            }
        } else if (key == BT_delete) {
            // Delete trims the last character. When the entry empties, or when it was a finished
            // result, everything resets: after equals shows "7.0", delete gives "0" rather than
            // "7.".
            if (keyboard.result != null && keyboard.result.length() > 0) {
                keyboard.result = keyboard.result.substring(0, keyboard.result.length() - 1);
                keyboard.calcDisplay.setText(keyboard.result);
            }
            if (keyboard.startNewInput || "".equals(keyboard.result)) {
                handleClear();
            }
        } else if (key == BT_equal) {
            // Equals pressed right after an operator, with no new digits, resets the calculator
            // instead of computing.
            if (!keyboard.startNewInput) {
                twoNum = Double.parseDouble(keyboard.result);
                getResult();
                keyboard.result = oneNum + "";
                keyboard.calcDisplay.setText(keyboard.result);
                dotClick = false;
                keyboard.startNewInput = true;
            } else {
                handleClear();
            }
        } else if (key == BT_add || key == BT_plus || key == BT_ride || key == BT_divide) {
            handleOperatorInput(v);
        } else if (key == BT_dot) {
            // One dot per operand; a dot pressed as the first key gives "0.".
            if (dotClick) {
                return;
            }
            if (keyboard.startNewInput) {
                keyboard.result = "0";
            }
            keyboard.result = keyboard.result + ".";
            keyboard.calcDisplay.setText(keyboard.result);
            dotClick = true;
            keyboard.startNewInput = false;
        } else if (key == BT_zero) {
            // A zero as the first key, or typed after an entry that is still a whole zero, goes
            // through handleClear. That resets all calculator state and shows a single "0", so
            // "00" never forms.
            if (keyboard.startNewInput
                    || (!keyboard.result.contains(".") && 0 == Double.parseDouble(keyboard.result))) {
                handleClear();
            } else {
                handleNumberInput(v);
            }
        } else {
            handleNumberInput(v);
        }
    }
}
