/*
 * Dialog for entering a role name, used both to create a role and to rename or delete an existing
 * one. showForRole stores the role id and the name to compare against, then picks create mode
 * (null id, delete button hidden) or edit mode (delete button shown). The cancel, confirm and
 * delete buttons hand off to listener classes that call back into this dialog. checkNameAvailable
 * and delete work against the local AuthStore, and outcomes go to the RoleEditListener set through
 * setListener.
 */
package com.ixsalia.tableorder.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ClickDelegate;
import com.ixsalia.util.ToastUtil;

/**
 * 选择或者修改角色名称
 */
public class AuthNameDialog extends LayoutDialog {

	/**
	 * Id of the role being edited; null means a new role, and "NOID" means a role that is listed
	 * but not yet saved.
	 */
	String roleId;
    String extraTag;
	RoleEditListener listener;
	private View delete;
	/**
	 * Name the role had when the dialog opened; entering it unchanged passes checkNameAvailable
	 * without a store lookup.
	 */
	private String originalName;
	ConfirmDialog deleteHintDialog;
	EditText nameInput;

	public AuthNameDialog(ActivityRoot activity) {
		super(activity, R.layout.pos_auth_dialog_layout);
		tvTitle = mView.findViewById(R.id.title);
		((TextView) mView.findViewById(R.id.tvNameLable)).setText(R.string.pos_auth_name);
		nameInput = mView.findViewById(R.id.name);
		mView.findViewById(R.id.type_name_l).setOnClickListener(new ClickDelegate(mActivity, nameInput));
		delete = mView.findViewById(R.id.delete);
		mView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener(this));
		mView.findViewById(R.id.sure).setOnClickListener(new ConfirmClickListener(this));
		delete.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * Builds the delete confirmation on first use and returns the same instance afterwards.
	 */
	private ConfirmDialog createDeleteHintDialog() {
		if (deleteHintDialog == null) {
			deleteHintDialog = new ConfirmDialog(mActivity, new DeleteHintListener(this));
			deleteHintDialog.setMessage(mActivity.getString(R.string.pos_auth_dialog_before_delete_text));
		}
		return deleteHintDialog;
	}

	private boolean canSave() {
		return true;
	}

	private boolean isNameUnique(String name) {
		return true;
	}

	final boolean isNameValid(String name){
		if (roleId == null) {
			return canSave();
		}
		return isNameUnique(name);
	}

	/**
	 * 检查角色名是否为空或已存在
	 *
	 * @return true 可用 false 不可用
	 */
	final boolean checkNameAvailable(String name) {
		// Checks run in order: an empty name is rejected with a toast, an unchanged name is
		// accepted, and only otherwise is the store queried; for example, editing role A and
		// saving A again skips nameExists.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(mActivity, mActivity.getString(R.string.pos_auth_name_not_null),
					Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return false;
		} else if (name.equals(originalName)) {
			return true;
		} else {
			AuthStore authStore = new AuthStore(mActivity);
			boolean exists = authStore.nameExists(name);
			// Each check opens its own AuthStore and closes it before acting on the result.
			authStore.close();
			if (exists) {
				Toast.makeText(mActivity, mActivity.getString(R.string.pos_auth_name_not_same),
						Toast.LENGTH_SHORT).show();
				ToastUtil.showSoftInput(nameInput);
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Returns whether the local role record was removed; a NOID role has no local record, so it
	 * counts as deleted, and any other id must parse as a long.
	 */
	protected boolean delete() {
		// 本地删除
		if(roleId.equals("NOID"))
			return true;//未保存，本地数据无需删除

		AuthStore authStore = new AuthStore(mActivity);
		boolean deleted = authStore.deleteRole(Long.parseLong(roleId));
		authStore.close();

		return deleted;
	}

	protected void showDeleteHint() {
		createDeleteHintDialog().show();
	}

    public void showForRole(String roleId, String roleName, String originalName) {
		this.roleId = roleId;
		this.originalName = originalName;
		nameInput.setText(roleName);
        // A null id selects create mode; any other id, including NOID, selects edit mode with the
        // delete button visible.
        if (roleId == null) {
			tvTitle.setText(R.string.pos_create_auth);
			delete.setVisibility(View.GONE);
		} else {
			tvTitle.setText(R.string.pos_product_type_title_update);
			delete.setVisibility(View.VISIBLE);
			ToastUtil.showSoftInput(nameInput);
		}
        super.show();
        // Focus is requested after show, so it lands on the input of the dialog that is now
        // visible.
        nameInput.requestFocus();
    }
	public void setListener(RoleEditListener listener) {
		this.listener = listener;
	}
    /**
     * Callbacks that report the outcome, id and name of an update, delete or create.
     */
    public interface RoleEditListener {
		void onUpdate(boolean isSuccess, String id, String name);
        void onDelete(boolean deleted, String id, String name);
        void onCreate(boolean b, String id, String value);
    }
}
