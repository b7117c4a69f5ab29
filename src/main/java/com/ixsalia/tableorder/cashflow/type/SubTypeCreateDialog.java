/*
 * Builds the dialog for adding a second-level type: a name field, a type label that opens a picker
 * over the first-level types, and save and cancel buttons. The constructor finds views, attaches
 * listeners and loads defaults in that order; callers then call setType and setCallback before
 * show, as AddClickListener does. The listener classes read nameEdit, typeTv, typeID, list,
 * mActivity and callback directly, which is why these fields are package-private.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.List;

/**
 * 新增二级类型对话框
 */
class SubTypeCreateDialog extends LayoutDialog {

    EditText nameEdit;
    TextView typeTv;
    ActivityRoot mActivity;

    private View sure;
    private View cancel;
    ItemSelectDialog typeDialog;

    SubTypeCreateDialog(ActivityRoot context) {
        super(context, R.layout.dialog_cashflow_sub_type_create);
        applyTopStyle();
        mActivity = context;
        setViews();
        setListens();
        initData();
    }

    private void setListens() {
        typeTv.setOnClickListener(new TypeDialogOpener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        sure.setOnClickListener(new SaveClickListener(this));
    }

    private void setViews() {
        nameEdit = findViewById(R.id.name);
        nameEdit.requestFocus();
        typeTv = findViewById(R.id.type);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
    }

    final void showErrorMessage(String msg) {
        ToastUtil.showToast(mActivity,msg);
        ToastUtil.focusInput(nameEdit);
        ToastUtil.showKeyboard(mActivity,nameEdit);
    }

    List<CashFlowType> list;

    /**
     * Defaults typeID to 300001 while the label shows the first loaded type's name; a later
     * setType call overwrites both.
     */
    public void initData() {
        list = CashFlowTypeDao.getTypeList();
        typeTv.setText(list.get(0).getName());
        typeID=300001;
    }

    long typeID;

    void setType(long id, String name) {
        typeID = id;
        typeTv.setText(name);
    }

    /**
     * The callback may stay null; SaveClickListener checks for null before calling it.
     */
    public void setCallback(SubTypeCreateCallback callback) {
        this.callback = callback;
    }

    SubTypeCreateCallback callback;

    interface SubTypeCreateCallback {
        void onSaved(long id, String name, long typeID);

        void onError(String msg);
    }
}
