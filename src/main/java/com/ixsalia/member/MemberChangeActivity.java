package com.ixsalia.member;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * 修改会员：name, phone and card status (in use / locked) of the member whose id comes in the extra
 * "id", saved with SaveClickListener; DeleteMemberClickListener deletes the member.
 */
public class MemberChangeActivity extends ActivityRoot {
    VipEntity orgVip;
    boolean isDeleteMember;
    final Handler handler = new Handler(Looper.getMainLooper());
    String[] sSelType;
    String sCardStatus;
    int nSelectPosition;
    TextView tvPosMemberStatus;
    private EditText etName;
    private EditText etPhone;
    private Dialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_member_change);
        VipModel vipModel = new VipModel(this);
        orgVip = vipModel.getVipEntityById(String.valueOf(getIntent().getLongExtra("id", 0)));
        vipModel.close();
        if (orgVip == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.member_change_card)).setText(orgVip.card);
        etName = findViewById(R.id.member_change_name);
        etName.setText(orgVip.name);
        etPhone = findViewById(R.id.member_change_phone);
        etPhone.setText(orgVip.phone);
        sSelType = new String[]{getString(R.string.pos_member_card_in_use), getString(R.string.pos_member_card_in_lock)};
        sCardStatus = "380003".equals(orgVip.status) ? "380003" : "380001";
        nSelectPosition = "380003".equals(sCardStatus) ? 1 : 0;
        tvPosMemberStatus = findViewById(R.id.member_change_status);
        tvPosMemberStatus.setText(sSelType[nSelectPosition]);
        tvPosMemberStatus.setOnClickListener(v -> {
            ChoiceDialog dialog = new ChoiceDialog(this, sSelType, new MemberStatusSelectListener(this));
            dialog.setSelect(nSelectPosition);
            dialog.show();
        });
        findViewById(R.id.member_change_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.member_change_delete).setOnClickListener(new DeleteMemberClickListener(this));
    }

    /** Saves the typed name and phone and the chosen card status; a phone is required, and a changed one no other member's. */
    void save() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.showToast(R.string.pos_member_mobile_can_not_be_empty);
            etPhone.requestFocus();
            return;
        }
        VipModel vipModel = new VipModel(this);
        boolean free = vipModel.validateMobileOnEdit(String.valueOf(orgVip.phone), phone, vipModel.getShopId());
        vipModel.close();
        if (!free) {
            ToastUtil.showToast(vipModel.getErrorMessage());
            etPhone.requestFocus();
            return;
        }
        new MemberSaveTask(etName.getText().toString().trim(), phone).execute();
    }

    Dialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new Dialog(this);
            waitingDialog.setContentView(R.layout.waiting_dialog_layout);
            waitingDialog.setCancelable(false);
        }
        return waitingDialog;
    }

    /** Writes the member's new values; when done, UpdateResultPoster opens the member's details. */
    class MemberSaveTask extends AsyncTask<Void, Void, Boolean> {
        final MemberChangeActivity activity = MemberChangeActivity.this;
        private final String name;
        private final String phone;

        MemberSaveTask(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            VipModel vipModel = new VipModel(activity);
            vipModel.putValue("sName", name);
            vipModel.putValue("sContactMobilePhone", phone);
            vipModel.putValue("nSpareField1", sCardStatus);
            vipModel.markUpdated();
            boolean saved = vipModel.updateById(orgVip.ID);
            vipModel.close();
            return saved;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) {
                handler.post(new UpdateResultPoster(this));
            } else {
                ToastUtil.showToast(R.string.pos_member_save_fail);
            }
        }
    }

    /** Takes the member (already marked for the delete sync) out of the shop's active members. */
    class MemberDeleteLoader extends AsyncTaskLoader<Boolean> {
        private final String memberId;

        MemberDeleteLoader(Context context, String memberId, String localId) {
            super(context);
            this.memberId = localId == null ? memberId : localId;
        }

        @Override
        public Boolean loadInBackground() {
            VipModel vipModel = new VipModel(getContext());
            vipModel.putValue("bIsActive", "N");
            vipModel.markUpdated();
            boolean done = vipModel.updateById(Long.parseLong(memberId));
            vipModel.close();
            return done;
        }
    }
}
