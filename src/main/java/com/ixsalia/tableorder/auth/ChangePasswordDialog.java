package com.ixsalia.tableorder.auth;

import android.content.ContentValues;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password of the staff account picked in UserManagement: the new password typed
 * twice (beforeSave), hashed and stored by ChangePasswordSaveListener through userModel.
 */
public class ChangePasswordDialog extends LayoutDialog {

    /** Told once the new password is stored. */
    public interface PasswordChangeListener {
        void onPasswordChanged(String userId);
    }

    /** Stores the changed columns of one account of t_user, then closes the dialog and tells the listener. */
    class UserModel {
        void save(String id, HashMap<String, String> fields) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                values.put(field.getKey(), field.getValue());
            }
            values.put("nUpdateFlag", 0);
            AuthStore store = new AuthStore(getContext());
            int rows = store.getDatabase().update("t_user", values, "_id = ?", new String[]{id});
            store.close();
            if (rows == 0) {
                tvError.setText(R.string.auth_password_not_saved);
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onPasswordChanged(id);
            }
        }
    }

    final TextView tvError;
    final EditText etNewPassword;
    final EditText etConfirmPassword;
    final UserModel userModel = new UserModel();
    String userId;
    private PasswordChangeListener listener;

    public ChangePasswordDialog(UserManagement activity) {
        super(activity, R.layout.pos_change_password_dialog);
        tvError = mView.findViewById(R.id.tvError);
        etNewPassword = mView.findViewById(R.id.etNewPassword);
        etConfirmPassword = mView.findViewById(R.id.etConfirmPassword);
        mView.findViewById(R.id.sure).setOnClickListener(new ChangePasswordSaveListener(this));
        mView.findViewById(R.id.canal).setOnClickListener(new ChangePasswordCancelListener(this));
    }

    public void setListener(PasswordChangeListener listener) {
        this.listener = listener;
    }

    /** The account whose password changes; its stored password is not needed to change it. */
    public void setUserInfo(String userId, String password) {
        this.userId = userId;
        etNewPassword.setText("");
        etConfirmPassword.setText("");
        tvError.setText("");
    }

    /** False, with the reason shown, when the new password is empty or typed differently twice. */
    boolean beforeSave() {
        String password = etNewPassword.getText().toString().trim();
        if (password.isEmpty()) {
            tvError.setText(R.string.auth_password_empty);
            return false;
        }
        if (!password.equals(etConfirmPassword.getText().toString().trim())) {
            tvError.setText(R.string.auth_password_mismatch);
            return false;
        }
        return userId != null;
    }
}
