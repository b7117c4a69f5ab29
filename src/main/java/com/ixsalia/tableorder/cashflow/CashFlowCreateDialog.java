/*
 * Builds the dialog for entering a new cash flow entry. It binds the layout's views, preselects
 * the first type and that type's first subtype, and wires the type row, subtype row, cancel and
 * save views to their click handlers. The current choice lives in typeID and subTypeID, and the
 * picker contents live in list and subTypeList. A caller hands in a CashFlowCreateCallback through
 * setListener.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.InputFilters;

import java.util.List;

class CashFlowCreateDialog extends LayoutDialog {
    private View cashflow_type_l;
    private View cashflow_sub_type_l;
    ItemSelectDialog<CashFlowSubType> subtypeDialog;
    ItemSelectDialog typeDialog;
    TextView typeTv;
    TextView subTypeTv;
    EditText remarkEt;
    EditText amountEt;
    private View cancel;
    private View sure;
    List<CashFlowType> list;
    List<CashFlowSubType> subTypeList;
    long typeID;
    /**
     * Stays 0 when the first type has no subtypes.
     */
    long subTypeID = 0;
    CashFlowCreateCallback listener;

    final ActivityRoot mActivity;

    CashFlowCreateDialog(ActivityRoot activity) {
        super(activity, R.layout.dialog_cashflow_create);
        applyTopStyle();
        mActivity = activity;

        setViews();
        initData();
        setListens();
    }

    /**
     * Opens a new DAO for each lookup and closes it before returning the subtypes of the given
     * type id.
     */
    final List<CashFlowSubType> getSubTypeList(String typeID){
        CashFlowTypeDao dao = new CashFlowTypeDao(mActivity);
        List<CashFlowSubType> subTypeList = dao.getSubTypeList(typeID);
        dao.close();
        return subTypeList;
    }

    /**
     * Expects at least one type, since the first entry is read without a check; setViews must
     * already have run, because this writes into typeTv and subTypeTv.
     */
    private void initData() {
        list = CashFlowTypeDao.getTypeList();
        subTypeList = getSubTypeList(list.get(0).getID() + "");
        typeID = list.get(0).getID();
        // When the first type has no subtypes, subTypeID stays 0 and the subtype label is left
        // unset.
        if (subTypeList.size() > 0) {
            subTypeID = subTypeList.get(0).getID();
            subTypeTv.setText(subTypeList.get(0).getName());
        }
        typeTv.setText(list.get(0).getName());
    }

    private void setListens() {
        cashflow_type_l.setOnClickListener(new TypeClickListener(this));

        cashflow_sub_type_l.setOnClickListener(new SubTypeClickListener(this));

        cancel.setOnClickListener(new DismissClickListener(this));
        sure.setOnClickListener(new SaveClickListener(this));
    }

    private void setViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.cashflow_create_title);
        cashflow_type_l = findViewById(R.id.cashflow_type_l);
        cashflow_sub_type_l = findViewById(R.id.cashflow_sub_type_l);
        typeTv = findViewById(R.id.type);
        subTypeTv = findViewById(R.id.subtype);
        amountEt = findViewById(R.id.amount);
        // Caps the amount at 99 characters and gives it focus first; with select-all on focus, new
        // typing overwrites whatever the field holds.
        amountEt.setFilters(InputFilters.maxLengthFilters(99));
        amountEt.requestFocus();
        amountEt.setSelectAllOnFocus(true);
        remarkEt = findViewById(R.id.remark);
        remarkEt.setSelectAllOnFocus(true);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
    }

    /**
     * Carries the outcome of a create; a success holds the new id together with the chosen type
     * and subtype ids.
     */
    interface CashFlowCreateCallback {
        void onCreateSuccess(long id, long typeID, long subTypeID, String message);

        void onCreateFailed(String message);
    }

    public void setListener(CashFlowCreateCallback listener) {
        this.listener = listener;
    }

}
