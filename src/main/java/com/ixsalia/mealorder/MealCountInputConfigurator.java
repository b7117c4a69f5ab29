/*
 * Configures a simple input dialog for entering a number of meals: it sets the hint, left and
 * vertically centred text, numeric input, the content text and the confirm callback, and is passed
 * in as the dialog's setup function.
 */
package com.ixsalia.mealorder;

import android.text.InputType;
import android.view.Gravity;

import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.tableorder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

class MealCountInputConfigurator implements Function1<SimpleInputDialog, Unit> {

    final MealOrderActivity activity;
    final Function3 confirmListener;

    MealCountInputConfigurator(MealOrderActivity activity, Function3 confirmListener) {
        this.activity = activity;
        this.confirmListener = confirmListener;
    }

    @Override
    public Unit invoke(SimpleInputDialog simpleInputDialog) {
        simpleInputDialog.getInputField().setHint(R.string.input_number_of_meals);
        simpleInputDialog.getInputField().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        simpleInputDialog.getInputField().setInputType(InputType.TYPE_CLASS_NUMBER);
        simpleInputDialog.getInputField().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        simpleInputDialog.setContentResId(R.string.pos_reserve_persons);
        // The three-argument confirm function is passed through untouched; the dialog decides when
        // and with what values it is called.
        simpleInputDialog.setOnInputClick(confirmListener);
        return null;
    }
}
