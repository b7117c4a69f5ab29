/*
 * Shared base of the full-screen customer picker: it binds the query box, result list, member info
 * panel and tips view, and leaves loading and selection to subclasses through loadData and
 * onItemSelected. Typed text is stored in vipFilter wrapped in % signs by search, which then calls
 * loadData. setState decides which one of the tips, no-data, list or info views is visible. Small
 * listener classes in this package hold the dialog and read and write its package-visible fields,
 * so those fields are state shared between them. getListeners uses the views that initViews looks
 * up, so it must run after initViews.
 */
package com.ixsalia.takeaway.customer.select;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.entity.Customer;
import com.ixsalia.member.MemberFilter;
import com.ixsalia.pos.PosDialogBase;
import com.ixsalia.takeaway.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

public abstract class CustomerSelectBase extends PosDialogBase {
    /**
     * Owning activity; EditInfoListener uses it to check the network and to start the edit screen.
     */
    ActivityRoot activity;

    private ImageView keyboardButton;

    private ImageView iv_create;
    private View vipInfoLayout;
    private View ll_tips;
    EditText et_query;
    /**
     * Info panel views, filled by showCustomer or showEntity and read back by EditInfoListener.
     */
    TextView tvPhone, tvCardNo, tvMemberRank, tvBirthday, tvName, tvArea, tvAddress, tvLandmark, tvBalance, tipText;
    private TextView tvGender;
    /**
     * Result list; each entry of getList is keyed by column name and is read by showCustomer and
     * onItemSelected.
     */
    FormListView lv_customer;
    private View title_l;
    protected ProgressBarCircularIndeterminate progress;
    /**
     * Row that selectDefault picks; show and CustomerItemClickListener reset it to 0.
     */
    protected int selectedIndex;

    Button btn_submit, btn_clean;
    private Button btnInfoEdit;
    private TextView tv_no_data;
    /**
     * View state set by setState: 0 no data, 1 member info, 2 result list, 3 tips; selectDefault
     * does nothing in state 3.
     */
    protected int state;
    private boolean searching;

    /**
     * Trimmed query length that QueryTextWatcher saw on its last call, used to tell growing text
     * from shrinking text.
     */
    int lastQueryLength;

    // 键盘默认隐藏
    boolean keyboardShown = false;

    /**
     * One-shot flag set by QueryTextWatcher before an automatic search: it stops search from
     * selecting the query text and stops the next setState(0) from opening the phone dialog, and
     * setState(0) clears it.
     */
    boolean suppressSearch;

    /**
     * 是否查询了新的关键字
     */
    protected boolean queryChanged;

    /**
     * 会员筛选条件
     */
    protected MemberFilter vipFilter;

    /**
     * Gender code of the customer last shown by showCustomer, read by EditInfoListener; codes
     * above 0 display as female.
     */
    int gender;
    /**
     * Customer built from a list row by showCustomer; EditInfoListener reads its ID, and
     * SearchClickListener clears it when the query is new.
     */
    Customer phoneEntity;

    /**
     * Created at construction; getListeners attaches them to the list, the query box and the
     * submit button.
     */
    AdapterView.OnItemClickListener itemClickListener = new CustomerItemClickListener(this);
    TextWatcher queryWatcher = new QueryTextWatcher(this);
    View.OnClickListener submitClickListener = new SearchClickListener(this);

    /**
     * Inflates the picker layout into a fullscreen-styled dialog and starts with a new
     * MemberFilter, whose filter stays null until setFilter or onStart sets it.
     */
    public CustomerSelectBase(ActivityRoot context) {
        super(context, R.style.dialog_fullscreen);
        activity = context;
        setContentView(View.inflate(context, com.ixsalia.tableorder.R.layout.dialog_select_telephone,
                null));
        vipFilter = new MemberFilter();
    }

    final void closeDialog() {
        dismiss();
    }

    /**
     * Picks the row at selectedIndex when the list has rows and the tips view is not showing;
     * SearchClickListener calls it when the query is empty or unchanged.
     */
    final void selectDefault() {
        if (lv_customer.getList().size() > 0 && state != 3) {
            onItemSelected(selectedIndex, null);
        }
    }

    /**
     * Alternates on keyboardShown, which starts false, so the first call focuses the query box and
     * shows the keyboard.
     */
    final void toggleKeyboard() {
        if (keyboardShown) {
            ToastUtil.hideKeyboard(getContext(), et_query);
            keyboardShown = false;
        } else {
            et_query.requestFocus();
            ToastUtil.showKeyboard(getContext(), et_query);
            keyboardShown = true;
        }
    }

    /** 如果有查询关键字，自动填充到手机号码框中 */
    final void openPhoneSearch(String phone) {
        // Prefill happens only for a phone that passes the isNull check and is all ASCII digits:
        // 13800 is prefilled, while 138-00 opens a blank dialog.
        searching = true;
        TelephoneCreateDialog phoneDialog = new TelephoneCreateDialog(
                mContext, new PhoneSearchCallback(this));
        if (!StringUtils.isNull(phone) && phone.matches("[0-9]+")) {
            phoneDialog.showWithPhone(phone);
        } else {
            phoneDialog.show();
        }
    }

    /** 更新UI，根据selectedIndex 将界面更新到不同的元素上 */
    protected void showCustomerAt(int index) {
        // State 1 shows the info panel, and then the panel is filled with the row's data.
        setState(1);
        showCustomer(index);
    }

    /**
     * 选择当前状态，以选中不同的元素
     */
    protected void setState(int state) {
        this.state = state;
        switch (state) {
            // State 0 also opens the phone entry dialog with the current query unless
            // suppressSearch is set; the flag is cleared here, so only one state 0 is skipped.
            case 0:
                ll_tips.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.GONE);
                lv_customer.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
                if (suppressSearch) {
                    suppressSearch = false;
                } else {
                    openPhoneSearch(et_query.getText().toString().trim());
                }
                break;
            case 1:
                ll_tips.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.VISIBLE);
                lv_customer.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.GONE);
                break;
            case 2:
                ll_tips.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.GONE);
                lv_customer.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                break;
            case 3:
                ll_tips.setVisibility(View.VISIBLE);
                vipInfoLayout.setVisibility(View.GONE);
                lv_customer.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * selectedIndex 将界面更新到当前元素上
     *
     */
    protected void showCustomer(int selectedIndex) {
        // An index past the list leaves the panel unchanged; _id and nSpareField5 must hold
        // decimal integers, or valueOf throws NumberFormatException.
        if (lv_customer.getList().size() > selectedIndex) {
            // Eleven values are read from the row in this order; EditInfoListener builds a
            // Customer with the same argument order from the panel's text views.
            phoneEntity = new Customer(
                    Long.valueOf(lv_customer.getList().get(
                            selectedIndex).get("_id")),
                    lv_customer.getList().get(selectedIndex)
                            .get("sName"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sContactMobilePhone"),
                    Integer.valueOf(
                            lv_customer.getList().get(selectedIndex)
                                    .get("nSpareField5").toString()),
                    lv_customer.getList().get(selectedIndex)
                            .get("sField2"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sAddress"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sField3"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sNumber"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sBPartnerTypeName"),
                    lv_customer.getList().get(selectedIndex)
                            .get("sSpareField1"),
                    lv_customer.getList().get(selectedIndex)
                            .get("fAmount")
            );
            gender = phoneEntity.gender;
            tvPhone.setText(phoneEntity.phone);
            tvCardNo.setText(phoneEntity.idCard);
            // The email field is displayed as the member rank: empty, null or the silver-card
            // literal all show the localized silver card string.
            if (("".equals(phoneEntity.email)) || ("银卡会员".equals(phoneEntity.email))
                    || (phoneEntity.email == null)) {
                tvMemberRank.setText(mContext.getString(R.string.member_silver_card));
            } else {
                tvMemberRank.setText(phoneEntity.email);
            }
            // A missing balance shows 0 and, below, a missing birthday shows 1990-1-1;
            // EditInfoListener sends these displayed defaults on as they are.
            if (("".equals(phoneEntity.balance)) || (phoneEntity.balance == null)) {
                tvBalance.setText("0");
            } else {
                tvBalance.setText(phoneEntity.balance);
            }
            if (("".equals(phoneEntity.birthday)) || (phoneEntity.birthday == null)) {
                tvBirthday.setText("1990-1-1");
            } else {
                tvBirthday.setText(phoneEntity.birthday);
            }
            // Gender codes above 0 display as female, and 0 or below as male.
            boolean isFemale = Integer.valueOf(phoneEntity.gender) > 0;
            tvGender.setText(isFemale ? mContext.getString(R.string.telephone_gender_female) : mContext.getString(R.string.telephone_gender_male));
            tvName.setText(phoneEntity.name);
            tvArea.setText(phoneEntity.region);
            tvAddress.setText(phoneEntity.address);
            tvLandmark.setText(phoneEntity.postalCode);
        }
    }

    /** 发起搜索 */
    protected void search() {
        // A blank query does nothing; otherwise 138 becomes the filter %138% and the list reloads
        // through loadData.
        String val = et_query.getText().toString().trim();
        if (!"".equals(val)) {
            vipFilter.setFilter("%" + val + "%");
            loadData();
            // After an automatic search from QueryTextWatcher the text is left unselected, so the
            // next keystroke extends it instead of replacing it.
            if (!suppressSearch) {
                et_query.selectAll();
            }
        }
    }

    @Override
    protected void getListeners() {
        // Needs the views from initViews; without them the setOnClickListener calls throw
        // NullPointerException.
        super.getListeners();

        registerEditText(et_query);

        keyboardButton.setOnClickListener(new KeyboardToggleListener(this));
        iv_create.setOnClickListener(new CreateMemberListener(this));
        btn_clean.setOnClickListener(new ClearQueryListener(this));

        // Labels the IME action with the search title; the Enter key itself is handled by
        // EnterKeyListener.
        et_query.setImeActionLabel(getContext().getString(R.string.search_menu_title), KeyEvent.KEYCODE_ENTER);
        et_query.addTextChangedListener(queryWatcher);
        et_query.setOnKeyListener(new EnterKeyListener(this));

        lv_customer.setOnItemClickListener(itemClickListener);

        btn_submit.setOnClickListener(submitClickListener);
        btnInfoEdit.setOnClickListener(new EditInfoListener(this));
        title_l.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events are ignored, and every path returns false, so the event is never
        // reported as handled.
        if (event.getRepeatCount() > 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back closes the dialog through the same title-area click that CloseClickListener
            // handles.
            title_l.performClick();
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start counts as a new query.
        queryChanged = true;
        et_query.setHint(mContext.getString(R.string.pos_search_phone));
        // A filter that was never set is treated as empty, so getFilter below is non-null.
        if (vipFilter.getFilter() == null) {
            vipFilter.setFilter("");
        }
        vipFilter.setOrderBy(" sName ");
        et_query.requestFocus();
        String shownQuery = vipFilter.getFilter();
        // Strips one pair of surrounding % for display: %138% shows as 138, while % alone or 138%
        // stay as they are.
        if (shownQuery.length() >= 2 && shownQuery.startsWith("%") && shownQuery.endsWith("%")) {
            shownQuery = shownQuery.substring(1, shownQuery.length() - 1);
        }
        et_query.setText(shownQuery);

        // A preset filter, from setFilter or an earlier search, loads results at once; an empty
        // one shows the tips view.
        if (!"".equals(vipFilter.getFilter())) {
            loadData();
            et_query.selectAll();
        } else {
            setState(3);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** 加载数据 */
    protected abstract void loadData();

    /**
     * 点击回调
     */
    protected abstract void onItemSelected(int position, Customer entity);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Stores the value as the raw filter, which onStart shows and searches; a value without %
     * signs reaches the query unchanged.
     */
    public void setFilter(String phone) {
        vipFilter.setFilter(phone);
    }

    @Override
    public void show() {
        // Any exception from showing the window or from the view updates below is printed and
        // swallowed, so the caller sees no exception.
        try {
            super.show();
            // Each show starts selection from the first row and resets the tips text and the query
            // hint.
            selectedIndex = 0;
            tipText.setText(R.string.pos_phone_query_tips);
            et_query.setHint(R.string.pos_search_phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showCustomer, values are shown as given with no defaults, and a null entity leaves
     * the panel unchanged.
     */
    public void showEntity(Customer entity) {
        if (entity != null) {
            tvPhone.setText(entity.phone);
            tvCardNo.setText(entity.idCard);
            tvMemberRank.setText(entity.email);
            tvBirthday.setText(entity.birthday);
            tvBalance.setText(entity.balance);
            boolean isFemail = Integer.valueOf(entity.gender) > 0;
            tvGender.setText(isFemail ? mContext.getString(R.string.telephone_gender_female) : mContext.getString(R.string.telephone_gender_male));
            tvName.setText(entity.name);
            tvArea.setText(entity.region);
            tvAddress.setText(entity.address);
            tvLandmark.setText(entity.postalCode);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        et_query = mLayout.findViewById(R.id.et_query);
        keyboardButton = (ImageView) ViewUtils.findChildView(mLayout, com.ixsalia.tableorder.R.id.btn_keyboard);
        title_l = mLayout.findViewById(R.id.title_l);

        iv_create = mLayout.findViewById(R.id.iv_create);
        vipInfoLayout = mLayout.findViewById(R.id.ll_vip_info);
        ll_tips = mLayout.findViewById(R.id.ll_tips);
        tipText = mLayout.findViewById(R.id.tip_text_view);
        tvPhone = mLayout.findViewById(R.id.tv_phone);

        tvCardNo = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_cardNo);
        // The card number view is hidden but is still filled by showCustomer and read by
        // EditInfoListener.
        tvCardNo.setVisibility(View.GONE);
        tvMemberRank = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_member_rank);
        tvBirthday = mLayout.findViewById(R.id.tv_birthday);
        tvBalance = mLayout.findViewById(R.id.tv_balance);
        tvName = mLayout.findViewById(R.id.tv_name);
        tvArea = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_area);
        tvAddress = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_address);
        tvLandmark = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_landMark);
        tvGender = mLayout.findViewById(com.ixsalia.tableorder.R.id.tv_gender);
        lv_customer = mLayout.findViewById(R.id.lv_vip);
        btn_clean = mLayout.findViewById(R.id.btn_clean);
        tv_no_data = mLayout.findViewById(R.id.tv_no_data);
        btn_submit = mLayout.findViewById(R.id.btn_submit);
        btnInfoEdit = mLayout.findViewById(com.ixsalia.tableorder.R.id.btn_infoEdit);
        progress = mLayout.findViewById(R.id.progress);
        ActivityUtil.setupSoftInput(getWindow(), et_query);
    }
}
