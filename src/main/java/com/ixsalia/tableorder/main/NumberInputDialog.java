/*
 * Full-screen dialog for entering a quantity up to a given maximum. setCallback must be called
 * before the user can press either button, because cancel calls callback.onCancel without a null
 * check. The dialog is opened with showWithMaxAmount, which stores the cap that
 * NumberDialogConfirmListener reads. It then prefills "1" with all text selected, so the first
 * keystroke replaces it.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.keybord.WindowSoftKeyboard;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.InputFilters;

public class NumberInputDialog extends LayoutDialog {
    /**
     * 输入数量完成的回调接口
     */
    public interface NumberInputListener {
        void onNumberConfirmed(String text);
        void onCancel();
    }

    EditText number;
    NumberInputListener callback;
    double maxAmount;
    /**
     * This is created during field initialisation, before the constructor body runs, so it already
     * exists when the sure button is wired to it.
     */
    View.OnClickListener confirmListener = new NumberDialogConfirmListener(this);

    public NumberInputDialog(Context context) {
        super(context, R.layout.pos_number_dialog_layout, R.style.dialog_fullscreenTranslucent);
        WindowSoftKeyboard.create(getWindow());

        tvTitle = ((TextView) mView.findViewById(R.id.title));

        number = ((EditText) mView.findViewById(R.id.number));
        // 绑定输入法
        ActivityUtil.bindInputMethod(getWindow(), number);

        final View sure = mView.findViewById(R.id.sure);

        mView.findViewById(R.id.canal).setOnClickListener(view1 -> {
            dismiss();
            callback.onCancel();
        });
        sure.setOnClickListener(confirmListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter is applied again on every start and limits the input to 99 characters.
        number.setFilters(InputFilters.lengthFilter(99));
    }

    public void setCallback(NumberInputListener callback) {
        this.callback = callback;
    }

    public void showWithMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
        super.show();
        number.setText("1");
        number.requestFocus();
        number.selectAll();
    }
}
