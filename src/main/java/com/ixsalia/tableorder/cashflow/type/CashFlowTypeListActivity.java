/*
 * Shows two linked lists: first-level cash-flow types and the second-level sub-types of the
 * checked type. onCreate finds the views, attaches the click listeners and then loads data;
 * tapping a first-level row updates typeID and typeName and reloads the sub-type list through
 * refreshSubTypeList. The package-private fields (typeID, typeName, both list views, both adapters
 * and both dialog callbacks) are the state shared with the listener and dialog classes in this
 * package. Create and edit dialogs report back through createCallBack and editCallBack, which
 * refresh the sub-type list and set RESULT_OK.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.ActivityRoot;

import java.util.List;

/**
 *   现金流类型管理,一级类型只有收入和支出，可以新增和编辑二级类型
 */
public class CashFlowTypeListActivity extends ActivityRoot {

    private View back;
    private View type_add_small;
    /**
     * Created once with the activity and handed to every create dialog that AddClickListener
     * opens, so results come back to this same activity.
     */
    SubTypeCreateDialog.SubTypeCreateCallback createCallBack = new SubTypeCreateResultListener(this);
    SubTypeEditDialog.SubTypeEditCallback editCallBack = new SubTypeEditResultListener(this);
    long typeID;//选中的一级类型的ID
    String typeName;//选中的一级类型的名称

    /**
     * Loads first-level types through a static DAO call and checks row 0, then loads that type's
     * sub-types with a short-lived DAO instance that is closed right after the query. The type
     * list must hold at least one entry, because get(0) is read without a check and an empty list
     * would throw.
     */
    private void initData() {
        List<CashFlowType> types = CashFlowTypeDao.getTypeList();
        typeAdapter = new TypeAdapter(CashFlowTypeListActivity.this, types);
        type_body.setAdapter(typeAdapter);
        type_body.setSelection(0);
        type_body.setItemChecked(0, true);
        // Seeds the shared selection so the add button has a type to preset before the user taps
        // any row.
        typeID = types.get(0).getID();
        typeName = types.get(0).getName();

        CashFlowTypeDao dao = new CashFlowTypeDao(CashFlowTypeListActivity.this);
        // The DAO takes the type ID as a string built by concatenation; for example, ID 5 becomes
        // "5".
        List<CashFlowSubType> subTypes = dao.getSubTypeList("" + typeID);
        dao.close();
        subTypeAdapter = new SubTypeAdapter(this, subTypes);
        sub_type_body.setAdapter(subTypeAdapter);
    }

    /**刷新现金流二级类型列表*/
    final void refreshSubTypeList(long typeID) {
        CashFlowTypeDao dao = new CashFlowTypeDao(CashFlowTypeListActivity.this);
        List<CashFlowSubType> subTypes = dao.getSubTypeList("" + typeID);
        dao.close();
        // Replaces the adapter's list wholesale; without notifyDataSetChanged the ListView would
        // keep drawing the old rows.
        subTypeAdapter.updateData(subTypes);
        subTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Each listener receives this activity and reads or writes its package-private fields
     * directly, so the views must already have been found by setViews.
     */
    private void setListens() {
        back.setOnClickListener(new BackClickListener(this));
        type_add_small.setOnClickListener(new AddClickListener(this));
        type_body.setOnItemClickListener(new TypeItemClickListener(this));
        sub_type_body.setOnItemClickListener(new SubTypeItemClickListener(this));
    }

    /**
     * Read and written by the listener classes, so these stay package-private.
     */
    ListView type_body;
    ListView sub_type_body;

    TypeAdapter typeAdapter;
    SubTypeAdapter subTypeAdapter;

    private void setViews() {
        back = findViewById(R.id.back);
        type_add_small = findViewById(R.id.type_add_small);
        type_body = findViewById(R.id.type_body);
        sub_type_body = findViewById(R.id.sub_type_body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.activity_cashflow_type_list);
        // Order matters: setListens and initData both dereference the view fields, so setViews
        // must run first.
        setViews();
        setListens();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**现金流一级类型adapter*/
    class TypeAdapter extends BaseAdapter {

        private Context mContext;
        private List<CashFlowType> list;

        TypeAdapter(Context context, @NonNull List<CashFlowType> types) {
            mContext = context;
            list = types;
        }

        @Override
        public long getItemId(int position) {
            // Always returns 0; callers take the type ID from getItem(position).getID() instead,
            // as TypeItemClickListener does.
            return 0;
        }

        public CashFlowType getItem(int position) {
            return list.get(position);
        }

        public int getCount() {
            return list.size();
        }

        class TypeViewHolder {
            public TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TypeViewHolder tag;
            // Inflates a row only when no recycled view is offered, caching its name TextView in a
            // holder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listview_item_cashflow_type_item, null);

                tag = new TypeViewHolder();
                tag.name = convertView.findViewById(R.id.cashflow_type_name);
                convertView.setTag(tag);
            } else
                tag = (TypeViewHolder) convertView.getTag();


            tag.name.setText(getItem(position).getName());


            return convertView;
        }
    }

    /**二级类型adapter**/
    class SubTypeAdapter extends BaseAdapter {

        private Context mContext;
        private List<CashFlowSubType> list;

        SubTypeAdapter(Context context, List<CashFlowSubType> data) {
            mContext = context;
            list = data;
        }

        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Unlike the first-level adapter, the row ID here is the sub-type's own ID, so the id
            // passed to item-click listeners matches the entity.
            return list.get(position).getID();
        }

        public CashFlowSubType getItem(int position) {
            return list.get(position);
        }

        class SubTypeViewHolder {
            public TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SubTypeViewHolder tag;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listview_item_cashflow_sub_type_item, null);

                tag = new SubTypeViewHolder();
                tag.name = convertView.findViewById(R.id.cashflow_sub_type_name);
                convertView.setTag(tag);
            } else
                tag = (SubTypeViewHolder) convertView.getTag();


            tag.name.setText(getItem(position).getName());


            return convertView;
        }

        /**
         * Only swaps the reference; callers must follow it with notifyDataSetChanged, as
         * refreshSubTypeList does.
         */
        public void updateData(List<CashFlowSubType> data) {
            list = data;
        }
    }
}
