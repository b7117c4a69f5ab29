/*
 * Full-screen form dialog for entering a new telephone customer, with the actual save left to
 * subclasses. initViews binds the widgets and wires up row taps, gender and submit. getListeners
 * attaches the focus listeners, and initialData resets the form. The listener objects share state
 * through package-visible fields: PhoneFocusListener sets skipPhoneCheck when the number already
 * exists, and ContentFocusListener then keeps the other fields from holding focus. Submitting runs
 * SubmitTask, which calls saveTelephone in the background and then calls onSaveSuccess or
 * onSaveFailed on the UI thread.
 */
package com.ixsalia.takeaway.customer.select;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsalia.entity.Customer;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.pos.PosDialogBase;
import com.ixsalia.tableorder.pos.model.PosTelephoneAddModel;
import com.ixsalia.takeaway.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;

public abstract class BaseTelephoneDialog extends PosDialogBase {
    EditText etPhone, etArea, etAddress;
    private EditText etName;
    TextView tvBirthday; // 生日
    private TextView etRank; // 会员等级
    private EditText etBalance;   // 储值余额
    private RadioGroup rgTelephoneGender;
    RadioButton rbTelephoneGenderMale, rbTelephoneGenderFemale;
    Button btn_submit;
    /**
     * A single instance serves every row tap; each row carries its target field as its view tag,
     * so one listener can focus any field.
     */
    View.OnClickListener focusTagListener = new FocusTagClickListener(this);
    /**
     * 0 means male and 1 means female, as set by GenderCheckListener. The int starts at 0, so a
     * form whose gender group is never changed is saved with 0.
     */
    int gender; // 性别
    PosTelephoneAddModel addModel;
    View.OnClickListener dismissListener = new DismissClickListener(this);
    TextView tv_create_telephone_title; // 添加来电号码title
    /**
     * Written by PhoneFocusListener each time the phone field loses focus and read by
     * ContentFocusListener. It stays true until the phone field loses focus again holding a number
     * that does not exist.
     */
    boolean skipPhoneCheck; // 号码已存在时为true，其他输入框不再获取焦点
    View.OnFocusChangeListener fieldFocusListener = new ContentFocusListener(this);
    View.OnFocusChangeListener phoneFocusListener = new PhoneFocusListener(this);
    LinearLayout title_l;
    protected ProgressBarCircularIndeterminate ivProgress;
    View.OnClickListener submitListener = new SubmitClickListener(this);
    /**
     * Replaced by a new SubmitTask on every submit, because an AsyncTask instance can be executed
     * only once.
     */
    SubmitTask submitTask;
    private EditText etCardNo;
    private EditText etLandMark;

    public BaseTelephoneDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        setContentView(View.inflate(context, com.ixsalia.tableorder.R.layout.dialog_telephone_create, null));
        // Used by PhoneFocusListener for the duplicate-number check and closed in onStop.
        addModel = new PosTelephoneAddModel(context);

    }

    /**
     * Returns the fields to their defaults: blank text, birthday 1990-1-1, balance 0, and rank set
     * to the code of the first member rank; focus then goes to the phone field. The rank list must
     * hold at least one entry, otherwise get(0) throws.
     */
    private void resetForm() {

        etArea.setText("");
        etAddress.setText("");
        etLandMark.setText("");
        etName.setText("");
        etCardNo.setText("");
        tvBirthday.setText("1990-1-1");
        etPhone.requestFocus();
        etBalance.setText("0");
        ArrayList<ProductItem> memberRankList = MemberSettingHelper.getInstance().getMemberRankList();
        etRank.setText(memberRankList.get(0).getCode());

    }

    /**
     * 获取监听器
     */
    @Override
    protected void getListeners() {
        super.getListeners();
        ActivityUtil.hideSoftInput(getWindow(), etPhone);
        // The phone field gets its own listener, which runs the duplicate check when focus leaves
        // it. The other fields share the content listener, which honors skipPhoneCheck.
        etPhone.setOnFocusChangeListener(phoneFocusListener);
        etAddress.setOnFocusChangeListener(fieldFocusListener);
        etArea.setOnFocusChangeListener(fieldFocusListener);
        etLandMark.setOnFocusChangeListener(fieldFocusListener);
        etName.setOnFocusChangeListener(fieldFocusListener);
        etCardNo.setOnFocusChangeListener(fieldFocusListener);
        tvBirthday.setOnFocusChangeListener(fieldFocusListener);
        etBalance.setOnFocusChangeListener(fieldFocusListener);

    }

    /**
     * Builds the Customer to save from the form. An empty birthday, balance or rank is first
     * written back into its widget with a default (1990-1-1, 0, or the silver-card text), so the
     * returned values and the shown form agree. The emptiness checks do not trim, so a field
     * holding only spaces keeps no default and is returned as an empty string. The id is 0 here;
     * TelephoneCreateDialog supplies its own.
     */
    protected Customer getParameter() {
        // 生日
        if ("".equals(tvBirthday.getText().toString())) {
            tvBirthday.setText("1990-1-1");
        }
        // 初始金额
        if ("".equals(etBalance.getText().toString())) {
            etBalance.setText("0");
        }
        // 会员等级
        if ("".equals(etRank.getText().toString())) {
            etRank.setText(R.string.member_silver_card);
        }
        return new Customer(0L,
                etName.getText().toString().trim(), etPhone.getText().toString()
                .trim(), gender, etArea.getText().toString()
                .trim(), etAddress.getText().toString().trim(),
                etLandMark.getText().toString().trim(), etCardNo.getText().toString().trim(),
                etRank.getText().toString().trim(),tvBirthday.getText().toString().trim(),
                etBalance.getText().toString().trim());
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Every initialData call clears the form through resetForm.
        resetForm();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the model used for the duplicate check whenever the dialog stops, which includes
        // dismissal.
        if (addModel != null) {
            addModel.close();
        }
    }

    /** 设置电话号码 */
    public void showWithPhone(String phoneNo) {
        // If the phone field held focus, clearing it first runs the phone listener's lost-focus
        // check for the old number. The new number is then set, focus is requested so the field
        // becomes the current input again, and the cursor is placed at the end. phoneNo must not
        // be null, because its length is read.
        etPhone.clearFocus();
        etPhone.setText(phoneNo);
        etPhone.requestFocus();
        etPhone.setSelection(phoneNo.length());
        super.show();
    }

    @Override
    public void show() {
        // A plain show always starts with an empty phone number; showWithPhone is the way to
        // prefill one.
        etPhone.setText("");
        super.show();
    }

    /**
     * 绑定控件
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etPhone = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_phone);
        etArea = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_area);
        etAddress = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_address);
        etLandMark = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_land_mark);
        etName = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_name);
        etCardNo = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_cardNo);
        // The rank widget is a TextView, so it is shown but not typed into.
        etRank = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_telephone_member_rank);
        etBalance = (EditText) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.et_telephone_balance);
        tvBirthday = (TextView) mLayout
                .findViewById(com.ixsalia.tableorder.R.id.tv_telephone_birthday);
        btn_submit = mLayout.findViewById(R.id.btn_submit);
        rgTelephoneGender = mLayout.findViewById(com.ixsalia.tableorder.R.id.telephone_gender_gr);
        rbTelephoneGenderFemale = mLayout.findViewById(com.ixsalia.tableorder.R.id.telephone_gender_female_rb);
        rbTelephoneGenderMale = mLayout.findViewById(com.ixsalia.tableorder.R.id.telephone_gender_male_rb);
        ivProgress = mLayout.findViewById(R.id.progress);
        title_l = mLayout.findViewById(R.id.title_l);
        tv_create_telephone_title = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_create_telephone_title);
        title_l.setOnClickListener(dismissListener);
        rgTelephoneGender.setOnCheckedChangeListener(new GenderCheckListener(this));
        btn_submit.setOnClickListener(submitListener);

        // Each row layout stores its field in its tag, so the shared focusTagListener can focus
        // the right field when any part of the row is tapped.
        LinearLayout ll_phone = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_phone);
        ll_phone.setTag(etPhone);
        ll_phone.setOnClickListener(focusTagListener);

        LinearLayout ll_area = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_area);
        ll_area.setTag(etArea);
        ll_area.setOnClickListener(focusTagListener);

        LinearLayout ll_address = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_address);
        ll_address.setTag(etAddress);
        ll_address.setOnClickListener(focusTagListener);

        LinearLayout ll_land = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_land_mark);
        ll_land.setTag(etLandMark);
        ll_land.setOnClickListener(focusTagListener);

        LinearLayout ll_name = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_name);
        ll_name.setTag(etName);
        ll_name.setOnClickListener(focusTagListener);

        LinearLayout ll_card_no = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_cardNo);
        ll_card_no.setTag(etCardNo);
        ll_card_no.setOnClickListener(focusTagListener);
        // The card-number row is hidden, so that field normally stays at the empty value that
        // resetForm gives it.
        ll_card_no.setVisibility(View.GONE);

        LinearLayout ll_birthday = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_birthday);
        ll_birthday.setTag(tvBirthday);
        // The birthday row opens a date picker instead of moving focus.
        ll_birthday.setOnClickListener(new BirthdayClickListener(this));

        LinearLayout ll_balance = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_balance);
        ll_balance.setTag(etBalance);
        ll_balance.setOnClickListener(focusTagListener);

        LinearLayout ll_member_rank = mLayout.findViewById(com.ixsalia.tableorder.R.id.ll_telephone_member_rank);
        ll_member_rank.setTag(etRank);
        // 显示默认第一选项
        etRank.setText(R.string.member_silver_card);
        etBalance.setText("0");
        // The balance is fixed at 0 and cannot be edited in this dialog.
        etBalance.setEnabled(false);
    }

    /**
     * Runs the subclass save off the UI thread. The pre and post steps run on the UI thread and
     * swap the progress spinner with the submit button, so the button is hidden while a save is in
     * progress.
     */
    class SubmitTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // The boolean from saveTelephone is boxed into the Object result, and onPostExecute
            // casts it back to Boolean.
            if (saveTelephone()) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object result) {
            ivProgress.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if ((Boolean) result) {
                // On success it broadcasts this action, records in preferences that customers have
                // been imported, and only then hands over to onSaveSuccess.
                mContext.sendBroadcast(
                        new Intent().setAction(
                                "pos_activity_change_data_paytype"));

                // 标记已导入顾客
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
                preferenceManager.setCustomerImported(true);
                preferenceManager.close();
                onSaveSuccess();
            } else {
                onSaveFailed();
            }
        }

        @Override
        protected void onPreExecute() {
            ivProgress.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the background thread; returns whether the customer was stored.
     */
    protected abstract boolean saveTelephone();

    /**
     * Called on the UI thread after saveTelephone returns false.
     */
    protected abstract void onSaveFailed();

    /**
     * Called on the UI thread after saveTelephone returns true, once the broadcast and the
     * preference flag are done.
     */
    protected abstract void onSaveSuccess();
}
