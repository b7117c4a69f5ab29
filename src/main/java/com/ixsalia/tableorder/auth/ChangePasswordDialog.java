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

    /**
     * Stores the changed columns of one account of t_user and uploads them, as the staff screen
     * stores a role (the login checks the password at the server), then closes the dialog and
     * tells the listener.
     */
    class UserModel {
        void save(String id, HashMap<String, String> fields) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                values.put(field.getKey(), field.getValue());
            }
            values.put("nUpdateFlag", 0);
            new Thread(() -> {
                boolean saved = activity.storeStaff(values, "_id", id);
                activity.runOnUiThread(() -> {
                    if (!saved) {
                        tvError.setText(R.string.auth_password_not_saved);
                        return;
                    }
                    dismiss();
                    if (listener != null) {
                        listener.onPasswordChanged(id);
                    }
                });
            }).start();
        }
    }

    final TextView tvError;
    final EditText etNewPassword;
    final EditText etConfirmPassword;
    final UserModel userModel = new UserModel();
    String userId;
    private PasswordChangeListener listener;

    private final UserManagement activity;

    public ChangePasswordDialog(UserManagement activity) {
        super(activity, R.layout.pos_change_password_dialog);
        this.activity = activity;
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
