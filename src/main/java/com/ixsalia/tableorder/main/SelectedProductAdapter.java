/*
 * Keeps the ordered list of cart lines for a table order and shows them in a ListView with one
 * header and a set of footers, while a running total and tax live as Double tags on the bound
 * amount views. Adding goes through addProduct: it prices a line (member, promotion, variant,
 * attributes, tax), then merges it into an equal unsaved line or appends it, then places combo
 * children right after their main row and adds the counted row's change to the totals. Returns and
 * quantity edits act on the checked row, and rows already held leave negative copies in
 * returnedItems. Each list refresh is passed on to the optional dual-screen presenter, and totals
 * can be pushed to the customer display.
 */
package com.ixsalia.tableorder.main;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.util.LazyValue;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.TaxModel;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySettingStore;
import com.ixsalia.tableorder.pos.model.orders.WeiOrderDetail;
import com.ixsalia.tableorder.product.ProductAttributeGroupActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.ObjectUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SelectedProductAdapter extends BaseAdapter {
    /**
     * Maps an item position (0-based, headers not counted) to an order time in milliseconds;
     * bindItemView shows a time header only above positions that are keys, and treats the first
     * key in insertion order as the top one.
     */
    public LinkedHashMap<Integer, Long> orderTimes;
    boolean showTimeLine;
    /**
     * applyPriceMode puts member prices on the lines only while this flag and isSelectMember are
     * both true.
     */
    public boolean isOpenMemberPrice;
    public boolean isSelectMember;
    /**
     * When set, it receives the item list on every notifyDataSetChanged and the total on every
     * updateAmountViews, so the second screen follows the cart.
     */
    @Nullable
    DualScreenPresentation.SelectedProductPresenter dualScreenCallback;
    /**
     * The cart lines in display order; a combo main row is followed directly by its child rows,
     * and quantity changes, returns and removals rely on that adjacency to find the children.
     */
    final ArrayList<CartItem> selectedItems = new ArrayList<>();
    final OrderCallback mCallback;
    ActivityRoot mActivity;
    AddDishCallback addDishController;
    /**
     * Lazily built dialogs; resetDiscounts refreshes both, and refreshPromotions and
     * releaseResources go through promotionCache.get().
     */
    final BaseAttributeDialog.AttributeCallback changeListener =
            new TableItemListener(this);
    LazyValue<SelectedProductEditDialog> detailCache =
            new LazyItemFactory(this);
    LazyValue<AttributeDialog> promotionCache =
            new PromotionCacheListener(this);

    /**
     * Negative-quantity copies of held lines that are being returned; a combo main's copy is
     * followed by copies of its children in the same order, which removeItemQuantity depends on
     * when it indexes from the main's entry.
     */
    private final ArrayList<CartItem> returnedItems =
            new ArrayList<>();
    ListView listView;
    private View selectedFooter;
    private TextView sumAmount;
    private TextView taxAmountView;
    private String taxLabel;
    private TaxModel taxModel;
    private boolean amountShown;
    private boolean pendingFooterEnabled;
    private boolean canEditItems;
    private boolean addDishEnabled;
    private boolean editOrderMode = false;
    private boolean takeOutMode;
    private LinearLayout addDishCompleteButton;
    private LinearLayout addDishCancelButton;
    private View editOrderFooter;
    private LinearLayout editOrderCancelButton;
    private ArraySelectDialog distributionDialog;
    private VipProfileEntity phoneEntity;
    private ArrayList<Long> specialTypeIds;
    /**
     * Read once when the adapter is built, so a settings change only takes effect for a new
     * adapter.
     */
    private boolean mergeEnabled =
            PosSettings.getInstance().isMergeSameProducts();
    private SimpleDateFormat timeFormat;
    private DistributionModeListener distributionListener;
    /**
     * Replaced by refreshOrderTypeId in the constructor and by setOrderTypeID; applyTax passes it
     * to TaxModel to pick the tax components of new lines.
     */
    String orderTypeId = "86003";
    /**
     * Created on first use by showQuantityDialog and then reused, with only its callback replaced
     * on each return.
     */
    NumberInputDialog quantityDialog = null;
    private String currencySymbol;
    private View addDishFooter;
    private View pending_order_icon;
    private TextView pending_order_text;

    /**
     * The three footers are inflated once here and later attached or detached by updateFooters.
     * The header is added before setAdapter, so the ListView wraps this adapter: checked positions
     * and positions from listView.getAdapter() count the header, and code converting to item
     * indexes subtracts getHeaderViewsCount(). Both cancel buttons get the same listener type, and
     * single choice mode makes the checked row the target of every edit, return and attribute
     * action.
     */
    public SelectedProductAdapter(ActivityRoot mActivity, AddDishCallback addDishController, ListView listView,
                                  OrderCallback mCallback) {
        this.mActivity = mActivity;
        this.mCallback = mCallback;
        this.addDishController = addDishController;
        this.listView = listView;
        refreshOrderTypeId();
        selectedFooter = View.inflate(mActivity, R.layout.pos_activity_selected_footer, null);
        selectedFooter.setClickable(true);
        timeFormat = new SimpleDateFormat(mActivity.getString(R.string.pos_pos_SimpleDateFormatHHMM));
        selectedFooter.findViewById(R.id.pending_order_button).setOnClickListener(new PendingOrderClickListener(this));
        pending_order_icon = selectedFooter.findViewById(R.id.pending_order_icon);
        pending_order_text = selectedFooter.findViewById(R.id.pending_order_text);
        addDishFooter = View.inflate(mActivity, R.layout.pos_activity_add_dish_footer, null);
        addDishCancelButton = addDishFooter.findViewById(R.id.ll_add_dish_cancel);
        addDishCancelButton.setOnClickListener(new CancelAddDishListener(this));
        addDishCompleteButton = addDishFooter.findViewById(R.id.ll_add_dish_complete);
        addDishCompleteButton.setOnClickListener(new CallbackClickListener(this));
        editOrderFooter = View.inflate(mActivity, R.layout.pos_activity_edit_order_footer, null);
        editOrderCancelButton = editOrderFooter.findViewById(R.id.ll_edit_cancel_cancel);
        editOrderCancelButton.setOnClickListener(new CancelAddDishListener(this));
        currencySymbol = RootApplication.getMoneySymbol();
        View headerView = View.inflate(this.mActivity, R.layout.listview_headview_10500, null);
        headerView.setClickable(true);
        this.listView.addHeaderView(headerView);
        this.listView.setAdapter(this);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setOnItemClickListener(new ProductItemClickListener(this));
    }

    /**
     * The running total is stored only as the tag of sumAmount, so it reads 0 until
     * bindAmountViews has supplied that view or while no tag is set.
     */
    private double getTotalAmount() {
        if (sumAmount != null) {
            Double d = (Double) sumAmount.getTag();
            if (d != null) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Tax reads 0 when the tax switch is off, because bindAmountViews then never binds
     * taxAmountView.
     */
    private double getTaxAmount() {
        if (taxAmountView != null) {
            Double d = (Double) taxAmountView.getTag();
            if (d != null) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Footers are fixed first so the count callback and the redraw see the final footer set.
     */
    private void refreshAll() {
        updateFooters();
        mCallback.onCountChanged(getCount());
        notifyDataSetChanged();
    }

    /**
     * Each footer is added only while the list has no footer at all, and the remove branches run
     * whenever any footer is attached. The add-dish and edit-order flags are cleared once their
     * footer may not show: that is, when their branch is off, or when the list is empty or amounts
     * are hidden while some footer is attached. After such a clear, those modes must be switched
     * on again.
     */
    private void updateFooters() {
        if (takeOutMode) {
            if (getCount() > 0) {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(selectedFooter);
                }
            } else if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(selectedFooter);
            }
        } else {
            listView.removeFooterView(selectedFooter);
        }

        if (isAddDishEnabled()) {
            if (getCount() > 0 && amountShown) {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(addDishFooter);
                }
            } else if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(addDishFooter);
                setAddDishEnabled(false);
            }
        } else {
            listView.removeFooterView(addDishFooter);
            setAddDishEnabled(false);

        }
        if (isEditOrderMode()) {
            if (getCount() > 0 && amountShown) {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(editOrderFooter);
                }
            } else if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(editOrderFooter);
                setEditOrderModeFlag(false);
            }
        } else {
            listView.removeFooterView(editOrderFooter);
            setEditOrderModeFlag(false);
        }
        if (getCount() > 0 && pendingFooterEnabled && amountShown && !takeOutMode) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(selectedFooter);
            }
        } else {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(selectedFooter);
            }
        }
    }

    public boolean isAmountShown() {
        return amountShown;
    }

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    /**
     * Rebuilds both totals from scratch rather than from deltas, re-applying tax to every line
     * first; the order type is parsed to a number only to pass it through
     * OrderType.idToCodeString. It uses showTotals, so the customer display is not updated.
     */
    public void recalculateTotals() {
        double total = 0.0D, tax = 0.0D;
        long orderType = StringUtils.parseLong(orderTypeId);

        for (CartItem item : selectedItems) {
            TableOrderHelper.applyTax(item, OrderType.idToCodeString(orderType));
            total += item.getTotalWithDiscount();
            tax += item.getServiceCharge();
        }
        showTotals(total, tax);
    }

    /**
     * In quick-service mode the code is fixed; otherwise it comes from the default order type in
     * the POS settings.
     */
    public void refreshOrderTypeId() {
        if (PosSettings.getInstance().isQuickServiceMode()) {
            orderTypeId = "86003";
        } else {
            orderTypeId = OrderType.idToCodeString(PosSettings.getInstance().getDefaultOrderTypeId());
        }
    }

    public void setOpenMemberPrice(boolean open) {
        isOpenMemberPrice = open;
    }

    /**
     * promotionCache.get() builds the dialog on first call before its attributes are reloaded.
     */
    public void refreshPromotions() {
        promotionCache.get().reloadAttributes(true);
    }

    /**
     * set amount visible or hide .
     */
    public void setAmountShown(boolean show) {
        amountShown = show;
    }

    public void refreshFooterViews() {
        updateFooters();
    }

    public void setSelectMember(boolean selectMember) {
        isSelectMember = selectMember;
    }

    /**
     * Switches every line between member and normal unit price, re-prices it and replaces the
     * totals with the new sums; the dual-screen flag decides whether the customer display gets the
     * total.
     */
    public void applyPriceMode(boolean dualScreen) {
        final boolean askedMember =
                isOpenMemberPrice && isSelectMember;
        double total = 0.0D, tax = 0.0D;
        for (CartItem item : selectedItems) {
            item.setUnitPrice(askedMember ? item.getMemberPrice() : item.getPrice());
            item.refreshPricing();
            total += item.getTotalWithDiscount();
            tax += item.getServiceCharge();
        }
        updateAmountViews(total, tax, dualScreen);
    }

    public void setEditOrderMode(boolean edit) {
        editOrderMode = edit;
        updateFooters();
    }

    /**
     * Unlike setEditOrderMode, this does not touch the footers; updateFooters itself uses it to
     * clear the mode.
     */
    public void setEditOrderModeFlag(boolean edit) {
        editOrderMode = edit;
    }

    public void setPendingFooterEnabled(boolean enabled) {
        pendingFooterEnabled = enabled;
        updateFooters();
    }

    public void setCanEditItems(boolean editable) {
        canEditItems = editable;
        updateFooters();
    }

    public void setAddDishEnabled(boolean enabled) {
        addDishEnabled = enabled;
    }

    /**
     * Returns true only when the mode actually changes, and it only relabels and shows or hides
     * the pending footer; callers must call refreshFooterViews to re-attach footers.
     */
    public boolean setTakeOutMode(boolean takeOutMode) {
        if (this.takeOutMode != takeOutMode) {
            this.takeOutMode = takeOutMode;
            if (this.takeOutMode) {
                pending_order_icon.setVisibility(View.GONE);
                pending_order_text.setText(R.string.phone_take_out_orders);
                selectedFooter.setVisibility(View.GONE);
            } else {
                selectedFooter.setVisibility(View.VISIBLE);
                pending_order_icon.setVisibility(View.VISIBLE);
                pending_order_text.setText(R.string.pos_hold_order_label);
            }
            return true;
        }
        return false;
    }

    public void setShowTimeLine(boolean isShow) {
        showTimeLine = isShow;
    }

    @Override
    public int getCount() {
        return selectedItems.size();
    }

    @Override
    public CartItem getItem(int position) {
        return selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by position only; every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.pos_activity_selected_item, null);

            TextView product_name = convertView.findViewById(R.id.product_name); //商品名称
            TextView attribute_name = convertView.findViewById(R.id.attribute_name); //商品属性
            TextView product_quantity = convertView.findViewById(R.id.product_quantity); //商品数量
            TextView product_amount = convertView.findViewById(R.id.product_amount); //商品金额

            View show_time_line = convertView.findViewById(R.id.show_time_line);
            View ll_line = convertView.findViewById(R.id.ll_line);
            View ll_product = convertView.findViewById(R.id.ll_product);
            TextView select_product_time = convertView.findViewById(R.id.select_product_time);

            convertView.setTag(new ViewHolder(product_name, attribute_name, product_quantity, product_amount, show_time_line,
                    select_product_time, ll_line, ll_product));
        }
        bindItemView(convertView, getItem(position), position);
        return convertView;
    }

    /**
     * Sets an absolute quantity on the checked row; combo child rows and held rows are refused
     * with a toast.
     */
    public void changeSelectedQuantity(final double quantity) {
        int position = getSelectedPosition();
        if (position < 0) {
            return;
        }
        CartItem lastItem = selectedItems.get(position);
        if (lastItem.isComboChild()) {
            ToastUtil.showToast(R.string.pos_product_mealset_product_no_operable);
            return;
        }
        if (lastItem.isSelected()) {
            if (lastItem.isGift()) {
                ToastUtil.showToast(R.string.pos_open_table_edit_tip);
            } else {
                ToastUtil.showToast(R.string.pos_hold_edit_tip);
            }
            return;
        }

        // The old amount and charge are read before the change so only the difference goes into
        // the running totals.
        double lastAmount = lastItem.getTotalWithDiscount();
        double lastTax = lastItem.getServiceCharge();

        lastItem.setQuantity(quantity);
        lastItem.refreshPricing();

        // Child rows that follow the main row get the same quantity until the first non-child row,
        // but they are not re-priced here and add nothing to the totals; only the main row's
        // change is counted.
        if (lastItem.isComboMain()) { // 套餐主商品
            int lastTypeId = selectedItems.lastIndexOf(lastItem);

            if (lastTypeId >= 0) {
                for (int i = lastTypeId + 1; i < getCount(); i++) {
                    CartItem shadow_product = getItem(i);

                    if (shadow_product.isComboChild()) { // 套餐子商品
                        shadow_product.setQuantity(lastItem.getQuantity());
                    } else {
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
        updateTotals(lastItem.getTotalWithDiscount() - lastAmount,
                lastItem.getServiceCharge() - lastTax);
    }

    /**
     * Each redraw also pushes the live list to the dual-screen presenter, so no separate sync call
     * is needed after list changes.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (dualScreenCallback != null) {
            dualScreenCallback.setProducts(selectedItems);
        }
    }

    public void setSpecialTypeIds(ArrayList<Long> specialTypeIds) {
        this.specialTypeIds = specialTypeIds;
    }

    /**
     * Recomputes each line's display texts and then calls updateTotals with zero deltas, which
     * redraws the stored totals and pushes them to the customer display without changing them.
     */
    public void resetDiscounts() {
        for (CartItem i : selectedItems) {
            i.updateDisplayText();
            i.updateQuantityText();
        }
        updateTotals(0D, 0D);
        notifyDataSetChanged();
        detailCache.get().refreshAttributes();
        promotionCache.get().refreshAttributes();
    }

    public void refreshFooterState() {
        updateFooters();
    }

    /**
     * Clears both the cart and pending returns, zeroes the totals (sending the zero to the
     * customer display) and then refreshes footers and counts.
     */
    public void clearItems() {
        selectedItems.clear();
        returnedItems.clear();
        updateAmountViews(0, 0, true);
        refreshAll();
    }

    public void setOrderTypeID(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    /**
     * Call when the adapter is no longer used; taxModel exists only if a line was priced while the
     * tax switch was on.
     */
    public void releaseResources() {
        promotionCache.get().closeAttributeModel();
        if (null != taxModel)
            taxModel.close();
    }

    /**
     * Takes back part of the checked row. A held row with a whole quantity above 1 asks for the
     * amount in a dialog capped at that quantity; a held row with a fractional quantity above 1 is
     * taken back in full through returnItemByText; a held row of 1 or less goes in one step. An
     * unsaved row gives back at most 1 at a time, so a row of 3 becomes 2. Rows with ID 6, rows
     * whose quantity is already negative, and combo child rows are refused.
     */
    public void returnSelectedItem() {
        final int position = getSelectedPosition();
        if (position < 0) {
            return;
        }
        final CartItem lastItem = selectedItems.get(position);
        if (lastItem.ID == 6L) {
            // 提示桌位费商品不能退货
            Toast.makeText(mActivity, R.string.toast_table_cost_can_not_return, Toast.LENGTH_SHORT).show();
            return;
        }
        if (lastItem.getQuantity() < 0) {
            Toast.makeText(mActivity, R.string.pos_product_not_delete_dish, Toast.LENGTH_SHORT).show();
            return;
        }

        if (lastItem.isComboChild()) {
            ToastUtil.showToast(R.string.pos_product_mealset_product_no_operable);
            return;
        }

        if (lastItem.isSelected()) {  //已保存的行
            if (lastItem.getQuantity() > 1) { //数量大于1则需要选择退货数量
                // Casting to long and comparing tells whole quantities apart: 3.0 opens the
                // dialog, 2.5 does not.
                if ((long) lastItem.getQuantity() == lastItem.getQuantity()){
                    showQuantityDialog(mActivity, lastItem.getQuantity(), new NumberInputCallback(this, position, lastItem));
                } else {
                    // 非整数数量按当前数量逐个退货
                    String editText = lastItem.getQuantity() + "";
                    returnItemByText(position, lastItem, editText);
                }
            } else {
                removeItemQuantity(position, lastItem, lastItem.getQuantity());
            }
        } else { //新增选中行
            double quantity = lastItem.getQuantity();
            if (quantity > 1) quantity = 1; //数量大于1则数退货量为1
            removeItemQuantity(position, lastItem, quantity);
        }

    }

    /**
     * The presenter is cleared before it is dropped, so the second screen does not keep the last
     * cart.
     */
    public void releaseDualScreen() {
        if (dualScreenCallback != null) {
            dualScreenCallback.clear();
        }
        dualScreenCallback = null;
    }

    /**
     * The checked position counts the header, so it is shifted to an item index. When nothing
     * valid is checked it shows a toast and returns -1, and callers stop on any negative value.
     */
    public int getSelectedPosition() { //当前选中的商品的位置
        int position = listView.getCheckedItemPosition() - listView.getHeaderViewsCount();
        if (position < 0 || position >= getCount()) {
            ToastUtil.showMessage(mActivity, R.string.pos_select_dishes);
            return -1;
        }
        return position;
    }

    public ArrayList<CartItem> getReturnedItems() {
        return returnedItems;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public ArrayList<CartItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean isEditOrderMode() {
        return editOrderMode;
    }

    public boolean isAddDishEnabled() {
        return addDishEnabled;
    }

    /**
     * Same as addProduct with the customer display update turned on.
     */
    public String addProductWithDefaults(Product product, boolean signed,
                                         ArrayList<ProductAddon> packageItems, long assignSourceId) {
        return addProduct(product, signed, true, packageItems, assignSourceId);
    }

    /**
     * Does nothing when the tax switch is off. Held rows keep their existing tax components and
     * are only re-priced, while unsaved rows get components for the current order type.
     */
    private void applyTax(CartItem productEntity) {
        if (!mActivity.getResources().getBoolean(R.bool.is_taxOpen)) {
            return;
        }
        if (taxModel == null) {
            taxModel = new TaxModel(mActivity);
        }

        if (!productEntity.isSelected()) {
            productEntity.setComponents(taxModel.getTaxesForProduct(productEntity.ID, orderTypeId));
        }
        productEntity.refreshPricing();
    }

    /**
     * Works in list positions of the wrapped adapter, so header and footer positions give null and
     * are skipped, as are combo children. Going forward from the anchor, it takes the first row
     * with a positive quantity; if there is none, or when not going forward, it scans back from
     * the end for the last such row. If no row has a positive quantity, the first eligible row
     * seen is checked instead. The callback hears whether the chosen row is positive and held.
     */
    private void selectItemAt(boolean goingFor0, int anchorPosition) {
        ListAdapter adapter = listView.getAdapter();
        int lastPosition = adapter.getCount() - 1;
        int p = -1;
        if (lastPosition >= 0) {
            boolean found = false;
            int index = -1;
            if (goingFor0) {
                for (int i = anchorPosition; i <= lastPosition; i++) {
                    CartItem item = (CartItem) adapter.getItem(i);
                    if (item != null && !item.isComboChild()) {
                        if (index < 0) {
                            index = i;
                        }
                        if (item.getQuantity() > 0) {
                            found = true;
                            p = i;
                            break;
                        }
                        p = i;
                    }
                }
            }
            if (!goingFor0 || !found) {
                for (int i = lastPosition; i >= 0; i--) {
                    CartItem item = (CartItem) adapter.getItem(i);
                    if (item != null && !item.isComboChild()) {
                        if (index < 0) {
                            index = i;
                        }
                        if (item.getQuantity() > 0) {
                            found = true;
                            p = i;
                            break;
                        }
                        p = i;
                    }
                }
            }
            if (!found) {
                p = index;
            }

            if (p >= 0) {
                CartItem item = (CartItem) adapter.getItem(p);
                mCallback.onItemSelected(item.getQuantity() > 0, item.isSelected());
            }
            listView.setItemChecked(p, true);
            // A backward selection is used after adds and removals at the end, so the list scrolls
            // to its last row.
            if (!goingFor0) {
                listView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Adds deltas to the stored totals and always pushes the new total to the customer display.
     */
    final void updateTotals(double totalDelta, double taxDelta) {
        double total = getTotalAmount() + totalDelta;
        double tax = getTaxAmount() + taxDelta;
        updateAmountViews(total, tax, true);
    }

    /**
     * Replaces the totals without updating the customer display.
     */
    private void showTotals(double total, double tax) {
        updateAmountViews(total, tax, false);
    }

    public void setOrderTimes(LinkedHashMap<Integer, Long> orderTimes) {
        this.orderTimes = orderTimes;
    }

    /**
     * Moves a child row's price into the main row: the change of the child's unit cost, less the
     * change of its discount, is spread over the main row's quantity and added to its unit and
     * member prices. Example: a child with an amount of 3, unit cost 0 and discount 0 before, and
     * a discount gap of 0, on a main row of quantity 1 at 20, raises the main unit price to 23.
     * With a null main row nothing happens.
     */
    public void distributeDiscount(CartItem priceWith, double totalAmount,
                                   CartItem priceGap, double discountGap) {
        if (priceWith == null)
            return;

        double totalGap = totalAmount;
        totalGap -= priceGap.getUnitCost();
        double discountDelta = discountGap - priceGap.getDiscountAmount();
        priceGap.setUnitCost(totalAmount);
        priceGap.setDiscountAmount(discountGap);
        totalGap -= discountDelta;
        totalGap /= priceWith.getQuantity();
        priceWith.setUnitPrice(priceWith.getUnitPrice() + totalGap);
        priceWith.setMemberPrice(priceWith.getMemberPrice() + totalGap);
        priceWith.refreshPricing();
        priceGap.resetSpecialFields();
    }

    /**
     * Takes a Product, or a CartItem passed back in as it is, and places it in the cart. It
     * returns null in every case.
     */
    public String addProduct(Product product, boolean signed, boolean takeThrough,
                             ArrayList<ProductAddon> packageItems, long assignSourceId) {
        // A fresh rule set built with default options is used for every new line made in this
        // call, including the combo children.
        final AttributePriceRuleSet pickRule =
                new ProductBuilder().withOption(new ProductBuilder.ProductBuilderOption()).build();

        // A CartItem argument keeps its own prices and skips the promotion pricing below.
        CartItem lastSelectedItem = product instanceof CartItem ? (CartItem) product : new CartItem(product, pickRule);
        if (signed) {
            lastSelectedItem.setUnitPrice(product.getMemberPrice());
            lastSelectedItem.refreshPricing();
        }
        if (!(product instanceof CartItem)) {
            // a running product discount lowers the line's price and member price (a special price no
            // member price below it): a member attached or removed switches the line between the two (applyPriceMode)
            PromotionDao promotions = new PromotionDao(mActivity);
            lastSelectedItem.setPrice(promotions.productPrice(product.ID, product.getPrice()));
            lastSelectedItem.setMemberPrice(Math.min(product.getMemberPrice(), promotions.productPrice(product.ID, product.getMemberPrice())));
            promotions.close();
            lastSelectedItem.setUnitPrice(signed ? lastSelectedItem.getMemberPrice() : lastSelectedItem.getPrice());
            lastSelectedItem.refreshPricing();
        }
        // A positive variant id replaces the line's fields with those of the variant before
        // attributes are applied.
        if (assignSourceId > 0){
            lastSelectedItem.setVariantId(assignSourceId);
            lastSelectedItem.copyFrom(lastSelectedItem.getVariant());
        }
        // Attributes are applied after the variant so their prices build on it; category 3 lines
        // then have their special fields reset.
        if (null != packageItems) {
            lastSelectedItem.setAttributes(packageItems);
            lastSelectedItem.refreshPricing();
            if (lastSelectedItem.getCategory() == 3) {
                lastSelectedItem.resetSpecialFields();
            }
        }
        // Lines whose type id is in specialTypeIds are flagged as fixed price; with no list set,
        // none are.
        lastSelectedItem.setPriceFixed(null != specialTypeIds && specialTypeIds.contains(lastSelectedItem.typeID));

        // Tax is applied before the merge check, because merging compares the tax components.
        applyTax(lastSelectedItem);
        // The running total grows by the change of the row the tap lands on: a merged row is
        // rounded as a whole (CartItem.recalculate), not by its new unit.
        CartItem countedRow = lastSelectedItem;
        double totalBefore = 0D, taxBefore = 0D;

        // A line merges only with a row that is neither a combo row nor held, and that has the
        // same display name, unit price, tax components, attribute text and pack flag; the
        // comparator gives 0 only for such a pair.
        if (mergeEnabled) {
            CartItem sameItem = CollectionUtils.findMatch(selectedItems, lastSelectedItem,
                    (a, b) -> {
                        if ((a.isComboMain()
                                || a.isComboChild()
                                || b.isComboMain()
                                || b.isComboChild()
                                || (a.isSelected()
                                || b.isSelected())))
                            return -1;
                        if (!a.nameOfListShow.equals(b.nameOfListShow)) {
                            return -1;
                        }
                        if (a.getUnitPrice() != b.getUnitPrice()) {
                            return -1;
                        }
                        if (!ObjectUtils.equals(a.getComponents(), b.getComponents())) {
                            return -1;
                        }
                        if (!ObjectUtils.equals(a.getAttributeText().toString(), b.getAttributeText().toString())) {
                            return -1;
                        }
                        if (a.isPack() != b.isPack()) {
                            return -1;
                        }
                        return 0;
                    });
            // On a merge, the earlier row's amount and charge are taken before its quantity grows,
            // so the totals move by that row's change, not by the new line's own amount.
            if (sameItem != null) {
                countedRow = sameItem;
                totalBefore = sameItem.getTotalWithDiscount();
                taxBefore = sameItem.getServiceCharge();
                sameItem.setQuantity(sameItem.getQuantity() + lastSelectedItem.getQuantity());
                sameItem.refreshPricing();
            } else {
                selectedItems.add(lastSelectedItem);
            }
        } else {
            selectedItems.add(lastSelectedItem);
        }

        // Checks the last positive non-child row, which is the new row when it was appended.
        selectItemAt(false, 0);
        if (countedRow != lastSelectedItem) { // a tap merged into an earlier line selects that line, the one it changed
            listView.setItemChecked(selectedItems.indexOf(countedRow) + listView.getHeaderViewsCount(), true);
        }

        // Child rows are built from the combo's resolved items and appended after the main row.
        // Equal children (same id and attribute text) collapse into one row whose quantity counts
        // the repeats. Example: two identical drinks become one child row with quantity 2 more
        // than the first copy, since each repeat adds 1.
        if (product instanceof ComboProduct) { //handle package items
            ComboProduct pack = (ComboProduct) product;
            ArrayList<Product> list = pack.getResolvedItems();
            if (list != null) {
                List<CartItem> addOnItems = new ArrayList<>();
                CartItem priceGapItem = null;

                // The price target is the last row in the cart, which is the new main row whenever
                // it was appended rather than merged.
                if (getSelectedItems().size() > 0) {
                    if (getSelectedItems().get(getSelectedItems().size() - 1) != null) {
                        priceGapItem = getSelectedItems().get(getSelectedItems().size() - 1);
                    }
                }
                for (Product element : list) {
                    String attributeName = ProductAddon.joinWithSlash(element.getProductAttributes());
                    CartItem existed = CollectionUtils.findFirst(addOnItems,
                            item -> item.getID() == element.ID
                                    && attributeName.equals(
                                    ProductAddon.joinWithSlash(item.getProductAttributes())));
                    CartItem cloned = existed;
                    if (cloned == null) {
                        cloned = new CartItem(element, pickRule);
                        cloned.setCategory(Product.CATEGORY_COMBO_CHILD);
                        if (cloned.getVariantId() > 0) {
                            cloned.copyFrom(cloned.getVariant());
                        }
                        // Only children that carry attributes have their price difference pushed
                        // onto the main row: their amount, as the main row takes the service charge.
                        if (null != element.getProductAttributes() && !element.getProductAttributes().isEmpty()) {
                            cloned.setAttributes(element.getProductAttributes());
                            cloned.refreshPricing();
                            distributeDiscount(priceGapItem, cloned.getAmount(), cloned, 0.00d);
                        }
                        addOnItems.add(cloned);
                    } else {
                        cloned.setQuantity(cloned.getQuantity() + 1);
                    }
                }
                // Children are appended in the order they were first met in the resolved items.
                ListIterator<CartItem> iterator =
                        addOnItems.listIterator();
                while (iterator.hasNext()) {
                    CartItem item = iterator.next();
                    selectedItems.add(item);
                }
            }
        }
        // Only the counted row's change goes into the totals, without the display flag; child rows
        // add nothing by themselves.
        addToTotals(countedRow.getTotalWithDiscount() - totalBefore,
                countedRow.getServiceCharge() - taxBefore, false);
        refreshAll();
        // addProducts passes false here and updates the display once after the whole batch.
        if (takeThrough) {
            CustomerDisplaySettingStore.INSTANCE.totalDisplay()
                    .display(Double.parseDouble(ToastUtil.formatDecimal(getTotalAmount())));
        }
        return null;
    }

    /**
     * Each product is added with its own attributes as package items and no variant id.
     */
    public void addProducts(Collection<Product> items, boolean signed) {
        for (Product i : items) {
            addProduct(i, signed, false, i.getProductAttributes(), 0);
        }
        CustomerDisplaySettingStore.INSTANCE.totalDisplay()
                .display(Double.parseDouble(ToastUtil.formatDecimal(getTotalAmount())));
    }

    /**
     * Takes back the given amount one unit at a time, since removeItemQuantity re-reads the row
     * each step. Example: text 2.5 on a held row of 2.5 gives ceil = 3 steps: 2.5 becomes 1.5,
     * then 0.5, then the row is removed.
     */
    void returnItemByText(int position, CartItem lastItem,
                                  String editText) {
        double lastQuantity = lastItem.getQuantity();
        int returnCount = (int)Math.ceil(StringUtils.parseDouble(editText));
        // 每次最多退一个数量
        for (int i = 0; i < returnCount; i++) {
            double quantity = lastQuantity > 1 ? 1 : lastQuantity;
            lastQuantity -= quantity;
            removeItemQuantity(position, lastItem, quantity);
        }
    }

    /**
     * 展示退货数量dialog
     *
     * @param activity
     * @param quantity
     */
    private void showQuantityDialog(FragmentActivity activity, double quantity,
                                    NumberInputDialog.NumberInputListener callback) {
        if (quantityDialog == null) {
            quantityDialog = new NumberInputDialog(activity);
        }
        quantityDialog.setCallback(callback);
        quantityDialog.showWithMaxAmount(quantity);
    }

    /** Sets a line's quantity; the totals move by the line's change, its taxes and service charge with it. */
    private void setCountedQuantity(CartItem item, double quantity) {
        double totalBefore = item.getTotalWithDiscount(), taxBefore = item.getServiceCharge();
        item.setQuantity(quantity);
        item.refreshPricing();
        updateTotals(item.getTotalWithDiscount() - totalBefore, item.getServiceCharge() - taxBefore);
    }

    /**
     * For a held row, the returned amount is recorded as a negative copy, or taken off an existing
     * copy with the same last-modified value and display name. A row above 1 keeps living with its
     * quantity lowered, and its combo children follow it. Otherwise the row and its trailing
     * children are removed and their return entries are locked. Example: a held row of 3,
     * returning 1, becomes 2, and its return entry goes from 0 to -1.
     */
    private void removeItemQuantity(int position, CartItem lastItem, double quantity) {
        boolean mixedReturn = false;
        int oldCount = returnedItems.size();
        int reRequired = -1;

        if (oldCount > 0 && lastItem.isSelected()) {
            for (int index = 0; index < returnedItems.size(); index++) {
                CartItem backup = returnedItems.get(index);
                if (backup.getLastModified() == lastItem.getLastModified()
                        && backup.nameOfListShow.equals(lastItem.nameOfListShow)) {
                    backup.setQuantity(backup.getQuantity() - quantity);
                    reRequired = index;
                    mixedReturn = true;
                    break;
                }
            }
        }

        // reRequired points at the return entry of this row, either the one matched above or the
        // one about to be appended at the old end of the list.
        if (!mixedReturn && lastItem.isSelected()) {
            reRequired = oldCount;
            addReturnedItem(lastItem, quantity);
        }

        if (lastItem.getQuantity() > 1) {
            setCountedQuantity(lastItem, lastItem.getQuantity() - quantity);
            if (lastItem.isComboMain()) {
                for (int i = position + 1; i < getCount(); i++) {
                    CartItem shadow_product = selectedItems.get(i);
                    if (!shadow_product.isComboChild()) break;
                    // a held set taken back counts its contents' amounts (addProducts): theirs move too
                    setCountedQuantity(shadow_product, lastItem.getQuantity());
                    if (mixedReturn) {
                        // A child's return entry sits the same distance after the main's entry as
                        // the child sits after the main row.
                        int index = reRequired + i - position;
                        returnedItems.get(index).setQuantity(returnedItems.get(index).getQuantity() - quantity);
                    } else if (lastItem.isSelected()) {
                        addReturnedItem(shadow_product, quantity);
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            // Reaching here means the quantity is 1 or less, so the row goes whatever amount was
            // asked for.
            CartItem summary = selectedItems.remove(position);
            int index = 1;
            if (lastItem.isSelected()) { //对保存行执行全量退货时，锁定退货列表中对应的负向数据
                returnedItems.get(reRequired).setLocked(true);
            }

            if (summary.isComboMain()) {
                // Removing at the same position makes each following child slide into it, so the
                // loop keeps reading one index until a non-child row or the end.
                while (position < getCount()) {
                    CartItem shadow_product = selectedItems.get(position);
                    if (!shadow_product.isComboChild()) {
                        break;
                    }
                    if (mixedReturn && lastItem.isSelected()) {
                        int seq = reRequired + index;
                        returnedItems.get(seq).setQuantity(returnedItems.get(seq).getQuantity() - quantity);
                        returnedItems.get(seq).setLocked(true);
                        index++;
                    } else if (lastItem.isSelected()) {
                        addReturnedItem(shadow_product, quantity);
                    }
                    // a held set taken back counts its contents' amounts (addProducts): they go too
                    updateTotals(-shadow_product.getTotalWithDiscount(), -shadow_product.getServiceCharge());
                    selectedItems.remove(position);
                }
            }
            removeItemAt(position, summary);
        }
    }

    /**
     * Chooses the next row to check: after a removal at the end it checks from the back, otherwise
     * it searches forward from the freed position (shifted by the header). Then it takes the
     * removed row out of the totals and refreshes.
     */
    private void removeItemAt(int index, CartItem summary) {
        ToastUtil.println("删除一个商品后，刷新后，选中的是第几个：" + listView.getCheckedItemPosition());
        if (index >= getCount()) {//删除位置超出当前售卖商品范围
            selectItemAt(false, 0);
        } else {
            selectItemAt(true, index + listView.getHeaderViewsCount());
        }
        updateTotals(-summary.getTotalWithDiscount(), -summary.getServiceCharge());
        refreshAll();
        // Only positive quantities are summed, so a cart holding only negative return lines sums
        // to 0 and ends add-dish mode outside quick-service mode.
        double quantity = 0;
        for (CartItem item : selectedItems) {
            if (item.getQuantity() > 0) {
                quantity += item.getQuantity();
            }
        }
        if (!PosSettings.getInstance().isQuickServiceMode() && quantity == 0 && selectedItems.size() > 0) { // 如果全部是正退货,退出新增菜品模式
            addDishController.cancelAddDish();
        }
    }

    /**
     * The copy carries the row's price, attributes, timestamps and source identifiers, and a
     * negative quantity equal to the amount returned, so the return can be matched again by
     * last-modified value and name.
     */
    private void addReturnedItem(CartItem cartItem, double quantity) {
        final AttributePriceRuleSet pickRule =
                new ProductBuilder().withOption(new ProductBuilder.ProductBuilderOption()).build();
        CartItem cloned = new CartItem(cartItem, pickRule);
        cloned.setQuantity(-quantity);
        cloned.setUnitPrice(cartItem.getUnitPrice());
        cloned.setLastUpdate(cartItem.getLastUpdate());
        cloned.setLastModified(cartItem.getLastModified());
        cloned.setAttributes(cartItem.getAttributes());

        cloned.setPickId(cartItem.getPickId());
        cloned.setSourceOrderId(cartItem.getSourceOrderId());
        cloned.setSourceId(cartItem.getSourceId());
        cloned.setOrderStatus(cartItem.getOrderStatus());

        cloned.setLastUpdate(cartItem.getLastUpdate());
        returnedItems.add(cloned);
    }

    /**
     * The tags always hold the real values even when the text is masked, so later deltas stay
     * exact. Tax at zero hides its view, and a total near zero is stored as exactly 0. Without a
     * bound sumAmount the total is neither stored nor sent to the display, though the presenter
     * still gets it.
     */
    private synchronized void updateAmountViews(double total, double tax, boolean dualScreen) {
        if (taxAmountView != null) {
            taxAmountView.setTag(tax);
            if (ToastUtil.isZero(tax)) {
                taxAmountView.setVisibility(View.GONE);
            } else {
                taxAmountView.setVisibility(View.VISIBLE);
                ToastUtil.println("当前的税：" + tax);
                double intValue = tax;
                String s = taxLabel + ToastUtil.formatNumber(intValue, true, true);
                if (amountShown) {
                    taxAmountView.setText(s);
                } else {
                    taxAmountView.setText(ToastUtil.maskAmount(s));
                }
            }
        }
        if (sumAmount != null) {
            if (ToastUtil.isZero(total)) {
                total = 0D;
            }
            sumAmount.setTag(Double.valueOf(total));
            ToastUtil.println("当前的总金额：" + total);
            double intValue = total;
            String s = currencySymbol + ToastUtil.formatAmount(mActivity, intValue, true);
            if (amountShown) {
                sumAmount.setText(s);
            } else {
                sumAmount.setText(ToastUtil.maskAmount(s));
            }
            if (dualScreen) { //同步到客显
                CustomerDisplaySettingStore.INSTANCE.totalDisplay()
                        .display(Double.parseDouble(ToastUtil.formatDecimal(total)));
            }
        }
        if (dualScreenCallback != null) {
            dualScreenCallback.updateAmount(total);
        }
    }

    /**
     * Like updateTotals, but the caller chooses whether the customer display is updated.
     */
    private void addToTotals(double totalDelta, double taxDelta, boolean dualScreen) {
        double total = getTotalAmount() + totalDelta;
        double tax = getTaxAmount() + taxDelta;
        updateAmountViews(total, tax, dualScreen);
    }

    /**
     * Must be called before totals are accumulated, since the totals live in these views' tags; it
     * resets both totals to 0 and pushes that to the display. The tax view is only bound while the
     * tax switch is on.
     */
    public void bindAmountViews(TextView sumAmount, TextView taxTxv) {
        this.sumAmount = sumAmount;
        if (mActivity.getResources().getBoolean(R.bool.is_taxOpen)) {
            this.taxAmountView = taxTxv;
            taxLabel = mActivity.getString(R.string.pos_activity_settlement_tax) + " ";
        }
        updateAmountViews(0D, 0D, true);
    }

    /**
     * Shows the amount actually paid (tax is reset to 0) without sending it to the customer
     * display, then sends the change. A non-zero change is appended under the total as a
     * highlighted line. The tags now hold the paid amount, so later deltas build on it.
     */
    public void appendChangeAmount(double actualAmount, double changeAmount) {
        if (sumAmount == null)
            return;
        updateAmountViews(actualAmount, 0D, false);
        CustomerDisplaySettingStore.INSTANCE.changeDisplay()
                .display(Double.parseDouble(ToastUtil.formatDecimal(changeAmount)));
        if (!ToastUtil.isZero(changeAmount)) {
            String s = mActivity.getString(R.string.pos_pay_odd_change_title)
                    + " " + ToastUtil.formatDecimal(changeAmount);
            SpannableString ss = StringUtils.buildHighlightSpan("\n" + s, s, 19,
                    mActivity.getResources().getColor(R.color.add_text_color));
            sumAmount.append(ss);
        }
        if (dualScreenCallback != null) {
            dualScreenCallback.updateChange(changeAmount);
        }
    }

    /**
     * Uses the same checks as changeSelectedQuantity, then opens the attribute screen for the row
     * with request code 10, passing its name, type, variant, portions and current attributes.
     */
    public void openAttributeEditor(final TableOrderActivity activity) {
        int position = getSelectedPosition();
        if (position < 0) {
            return;
        }
        final CartItem lastItem = getItem(position);
        if (lastItem.isComboChild()) {
            ToastUtil.showToast(R.string.pos_product_mealset_product_no_operable);
            return;
        }
        if (lastItem.isSelected()) {
            if (lastItem.isGift()) {
                ToastUtil.showToast(R.string.pos_open_table_edit_tip);
            } else {
                ToastUtil.showToast(R.string.pos_hold_edit_tip);
            }
            return;
        }
        lastItem.getAttributes();

        activity.startActivityForResult(
                ProductAttributeGroupActivity.getStarter(activity,
                        lastItem.name,
                        lastItem.typeID,
                        lastItem.getVariantId(),
                        lastItem.getPortions(),
                        lastItem.getAttributeIds(),
                        lastItem.getAttributes()), 10);
    }

    /**
     * Binds an item to its row view; the view may be null.
     *
     * @param convertView
     * @param item
     * @param productPosition
     */
    void bindItemView(
            View convertView, CartItem item, final int productPosition) {
        if (null == convertView) {
            /*view 被回收了 需要刷新一下*/
            notifyDataSetChanged();
            return;
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.ll_product.setEnabled(!item.isSelected() && !item.isComboChild());

        /**商品名字**/
        viewHolder.product_name.setText(item.nameOfListShow);//商品名字

        /**商品属性**/
        StringBuilder attributeStr = item.getAttributeText();
        if (attributeStr.length() == 0) {
            viewHolder.attribute_name.setVisibility(View.GONE);
        } else {
            viewHolder.attribute_name.setVisibility(View.VISIBLE);
            viewHolder.attribute_name.setText(attributeStr);//商品属性
        }
        /**商品数量**/
        double quantity = 0;
        try {
            quantity = Double.valueOf(item.getQuantityText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (amountShown) {
            viewHolder.product_amount.setText(item.getDisplayText());//商品金额
        } else {
            viewHolder.product_amount.setText(ToastUtil.maskAmount(item.getDisplayText()));
        }

        if (quantity < 0) {
            quantity = -quantity;
            viewHolder.product_amount.setText(mActivity.getString(R.string.pos_retreat_food));
        }
        String qty = "x" + quantity;
        viewHolder.product_quantity.setText(qty); //商品数量

        // With the time line on, a position that is a key in orderTimes gets a time header in the
        // HHMM format from resources, and its divider is hidden only for the first key.
        if (isShowTimeLine()) {
            viewHolder.ll_product.setBackgroundResource(R.color.transparent);
            if (null != orderTimes) {
                if (orderTimes.containsKey(productPosition)) {
                    Map.Entry<Integer, Long> firstEntry = getFirstTimeEntry(orderTimes);
                    if (firstEntry.getKey() == productPosition) {
                        viewHolder.ll_line.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_line.setVisibility(View.VISIBLE);
                    }

                    viewHolder.show_time_line.setVisibility(View.VISIBLE);
                    long orderTime = orderTimes.get(productPosition);
                    viewHolder.select_product_time.setText(timeFormat.format(new Date(orderTime)));
                } else {
                    viewHolder.show_time_line.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.ll_product.setBackgroundResource(R.drawable.pos_activity_selected_item_background);
            viewHolder.show_time_line.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the entry inserted first; the map must not be empty, which bindItemView ensures by
     * checking containsKey first.
     */
    public Map.Entry<Integer, Long> getFirstTimeEntry(LinkedHashMap<Integer, Long> orderTimes) {
        Map.Entry<Integer, Long> firstEntry = orderTimes.entrySet().iterator().next();
        return firstEntry;
    }

    public void setPhoneEntity(VipProfileEntity phoneEntity) {
        this.phoneEntity = phoneEntity;
    }

    /**
     * A new dialog is built on each call and shown with no item preselected; the choice is
     * reported through the listener.
     */
    public void showDistributionDialog(DistributionModeListener listener) {
        distributionListener = listener;
        distributionDialog = new ArraySelectDialog(
                mActivity,
                R.array.phone_take_out_distribution_mode,
                new PopupItemSelectListener(this, listener));
        distributionDialog.showWith(-1);
    }

    /**
     * Builds a phone take-out order from the given lines and sends it to each kitchen printer that
     * has contents for it, skipping printers for which the provider returns null. setPhoneEntity
     * must have been called first, since the customer's phone, address and name come from it. A
     * gender value of zero picks the male label. The order amount is the current stored total, not
     * a sum of the given lines.
     */
    public void printPhoneOrder(ArrayList<CartItem> items,
                                String orderSeq) {
        WeiOrderDetail orderDetail =
                new WeiOrderDetail();
        orderDetail.type = 5;
        orderDetail.isPaid = false;
        orderDetail.orderNo = orderSeq;
        orderDetail.orderTime = new Date();

        orderDetail.phoneNumber = phoneEntity.phone;
        orderDetail.address =
                phoneEntity.wechatId + " " + phoneEntity.address + " " + phoneEntity.alipayId;
        orderDetail.amount = getTotalAmount();
        orderDetail.isReturn = false;
        orderDetail.orderStatus = 3;
        orderDetail.discountAmount = 0D;
        orderDetail.contactName = ToastUtil.isZero(phoneEntity.gender)
                ? phoneEntity.name + " " + mActivity.getString(R.string.telephone_gender_male)
                : phoneEntity.name + " " + mActivity.getString(R.string.telephone_gender_female);
        // Each line becomes a string map under the keys the kitchen content provider reads;
        // numbers are written with Java's default double and long text.
        for (CartItem product : items) {
            HashMap<String, String> itemValue = new HashMap<>();
            itemValue.put("sProductName", product.name);
            itemValue.put("nProductQty", product.getQuantity() + "");
            itemValue.put("fPrice", product.getUnitPrice() + "");
            itemValue.put("fAmount", product.getRatedPrice() + "");
            itemValue.put("fOriginalPrice", product.getPrice() + "");
            itemValue.put("nProductType", product.typeID + "");
            itemValue.put("taste", product.getAttributeText().toString());
            orderDetail.items.add(itemValue);
        }
        KitchenContentProvider cp =
                KitchenContentProvider.getInstance(mActivity);
        for (PrinterInfo printer : cp.getPrinters()) {
            ArrayList<PrintContent> usableProductContents =
                    cp.getPrintContents(orderDetail,
                    printer.getIdentifier());
            if (usableProductContents == null) {
                continue;
            }
            PrintJob job =
                    PrintManager.INSTANCE.getController(printer
            ).createJob(usableProductContents);
            job.setObserver(new PrintJobListener(this, job));
            PrintManager.INSTANCE.print(job);
        }
    }

    /**
     * The new presenter gets the current list right away but an amount of 0, until the next total
     * update.
     */
    public void setDualScreenCallback(@NonNull DualScreenPresentation.SelectedProductPresenter dualScreenCallback) {
        this.dualScreenCallback = dualScreenCallback;
        this.dualScreenCallback.setProducts(selectedItems);
        this.dualScreenCallback.updateAmount(0D);
    }

    private static class ViewHolder {
        TextView product_name;
        TextView attribute_name;
        TextView product_quantity;
        TextView product_amount;
        View show_time_line;
        View ll_line;
        View ll_product;
        TextView select_product_time;

        /**
         * getView passes select_product_time before ll_line, which is the order of these
         * parameters; keep the two in step when editing either one.
         */
        public ViewHolder(TextView product_name, TextView attribute_name,
                          TextView product_quantity, TextView product_amount,
                          View show_time_line, TextView select_product_time,
                          View ll_line, View ll_product) {
            this.product_name = product_name;
            this.attribute_name = attribute_name;
            this.product_quantity = product_quantity;
            this.product_amount = product_amount;
            this.show_time_line = show_time_line;
            this.ll_line = ll_line;
            this.ll_product = ll_product;
            this.select_product_time = select_product_time;
        }

    }

    /**
     * onItemSelected reports whether the newly checked row has a positive quantity and whether it
     * is held; onCountChanged gets the row count after each refreshAll.
     */
    interface OrderCallback {
        void onItemsUpdated(ArrayList<CartItem> selectedItems);

        void onItemSelected(boolean positive, boolean selected);

        void onCountChanged(int count);
    }

    interface DistributionModeListener {
        void onModeSelected(int index);
    }
}
