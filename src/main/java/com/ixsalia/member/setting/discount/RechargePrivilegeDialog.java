/*
 * Dialog for creating, editing or deleting one recharge-bonus rule, which pairs a recharge amount
 * with a bonus amount. setRechargeRule picks the mode: a rule pre-fills both fields and shows
 * Delete, while null clears them. save validates the fields, disables the confirm button and
 * starts an update or create task. The result callbacks re-enable the button and, on success,
 * notify the CompletionCallback and dismiss the dialog. Deletion runs its own task.
 */
package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.entity.Transaction;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class RechargePrivilegeDialog extends LayoutDialog {

    Context mContext;

    TextView tvTitle;
    EditText rechargeAmountEdit;//充值金额
    EditText giveAmountEdit;//赠送金额
    InputMethodManager inputMethodManager;
    TextView confirmButton;
    TextView tvDelete;

    /**
     * Null while creating and non-null while editing; UpdateRechargeTask reads its id, so an
     * update needs it set.
     */
    Transaction rechargeRule;//充值规则
    /**
     * Recharge amount of the loaded rule as formatted by ToastUtil.formatAmount; it is passed to
     * the update alongside the raw field text.
     */
    String displayAmount;//充值金额 后台格式

    CompletionCallback callback = null;

    BaseAsyncTask.Callback<String> createCallback = new CreateResultCallback(this);
    BaseAsyncTask.Callback<String> deleteCallback = new DeleteResultCallback(this);
    /**
     * Updates use the create callback class, so a successful update shows the create-success
     * toast.
     */
    BaseAsyncTask.Callback<String> updateCallback = new CreateResultCallback(this);
    ConfirmDialog deleteDialog;

    public RechargePrivilegeDialog(Context context) {
        super(context, R.layout.recharge_privilege_dialog);
        mContext = context;
        applyTopStyle();
        tvTitle = mView.findViewById(R.id.parameter).findViewById(R.id.title);
        rechargeAmountEdit = (EditText) (findViewById(R.id.et_recharge_amount));
        giveAmountEdit = (EditText) (findViewById(R.id.et_give_amount));
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        applyInputFilters(giveAmountEdit);
        applyInputFilters(rechargeAmountEdit);

        confirmButton = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        initDialog();
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new DeleteClickListener(this));
    }

    private void startDelete() {
        new DeleteRechargeTask(this, deleteCallback).execute();
    }

    /**
     * Checks the fields in order and stops at the first failure with focus and a toast: recharge
     * empty, recharge at most 0, bonus empty, bonus below 0. For example, a recharge of "0" is
     * refused but a bonus of "0" is accepted. Then the confirm button is disabled until a result
     * callback re-enables it.
     */
    final void save() {
        String rechargeAmount = rechargeAmountEdit.getText().toString().trim();
        if (StringUtils.isNull(rechargeAmount)) {
            rechargeAmountEdit.requestFocus();
            ToastUtil.showToastRes(R.string.recharge_empty);
            return;
        }
        double rechargeAmountDb = StringUtils.parseDouble(rechargeAmount);
        if (rechargeAmountDb <= 0) {
            rechargeAmountEdit.requestFocus();
            ToastUtil.showToastRes(R.string.recharge_invalid);
            return;
        }

        String giveAmount = giveAmountEdit.getText().toString().trim();
        if (StringUtils.isNull(giveAmount)) {
            giveAmountEdit.requestFocus();
            ToastUtil.showToastRes(R.string.give_empty);
            return;
        }
        double giveAmountDb = StringUtils.parseDouble(giveAmount);
        if (giveAmountDb < 0) {
            giveAmountEdit.requestFocus();
            ToastUtil.showToastRes(R.string.give_invalid);
            return;
        }

        setButtonsEnabled(false);

        DbTableModel db = new MemberDatabase(mContext);
        // A loaded rule means editing, so the task reuses the rule's ID; otherwise a new rule is
        // created.
        if (rechargeRule != null) {
            updateRecharge(rechargeAmount, giveAmount);
        } else {
            createRecharge(rechargeAmount, giveAmount);
        }

        db.close();
    }


    private void createRecharge(String rechargeAmount, String giveAmount) {
        new CreateRechargeTask(this,createCallback,rechargeAmount,giveAmount).execute();
    }

    private void updateRecharge(String rechargeAmount, String giveAmount) {
        new UpdateRechargeTask(this,updateCallback,rechargeAmount, giveAmount).execute();
    }

    public interface CompletionCallback {
        void onComplete();
    }


    final void delete() {
        startDelete();
    }

    private void initDialog() {
        // Called from the constructor, so the delete confirmation dialog exists before the Delete
        // button is wired; the null check keeps it from being rebuilt.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mContext, new DeleteConfirmListener(this));
            deleteDialog.setMessage(mContext.getString(R.string.pos_member_delete));
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Called by the result callbacks on success, before dismiss; it does nothing when no
     * CompletionCallback was set.
     */
    void notifyCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void show() {
        super.show();
        rechargeAmountEdit.requestFocus();
    }

    /**
     * Only the confirm button changes; Cancel and Delete stay usable while a task runs.
     */
    public void setButtonsEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setClickable(enabled);
        confirmButton.setFocusable(enabled);
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    public void setRechargeRule(Transaction rechargeRule) {
        this.rechargeRule = rechargeRule;
        // The recharge field gets the raw price through String.valueOf, while the bonus field gets
        // the formatted discount and the formatted price is kept in displayAmount.
        if (rechargeRule != null) {
            this.rechargeAmountEdit.setText(String.valueOf(rechargeRule.price));
            displayAmount = ToastUtil.formatAmount(mContext, rechargeRule.price, false, false);
            this.giveAmountEdit.setText(ToastUtil.formatAmount(mContext, rechargeRule.discount, false, false));
            tvDelete.setVisibility(View.VISIBLE);
            rechargeAmountEdit.clearFocus();
            rechargeAmountEdit.requestFocus();
            tvTitle.setText(mContext.getString(R.string.update_recharge));
        } else {
            rechargeAmountEdit.setText("");
            giveAmountEdit.setText("");
            tvDelete.setVisibility(View.GONE);
            tvTitle.setText(mContext.getString(R.string.create_recharge));
        }
    }

    void applyInputFilters(EditText view) {
        // The filter array is emptied before the amount filter and the 10-character length filter
        // are set.
        view.setFilters(new InputFilter[0]);
        view.setFilters(new InputFilter[]{InputFilters.amountFilter(99),
                new InputFilter.LengthFilter(10)});
    }
}
