package com.ixsalia.takeaway.phone.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsalia.entity.Customer;
import com.ixsalia.models.VipModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.takeaway.telephone.TelephoneSaveHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

/**
 * A phone-order customer (extra TELEPHONE_ENTITY, a Customer), as the customer picker's edit button
 * or the customer list hands it on, edited: phone, name, gender, birthday, area, address and
 * landmark are saved through TelephoneSaveHelper (SaveClickListener), the customer is deleted after
 * confirming (DeleteClickListener); leaving with unsaved changes asks to save them first.
 */
public class PhoneChangeActivity extends ActivityRoot {
    Customer phoneEntity;
    boolean isDeleteCustomer;
    int gender;
    TextView tvBirthday;
    RadioButton rbTelephoneGenderMale;
    RadioButton rbTelephoneGenderFemale;
    private TextView tvPhone;
    private TextView tvName;
    private TextView tvArea;
    private TextView tvAddress;
    private TextView tvLandMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        tvPhone = findViewById(R.id.tv_phone);
        tvName = findViewById(R.id.tv_name);
        tvArea = findViewById(R.id.tv_area);
        tvAddress = findViewById(R.id.tv_address);
        tvLandMark = findViewById(R.id.tv_landMark);
        tvBirthday = findViewById(R.id.tv_birthday);
        rbTelephoneGenderMale = findViewById(R.id.rb_telephone_gender_male);
        rbTelephoneGenderFemale = findViewById(R.id.rb_telephone_gender_female);
        phoneEntity = (Customer) getIntent().getSerializableExtra("TELEPHONE_ENTITY");
        if (phoneEntity != null) {
            tvPhone.setText(phoneEntity.phone);
            tvName.setText(phoneEntity.name);
            tvArea.setText(phoneEntity.region);
            tvAddress.setText(phoneEntity.address);
            tvLandMark.setText(phoneEntity.postalCode);
            tvBirthday.setText(phoneEntity.birthday);
            gender = phoneEntity.gender;
        }
        (gender == 1 ? rbTelephoneGenderFemale : rbTelephoneGenderMale).setChecked(true);
        ((RadioGroup) findViewById(R.id.rg_telephone_gender)).setOnCheckedChangeListener(new GenderCheckedListener(this));
        tvBirthday.setOnClickListener(new BirthdayClickListener(this));
        findViewById(R.id.phone_change_back).setOnClickListener(new BackQuitClickListener(this));
        findViewById(R.id.phone_change_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.phone_change_delete).setOnClickListener(new DeleteClickListener(this));
    }

    /** The customer as edited on the screen. */
    Customer getChangeInfo() {
        return new Customer(phoneEntity.ID, text(tvName), text(tvPhone), gender, text(tvArea), text(tvAddress),
                text(tvLandMark), phoneEntity.idCard, phoneEntity.email, text(tvBirthday), phoneEntity.balance);
    }

    void save() {
        Customer changed = getChangeInfo();
        VipModel vipModel = new VipModel(this);
        boolean free = vipModel.validateMobileOnEdit(String.valueOf(phoneEntity.phone), changed.phone, vipModel.getShopId());
        vipModel.close();
        if (!free) {
            ToastUtil.showToast(vipModel.getErrorMessage());
            tvPhone.requestFocus();
            return;
        }
        new TelephoneSaveHelper(this, changed, false, new SelectTelephoneCallback(this)).save();
    }

    /** Leaves at once, or asks first to save the changes made (ChangeConfirmCallback). */
    void beforeQuit() {
        Customer changed = getChangeInfo();
        if (same(changed.name, phoneEntity.name) && same(changed.phone, phoneEntity.phone) && changed.gender == phoneEntity.gender
                && same(changed.region, phoneEntity.region) && same(changed.address, phoneEntity.address)
                && same(changed.postalCode, phoneEntity.postalCode) && same(changed.birthday, phoneEntity.birthday)) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ChangeConfirmCallback(this));
        dialog.setMessage(getString(R.string.telephone_change_save_prompt));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        beforeQuit();
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
