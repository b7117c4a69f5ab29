package com.ixsalia.tableorder.auth;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.sync.upload.UploadManager;

/**
 * The shop's staff: the accounts of the shop, and a button that adds one through CreateUserDialog
 * (UserCreateHandler shows the result and reloads the list); the checked account's discount limits
 * open in PrivilegeLimitActivity and its password changes in ChangePasswordDialog. The tapped
 * account's role shows in tvAuth, is chosen there (ShowRoleListClickListener) and stored with the
 * save button; a long press offers to delete the account (TableListDialogController). Both changes
 * are written to t_user and uploaded. Leaving with a role chosen and not saved asks first.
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
    /** The role of the tapped account; its tag holds the role id. */
    TextView tvAuth;
    /** Role names (the boss first, then the shop's roles) and their ids at the same index. */
    String[] arrRoles;
    ArrayList<String> listRoleIDs;
    int nFinalSelectedPosition = -1;
    ChoiceDialog authListDialog;
    /** The long-pressed row's actions; its object holds the row's position. */
    ChoiceDialog deleteDialog;
    ConfirmDialog deleteConfirmDialog;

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
        tvAuth = findViewById(R.id.tvAuth);
        tvAuth.setOnClickListener(new ShowRoleListClickListener(this));
        findViewById(R.id.save_role).setOnClickListener(v -> saveRole());
        findViewById(R.id.title_back).setOnClickListener(new QuitClickListener(this));
        staffList.setOnItemClickListener((parent, row, position, id) -> {
            selectedVeiw = row;
            showRole(staffAccounts.get(position).get("nUserRole"));
        });
        staffList.setOnItemLongClickListener((parent, row, position, id) -> {
            if (deleteDialog == null) {
                deleteDialog = new ChoiceDialog(this, new String[]{getString(R.string.auth_delete)},
                        new TableListDialogController(this));
            }
            deleteDialog.object = position;
            deleteDialog.show();
            return true;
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

    /** Loads the role names and ids: the boss, then the shop's roles. */
    void initRoles() {
        AuthStore store = new AuthStore(this);
        ArrayList<String[]> roles = store.listRoles();
        store.close();
        arrRoles = new String[roles.size() + 1];
        listRoleIDs = new ArrayList<>();
        arrRoles[0] = getString(R.string.auth_boss);
        listRoleIDs.add(AuthStore.BOSS_ROLE);
        for (int i = 0; i < roles.size(); i++) {
            arrRoles[i + 1] = roles.get(i)[1];
            listRoleIDs.add(roles.get(i)[0]);
        }
    }

    private void showRole(String roleId) {
        if (arrRoles == null) {
            initRoles();
        }
        int index = listRoleIDs.indexOf(roleId);
        tvAuth.setText(index < 0 ? "" : arrRoles[index]);
        tvAuth.setTag(roleId);
    }

    void promptBeforeQuit() {
        if (!beforeCloseActivity()) {
            finish();
        }
    }

    /** A role chosen for the checked account and not saved asks: save it, or leave without. */
    @Override
    public boolean beforeCloseActivity() {
        int checked = staffList.getCheckedItemPosition();
        if (checked < 0 || checked >= staffAccounts.size() || tvAuth.getTag() == null
                || tvAuth.getTag().equals(staffAccounts.get(checked).get("nUserRole"))) {
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                saveRole();
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.setTitle(getString(R.string.pos_save_tip_title));
        dialog.setMessage(getString(R.string.pos_save_tip_msg));
        dialog.setConfirmText(getString(R.string.pos_save_tip_confirm));
        dialog.setCancelText(getString(R.string.pos_save_tip_cancel));
        dialog.show();
        return true;
    }

    /** Stores the role shown in tvAuth for the checked account. */
    void saveRole() {
        int checked = staffList.getCheckedItemPosition();
        if (checked >= 0 && checked < staffAccounts.size() && tvAuth.getTag() != null) {
            new SaveRoleTask().execute(staffAccounts.get(checked).get("_id"), tvAuth.getTag().toString(),
                    staffPhones.get(checked));
        }
    }

    /**
     * Writes the values into the shop's t_user row whose column has this value and uploads the
     * changed rows; true when the server took them. Runs on a worker thread.
     */
    boolean storeStaff(ContentValues values, String column, String value) {
        long now = System.currentTimeMillis();
        values.put("nOperationTime", now);
        values.put("nIsUpdated", 0);
        AuthStore store = new AuthStore(this);
        int rows;
        try {
            rows = store.getDatabase().update("t_user", values, column + "=? and nShopID=?",
                    new String[]{value, store.getShopId()});
        } finally {
            store.close();
        }
        if (rows == 0) {
            return false;
        }
        UploadManager upload = new UploadManager(this);
        upload.setCallback(new SyncSuccessCallback(this));
        return upload.syncTable("t_user", now, now);
    }

    /** Stores a role: params are the account's _id, the role id and its phone (kept selected). */
    class SaveRoleTask extends AsyncTask<String, Void, Boolean> {
        private String phone;

        @Override
        protected Boolean doInBackground(String... params) {
            phone = params[2];
            ContentValues values = new ContentValues();
            values.put("nUserRole", params[1]);
            return storeStaff(values, "_id", params[0]);
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            ToastUtil.showToast(uploaded ? R.string.pos_um_save_success : R.string.pos_um_save_fail);
            initialData(phone);
        }
    }

    /** Deletes the account of the phone (marked deleted and inactive) and reloads the list. */
    class DeleteStaffTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... phones) {
            ContentValues values = new ContentValues();
            values.put("sIsActive", "N");
            values.put("nDeletionFlag", 1);
            return storeStaff(values, "sUserPhone", phones[0]);
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            deleteConfirmDialog.dismiss();
            ToastUtil.showToast(uploaded ? R.string.pos_um_save_success : R.string.pos_um_save_fail);
            initialData(null);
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
                "select sUserPhone, sUserName, ifnull(nUserID, _id), _id, sUserPassword, nUserRole from t_user where nShopID=? and sIsActive='Y' order by _id",
                new String[]{store.getShopId()})) {
            while (c.moveToNext()) {
                staffPhones.add(c.getString(0));
                staffUserIds.add(c.getString(2));
                HashMap<String, String> account = new HashMap<>();
                account.put("_id", c.getString(3));
                account.put("sUserPassword", c.getString(4));
                account.put("sUserPhone", c.getString(0));
                account.put("nUserRole", c.getString(5));
                staffAccounts.add(account);
                rows.add(c.isNull(1) ? c.getString(0) : c.getString(0) + "  " + c.getString(1));
            }
        } finally {
            store.close();
        }
        staffAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setTag(staffAccounts.get(position));
                return row;
            }
        };
        staffList.setAdapter(staffAdapter);
        int selected = selectedPhone == null ? -1 : staffPhones.indexOf(selectedPhone);
        if (selected >= 0) {
            staffList.setItemChecked(selected, true);
        }
    }
}
