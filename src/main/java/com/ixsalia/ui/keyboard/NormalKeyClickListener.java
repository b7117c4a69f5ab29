/*
 * Handles the digit pad by editing keyboard.inputField at its cursor, sharing isFirst and
 * dotEntered with the keyboard. While isFirst is set, any key except ok or calc first empties the
 * field, so opening the pad over a value and typing replaces that value. Ok completes a trailing
 * dot, closes the pad and signals the handler; calc swaps to the calculator popup.
 */
package com.ixsalia.ui.keyboard;

import android.text.Editable;
import android.view.View;

import com.ixsalia.infrastructure.R;

class NormalKeyClickListener implements View.OnClickListener {
    final KeyboardPopup keyboard;

    NormalKeyClickListener(KeyboardPopup _keyboard) {
        this.keyboard = _keyboard;
    }

    @Override
    public void onClick(View v) {
        // A selection, such as the select-all made by show, re-arms isFirst before the check
        // below.
        keyboard.clearSelectionIfAny();

        // Ok and calc act on the current text, so they must not clear it.
        if (keyboard.isFirst && v.getId() != R.id.ok && v.getId() != R.id.calc) {
            keyboard.inputField.setText("");
        }

        Editable input = keyboard.inputField.getText();
        int cursorPos = keyboard.inputField.getSelectionStart();

        // A dot is inserted only when the text has none: "12" with the cursor at the end becomes
        // "12.", while "1.2" stays unchanged. An empty field on the first key gets "0." instead.
        if (v.getId() == R.id.dot) {
            if (input.length() > 0) {
                keyboard.isFirst = false;
                if (input.toString().contains(".")) {
                    keyboard.dotEntered = true;
                } else {
                    input.insert(cursorPos, ".");
                    keyboard.dotEntered = true;
                }
            } else if (keyboard.isFirst) {
                input.insert(cursorPos, "0.");
                keyboard.dotEntered = true;
                keyboard.isFirst = false;
            } else if (!keyboard.dotEntered) {
                input.insert(cursorPos, ".");
                keyboard.dotEntered = true;
            }
        } else if (v.getId() == R.id.zero) {
            if (input.length() > 0) {
                keyboard.isFirst = false;
                input.insert(cursorPos, "0");
            } else {
                input.insert(cursorPos, "0");
                keyboard.isFirst = false;
                keyboard.dotEntered = true;
            }
        } else if (v.getId() == R.id.one) {
            input.insert(cursorPos, "1");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.two) {
            input.insert(cursorPos, "2");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.three) {
            input.insert(cursorPos, "3");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.four) {
            input.insert(cursorPos, "4");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.five) {
            input.insert(cursorPos, "5");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.six) {
            input.insert(cursorPos, "6");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.seven) {
            input.insert(cursorPos, "7");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.eight) {
            input.insert(cursorPos, "8");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.nine) {
            input.insert(cursorPos, "9");
            keyboard.isFirst = false;
        } else if (v.getId() == R.id.delete) {
            // Removes the character before the cursor. Emptying the field re-arms isFirst and
            // dotEntered, so after deleting a lone "5" the next key starts a fresh entry.
            if (input != null && input.length() > 0 && cursorPos > 0) {
                input.delete(cursorPos - 1, cursorPos);
                if (input.length() <= 0) {
                    keyboard.isFirst = true;
                    keyboard.dotEntered = false;
                }
            }
        } else if (v.getId() == R.id.ok) {
            // A trailing dot is completed, so "12." is kept as "12.0".
            if (input.length() > 0 && input.charAt(input.length() - 1) == '.') {
                input.append("0");
            }

            // The flags are reset only when a popup was open, ready for the next show; the handler
            // message is sent either way.
            if (keyboard.mPopupWindow != null) {
                keyboard.mPopupWindow.dismiss();
                if (keyboard.containerView.getVisibility() == View.VISIBLE) {
                    keyboard.containerView.setVisibility(View.GONE);
                }
                keyboard.mPopupWindow = null;
                keyboard.isFirst = true;
                keyboard.dotEntered = false;
            }

            if (keyboard.handler != null) {
                keyboard.handler.sendEmptyMessage(0);
            }
        } else if (v.getId() == R.id.calc) {
            // The pad and its container are closed first, because showCalculator stores its own
            // popup in the same mPopupWindow field.
            if (keyboard.mPopupWindow != null) {
                keyboard.mPopupWindow.dismiss();
                if (keyboard.containerView.getVisibility() == View.VISIBLE) {
                    keyboard.containerView.setVisibility(View.GONE);
                }
                keyboard.mPopupWindow = null;
            }
            keyboard.showCalculator();
        }
    }
}
