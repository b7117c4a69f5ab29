package com.ixsalia.takeaway.phone.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.entity.Customer;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * A phone-order customer (extra TELEPHONE_ENTITY, a Customer) as the customer picker's edit button
 * hands it on: phone, name, area, address and landmark.
 */
public class PhoneChangeActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        Customer customer = (Customer) getIntent().getSerializableExtra("TELEPHONE_ENTITY");
        if (customer != null) {
            ((TextView) findViewById(R.id.tv_phone)).setText(customer.phone);
            ((TextView) findViewById(R.id.tv_name)).setText(customer.name);
            ((TextView) findViewById(R.id.tv_area)).setText(customer.region);
            ((TextView) findViewById(R.id.tv_address)).setText(customer.address);
            ((TextView) findViewById(R.id.tv_landMark)).setText(customer.postalCode);
        }
    }
}
