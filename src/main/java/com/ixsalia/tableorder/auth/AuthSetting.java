package com.ixsalia.tableorder.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

import app.core.sync.upload.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.FutureTask;

/**
 * Roles and their rights: the boss and the shop's own roles on the left; the selected role's
 * rights (one check box per window of AuthStore) on the right. A role is added or renamed through
 * AuthNameDialog (AuthSettingRoleListener) and its rights saved with SaveRoleClickListener; a role
 * added on screen carries the id "NOID" until it is saved. Leaving with unsaved rights asks first
 * (mTipDialog): save them, or drop them (ConfirmRoleDialogListener).
 */
public class AuthSetting extends ActivityRoot {

    /** The windows whose rights a role gets, in the order of the check boxes. */
    static final int[] WINDOWS = {AuthStore.WINDOW_DISCOUNT, AuthStore.WINDOW_PRICE_EDIT, AuthStore.WINDOW_SALE_RETURN,
            AuthStore.WINDOW_MEMBER, AuthStore.WINDOW_MEMBER_PRICE, AuthStore.WINDOW_MEMBER_CARD,
            AuthStore.WINDOW_PRODUCT, AuthStore.WINDOW_MEAL_SET, AuthStore.WINDOW_REPRINT, AuthStore.WINDOW_SYNC,
            AuthStore.WINDOW_DELIVERY_REPORT};
    private static final int[] WINDOW_TITLES = {R.string.auth_window_discount, R.string.auth_window_price_edit,
            R.string.auth_window_sale_return, R.string.auth_window_member, R.string.auth_window_member_price,
            R.string.auth_window_member_card, R.string.auth_window_product, R.string.auth_window_meal_set,
            R.string.auth_window_reprint, R.string.auth_window_sync, R.string.auth_window_delivery_report};

    ScrollView svAuth;
    LinearLayout llDefinedAuth;
    View rlBoss;
    View selectedVeiw;
    TextView tvRoleName;
    Button btSave;
    int nBtSaveVisibility = View.GONE;
    CheckBox[] arrCheckBoxLayouts;
    AuthNameDialog cad;
    String sSelectedRoleID;
    String sSelectedRoleName;
    /** Stored names of the saved roles, by id. */
    final HashMap<String, String> mapRoles = new HashMap<>();
    int screenHeight;
    ConfirmDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_auth_setting);
        setTitleTextViewHideRightView(R.string.auth_setting_title);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        svAuth = findViewById(R.id.svAuth);
        llDefinedAuth = findViewById(R.id.llDefinedAuth);
        tvRoleName = findViewById(R.id.tvRoleName);
        btSave = findViewById(R.id.btSave);
        btSave.setOnClickListener(new SaveRoleClickListener(this));
        findViewById(R.id.add_auth).setOnClickListener(new AddAuthClickListener(this));
        findViewById(R.id.auth_back).setOnClickListener(new AuthBackClickListener(this));
        cad = new AuthNameDialog(this);
        cad.setListener(new AuthSettingRoleListener(this));

        LinearLayout rights = findViewById(R.id.llRights);
        arrCheckBoxLayouts = new CheckBox[WINDOWS.length];
        for (int i = 0; i < WINDOWS.length; i++) {
            arrCheckBoxLayouts[i] = new CheckBox(this);
            arrCheckBoxLayouts[i].setText(WINDOW_TITLES[i]);
            arrCheckBoxLayouts[i].setOnClickListener(new ShowSaveClickListener(this));
            rights.addView(arrCheckBoxLayouts[i]);
        }
        rlBoss = findViewById(R.id.rlBoss);
        rlBoss.setTag(AuthStore.BOSS_ROLE);
        rlBoss.setOnClickListener(new RoleClickListener(this));
        AuthStore store = new AuthStore(this);
        ArrayList<String[]> roles = store.listRoles();
        store.close();
        for (String[] role : roles) {
            mapRoles.put(role[0], role[1]);
            addRoleItem(role, false);
        }
        llDefinedAuth.setVisibility(roles.isEmpty() ? View.GONE : View.VISIBLE);
        leftRoleClick(rlBoss);
    }

    /** Adds a role row; a selected one is scrolled to and selected once laid out. */
    void addRoleItem(String[] role, boolean select) {
        View row = LayoutInflater.from(this).inflate(R.layout.pos_auth_role_item, llDefinedAuth, false);
        row.setTag(role[0]);
        row.setOnClickListener(new RoleClickListener(this));
        TextView name = row.findViewById(R.id.tvEmployee);
        name.setText(role[1]);
        name.setTag(row);
        name.setOnClickListener(new RoleItemClickListener(this));
        llDefinedAuth.addView(row);
        llDefinedAuth.setVisibility(View.VISIBLE);
        if (select) {
            svAuth.post(new ScrollToNewRoleRunnable(this));
        }
    }

    /** Selects the role of the row and shows its rights; the boss has every right and cannot change them. */
    void leftRoleClick(View row) {
        if (selectedVeiw != null) {
            selectedVeiw.setActivated(false);
            View name = selectedVeiw.findViewById(R.id.tvEmployee);
            if (name != null) {
                name.setActivated(false);
            }
        }
        selectedVeiw = row;
        row.setActivated(true);
        View name = row.findViewById(R.id.tvEmployee);
        if (name != null) {
            name.setActivated(true);
        }
        sSelectedRoleID = (String) row.getTag();
        boolean boss = row == rlBoss;
        sSelectedRoleName = boss ? getString(R.string.auth_boss) : ((TextView) name).getText().toString();
        tvRoleName.setText(sSelectedRoleName);
        HashSet<Integer> granted = new HashSet<>();
        if (!boss && !"NOID".equals(sSelectedRoleID)) {
            AuthStore store = new AuthStore(this);
            granted = store.getRoleWindows(sSelectedRoleID);
            store.close();
        }
        for (int i = 0; i < WINDOWS.length; i++) {
            arrCheckBoxLayouts[i].setChecked(boss || granted.contains(WINDOWS[i]));
            arrCheckBoxLayouts[i].setEnabled(!boss);
        }
        btSave.setTag(sSelectedRoleID);
        nBtSaveVisibility = View.GONE;
        btSave.setVisibility(nBtSaveVisibility);
    }

    void addAuth() {
        cad.showForRole(null, "", null);
    }

    void showEditAuthDialog() {
        cad.showForRole(sSelectedRoleID, sSelectedRoleName, mapRoles.get(sSelectedRoleID));
    }

    void back() {
        if (!beforeCloseActivity()) {
            finish();
        }
    }

    /** With unsaved rights the tip dialog asks, and the screen stays. */
    @Override
    public boolean beforeCloseActivity() {
        if (nBtSaveVisibility != View.VISIBLE) {
            return false;
        }
        if (mTipDialog == null) {
            mTipDialog = new ConfirmDialog(this, null);
            mTipDialog.setTitle(getString(R.string.pos_save_tip_title));
            mTipDialog.setMessage(getString(R.string.pos_save_tip_msg));
            mTipDialog.getCancelButton().setText(getString(R.string.pos_save_tip_cancel));
            mTipDialog.getSaveButton().setText(getString(R.string.pos_save_tip_confirm));
            mTipDialog.getCancelButton().setOnClickListener(new ConfirmRoleDialogListener(this));
            mTipDialog.getSaveButton().setOnClickListener(v -> {
                mTipDialog.dismiss();
                btSave.performClick();
            });
        }
        mTipDialog.show();
        return true;
    }

    boolean create(Boolean[] rights) {
        String id = save(null, rights);
        if (id == null) {
            return false;
        }
        selectedVeiw.setTag(id);
        sSelectedRoleID = id;
        btSave.setTag(id);
        return upload();
    }

    boolean update(Boolean[] rights, String roleId) {
        return save(roleId, rights) != null && upload();
    }

    /**
     * Uploads the shop's roles and their rights (a deleted one marked so), as the staff screen uploads its rows
     * (UserManagement.storeStaff); true when the server took them. The save waits for the upload,
     * which runs on its own thread since the network may not be used on the main thread.
     */
    boolean upload() {
        FutureTask<Boolean> upload = new FutureTask<>(() -> {
            UploadManager manager = new UploadManager(this);
            long now = System.currentTimeMillis();
            return manager.syncTable("t_role", 0L, now) && manager.syncTable("t_window_access", 0L, now);
        });
        new Thread(upload).start();
        try {
            return upload.get();
        } catch (Exception e) {
            return false;
        }
    }

    private String save(String roleId, Boolean[] rights) {
        ArrayList<Integer> windows = new ArrayList<>();
        for (int i = 0; i < rights.length; i++) {
            if (rights[i]) {
                windows.add(WINDOWS[i]);
            }
        }
        AuthStore store = new AuthStore(this);
        String id = store.saveRole(roleId, sSelectedRoleName, windows);
        store.close();
        if (id != null) {
            mapRoles.put(id, sSelectedRoleName);
        }
        return id;
    }
}
