/*
 * Wires a set of EditText fields to a shared KeyboardController. Each field has its system soft
 * keyboard suppressed, and the controller's input type follows whichever field changes focus.
 * Construction does all the work: the controller is built, sound and layout params are set on it,
 * and then each field is bound in turn.
 */
package com.ixsalia.ui.keybord;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixsalia.util.SoundPoolHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyboardBinder{
    final KeyboardController keyboardController;
    /**
     * Passes null for both layout param sets.
     */
    public KeyboardBinder(Activity activity, EditText[] ets, KeyBoardLinearlayout wholeentirelayout, SoundPoolHolder keyboardSound) {
        this(activity, ets, wholeentirelayout, keyboardSound, null, null);
    }
    public KeyboardBinder(Activity activity, EditText[] ets, KeyBoardLinearlayout wholeentirelayout, SoundPoolHolder keyboardSound, ViewGroup.LayoutParams keyboardLayoutParams, ViewGroup.LayoutParams symbolLayoutParams){
        keyboardController = new KeyboardController(activity, ets, wholeentirelayout);
        keyboardController.setKeyboardSound(keyboardSound);
        keyboardController.setKeyboardLayoutParams(keyboardLayoutParams);
        keyboardController.setSymbolLayoutParams(symbolLayoutParams);

        for (EditText et: ets) {
            //自定义键盘
            int type = et.getInputType();
            disableSoftInput(activity, et);
            // Only the field the controller already treats as current gets its type applied now;
            // the others get theirs on their first focus change.
            if(keyboardController.getCurrentEditText() == et){
                keyboardController.setInputType(type);
            }
            // This replaces any focus listener already set on the field.
            et.setOnFocusChangeListener(new InputTypeFocusListener(this, type));
        }
    }

    /**
     * 设置不弹出系统键盘
     *
     * @param editText 输入框对象，非TV
     */
    public void disableSoftInput(Activity activity,EditText editText) {
        // Hides the system keyboard for the whole window, and runs again for every field bound.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName;
        // SDK 16 and up use setShowSoftInputOnFocus, 14 and 15 use setSoftInputShownOnFocus, and
        // below 14 the field is set to TYPE_NULL.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        } else {
            methodName = null;
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
