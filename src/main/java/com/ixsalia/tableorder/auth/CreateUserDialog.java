/*
 * Dialog for adding a user account by phone and password. It binds the layout's fields and
 * buttons, validates input in beforeSave, and clears the form each time it starts. The save
 * button's CreateUserClickListener uses checkNetwork, beforeSave and the shared waiting dialog,
 * then hands off to CreateUserThread, which reports back only through mCreateOverHandler, so no
 * result is heard unless setCreateOverHandler was called.
 */
package com.ixsalia.tableorder.auth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;

public class CreateUserDialog extends LayoutDialog {
    private WaitingDialog mWaitingDialog = null;
    Context mContext;
    Handler mCreateOverHandler = null;
    /**
     * The same watcher instance is attached to both input fields in getListeners.
     */
    TextWatcher mTextWatcher = new InputTextWatcher(this);
    EditText etUserPhone, etUserPassword;
    TextView tvError;
    private View sure, canal;

    public CreateUserDialog(Context context) {
        super(context, R.layout.pos_create_user_dialog);
        mContext = context;

        initViews();
        getListeners();
    }

    private void initViews() {
        etUserPhone = mView.findViewById(R.id.etUserPhone);
        etUserPassword = mView.findViewById(R.id.etUserPassword);
        tvError = mView.findViewById(R.id.tvError);
        // tvTitle is not declared here, so it is a field of LayoutDialog.
        tvTitle = ((TextView) mView.findViewById(R.id.tvTitle));
        sure = mView.findViewById(R.id.sure);
        canal = mView.findViewById(R.id.canal);
    }

    /**
     * Checks run in order: phone empty, phone too short, password empty. The first failure focuses
     * its field, writes the message to tvError and returns false, so only one error shows at a
     * time.
     */
    final boolean beforeSave() {
        String error = mActivity.getString(R.string.pos_pay_before_submit_null_check_toast2);
        // 检查用户电话号码是否为空
        String userPhone = etUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            etUserPhone.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_user) + error);
            return false;
        }
        // 检查用户电话号码是否少于规定位数
        int phoneLength = Integer.parseInt(mContext.getString(R.string.phone_length));
        if (userPhone.length() < phoneLength) {
            etUserPhone.requestFocus();
            // Puts the cursor at the end of the typed phone so the user can keep typing.
            etUserPhone.setSelection(userPhone.length());
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_user_tip) + phoneLength);
            return false;
        }
        // 检查用户密码是否为空
        String password = etUserPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            etUserPassword.requestFocus();
            tvError.setText(mActivity.getString(R.string.pos_create_user_dialog_pwd) + error);
            return false;
        }
        return true;
    }

    /**
     * Shows a toast when offline and returns the result, so callers only need to return on false.
     */
    final boolean checkNetwork() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            Toast.makeText(mContext, mContext.getString(R.string.pos_um_save_no_network),
                    Toast.LENGTH_SHORT).show();
        }
        return isNetworkAvailable;
    }

    private void getListeners() {
        etUserPhone.addTextChangedListener(mTextWatcher);
        etUserPassword.addTextChangedListener(mTextWatcher);
        canal.setOnClickListener(new DismissClickListener(this));
        sure.setOnClickListener(new CreateUserClickListener(this));
    }

    /**
     * Created lazily and reused, so the listener and the thread show and dismiss the same
     * instance.
     */
    final WaitingDialog getWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mContext);
        }
        return mWaitingDialog;
    }

    /**
     * Resets the fields and error on every start, so reopening the dialog never shows the previous
     * entry.
     */
    @Override
    protected void onStart() {
        super.onStart();
        etUserPhone.setText("");
        etUserPassword.setText("");
        tvError.setText("");
        etUserPhone.requestFocus();
    }

    /**
     * The handler receives what 1 with the new phone as obj, 2 for a general failure, 3 when the
     * server returns data "1", and 4 when the local save fails.
     */
    public void setCreateOverHandler(Handler mCreateOverHandler) {
        this.mCreateOverHandler = mCreateOverHandler;
    }
}
