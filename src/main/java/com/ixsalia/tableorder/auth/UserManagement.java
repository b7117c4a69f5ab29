package com.ixsalia.tableorder.auth;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's staff: the accounts of the shop, and a button that adds one through CreateUserDialog
 * (UserCreateHandler shows the result and reloads the list); the checked account's discount limits
 * open in PrivilegeLimitActivity and its password changes in ChangePasswordDialog.
 */
public class UserManagement extends ActivityRoot implements ChangePasswordDialog.PasswordChangeListener {
    ChangePasswordDialog mModifyUserPasswordDialog;
    /** The tapped staff row; its tag holds the account's _id and sUserPassword. */
    View selectedVeiw;
    CreateUserDialog createEmployeeDialog;
    private final Handler createOverHandler = new UserCreateHandler(this);
    ListView staffList;
    ArrayAdapter<String> staffAdapter;
    private final ArrayList<String> staffPhones = new ArrayList<>();
    private final ArrayList<String> staffUserIds = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> staffAccounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_user_management);
        setTitleTextViewHideRightView(R.string.pos_um_title);
        staffList = findViewById(R.id.staff_list);
        staffList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.add_user).setOnClickListener(new AddUserClickListener(this));
        findViewById(R.id.privilege_limit).setOnClickListener(v -> openPrivilegeLimit());
        findViewById(R.id.modify_password).setOnClickListener(new ModifyPasswordClickListener(this));
        staffList.setOnItemClickListener((parent, row, position, id) -> {
            row.setTag(staffAccounts.get(position));
            selectedVeiw = row;
        });
        initialData(null);
    }

    void addUser() {
        if (createEmployeeDialog == null) {
            createEmployeeDialog = new CreateUserDialog(this);
            createEmployeeDialog.setCreateOverHandler(createOverHandler);
        }
        createEmployeeDialog.show();
    }

    /** True when the network is there; otherwise the Wi-Fi settings are offered. */
    boolean checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        }
        new WifiSettingDialog(this).show();
        return false;
    }

    @Override
    public void onPasswordChanged(String userId) {
        ToastUtil.showToast(R.string.successfully_saved);
        initialData(null);
    }

    /** Opens the discount limits of the checked account; nothing happens while none is checked. */
    void openPrivilegeLimit() {
        int checked = staffList.getCheckedItemPosition();
        if (checked >= 0 && checked < staffUserIds.size()) {
            startActivity(new Intent(this, PrivilegeLimitActivity.class)
                    .putExtra(PrivilegeLimitActivity.STAFF_USER_ID, staffUserIds.get(checked)));
        }
    }

    /**
     * Lists the shop's active accounts (phone and name) and selects the one of selectedPhone.
     */
    void initialData(String selectedPhone) {
        ArrayList<String> rows = new ArrayList<>();
        staffPhones.clear();
        staffUserIds.clear();
        staffAccounts.clear();
        AuthStore store = new AuthStore(this);
        try (Cursor c = store.getDatabase().rawQuery(
                "select sUserPhone, sUserName, ifnull(nUserID, _id), _id, sUserPassword from t_user where nShopID=? and sIsActive='Y' order by _id",
                new String[]{store.getShopId()})) {
            while (c.moveToNext()) {
                staffPhones.add(c.getString(0));
                staffUserIds.add(c.getString(2));
                HashMap<String, String> account = new HashMap<>();
                account.put("_id", c.getString(3));
                account.put("sUserPassword", c.getString(4));
                staffAccounts.add(account);
                rows.add(c.isNull(1) ? c.getString(0) : c.getString(0) + "  " + c.getString(1));
            }
        } finally {
            store.close();
        }
        staffAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows);
        staffList.setAdapter(staffAdapter);
        int selected = selectedPhone == null ? -1 : staffPhones.indexOf(selectedPhone);
        if (selected >= 0) {
            staffList.setItemChecked(selected, true);
        }
    }
}
