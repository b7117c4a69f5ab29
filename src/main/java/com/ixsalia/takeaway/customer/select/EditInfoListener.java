/*
 * Edit-button handler that opens PhoneChangeActivity for the customer shown in the info panel. It
 * rebuilds a Customer from the panel's text views rather than from phoneEntity, so the displayed
 * defaults, such as balance 0 or birthday 1990-1-1, are what the activity receives. Only the ID
 * and the gender come from dialog fields.
 */
package com.ixsalia.takeaway.customer.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.entity.Customer;
import com.ixsalia.takeaway.phone.setting.PhoneChangeActivity;
import com.ixsalia.util.NetworkUtils;

class EditInfoListener implements View.OnClickListener {
    final CustomerSelectBase dialog;
    long selectedId;

    EditInfoListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
        selectedId = 0L;
    }

    @Override
    public void onClick(View v) {
        // Without a network connection the click is ignored with no message.
        if (!NetworkUtils.isNetworkAvailable(dialog.activity))
            return;
        selectedId = dialog.phoneEntity.ID;
        Intent intent = new Intent(dialog.activity, PhoneChangeActivity.class);
        Bundle bundle = new Bundle();
        String phone = dialog.tvPhone.getText().toString().trim();
        String name = dialog.tvName.getText().toString().trim();
        String idCard = dialog.tvCardNo.getText().toString().trim();
        String memberRank = dialog.tvMemberRank.getText().toString().trim();
        String birthday = dialog.tvBirthday.getText().toString().trim();
        String balance = dialog.tvBalance.getText().toString().trim();
        int gender = dialog.gender;
        String area = dialog.tvArea.getText().toString().trim();
        String address = dialog.tvAddress.getText().toString().trim();
        String landMark = dialog.tvLandmark.getText().toString().trim();
        // Arguments follow the same order as the Customer built in showCustomer; the activity
        // result comes back with request code 100.
        bundle.putSerializable("TELEPHONE_ENTITY", new Customer(selectedId, name, phone, gender, area, address, landMark, idCard, memberRank, birthday, balance));
        intent.putExtras(bundle);
        intent.putExtra("PosSelectTelephone", "PosSelectTelephone");
        dialog.activity.startActivityForResult(intent, 100);
    }
}
