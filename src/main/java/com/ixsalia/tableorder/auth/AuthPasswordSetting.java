package com.ixsalia.tableorder.auth;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * The passwords that open the cash box and allow a sale return: shown, generated anew
 * (GeneratePasswordClickListener) or typed, and saved (SavePasswordClickListener).
 */
public class AuthPasswordSetting extends ActivityRoot {
    EditText etOpenBoxPwd;
    EditText etSaleReturnPwd;
    /** Empty after a successful save, else why the passwords were not saved. */
    String saveErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_auth_password_setting);
        setTitleTextViewHideRightView(R.string.auth_password_title);
        etOpenBoxPwd = findViewById(R.id.open_box_password);
        etSaleReturnPwd = findViewById(R.id.sale_return_password);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        etOpenBoxPwd.setText(preferences.getOpenBoxPassword());
        etSaleReturnPwd.setText(preferences.getSaleReturnPassword());
        preferences.close();
        findViewById(R.id.generate_password).setOnClickListener(new GeneratePasswordClickListener(this));
        findViewById(R.id.save_password).setOnClickListener(new SavePasswordClickListener(this));
        findViewById(R.id.finish_password).setOnClickListener(new FinishClickListener(this));
    }

    /** Saves both passwords; an empty one is refused with a message. */
    void save() {
        String openBox = etOpenBoxPwd.getText().toString().trim();
        String saleReturn = etSaleReturnPwd.getText().toString().trim();
        if (openBox.isEmpty() || saleReturn.isEmpty()) {
            saveErrorMessage = getString(R.string.auth_password_empty);
            Toast.makeText(this, saveErrorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        preferences.setAuthPasswords(openBox, saleReturn);
        preferences.close();
        saveErrorMessage = "";
    }
}
