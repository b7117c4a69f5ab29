package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.CreatePromotionListAdapter;
import com.ixsalia.promotion.presenter.PromotionEditPresenter;
import com.ixsalia.promotion.ui.datePicker.DateSettingDialog;
import com.ixsalia.promotion.view.PromotionView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.HorizontalRadioItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * The promotions of one type (extras typeId, typeName, and promotionID to select one): the list
 * with each one's state on the left, the selected one's fields on the right. A new promotion is
 * created, filled in and saved; a state tap pauses, resumes or deletes one.
 */
public class PromotionCreateActivity extends ActivityRoot implements PromotionView {
    PromotionCreateLayout content;
    UiTitleBar titleBar;
    PromotionEditPresenter mPresenter;
    CreatePromotionListAdapter mAdapter;
    PopupWindow mPopupWindow;
    DateSettingDialog dateSettingDialog;
    int promotionType;
    String promotionName;
    boolean isCreating;
    boolean isDiscountConvertion;
    /** Set while setUpView fills the fields, so the watchers do not write them back. */
    private boolean settingUp;
    static final int REQUEST_PRODUCT_TYPES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = PromotionCreateLayout.inflate(this);
        titleBar = UiTitleBar.create(this);
        promotionType = getIntent().getIntExtra("typeId", 1);
        promotionName = getIntent().getStringExtra("typeName");
        isDiscountConvertion = getResources().getBoolean(R.bool.is_DiscountConvertion);
        titleBar.tvTitle.setText(promotionName);
        titleBar.tvRight.setVisibility(View.GONE);

        mAdapter = new CreatePromotionListAdapter(new ArrayList<>());
        content.listView.setLayoutManager(new LinearLayoutManager(this));
        content.listView.setAdapter(mAdapter);
        content.listView.addOnItemTouchListener(new PromotionItemClickListener(this));

        mPresenter = new PromotionEditPresenter(this, this, promotionType);
        mPresenter.setSelectedId(getIntent().getLongExtra("promotionID", -1));
        if (!mPresenter.initViewSetting()) {
            return;
        }
        content.createButton.setOnClickListener(new CreatePromotionClickListener(this));
        content.saveButton.setOnClickListener(new PromotionSaveListener(this));
        content.fitPeople.setOnClickListener(v -> mPresenter.showPeopleDialog());
        content.validTime.setOnClickListener(v -> showDateSettingDialog());
        content.goods.setOnClickListener(v -> startActivityForResult(new Intent(this, ProductTypePromotionActivity.class)
                .putParcelableArrayListExtra("selectData", mPresenter.getProductTypes()), REQUEST_PRODUCT_TYPES));
        content.layoutProductDiscountLeft.setOnCheckedChangeListener2(new DiscountCheckedListener(this));
        watch(content.name, new PromotionRemarkWatcher(this));
        watch(content.discount, new PromotionDiscountWatcher(this));
        watch(content.buyAmount, new PromotionNameWatcher(this));
        watch(content.deductAmount, new PromotionEndTimeWatcher(this));
        watch(content.buyNum, new PromotionEndDateWatcher(this));
        watch(content.giftNum, new PromotionStartDateWatcher(this));
        watch(content.giftTotal, new PromotionStartTimeWatcher(this));
        watch(content.giftAmount, new PromotionAmountWatcher(this));
        watch(content.rechargeAmount, new PromotionPriceWatcher(this));
        watch(content.minBuyNum, new PromotionLimitWatcher(this));
        watch(content.addAmount, new PromotionQuantityWatcher(this));
        mPresenter.loadList();
    }

    private void watch(EditText editText, android.text.TextWatcher watcher) {
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (!settingUp) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    /** The valid time: permanent, or a custom range from CustomDateDialog; the choice goes to the presenter. */
    void showDateSettingDialog() {
        if (dateSettingDialog == null) {
            dateSettingDialog = new DateSettingDialog(this);
            dateSettingDialog.setCallback(time -> {
                mPresenter.setValidTime(time);
                content.validTime.setText(time.getDateText());
            });
        }
        dateSettingDialog.show();
    }

    void save() {
        mPresenter.save();
    }

    /** The product types chosen in ProductTypePromotionActivity; the promotion covers their products. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRODUCT_TYPES && resultCode == RESULT_OK && data != null) {
            ArrayList<ProductTypeEntity> types = data.getParcelableArrayListExtra("selectData");
            String typeName = data.getStringExtra("typeName");
            mPresenter.setProductTypes(types, typeName);
            DiscountDao dao = new DiscountDao(this);
            ArrayList<Long> ids = new ArrayList<>();
            for (ProductTypeEntity type : types) {
                for (Product product : dao.getProducts(type.ID, null)) {
                    ids.add(product.ID);
                }
            }
            dao.close();
            long[] productIds = new long[ids.size()];
            for (int i = 0; i < productIds.length; i++) {
                productIds[i] = ids.get(i);
            }
            mPresenter.setProductSelection(productIds, typeName);
            content.goods.setText(typeName);
        }
    }

    /** True when the selected promotion has no unsaved edits. */
    boolean hasSaveChange() {
        return !mPresenter.isChanged();
    }

    /** Asks whether to save the edits before leaving the promotion (or the screen). */
    void showExitingDialog(boolean finishOnExit, int position, boolean stateChangeOnly, View view) {
        ConfirmDialog dialog = new ConfirmDialog(this, new PromotionExitListener(this, finishOnExit, position, stateChangeOnly, view));
        dialog.setTitle(R.string.pos_promotion_save_change);
        dialog.show();
    }

    /** Offers pause (or resume) and delete for the promotion at position, which becomes the selected one. */
    void changPromotionState(View view, int position, boolean afterDialog) {
        PromotionEntity entity = mAdapter.getData().get(position);
        if (entity.getState() == 0) {
            return;
        }
        mAdapter.setSelectedPosition(position);
        mPresenter.setPromotion(entity);
        setUpView(entity);
        View menu = LayoutInflater.from(this).inflate(R.layout.pos_promotion_state_popup, null);
        TextView pause = menu.findViewById(R.id.btn_pause);
        View delete = menu.findViewById(R.id.btn_delete);
        pause.setTag(entity.getState());
        delete.setTag(entity.getState());
        pause.setText(entity.getState() == 2 ? R.string.pos_promotion_resume : R.string.pos_promotion_pause);
        pause.setVisibility(entity.getState() == 3 ? View.GONE : View.VISIBLE);
        pause.setOnClickListener(new PopupMenuClickListener(this));
        delete.setOnClickListener(new PopupMenuClickListener(this));
        mPopupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAsDropDown(view);
    }

    /** Percentage (false) or fixed price (true) for a product discount; the value shown becomes the one chosen. */
    void changeDiscountPriceChecked(boolean priceChecked) {
        mPresenter.setProductQuantity(priceChecked ? 1 : 0);
        if (!settingUp) {
            String shown = content.discount.getText().toString().trim();
            if (priceChecked) mPresenter.setProductCode(shown); else mPresenter.setProductName(shown);
        }
    }

    @Override
    public void onBackPressed() {
        if (hasSaveChange()) {
            super.onBackPressed();
        } else {
            showExitingDialog(true, 0, false, null);
        }
    }

    @Override
    public void setUpView(PromotionEntity item) {
        settingUp = true;
        content.detail.setVisibility(View.VISIBLE);
        content.noData.setVisibility(View.GONE);
        content.name.setText(item.getName());
        content.validTime.setText(item.getTime() == null ? "" : item.getTime().getDateText());
        content.fitPeople.setText(item.getPromotionTarget() == null ? "" : item.getPromotionTarget().getTextOfDialogItem());
        content.goods.setText(item.getProductTypeNames());
        double discount = isDiscountConvertion ? 100 - item.getDiscount() : item.getDiscount();
        content.discount.setText(promotionType == 3 && item.getProductDiscountEntity() != null
                ? amount(item.getProductDiscountEntity().getProductDiscountType() == 0
                ? item.getProductDiscountEntity().getProductDiscount() : item.getProductDiscountEntity().getProductDiscountPrice())
                : amount(discount));
        if (promotionType == 3 && item.getProductDiscountEntity() != null) {
            (item.getProductDiscountEntity().getProductDiscountType() == 0 ? content.layoutProductDiscountLeft.leftRadio
                    : content.layoutProductDiscountLeft.rightRadio).getView().setChecked(true);
        }
        content.buyAmount.setText(amount(item.getBuyAmount()));
        content.deductAmount.setText(amount(item.getDeductAmount()));
        content.buyNum.setText(item.getGiftProduct() == null ? "" : amount(item.getGiftProduct().getBuyProductNum()));
        content.giftNum.setText(item.getGiftProduct() == null ? "" : amount(item.getGiftProduct().getGiftProductNum()));
        content.giftTotal.setText(amount(item.getGiftTotalNum()));
        content.giftAmount.setText(amount(item.getGiftAmount()));
        content.rechargeAmount.setText(amount(item.getRechargeAmount()));
        content.minBuyNum.setText(amount(item.getBuyQty()));
        content.addAmount.setText(amount(item.getAddPaidAmount()));
        settingUp = false;
    }

    private static String amount(double value) {
        return value == 0 ? "" : ToastUtil.formatDouble(value);
    }

    @Override
    public void showMsg(@Nullable String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void initItemViewShow(PromotionRequireEntity require) {
        show(R.id.row_name, require.isName());
        show(R.id.row_time, require.isTime());
        show(R.id.row_target, require.isTarget());
        show(R.id.row_goods, require.isApplicableGoods());
        show(R.id.row_discount, require.isDiscount() || require.isProductDiscount());
        show(R.id.layout_product_discount, require.isProductDiscount());
        show(R.id.row_buy_amount, require.isMinBuyAmount());
        show(R.id.row_deduct_amount, require.isDeductAmount());
        show(R.id.row_buy_num, require.isProductBuyNum());
        show(R.id.row_gift_num, require.isGiftProductNum());
        show(R.id.row_gift_total, require.isGiftProductTotalNum());
        show(R.id.row_gift_amount, require.isGiftAmount());
        show(R.id.row_recharge_amount, require.isRechargeAmount());
        show(R.id.row_min_buy_num, require.isMinBuyNum());
        show(R.id.row_add_amount, require.isAddAmount());
    }

    private void show(int id, boolean shown) {
        findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideNoData(boolean show) {
        content.noData.setVisibility(show ? View.VISIBLE : View.GONE);
        content.detail.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSaveButton(boolean show) {
        content.saveButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSaveProgress() {
        content.saveButton.setEnabled(false);
    }

    @Override
    public void hideSaveProgress() {
        content.saveButton.setEnabled(true);
    }

    @Override
    public void refresh(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCreateFinish() {
        isCreating = false;
    }

    @Override
    public void onUpdateFinish() {
        mAdapter.refreshSelected();
    }

    @Override
    public void onRemove(int position) {
        mAdapter.remove(position);
        if (mAdapter.getData().isEmpty()) {
            showHideNoData(true);
            showSaveButton(false);
            return;
        }
        int selected = Math.min(position, mAdapter.getData().size() - 1);
        mAdapter.setSelectedPosition(selected);
        mPresenter.setPromotion(mAdapter.getData().get(selected));
        setUpView(mAdapter.getData().get(selected));
    }

    @Override
    public void addData(int position, PromotionEntity promotionEntity) {
        mAdapter.addData(position, promotionEntity);
        mPresenter.setHasData(true);
        showHideNoData(false);
        showSaveButton(true);
    }

    @Override
    public void addDataAll(ArrayList<PromotionEntity> promotionEntities, int position) {
        mAdapter.setSelectedPosition(position);
        mAdapter.setNewData(promotionEntities);
    }

    @Override
    public void setFitPeople(CharSequence temp) {
        content.fitPeople.setText(temp);
    }

    @Override
    public void setFirstSelect() {
        mAdapter.setSelectedPosition(0);
    }

    public static class PromotionCreateLayout extends IdViewHolder<ViewGroup> {
        public static final int layoutId = R.layout.activity_promotion_create;

        public HorizontalRadioItem layoutProductDiscountLeft = new HorizontalRadioItem(R.id.layout_product_discount);
        RecyclerView listView;
        View createButton, saveButton, noData, detail;
        TextView validTime, fitPeople, goods;
        EditText name, discount, buyAmount, deductAmount, buyNum, giftNum, giftTotal, giftAmount, rechargeAmount, minBuyNum, addAmount;

        static PromotionCreateLayout inflate(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            activity.setContentView(view);
            PromotionCreateLayout layout = new PromotionCreateLayout(view);
            layout.init(view);
            return layout;
        }

        PromotionCreateLayout(View view) {
            super(android.R.id.content);
            listView = (RecyclerView) ViewUtils.findChildView(view, R.id.rcv_promotion_create_list);
            createButton = view.findViewById(R.id.btn_create_promotion);
            saveButton = view.findViewById(R.id.btn_promotion_save);
            noData = view.findViewById(R.id.tv_promotion_no_data);
            detail = view.findViewById(R.id.sv_promotion_detail);
            validTime = view.findViewById(R.id.tv_promotion_valid_time);
            fitPeople = view.findViewById(R.id.tv_promotion_fit_people);
            goods = view.findViewById(R.id.tv_promotion_goods);
            name = view.findViewById(R.id.et_promotion_name);
            discount = view.findViewById(R.id.et_promotion_discount);
            buyAmount = view.findViewById(R.id.et_promotion_buy_amount);
            deductAmount = view.findViewById(R.id.et_promotion_deduct_amount);
            buyNum = view.findViewById(R.id.et_promotion_buy_num);
            giftNum = view.findViewById(R.id.et_promotion_gift_num);
            giftTotal = view.findViewById(R.id.et_promotion_gift_total);
            giftAmount = view.findViewById(R.id.et_promotion_gift_amount);
            rechargeAmount = view.findViewById(R.id.et_promotion_recharge_amount);
            minBuyNum = view.findViewById(R.id.et_promotion_min_buy_num);
            addAmount = view.findViewById(R.id.et_promotion_add_amount);
        }
    }
}
