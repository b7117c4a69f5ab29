package com.ixsalia.tableorder.auth;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;

/**
 * The shop's staff: the accounts of the shop, and a button that adds one through CreateUserDialog
 * (UserCreateHandler shows the result and reloads the list); the checked account's discount limits
 * open in PrivilegeLimitActivity.
 */
public class UserManagement extends ActivityRoot {
    CreateUserDialog createEmployeeDialog;
    private final Handler createOverHandler = new UserCreateHandler(this);
    ListView staffList;
    ArrayAdapter<String> staffAdapter;
    private final ArrayList<String> staffPhones = new ArrayList<>();
    private final ArrayList<String> staffUserIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_user_management);
        setTitleTextViewHideRightView(R.string.pos_um_title);
        staffList = findViewById(R.id.staff_list);
        staffList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.add_user).setOnClickListener(new AddUserClickListener(this));
        findViewById(R.id.privilege_limit).setOnClickListener(v -> openPrivilegeLimit());
        initialData(null);
    }

    void addUser() {
        if (createEmployeeDialog == null) {
            createEmployeeDialog = new CreateUserDialog(this);
            createEmployeeDialog.setCreateOverHandler(createOverHandler);
        }
        createEmployeeDialog.show();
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
        AuthStore store = new AuthStore(this);
        try (Cursor c = store.getDatabase().rawQuery(
                "select sUserPhone, sUserName, ifnull(nUserID, _id) from t_user where nShopID=? and sIsActive='Y' order by _id",
                new String[]{store.getShopId()})) {
            while (c.moveToNext()) {
                staffPhones.add(c.getString(0));
                staffUserIds.add(c.getString(2));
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
