/*
 * Edits one promotion of a fixed type at a time and drives its view: loadList or createPromotion
 * makes one entry the current promotion and keeps a copy as the saved baseline. Setters write form
 * input into the current promotion and create its product-discount and gift parts on demand. save
 * chooses insert or update from the promotion's state, validates on the UI thread in SaveTask,
 * writes in the background and refreshes the baseline on success. initViewSetting must run before
 * loadList or save, because loadList passes the chosen setting to the query and save's checks
 * dereference it.
 */
package com.ixsalia.promotion.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.entity.DateSelectEntity;
import com.ixsalia.entity.GiftProduct;
import com.ixsalia.entity.PeopleType;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.entity.PromotionProductDiscountEntity;
import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.datasource.PromotionDataSource;
import com.ixsalia.promotion.datasource.proxy.PromotionDataSourceProxy;
import com.ixsalia.promotion.utils.PromotionTimeFormatter;
import com.ixsalia.promotion.view.PromotionView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动编辑Presenter
 */
public class PromotionEditPresenter {

    private static final String TAG = "b";
    /**
     * The promotion being edited; it is package-visible so FitPeopleListener can write its people
     * type. Most methods use it without a null check, so one must be set first.
     */
    PromotionEntity promotion;

    /**
     * Built lazily on the first select or show, then reused.
     */
    private ItemSelectDialog<PeopleType> peopleDialog;

    /**
     * A 1-based index into the requirement list (see initViewSetting); type 5 also skips the
     * product-selection check.
     */
    private int promotionType;

    /**
     * Flags for the fields this promotion type uses; each flag turns on one validation in
     * SaveTask.check.
     */
    private PromotionRequireEntity viewSetting;
    private ActivityRoot mContext;

    PromotionView mView;

    private PromotionDataSource repository;

    private SaveCallback callback;

    /**
     * Copy of the promotion as last loaded or saved. isChanged compares against it,
     * repository.update receives it, and its state is read after an update.
     */
    private PromotionEntity savedPromotion;

    /**
     * ID to reselect in loadList; -1 means the first entry is always chosen.
     */
    private long selectedId;

    private boolean hasData;

    /**
     * Set by save before each SaveTask starts, and read by the duplicate name and recharge checks
     * and by doInBackground to choose update over insert.
     */
    private boolean isUpdate;

    public interface SaveCallback {
        void onSuccess();
        void onFailure();
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    public PromotionEditPresenter(ActivityRoot context, PromotionView view, int promotionType) {
        this.mContext = context;
        this.mView = view;
        this.promotionType = promotionType;
        this.repository = new PromotionDataSourceProxy(context);
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
        // The snapshot is taken here, so later edits to promotion are measured against this copy.
        this.savedPromotion = this.promotion.copy(this.promotion);
    }


    /**
     * The discount must lie strictly between 0 and 100: 0 and 100 both fail and 85 passes. Each
     * check method shows its own toast and returns false at the first rule that fails.
     */
    private boolean checkDiscount() {
        if (promotion.getDiscount() <= 0
                || promotion.getDiscount() >= 100) {
            ToastUtil.showToast(R.string.pos_promotion_discount_between_0_and_100);
            return false;
        }
        return true;
    }

    private boolean checkBuyAmount() {
        if (promotion.getBuyAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_buy_amount_must_than_zero);
            return false;
        }
        return true;
    }

    private boolean checkBuyNum() {
        if (promotion.getGiftProduct().getBuyProductNum() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_buy_num_must_than_zero);
            return false;
        }
        return true;
    }

    private boolean checkDeductAmount() {
        if (promotion.getDeductAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_deduct_amount_must_than_zero);
            return false;
        }
        // The deduction may equal the minimum spend but not exceed it: with a buy amount of 100, a
        // deduction of 100 passes and 120 fails.
        if (promotion.getDeductAmount() > promotion.getBuyAmount()) {
            ToastUtil.showToast(R.string.pos_promotion_deduct_amount_not_than_buy_amount);
            return false;
        }
        return true;
    }

    private boolean checkProductSelected() {
        // Creates an empty product part if none exists, so the name check below fails with a toast
        // instead of on null.
        ensureProduct();
        if (TextUtils.isEmpty(promotion.getProductDiscountEntity().getFitProductName())) {
            ToastUtil.showToast(R.string.pos_please_select_product);
            return false;
        }
        return true;
    }

    private boolean checkGiftValid() {
        ensureGift();
        GiftProduct gift = promotion.getGiftProduct();
        if (TextUtils.isEmpty(gift.getGiftProductName())) {
            ToastUtil.showToast(R.string.pos_please_select_product);
            return false;
        } else if (gift.getGiftProductNum() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_gift_num_must_than_zero);
            return false;
        }

        if (promotion.getGiftTotalNum() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_gift_total_num_must_than_zero);
            return false;
        }

        if (gift.getGiftProductNum() > promotion.getGiftTotalNum()) {
            ToastUtil.showToast(R.string.pos_promotion_gift_total_num_not_than_gift_num_must);
            return false;
        }

        // The total must be a whole multiple of the per-gift quantity: a total of 9 with 3 per
        // gift passes, and a total of 10 leaves remainder 1 and fails. The earlier non-positive
        // check on the gift quantity keeps this from dividing by zero.
        if (promotion.getGiftTotalNum() %
                gift.getGiftProductNum() != 0) {
            ToastUtil.showToast(R.string.pos_promotion_gift_total_num_gift_num_must_integer_times);
            return false;
        }
        return true;
    }

    private boolean checkDiscountProduct() {
        PromotionProductDiscountEntity entity = promotion.getProductDiscountEntity();
        // Type 0 is a percentage discount checked locally; any other type is a fixed price, which
        // the repository accepts or rejects for the selected products.
        if (entity.getProductDiscountType() == 0) {
            if (entity.getProductDiscount() <= 0
                    || entity.getProductDiscount() >= 100) {
                ToastUtil.showToast(R.string.pos_promotion_discount_between_0_and_100);
                return false;
            }
        } else {
            double price = entity.getProductDiscountPrice();
            if (!repository.isDiscountPriceValid(entity.getProductId(), price)) {
                ToastUtil.showToast(R.string.pos_promotion_discount_price_must_not_than_product_sale_price);
                return false;
            }
        }
        return true;
    }

    private boolean checkRecharge() {
        if (promotion.getRechargeAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotio_recharge_amount_than_zero);
            return false;
        }

        // A DAO is opened just for this lookup and closed before the result is used; isUpdate is
        // passed along, so save must have set it first.
        PromotionDao promotionDao = new PromotionDao(this.mContext);
        boolean b = promotionDao.isRechargeAmountExist(isUpdate, promotion);
        promotionDao.close();
        if (b) {
            ToastUtil.showToast(String.format(mContext.getString(R.string.pos_promotion_recharge_amount_exist), "" + promotion.getRechargeAmount()));
            return false;
        }

        // At least one reward is needed: a positive gift amount or a named gift product. Gift
        // quantities are validated only when a gift is named, so a money-only recharge passes
        // without a gift part.
        boolean hasMoney = promotion.getGiftAmount() > 0;
        boolean hasGift = promotion.getGiftProduct() != null
                && !TextUtils.isEmpty(promotion.getGiftProduct().getGiftProductName());

        if (!hasMoney && !hasGift) {
            ToastUtil.showToast(R.string.pos_promotion_select_at_least_select_one_gift);
            return false;
        }

        if (hasGift && !checkGiftValid()) {
            return false;
        }

        return true;
    }

    /**
     * Parses the text as a number and stores it as the percentage discount, which
     * checkDiscountProduct validates when the type is 0.
     */
    public void setProductName(String name) {
        ensureProduct();
        promotion.getProductDiscountEntity().setProductDiscount(ToastUtil.parseDouble(name));
    }

    /**
     * Parses the text as the fixed discount price, which the repository checks when the discount
     * type is not 0.
     */
    public void setProductCode(String price) {
        ensureProduct();
        promotion.getProductDiscountEntity().setProductDiscountPrice(ToastUtil.parseDouble(price));
    }

    /**
     * Stores the value as the discount type: 0 selects the percentage rule in
     * checkDiscountProduct, and any other value selects the price rule.
     */
    public void setProductQuantity(int quantity) {
        ensureProduct();
        promotion.getProductDiscountEntity().setProductDiscountType(quantity);
    }

    /**
     * Attaches an empty product-discount part only when none exists, so setters and checks can
     * dereference it; an existing part is kept.
     */
    private void ensureProduct() {
        if (promotion.getProductDiscountEntity() == null) {
            PromotionProductDiscountEntity productDiscountEntity = new PromotionProductDiscountEntity.Builder().build();
            promotion.setProductDiscountEntity(productDiscountEntity);
        }
    }

    private void ensureGift() {
        if (promotion.getGiftProduct() == null) {
            GiftProduct giftProduct = new GiftProduct.Builder().build();
            promotion.setGiftProduct(giftProduct);
        }
    }

    public void setName(String name) {
        promotion.setName(name);
    }

    /**
     * This setter and several below convert the text to a number through ToastUtil.parseDouble
     * before storing it.
     */
    public void setDescription(String description) {
        promotion.setDescription(ToastUtil.parseDouble(description));
    }

    public void setRemark(String remark) {
        promotion.setRemark(ToastUtil.parseDouble(remark));
    }

    /**
     * Picks this type's requirement flags by position: promotionType 3 reads element 2, so
     * promotionType must be between 1 and the list size. An empty list shows an error and returns
     * false, and viewSetting stays unset.
     */
    public boolean initViewSetting() {
        List<PromotionRequireEntity> requireEntities = PromotionTimeFormatter.getRequireEntities(mContext);
        if (requireEntities.size() == 0) {
            mView.showMsg(mContext.getString(R.string.pos_promotion_create_init_view_error));
            return false;
        }

        viewSetting = requireEntities.get(promotionType - 1);
        mView.initItemViewShow(viewSetting);
        return true;
    }

    /**
     * Before comparing, merges the saved and current time info and writes the result back into
     * promotion, so this call modifies the current promotion. It returns false whenever there is
     * no data.
     */
    public boolean isChanged() {
        if (getHasData()) {
            promotion.setTimeInfo(PromotionTimeFormatter.mergeTimeInfo(
                    savedPromotion.getTimeInfo(),
                    promotion.getTimeInfo(),
                    null,
            null));

            return !promotion.equals(savedPromotion);
        }
        return false;
    }

    /**
     * Builds the dialog on first use, so a selection can be set before the dialog has ever been
     * shown.
     */
    public void selectPeopleAt(int position) {
        if (peopleDialog == null) {
            initPeopleDialog();
        }
       peopleDialog.selectPosition(position);
    }


    /**
     * Runs the query synchronously on the caller's thread. If no entry matches selectedId, the
     * loop ends with i equal to the list size and the first entry is used: 3 entries with no match
     * give i = 3, so index 0.
     */
    public void loadList() {
        ArrayList<PromotionEntity> list = repository.queryItems(promotionType, viewSetting);
        int selectedInx = 0;
        if (selectedId != -1) {
            int i = 0;
            for (PromotionEntity entity : list) {
                if (entity.getID() == selectedId) {
                    break;
                }
                i++;
            }
            selectedInx = i < list.size() ? i : 0;
        }

        // With data, the chosen entry becomes the current promotion and baseline; with none, the
        // previous promotion is left as it is and the save button is hidden.
        setHasData(list.size() > 0);
        if (getHasData()) {
            setPromotion(list.get(selectedInx));
            mView.addDataAll(list, selectedInx);
            mView.setUpView(list.get(selectedInx));
            mView.showHideNoData(false);
            mView.showSaveButton(true);
        } else {
            mView.showHideNoData(true);
            mView.showSaveButton(false);
        }
    }

    /**
     * Builds one option per entry of the people_type array and pairs entry i with level code i, so
     * that array must have at most six entries. Each code is the shop id, then 26, then the level,
     * parsed as a long; when a partner type with that code exists, its code replaces the default
     * label.
     */
    private void initPeopleDialog() {
        List<PeopleType> list = new ArrayList<>();
        String[] types = mContext.getResources().getStringArray(R.array.people_type);
        String[] levels = new String[]{"006", "005", "004", "003", "002", "001"};
        String prefix = new IxsaliaPreferenceManager(mContext).getShopId() + "26";
        for (int i = 0; i < types.length; i++) {
            long code = ToastUtil.parseLong(prefix + levels[i]);
            ProductItem item = new BPartnerTypeModel(mContext).getById(code);
            String name = types[i];
            if (item != null) {
                name = item.getCode();
            }
            list.add(new PeopleType(code, name));
        }
        peopleDialog = new ItemSelectDialog<>(mContext, list, new FitPeopleListener(this));
    }

    public boolean getHasData() {
        return hasData;
    }

    public void showPeopleDialog() {
        if (peopleDialog == null) {
            initPeopleDialog();
        }
        peopleDialog.show();
    }

    /**
     * Validation runs in onPreExecute on the UI thread, where toasts can be shown, and its result
     * is kept in valid for the later steps; doInBackground writes only when it passed.
     */
    private class SaveTask extends AsyncTask<Boolean, Void, Boolean> {
        boolean valid = false;

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            valid = check();
        }

        /**
         * The checks run in a fixed order and stop at the first failure, so the user sees one
         * message at a time. The name is always checked for being empty or a duplicate; the other
         * checks run only when the view setting turns them on.
         */
        private boolean check() {
            if (TextUtils.isEmpty(promotion.getName())) {
                ToastUtil.showToast(R.string.pos_promotion_name_not_null);
                return false;
            }

            PromotionDao promotionDao = new PromotionDao(PromotionEditPresenter.this.mContext);
            boolean b = promotionDao.isNameExist(isUpdate, promotion);
            promotionDao.close();
            if (b) {
                ToastUtil.showToast(R.string.pos_promotionName_exist);
                return false;
            }

            if (viewSetting.isDiscount()
                    && !checkDiscount()) {
                return false;
            }
            if (viewSetting.isMinBuyAmountRequire()
                    && !checkBuyAmount()) {
                return false;
            }
            if (viewSetting.isApplicableGoods() && promotionType != 5
                    && !checkProductSelected()) {
                return false;
            }
            if (viewSetting.isProductDiscount()
                    && !checkDiscountProduct()) {
                return false;
            }
            if (viewSetting.isDeductAmountRequire()
                    && !checkDeductAmount()) {
                return false;
            }
            if (viewSetting.isGiftProductRequire()
                    && !checkGiftValid()) {
                return false;
            }
            if (viewSetting.isBuyNumRequire()
                    && !checkBuyNum()) {
                return false;
            }
            if (viewSetting.isRechargeAmountRequire()
                    && !checkRecharge()) {
                return false;
            }
            return true;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            if (valid) {
                if (!isUpdate) {
                    // Only a new promotion gets a creation time; an update keeps the stored one.
                    promotion.setCreateTime(System.currentTimeMillis());
                    return repository.insert(promotion, viewSetting);
                } else {
                    return repository.update(promotion, savedPromotion, viewSetting);
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mView.hideSaveProgress();
            if (valid) {
                if (result) {
                    if (!isUpdate) {
                        // State 1 marks the promotion as stored, so the next save takes the update
                        // path.
                        promotion.setState(1);
                        mView.refresh(0);
                        mView.onCreateFinish();
                        mView.showMsg(mContext.getString(R.string.pos_promotion_create_save_success));
                    } else {

                        // If the reference time has passed, an update sets state 3. If it is in
                        // the future and the saved state was 3, the state returns to 1. Otherwise
                        // the state is left as it is.
                        if (promotion.getTime().getRefTime() <= System.currentTimeMillis()) {
                            promotion.setState(3);
                        } else {
                            if (savedPromotion.getState() == 3) {
                                promotion.setState(1);
                            }
                        }
                        PromotionTimeFormatter.refreshTime(promotion.getTime());

                        mView.onUpdateFinish();
                        mView.showMsg(mContext.getString(R.string.pos_promotion_create_update_success));
                    }
                    // The new baseline makes isChanged report no change, and the next update
                    // compares against what was just written.
                    savedPromotion = promotion.copy(promotion);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {

                    mView.showMsg(isUpdate ? mContext.getString(R.string.pos_promotion_create_update_failed) : mContext.getString(R.string.pos_promotion_create_save_failed));

                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            } else {
                // A failed validation has already shown a toast, so only the callback is told.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * Deletes by id in the background and removes the row at position only when the repository
     * reports success.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Boolean> {

        private long targetId;
        private int position;

        private DeleteTask(long targetId, int position) {
            this.targetId = targetId;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return repository.delete(targetId);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mView.showMsg(mContext.getString(R.string.pos_promotion_delete_success));
                mView.onRemove(position);
            } else {
                mView.showMsg(mContext.getString(R.string.pos_promotion_delete_fail));
            }
        }
    }

    /**
     * The flag passed to execute is the current enabled state: true disables (state 2 on success)
     * and false enables (state 1). The baseline is refreshed afterwards so isChanged stays false.
     */
    private class StateChangeTask extends AsyncTask<Boolean, Void, Boolean> {
        private long targetId;
        private int position;

        boolean enabled = false;

        private StateChangeTask(long targetId, int position) {
            this.targetId = targetId;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            enabled = params[0];
            return enabled ? repository.disable(targetId) : repository.enable(targetId);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                promotion.setState(!enabled ? 1 : 2);
                savedPromotion = promotion.copy(promotion);
                mView.refresh(position);
                mView.showMsg(mContext.getString(R.string.pos_promotion_operation_success));
            } else {
                mView.showMsg(mContext.getString(R.string.pos_promotion_operation_fail));
            }
        }
    }

    public void setValidTime(DateSelectEntity entity) {
        promotion.setValidTime(entity);
    }

    /**
     * State 0 marks a promotion that was never saved, so it is inserted; any other state means it
     * exists and is updated. isUpdate must be set before the task starts, because the task's
     * checks read it.
     */
    public void save() {
        Log.e(TAG, "save: " + promotion.toString());
        if (promotion.getState() == 0) {
            isUpdate = false;
            new SaveTask().execute();
        } else {
            isUpdate = true;
            new SaveTask().execute();
        }
    }

    /**
     * Makes the new entity current with its own baseline copy, places it at row 0, and selects and
     * displays it.
     */
    public void createPromotion(String newPromotion) {
        PromotionEntity entity = PromotionTimeFormatter.createPromotion(newPromotion, mContext, promotionType);
        setPromotion(entity);
        mView.setFirstSelect();
        mView.addData(0, entity);
        mView.setUpView(entity);
    }

    public void setAlias(String alias) {
        promotion.setAlias(ToastUtil.parseDouble(alias));
    }

    public PromotionEntity getSavedPromotion() {
        return savedPromotion;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setCode(String code) {
        promotion.setCode(ToastUtil.parseDouble(code));
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Parses the text into the buy quantity that checkBuyNum validates.
     */
    public void setGiftName(String giftName) {
        ensureGift();
        promotion.getGiftProduct().setBuyProductNum(ToastUtil.parseDouble(giftName));
    }

    /**
     * Parses the text into the per-gift quantity that checkGiftValid validates.
     */
    public void setGiftCode(String giftCode) {
        ensureGift();
        promotion.getGiftProduct().setGiftProductNum(ToastUtil.parseDouble(giftCode));
    }

    public void setGiftUnit(String unit) {
        ensureGift();
        promotion.setGiftUnit(ToastUtil.parseDouble(unit));
    }

    public void setMemo(String memo) {
        promotion.setMemo(ToastUtil.parseDouble(memo));
    }

    public void setRemarkText(String remarkText) {
        promotion.setRemarkText(ToastUtil.parseDouble(remarkText));
    }

    public void setAmount(double amount) {
        promotion.setAmount(amount);
    }

    public void deleteItem(long id, int position) {
        new DeleteTask(id, position).execute();
    }

    /**
     * A missing list yields a new empty list that is not stored, so adding to it leaves the
     * promotion unchanged.
     */
    public ArrayList<ProductTypeEntity> getProductTypes() {
        return promotion.getProductTypes() == null ? new ArrayList<>() : promotion.getProductTypes();
    }

    public void setProductTypes(ArrayList<ProductTypeEntity> productTypes, String typeNames) {
        promotion.setProductTypes(productTypes);
        promotion.setProductTypeNames(typeNames);
    }

    /**
     * checkProductSelected tests the names string, so an empty string fails validation even when
     * ids are given.
     */
    public void setProductSelection(long[] productIds, String fitProductNames) {
        ensureProduct();
        promotion.getProductDiscountEntity().setFitProductName(fitProductNames);
        promotion.getProductDiscountEntity().setProductId(productIds);
    }

    /**
     * checkRecharge and checkGiftValid treat a non-empty name string as a selected gift.
     */
    public void setGiftSelection(long[] productIds, String giftProductIds, int idType) {
        ensureGift();
        promotion.getGiftProduct().setGiftType(idType);
        promotion.getGiftProduct().setGiftProductName(giftProductIds);
        promotion.getGiftProduct().setGiftProductIds(productIds);
    }

    /**
     * enabled is the current state; see StateChangeTask for which repository call it leads to.
     */
    public void toggleState(long id, int position, boolean enabled) {
        new StateChangeTask(id, position).execute(enabled);
    }
}
