/*
 * Screen for viewing and editing one stored cash-flow record. onCreate binds the views, then
 * initData loads the record whose id comes in the intent extras into the type, subtype, amount and
 * remark fields, and then setListens attaches the handlers. Each of these steps relies on fields
 * the one before filled. The loaded record is kept as oldEntity, and backClick compares the fields
 * against it to decide whether to close at once or ask first. saveDocument validates, updates the
 * row through CashFlowDao and starts a background sync.
 */
package com.ixsalia.tableorder.cashflow;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowDao;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowEntity;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.InputFilters;

import java.util.List;

public class CashFlowDetailActivity extends ActivityRoot{
    /**收支类型选择控件*/
    private View cashflow_detail_type_l,cashflow_detail_sub_type_l;
    /**收支金额*/
    private EditText amountEt;
    /**备注*/
    private EditText remarkEt;
    /**收支类型*/
    TextView typeTv;
    /**子类别*/
    TextView subTypeTv;
    ItemSelectDialog<CashFlowType> typeDialog;
    ItemSelectDialog<CashFlowSubType> subtypeDialog;
    /**
     * Chosen type and subtype ids; a subTypeID of 0 means no subtype and blocks saving.
     */
    long typeID;
    long subTypeID;
    List<CashFlowType> list;
    List<CashFlowSubType> subTypeList;
    private View back;
    private View delete;
    private View save;
    /**
     * Id of the edited record, taken from the extras; it stays 0 when no extras arrive.
     */
    long id = 0l;
    private CashFlowEntity oldEntity = null;

    /**
     * Closes at once when nothing differs from the loaded record; otherwise a confirm dialog hands
     * the choice to CashFlowCloseConfirmListener.
     */
    final void backClick(){
        if(!isChanged()){
            finish();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new CashFlowCloseConfirmListener(this));
        confirmDialog.setTitle(getString(R.string.cashflow_detail_confirm));
        confirmDialog.setMessageText(getString(R.string.cashflow_detail_save_message));
        confirmDialog.setConfirmText(getString(R.string.cashflow_detail_save));
        confirmDialog.setCancelText(getString(R.string.cashflow_detail_cancel));
        confirmDialog.show();
    }

    /**
     * Returns false with a toast on the first failed check; an empty amount also takes focus.
     */
    private boolean beforeSave(){
        if("".equals(amountEt.getText().toString())){
            amountEt.requestFocus();
            Toast.makeText(CashFlowDetailActivity.this, getString(R.string.cashflow_detail_save_no_amount_input_message), Toast.LENGTH_LONG).show();
            return false;
        }

        if(subTypeID == 0){
            Toast.makeText(CashFlowDetailActivity.this, getString(R.string.cashflow_detail_create_subtype_message), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Opens a type DAO, fetches the subtypes for the given type id string and closes the DAO
     * before returning the list.
     */
    final List<CashFlowSubType> getSubTypeList(String id){
        CashFlowTypeDao dao = new CashFlowTypeDao(this);
        List<CashFlowSubType> temp = dao.getSubTypeList(id);
        dao.close();
        return temp;
    }

    /**
     * The amount is compared as text against the string form of the stored value, so the same
     * number typed differently counts as a change.
     */
    private boolean isChanged(){
        if(typeID != oldEntity.getTypeId()){
            return true;
        }
        if(subTypeID != oldEntity.getSubTypeId()){
            return true;
        }
        if(!amountEt.getText().toString().equals("" + oldEntity.getAmount())){
            return true;
        }
        if(!remarkEt.getText().toString().equals(oldEntity.getRemark())){
            return true;
        }
        return false;
    }

    /**
     * An unparsable amount leaves price at 0 instead of failing. On success the sync task starts
     * with code 2 on a new thread and RESULT_OK is set; the return value reports whether the
     * update worked.
     */
    final boolean saveDocument() {
        if(!beforeSave()){
            return false;
        }
        boolean flag = true;
        CashFlowDao dao=new CashFlowDao(this);
        String subTye = subTypeTv.getText().toString();
        double price = 0;
        try{
            price = Double.parseDouble(amountEt.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        String remark = remarkEt.getText().toString();
        boolean temp = dao.updateCashFlow(id,price,typeID,subTypeID,subTye,now,remark);

        dao.close();
        if(temp){
            Toast.makeText(this,getString(R.string.ui_201406_stream_cost_update_suc),Toast.LENGTH_LONG).show();
            new Thread(new CashFlowDao.CashFlowSyncTask(id,2)).start();
            setResult(RESULT_OK);
        }else{
            Toast.makeText(this,getString(R.string.ui_201406_stream_cost_update_fail),Toast.LENGTH_LONG).show();
            flag=false;
        }
        return flag;
    }

    /**
     * subTypeList is reloaded here for the record's typeID, so initData must run first.
     */
    private void setListens() {
        back.setOnClickListener(new CashFlowDetailBackListener(this));
        cashflow_detail_type_l.setOnClickListener(new CashFlowTypeClickListener(this));
        subTypeList = getSubTypeList(typeID + "");
        cashflow_detail_sub_type_l.setOnClickListener(new CashFlowSubTypeClickListener(this));
        save.setOnClickListener(new CashFlowSaveClickListener(this));
        delete.setOnClickListener(new CashFlowDeleteClickListener(this));
    }

    private void setViews() {
        save = findViewById(R.id.save);
        back = findViewById(R.id.back);
        cashflow_detail_type_l = findViewById(R.id.cashflow_detail_type_l);
        cashflow_detail_sub_type_l = findViewById(R.id.cashflow_detail_sub_type_l);
        typeTv = findViewById(R.id.type);
        typeTv.setFocusable(true);
        typeTv.setFocusableInTouchMode(true);
        typeTv.requestFocus();
        subTypeTv = findViewById(R.id.subtype);
        amountEt = findViewById(R.id.amount);
        amountEt.setFilters(InputFilters.createAmountFilters(99));
        amountEt.setSelectAllOnFocus(true);
        remarkEt = findViewById(R.id.remark);
        remarkEt.setSelectAllOnFocus(true);
        delete = findViewById(R.id.delete);
    }

    /**
     * The first type's subtypes are loaded as a default, and an empty type list throws here. With
     * extras, the record is read by id and copied into the fields and views.
     */
    public void initData() {
        list = CashFlowTypeDao.getTypeList();
        subTypeList = getSubTypeList(list.get(0).getID() + "");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getLong("id");
            CashFlowEntity entity=new CashFlowDao(this).getCashFlow(id);
            oldEntity=entity;
            System.out.println(entity.toString());
            System.out.println("oldEntity value is:" + oldEntity.toString());
            typeID = entity.getTypeId();
            subTypeID = entity.getSubTypeId();
            typeTv.setText(getTypeNameByID(typeID));
            subTypeTv.setText(entity.getSubTypeName());
            amountEt.setText(String.valueOf(entity.getAmount()));
            remarkEt.setText(entity.getRemark());
        }
    }

    /**
     * Only the id 300002 maps to "Income"; every other id, including 0, gives "Expense".
     */
    private String getTypeNameByID(long id) {
        if(id == 300002L){
            return "Income";
        }

        return "Expense";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.activity_cashflow_detail);
        setViews();
        initData();
        setListens();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
           backClick();
        }
        return false;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

}
