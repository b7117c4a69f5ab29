package com.ixsalia.ui.keybord;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Container of the on-screen keyboard placed in a layout: the main key pad (letters or digits) and
 * the symbol pad below it, which starts hidden. KeyboardController drives both.
 */
public class KeyBoardLinearlayout extends LinearLayout {

    private final KeyboardView keyboardView;
    private final KeyboardView symbolView;

    public KeyBoardLinearlayout(Context context) {
        this(context, null);
    }

    public KeyBoardLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyboardView = new KeyboardView(context, null);
        symbolView = new KeyboardView(context, null);
        symbolView.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(keyboardView, params);
        addView(symbolView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public KeyboardView getSymbolView() {
        return symbolView;
    }
}
