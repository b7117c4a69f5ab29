package com.ixsalia.takeaway.phone.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.entity.Customer;
import com.ixsalia.models.VipModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.FormDataAdapter;
import com.ixsalia.ui.listview.FormListView;

import java.util.Map;

/**
 * 客户列表
 * <p>
 * The phone-order customers (the shop's customers, as the customer picker lists them), loaded each
 * time the screen shows; a row opens the customer in PhoneChangeActivity to edit or delete.
 */
public class PhoneListActivity extends ActivityRoot {
    FormListView lv_customer;
    View ivProgress;
    View ll_blank;
    TextView tvNoCustomerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_list);
        lv_customer = findViewById(R.id.lv_customer);
        ivProgress = findViewById(R.id.iv_progress);
        ll_blank = findViewById(R.id.ll_blank);
        tvNoCustomerData = findViewById(R.id.tv_no_customer_data);
        lv_customer.setAdapter(new CustomerAdapter());
        lv_customer.setOnLoadListener(new CustomerListLoadListener(this));
        lv_customer.setOnItemClickListener((parent, view, position, id) -> openCustomer(lv_customer.getList().get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCustomers();
    }

    void loadCustomers() {
        ivProgress.setVisibility(View.VISIBLE);
        VipModel vip = new VipModel(this);
        String sql = vip.queryForPicker("", 5, null);
        String[] args = vip.buildSearchArgs("", true);
        vip.close();
        lv_customer.setData(this, sql, args, null);
    }

    private void openCustomer(Map<String, String> row) {
        Customer customer = new Customer(Long.parseLong(row.get("_id")), row.get("sName"), row.get("sContactMobilePhone"),
                "1".equals(row.get("nSpareField5")) ? 1 : 0, row.get("sField2"), row.get("sAddress"), row.get("sField3"),
                "", row.get("sBPartnerTypeName"), row.get("sSpareField1"), row.get("fAmount"));
        startActivity(new Intent(this, PhoneChangeActivity.class).putExtra("TELEPHONE_ENTITY", customer));
    }

    /** One row a customer: phone, name and address. */
    private class CustomerAdapter extends FormDataAdapter {
        CustomerAdapter() {
            super(PhoneListActivity.this, lv_customer.getList(), lv_customer);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(PhoneListActivity.this, R.layout.item_telephone_lv_stroke, null);
            }
            Map<String, String> row = data.get(position);
            ((TextView) view.findViewById(R.id.tv_phone)).setText(row.get("sContactMobilePhone"));
            ((TextView) view.findViewById(R.id.tv_gender)).setText(row.get("sName"));
            ((TextView) view.findViewById(R.id.tv_detail_address)).setText(row.get("sAddress"));
            return view;
        }
    }
}
