/*
 * Edits one staff member's discount and round-off limits. initData loads the stored
 * PrivilegeConfig JSON for the user id taken from the intent, creating a default when none parses,
 * and initView fills the form from it. Back compares the form with the loaded entity and asks
 * before quitting when they differ. Saving writes the new JSON locally and then uploads it on
 * SyncUploadThread; UploadResultHandler either finishes the page or writes mOldEntity back. The
 * listener classes in this package reach directly into the package-private views and dialog.
 */
package com.ixsalia.tableorder.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.models.BPartnerTypeModel;

import app.json.JsonUtils;
import app.privilege.PrivilegeConfig;
import app.core.sync.upload.UploadManager;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 员工权限控制，具体到一个人。
 * 此界面要设置的内容包括：
 * 1、是否开启权限控制，也就是是否开启折扣抹零控制
 * 2、限额类型
 * 3、限额系数
 * 4、是否允许修改会员优惠
 *
 * @see PrivilegeConfig
 */
public class PrivilegeLimitActivity extends ActivityRoot {
    /**
     * Intent extra key under which the caller passes the staff user id read by initData.
     */
    public static final String STAFF_USER_ID = "staff_user_id";
    // 当前用户的权限对象
    private PrivilegeConfig mEntity;
    // 用户加载时的权限对象，如果上传失败，则用于写回原始的限额给数据库
    PrivilegeConfig mOldEntity;
    /**
     * Id of the staff member being edited, used as the key for loading, saving and rolling back
     * the privilege row.
     */
    String nUserID;
    /**
     * Created in initData and closed in onDestroy; its syncing state stops save from starting an
     * overlapping upload.
     */
    UploadManager syncManager;
    /**
     * Shared with UploadResultHandler, which dismisses it and sets it back to null, so
     * ShowProgress creates a fresh one next time.
     */
    WaitingDialog mWaitingDialog = null;
    // 用于接收上传数据的结果
    Handler uploadHandler = new UploadResultHandler(this);

    /*几个页面元素*/
    // 是否允许修改会员优惠
    private View mIsModifyMemberPrivilegeAllowed;
    // 是否开启限额控制
    private View mHasPrivilegeLimitation;
    // 限额类型
    View mLimitType;
    // 限额系数
    View mLimitAmount;

    /**
     * Stays null until the end of initView; after that LimitTypeClickListener and
     * LimitTypeSelectListener use it.
     */
    SelectDialog limitTypeSelectDialog = null;

    /**
     * Reuses the existing waiting dialog or creates one, then shows it as non-cancelable so back
     * cannot close it while the upload runs.
     */
    private void ShowProgress(String msg) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(PrivilegeLimitActivity.this);
        }
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTheme().applyStyle(R.style.CustomTitleWindow, true);
        // Android requires the custom title feature to be requested before setContentView, and the
        // title layout is applied right after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.user_management_privilege_limit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // 软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initData must run first, because initView reads mEntity, which initData loads or
        // creates.
        initData();

        initView();
    }

    @Override
    public void onDestroy() {
        if (syncManager != null) {
            syncManager.close();
            syncManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events from a held key are ignored, so holding back shows the prompt only once.
        if (event.getRepeatCount() > 0) {
            return false;
        }
        switch (keyCode) {
            // Back goes through promptBeforeQuit instead of closing directly; every key returns
            // false here.
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() == 0) {
                    promptBeforeQuit();
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 获取当前输入的折扣或抹零值
     *
     * @return 折扣或抹零的值
     */
    private double getLimitAmount() {
        // An empty field shows a toast and throws, and both isThisPageChanged and save catch that;
        // non-numeric text makes parseDouble throw NumberFormatException.
        String percentText = ((EditText) mLimitAmount.findViewById(R.id.editor)).getText().toString();
        if (StringUtils.isNull(percentText)) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
            throw new IllegalArgumentException("输入不能为空");
        }

        // Both known types parse the whole text. For an unrecognised type (-1) the method returns
        // 0, so a button showing neither type name gives 0 whatever is typed.
        switch (getLimitType()) {
            case 0: {
                return Double.parseDouble(percentText);
            }
            case 1: {
                percentText = percentText.substring(0, percentText.length());
                return Double.parseDouble(percentText);
            }
        }

        return 0;
    }

    // 获取当前选择的限额类型
    final short getLimitType() {
        // The type is read back from the button text, so it depends on the button showing exactly
        // one of the two type strings; any other text yields -1.
        String limitTypeName = ((Button) mLimitType.findViewById(R.id.type)).getText().toString();
        if (limitTypeName.equals(getString(R.string.pos_privilege_limit_type_miss_small))) {
            return 0;
        } else if (limitTypeName.equals(getString(R.string.pos_privilege_limit_type_discount))) {
            return 1;
        }
        return -1;
    }

    private void initData() {
        nUserID = getIntent().getStringExtra(STAFF_USER_ID);

        BPartnerTypeModel partnerTypeModel = new BPartnerTypeModel(this);

        String entityString = partnerTypeModel.loadPrivilege(nUserID);
        try {
            // A parse failure leaves mEntity null, which falls through to the default below.
            // A staff member without a stored limit has no row yet.
            mEntity = entityString == null ? null : JsonUtils.fromJson2(entityString, PrivilegeConfig.class);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (mEntity == null) {
            // Default entity: limitation off, modifying member privileges allowed, limit type 0
            // and amount 0. It is inserted at once, so the user has a stored row before any save.
            mEntity = new PrivilegeConfig(false, true, (short) 0, 0);
            partnerTypeModel.insertPrivilege(nUserID, JsonUtils.toJson(mEntity));
        }
        partnerTypeModel.close();

        // A field-by-field copy, so the rollback snapshot is a separate object from mEntity.
        mOldEntity = new PrivilegeConfig(mEntity.hasPrivilegeLimitation, mEntity.isModifyMemberPrivilegeAllowed,
                mEntity.limitType, mEntity.limitAmount);

        syncManager = new UploadManager(this);
        syncManager.addCallback(new SyncSuccessListener(this));
    }

    /**
     * 初始化当前设定的折扣或抹零值
     *
     * @param limitType           限额类型
     * @param privilegeAmountInDB 限额折扣或抹零值
     */
    private void initLimitAmount(short limitType, double privilegeAmountInDB) {
        // Sets the label and the percent sign by type and fills the editor; types other than 0 and
        // 1 change none of these but still get the watcher. initView calls this once, so one
        // LimitAmountWatcher is attached.
        TextView textView = mLimitAmount.findViewById(R.id.textView);
        EditText editor = mLimitAmount.findViewById(R.id.editor);
        View percentSign = mLimitAmount.findViewById(R.id.percentSign);

        switch (limitType) {
            case 0: {
                textView.setText(getString(R.string.pos_privilege_upper_amount_limit));
                editor.setText(privilegeAmountByType(privilegeAmountInDB, limitType));
                // 隐藏百分号
                percentSign.setVisibility(View.GONE);
                break;
            }
            case 1: {
                textView.setText(getString(R.string.pos_privilege_lower_discount_limit));
                editor.setText(privilegeAmountByType(privilegeAmountInDB, limitType));
                // 显示百分号
                percentSign.setVisibility(View.VISIBLE);
                break;
            }
        }

        // 初始化金额输入框
        editor.addTextChangedListener(new LimitAmountWatcher(this, editor));
    }

    private void initLimitType(short limitType) {
        // The button both shows the type name and is the source that getLimitType reads, so its
        // text must come from limitTypeToString.
        Button button = mLimitType.findViewById(R.id.type);
        button.setText(limitTypeToString(limitType));
        button.setOnClickListener(new LimitTypeClickListener(this));
    }

    private void initView() {
        TextView titleTextView = findViewById(R.id.ui_titlebar_txt);
        titleTextView.setText(R.string.mainmenu_privilege_limit);

        // 返回按钮
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        // 保存按钮
        Button saveButton = findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setText(R.string.auth_submitButton);
        saveButton.setOnClickListener(new SaveClickListener(this));


        mHasPrivilegeLimitation = findViewById(R.id.hasPrivilegeLimitation);
        mLimitType = findViewById(R.id.limitType);
        mLimitAmount = findViewById(R.id.limitAmount);
        mIsModifyMemberPrivilegeAllowed = findViewById(R.id.isModifyMemberPrivilegeAllowed);


        ImageCheckBox limitSwitch = mHasPrivilegeLimitation.findViewById(R.id.check);
        limitSwitch.setOnCheckedChangeListener(new LimitSwitchListener(this));
        limitSwitch.setChecked(mEntity.hasPrivilegeLimitation);
        if (mEntity.hasPrivilegeLimitation) {
            mLimitType.setVisibility(View.VISIBLE);
            mLimitAmount.setVisibility(View.VISIBLE);
            // setLimitTypeAndAmount fills the rows only when the limitation is on; initLimitType
            // and initLimitAmount below fill them again in either case.
            setLimitTypeAndAmount();
        } else {
            mLimitType.setVisibility(View.GONE);
            mLimitAmount.setVisibility(View.GONE);
        }
        // Exceptions while filling the type and amount rows are logged, and the rest of the form
        // is still set up.
        try {
            initLimitType(mEntity.limitType);
            initLimitAmount(mEntity.limitType, mEntity.limitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ImageCheckBox) mIsModifyMemberPrivilegeAllowed.findViewById(R.id.check)).setChecked(mEntity.isModifyMemberPrivilegeAllowed);
        // When the preference hides the member area, both member rows are hidden, but save still
        // reads the member-privilege checkbox.
        if (getIxsaliaPreferenceManager().isMemberAreaHidden()) {
            findViewById(R.id.memberArea1).setVisibility(View.GONE);
            findViewById(R.id.memberArea2).setVisibility(View.GONE);
        }

        // Built last because its starting position comes from getLimitType, which reads the button
        // text set by initLimitType; for example, type 1 preselects the discount entry at index 1.
        limitTypeSelectDialog = new LimitTypeDialog(this, new LimitTypeSelectListener(this), getLimitType());
    }

    /**
     * @param containerView 选项对应的容器对象
     * @return 容器对应的选项是否被选中
     */
    private boolean isChecked(View containerView) throws ClassCastException {
        return ((ImageCheckBox) containerView.findViewById(R.id.check)).isChecked();
    }

    private boolean isThisPageChanged() {
        // Any failure while reading the form, such as an empty amount, is logged and reported as
        // a change, so quitting then shows the save prompt.
        try {
            // The form is compared with mEntity, which is assigned only in initData. The page
            // therefore counts as changed until the form matches the loaded values again. For
            // example, typing 90 over a stored 90.0 counts as unchanged, since both parse to the
            // same double.
            boolean isModifyMemberPrivilegeAllowed = isChecked(mIsModifyMemberPrivilegeAllowed);
            boolean hasPrivilegeLimitation = isChecked(mHasPrivilegeLimitation);
            short limitType = getLimitType();
            double limitAmount = getLimitAmount();

            // 任意权限设置改变即就认为页面发生了改变
            if (mEntity.hasPrivilegeLimitation != hasPrivilegeLimitation
                    || mEntity.isModifyMemberPrivilegeAllowed != isModifyMemberPrivilegeAllowed
                    || mEntity.limitType != limitType
                    || mEntity.limitAmount != limitAmount) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    // 限额类型转换成用户可理解的中文
    final String limitTypeToString(short limitType) {
        // Codes 0 and 1 map to the miss_small and discount strings; any other code gives an empty
        // string, which getLimitType then reads back as -1.
        switch (limitType) {
            case 0: {
                return getString(R.string.pos_privilege_limit_type_miss_small);
            }
            case 1: {
                return getString(R.string.pos_privilege_limit_type_discount);
            }
            default: {
                return "";
            }
        }
    }

    final String privilegeAmountByType(double value, short limitType) {
        // Both known types share one format. RootApplication.sStartCount picks the number of
        // decimals (1 gives one, 2 gives two, anything else none), and RoundingMode.DOWN
        // truncates, so 12.345 shows as 12.34, 12.3 or 12. Other types give an empty string.
        switch (limitType) {
            case 0:
            case 1: {
                //商品价格格式化
                String frontEndPriceDecimalPlaces;
                switch (RootApplication.sStartCount) {
                    case 1:
                        frontEndPriceDecimalPlaces = "0.0";
                        break;
                    case 2:
                        frontEndPriceDecimalPlaces = "0.00";
                        break;
                    default:
                        frontEndPriceDecimalPlaces = "0";
                }

                DecimalFormat decimalFormat = new DecimalFormat(frontEndPriceDecimalPlaces);
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                return decimalFormat.format(value);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 当点返回的按钮时调用，需要判断是否做了改变，如果做了改变，则需要提示是否需要保存
     */
    final void promptBeforeQuit() {
        // Unchanged pages close at once; changed or unreadable ones show the save prompt, where
        // confirm runs save and cancel finishes without saving.
        if (isThisPageChanged()) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    final void save() {
        // A running upload blocks a second save; SyncUploadThread raises the flag and
        // UploadResultHandler lowers it.
        if (syncManager.getState().isSyncing()) {
            Toast.makeText(this, getString(R.string.sealdata_syncing), Toast.LENGTH_SHORT).show();
            return;
        }

        // The network check comes before the local write, so tapping save while offline changes
        // nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.pos_um_save_no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The argument order is limitation flag, member-privilege flag, type, amount;
            // getLimitAmount can throw here, before anything is written.
            String newEntityJson = JsonUtils.toJson(new PrivilegeConfig(
                    isChecked(mHasPrivilegeLimitation),
                    isChecked(mIsModifyMemberPrivilegeAllowed),
                    getLimitType(),
                    getLimitAmount()
            ));
            BPartnerTypeModel partnerTypeModel = new BPartnerTypeModel(this);
            // The new values are written locally before uploading; if the upload then fails,
            // UploadResultHandler writes mOldEntity back over them.
            boolean savePrivilege = partnerTypeModel.savePrivilege(nUserID, newEntityJson);
            partnerTypeModel.close();

            if (savePrivilege) {
                upload();
            } else {
                Toast.makeText(this, getString(R.string.pending_save_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures are logged and reported, and the page stays open.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.pending_save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    // 设置限额类型和限额系数
    final void setLimitTypeAndAmount() {
        // Fills both rows from the loaded entity rather than from the form, so it also restores
        // the stored values; errors are logged and ignored.
        try {
            ((Button) mLimitType.findViewById(R.id.type)).setText(limitTypeToString(mEntity.limitType));
            // 限额输入框
            ((EditText) mLimitAmount.findViewById(R.id.editor)).setText(privilegeAmountByType(mEntity.limitAmount, mEntity.limitType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCancelDialog() {
        ConfirmDialog.ConfirmDialogListener listener = new CancelDialogListener(this);

        // The positive button leads to save and the negative one to finish through
        // CancelDialogListener; each button gets its own text colour from resources.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, 2, listener);
        confirmDialog.setTitle(getString(R.string.pos_save_tip_title));
        confirmDialog.setNegativeText(getString(R.string.pos_save_tip_cancel));
        confirmDialog.setPositiveText(getString(R.string.pos_save_tip_confirm));
        confirmDialog.getNegativeButton().setTextColor(getResources().getColor(R.color.new_pos_dialog_button_text));
        confirmDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.red_color_10500));
        confirmDialog.setMessage(getString(R.string.pos_save_tip_msg));
        confirmDialog.show();
    }

    /**
     * 创建同步更新线程，上传修改（保存）后的数据
     */
    private void upload() {
        // The waiting dialog stays up until UploadResultHandler receives the result and dismisses
        // it.
        ShowProgress(getString(R.string.pos_um_saveing));

        // 开线程上传数据，并等待上传结果
        new SyncUploadThread(this).start();
    }
}
