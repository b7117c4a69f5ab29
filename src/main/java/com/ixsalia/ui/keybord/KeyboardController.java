package com.ixsalia.ui.keybord;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.SoundPoolHolder;

/**
 * Drives the keyboard of a KeyBoardLinearlayout for a set of fields: number fields get the digit
 * pad, others the letter pad with shift; key -9 switches to the symbol pad. KeyboardActionListener
 * edits the current field.
 */
class KeyboardController {
    private final EditText[] editTexts;
    private final KeyBoardLinearlayout layout;
    private final KeyboardView keyboardView;
    final KeyboardView keyboard_lay_symbol;
    private final Keyboard letterKeyboard;
    private final Keyboard numberKeyboard;
    private boolean shifted;
    private SoundPoolHolder keyboardSound;

    KeyboardController(Activity activity, EditText[] editTexts, KeyBoardLinearlayout layout) {
        this.editTexts = editTexts;
        this.layout = layout;
        this.keyboardView = layout.getKeyboardView();
        this.keyboard_lay_symbol = layout.getSymbolView();
        letterKeyboard = new Keyboard(activity, R.xml.keyboard_letters);
        numberKeyboard = new Keyboard(activity, R.xml.keyboard_number);
        keyboardView.setKeyboard(letterKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboard_lay_symbol.setKeyboard(new Keyboard(activity, R.xml.keyboard_symbol));
        keyboard_lay_symbol.setPreviewEnabled(false);
        KeyboardActionListener listener = new KeyboardActionListener(this);
        keyboardView.setOnKeyboardActionListener(listener);
        keyboard_lay_symbol.setOnKeyboardActionListener(listener);
    }

    /** The focused field of the set; the first one when none has focus yet. */
    EditText getCurrentEditText() {
        for (EditText et : editTexts) {
            if (et.hasFocus()) {
                return et;
            }
        }
        return editTexts.length > 0 ? editTexts[0] : null;
    }

    /** Shows the pad that fits the field's input type. */
    void setInputType(int inputType) {
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        boolean numeric = inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE;
        keyboardView.setKeyboard(numeric ? numberKeyboard : letterKeyboard);
        showSymbolKeyboard(false);
        layout.setVisibility(View.VISIBLE);
    }

    void showSymbolKeyboard(boolean show) {
        keyboard_lay_symbol.setVisibility(show ? View.VISIBLE : View.GONE);
        keyboardView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    void hideKeyboard() {
        layout.setVisibility(View.GONE);
    }

    /** Switches the letter keys between lower and upper case. */
    void toggleShift() {
        shifted = !shifted;
        letterKeyboard.setShifted(shifted);
        for (Keyboard.Key key : letterKeyboard.getKeys()) {
            if (key.codes.length > 0 && Character.isLetter(key.codes[0])) {
                key.codes[0] = shifted ? Character.toUpperCase(key.codes[0]) : Character.toLowerCase(key.codes[0]);
                if (key.label != null) {
                    key.label = shifted ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
                }
            }
        }
    }

    void refreshKeys() {
        keyboardView.invalidateAllKeys();
    }

    void setKeyboardSound(SoundPoolHolder keyboardSound) {
        this.keyboardSound = keyboardSound;
    }

    void setKeyboardLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            keyboardView.setLayoutParams(params);
        }
    }

    void setSymbolLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            keyboard_lay_symbol.setLayoutParams(params);
        }
    }
}
