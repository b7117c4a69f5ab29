/*
 * Reuses the create dialog's layout to edit one existing sub-type: it retitles the dialog, hides
 * two spacer views, shows the delete button and fills the fields from the given entity. The
 * constructor runs setViews, then initData, then setListens, so the views exist before data is
 * filled in. subTypeID and typeID are copied from the entity once, and the update and delete
 * listeners read them along with nameEdit, mEntity and callback.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * 编辑二级类型对话框
 */
class SubTypeEditDialog extends LayoutDialog {

    EditText nameEdit;
    private TextView typeTv;
    ActivityRoot mActivity;
    CashFlowSubType mEntity;
    private View sure;
    private View cancel;
    private View cashflow_type_blank_1_l;
    private View cashflow_type_blank_2_l;

    private View delete;


    SubTypeEditDialog(ActivityRoot context, CashFlowSubType st) {
        super(context, R.layout.dialog_cashflow_sub_type_create);
        applyTopStyle();
        mActivity = context;
        mEntity = st;
        setViews();
        initData();
        setListens();
    }

    private void setListens() {
        cancel.setOnClickListener(new EditCancelClickListener(this));
        delete.setOnClickListener(new DeleteClickListener(this));
        sure.setOnClickListener(new UpdateClickListener(this));
    }

    private void setViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.cashflow_sub_type_edit_title);
        nameEdit = findViewById(R.id.name);
        typeTv = findViewById(R.id.type);
        cancel = findViewById(R.id.cancel);
        cashflow_type_blank_1_l = findViewById(R.id.cashflow_type_blank_1_l);
        cashflow_type_blank_2_l = findViewById(R.id.cashflow_type_blank_2_l);
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        cashflow_type_blank_1_l.setVisibility(View.INVISIBLE);
        cashflow_type_blank_2_l.setVisibility(View.INVISIBLE);
        delete = findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        sure = findViewById(R.id.sure);
    }

    final void showErrorMessage(String msg) {
        ToastUtil.showToast(mActivity,msg);
        ToastUtil.focusInput(nameEdit);
        ToastUtil.showKeyboard(mActivity,nameEdit);
    }

    long typeID;
    long subTypeID;

    public void initData() {
        subTypeID = mEntity.getID();
        typeID = mEntity.getTypeID();
        // The type label is display text only; no listener is attached to it here, so the type
        // cannot be changed from this dialog.
        typeTv.setText(getTypeNameByID(typeID));
        nameEdit.setText(mEntity.getName());
    }

    public void setCallback(SubTypeEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps an ID to a fixed English label: 300001 gives "Expense", and any other value gives
     * "Income".
     */
    private String getTypeNameByID(long id) {
        if (id == 300001)
            return "Expense";
        else
            return "Income";
    }

    SubTypeEditCallback callback;

    interface SubTypeEditCallback {
        void onSaved(long id, String name, long typeID);

        void onError(String msg);
    }


}
