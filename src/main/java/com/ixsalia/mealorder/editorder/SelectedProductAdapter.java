/*
 * Shows cart rows in a RecyclerView, grouped under headers by submit time. The constructor copies
 * the given rows into displayProducts, then builds visibleIndexes, which maps each display
 * position to a list index in reverse list order and leaves out category 3 rows, and
 * headerIndexes, which holds the positions where the submit time changes. onBindViewHolder reads
 * rows through getDisplayProduct and picks each row's status from its retreatedProducts membership
 * and the sign of its quantity. insertProductAt adds a zero-quantity copy of a row and records it
 * in retreatedProducts. After any change to the list, refreshVisibleIndexes must run before
 * refreshHeaders, because headers are computed over visible positions.
 */
package com.ixsalia.mealorder.editorder;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.entity.CartItem;
import com.ixsalia.mealorder.TableTimeFormatter;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已点菜式Adapter
 */
public class SelectedProductAdapter extends RecyclerView.Adapter<SelectedProductAdapter.SelectedProductViewHolder> {

    /**
     * Held as passed in and not changed here; displayProducts is the list that gets edited.
     */
    List<CartItem> sourceProducts;
    /**
     * A separate ArrayList copy, so rows inserted by insertProductAt or addProduct do not appear
     * in sourceProducts.
     */
    List<CartItem> displayProducts;
    /**
     * The same list object the caller passed in, so the copies added by insertProductAt are
     * visible to the caller. Row status checks use contains, which means equals on CartItem.
     */
    private List<CartItem> retreatedProducts;

    /**
     * Maps display position to an index in displayProducts, reversed. For categories [1,3,2,3,1]
     * it holds [4,2,0], so position 0 shows the last list row.
     */
    private List<Integer> visibleIndexes;
    /**
     * Display positions whose row starts a new submit-time group and so shows a header.
     */
    private List<Integer> headerIndexes;
    /**
     * Display position of the first header whose row has a non-zero submit time, or -1 when there
     * is none. Only that header shows headerTitleLayout.
     */
    private int submittedHeaderIndex = -1;

    /**
     * Read once from PosSettings when the adapter is built. It switches the price rule for
     * submitted rows in onBindViewHolder.
     */
    boolean isNewOpenTable;
    /**
     * Time shown in the header of the unsubmitted group, in place of a row's submit time.
     */
    private long orderTime;
    Function0<Boolean> confirmCallback;

    public SelectedProductAdapter(List<CartItem> productInfoDetailLiveData, List<CartItem> retreatedProducts,
                                  long jiezhangTime, Function0<Boolean> confirmCallback) {
        // Kept by reference.
        this.sourceProducts = productInfoDetailLiveData;
        this.retreatedProducts = retreatedProducts;
        // Both index lists below are built from this copy, so it has to exist before the refresh
        // calls.
        this.displayProducts = new ArrayList<>(this.sourceProducts);
        this.visibleIndexes = new ArrayList<>();
        this.headerIndexes = new ArrayList<>();
        this.isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
        this.orderTime = jiezhangTime;
        this.confirmCallback = confirmCallback;
        // 初始化&更新可视列表
        refreshVisibleIndexes();
        // Must follow refreshVisibleIndexes, since refreshHeaders reads rows through
        // visibleIndexes.
        refreshHeaders();
    }

    /**
     * Takes a display position, not a list index.
     */
    private boolean isHeaderPosition(int i) {
        return headerIndexes.contains(i);
    }

    /**
     * 根据显示列表的位置确定对应商品在已点菜单中的位置
     *
     * @param i 显示列表的位置
     * @return 已点列表的位置
     */
    final int toVisibleIndex(int i) {
        // Returns an index into displayProducts, which is the reverse of what the name suggests.
        return visibleIndexes.get(i);
    }

    /**
     * @param addOn 子菜的父菜
     * @return 其后第一个未删除商品的位置
     */
    final int findGroupEnd(CartItem addOn) {
        // The index is increased once more before the first check, so the first index examined is
        // indexOf(addOn) + 2. The loop stops at the first row not in retreatedProducts. If every
        // remaining row is deleted, an index past the end of the list is returned.
        int i = displayProducts.indexOf(addOn) + 1;
        // The copy from insertProductAt sits at indexOf(addOn) and its original has moved to the
        // next index, so scanning from +2 starts just after the original row.
        do {
            i++;
        } while (i < displayProducts.size() && isDeleted(displayProducts.get(i)));
        return i;
    }

    /**
     * Builds the row text: the name in the label colour, then the taste on a new line in red if it
     * is non-empty, then for category 2 the remark on a new line in grey.
     */
    private SpannableStringBuilder buildProductInfo(CartItem product) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(product.getName());
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.label_text_color)),
                0, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Start of the next coloured segment. It advances only when the taste is appended, so the
        // remark span starts right after the last text that was added.
        int index = builder.length();
        if (!TextUtils.isEmpty(product.getTaste())) {
            builder.append("\n" + product.getTaste());
            builder.setSpan(new ForegroundColorSpan(getColor(R.color.red_color_10500)),
                    index, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = builder.length();
        }
        // 点餐备注
        if (product.getCategory() == 2) {
            builder.append("\n" + product.getRemark());
            builder.setSpan(new ForegroundColorSpan(getColor(com.ixsalia.vip.R.color.text_color_grey)),
                    index, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Resolves a colour resource through the application's Resources, not through a view context.
     */
    private int getColor(@ColorRes int id) {
        return RootApplication.getAppResources().getColor(id);
    }

    /**
     * True when the row just before this one in displayProducts has the same ID and is in
     * retreatedProducts. The lookup uses indexOf, so it finds the first equal element. The row at
     * index 0 never counts as merged.
     */
    private boolean isMergedWithPrevious(CartItem orderDetail) {
        int index = displayProducts.indexOf(orderDetail);
        if (displayProducts.size() >= 2 && index != 0) {
            CartItem prev = displayProducts.get(index - 1);
            return prev.ID == orderDetail.ID && retreatedProducts.contains(prev);
        }
        return false;
    }

    /**
     * Counts the rows that are not category 3. Once refreshVisibleIndexes has run, this equals the
     * size of visibleIndexes.
     */
    private int getVisibleCount() {
        int count = 0;
        for (CartItem orderDetail : displayProducts) {
            if (orderDetail.getCategory() != 3) {
                count++;
            }
        }
        return count;
    }

    private boolean isRetreated(CartItem orderDetail) {
        // A row with a negative quantity that is not in retreatedProducts. It is shown as
        // retreated with its quantity negated, so -2 shows "x2.0".
        return !retreatedProducts.contains(orderDetail) && orderDetail.getQuantity() < 0;
    }

    final boolean isSubmitted(CartItem orderDetail) {
        // Zero means unsubmitted. refreshHeaders groups rows by this value.
        return orderDetail.getSubmitTime() != 0;
    }

    private boolean isNewlyMerged(CartItem orderDetail) {
        // True for a row that is not in retreatedProducts but follows a same-ID row that is.
        return !retreatedProducts.contains(orderDetail) && isMergedWithPrevious(orderDetail);
    }

    private boolean isDeleted(CartItem orderDetail) {
        // True only for rows in retreatedProducts, which are the copies made by insertProductAt or
        // rows the caller supplied.
        return retreatedProducts.contains(orderDetail);
    }

    /**
     * Takes a display position. It inserts a zero-quantity copy of that row just before it in
     * displayProducts and adds the copy to retreatedProducts. If the row just before already is
     * such a copy with the same ID, it returns that copy without inserting. It returns whichever
     * row now marks the product.
     */
    final CartItem insertProductAt(int pos) {
        int i = toVisibleIndex(pos);
        CartItem orderDetail;
        // At list index 0 there is no previous row to reuse, so a new copy is always made.
        if (i == 0) {
            orderDetail = copyProduct(getDisplayProduct(pos));
            retreatedProducts.add(orderDetail);
            displayProducts.add(i, orderDetail);
            // For category 2 rows, the category 3 rows that follow the group are also copied into
            // retreatedProducts, but those copies are not inserted into displayProducts.
            if (orderDetail.getCategory() == 2) {
                int indexOfDeletedAddOn = findGroupEnd(orderDetail);
                // findGroupEnd can return an index past the end. In that case there are no
                // following rows to copy.
                if (indexOfDeletedAddOn <= displayProducts.size() - 1) {
                    CartItem deleted = displayProducts.get(indexOfDeletedAddOn);
                    while (deleted.getCategory() == 3) {
                        retreatedProducts.add(copyProduct(deleted));
                        indexOfDeletedAddOn++;
                        // Stops the scan at the end of the list before the next get.
                        if (indexOfDeletedAddOn > displayProducts.size() - 1) {
                            break;
                        }
                        deleted = displayProducts.get(indexOfDeletedAddOn);
                    }
                }
            }
        } else {
            // Reuses this row when it is already in retreatedProducts and has the same ID as the
            // target, so repeated taps do not stack copies.
            orderDetail = displayProducts.get(i - 1);
            if (!retreatedProducts.contains(orderDetail) || orderDetail.ID != displayProducts.get(i).ID) {
                orderDetail = copyProduct(getDisplayProduct(pos));
                retreatedProducts.add(orderDetail);
                displayProducts.add(i, orderDetail);
                if (orderDetail.getCategory() == 2) {
                    int indexOfDeletedAddOn = findGroupEnd(orderDetail);
                    if (indexOfDeletedAddOn <= displayProducts.size() - 1) {
                        CartItem deleted = displayProducts.get(indexOfDeletedAddOn);
                        while (deleted.getCategory() == 3) {
                            retreatedProducts.add(copyProduct(deleted));
                            indexOfDeletedAddOn++;
                            if (indexOfDeletedAddOn > displayProducts.size() - 1) {
                                break;
                            }
                            deleted = displayProducts.get(indexOfDeletedAddOn);
                        }
                    }
                }
            }
        }
        // 新增/删除商品后需要更新可视列表
        refreshVisibleIndexes();
        // Headers must be rebuilt after the inserted row shifts the visible positions.
        refreshHeaders();
        return orderDetail;
    }

    /**
     * Takes a display position and goes through visibleIndexes, so the result is stale until
     * refreshVisibleIndexes runs after a list change.
     */
    final CartItem getDisplayProduct(int i) {
        return displayProducts.get(visibleIndexes.get(i));
    }

    @Override
    public int getItemCount() {
        // Computed from displayProducts on each call, not from the size of visibleIndexes.
        return getVisibleCount();
    }

    /**
     * Walks the visible positions in display order and adds a header wherever the submit time
     * differs from the last non-category-4 row. Category 4 rows are skipped and leave lastUpdate
     * unchanged. Submit times [0,0,500,500,300] give headers at 0, 2 and 4, and
     * submittedHeaderIndex becomes 2.
     */
    public void refreshHeaders() {
        submittedHeaderIndex = -1;
        headerIndexes.clear();
        // A start value no submit time is expected to match, so the first non-category-4 position
        // always gets a header.
        long lastUpdate = Long.MAX_VALUE;
        int itemCount = getVisibleCount();
        for (int i = 0; i < itemCount; i++) {
            CartItem detail = getDisplayProduct(i);
            if (detail.getCategory() == 4) {
                continue;
            }
            if (detail.getSubmitTime() != lastUpdate) {
                if (detail.getSubmitTime() != 0 && submittedHeaderIndex == -1) {
                    submittedHeaderIndex = i;
                }
                headerIndexes.add(i);
            }
            lastUpdate = detail.getSubmitTime();
        }
    }

    /**
     * Rebuilds the position map from scratch. Category 3 rows are left out and so never get their
     * own list item.
     */
    public void refreshVisibleIndexes() {
        visibleIndexes.clear();
        for (int i = 0; i < displayProducts.size(); i++) {
            if (displayProducts.get(i).getCategory() != 3) {
                visibleIndexes.add(i);
            }
        }
        // Reversing puts the last row of displayProducts at display position 0.
        Collections.reverse(visibleIndexes);
    }

    /**
     * Makes a marker row. It copies through the CartItem constructor with a fresh default price
     * rule set, sets the quantity to 0, and then copies the submit time, ids, attributes, status,
     * remark and label one by one.
     */
    private CartItem copyProduct(CartItem orderDetail) {
        AttributePriceRuleSet priceRuleSet = new ProductBuilder().setOption(new ProductBuilder.ProductBuilderOption()).build();
        CartItem deleted = new CartItem(orderDetail, priceRuleSet);
        deleted.setQuantity(0);
        deleted.setSubmitTime(orderDetail.getSubmitTime());
        deleted.setLastUpdate(orderDetail.getLastUpdate());
        deleted.setLastModified(orderDetail.getLastModified());
        deleted.setPickId(orderDetail.getPickId());
        deleted.setSourceOrderId(orderDetail.getSourceOrderId());
        deleted.setAttributes(orderDetail.getAttributes());
        deleted.setSourceId(orderDetail.getSourceId());
        deleted.setOrderStatus(orderDetail.getOrderStatus());
        deleted.setLastUpdate(orderDetail.getLastUpdate());
        deleted.setRemark(orderDetail.getRemark());
        deleted.setAttributeLabel(orderDetail.getAttributeLabel());
        return deleted;
    }


    /**
     * One shared listener for every row's button. Rows store their holder as the button tag so the
     * listener can find which row was tapped.
     */
    private View.OnClickListener foodBackClickListener = new ProductClickListener(this);


    @NonNull
    @Override
    public SelectedProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(com.ixsalia.tableorder.R.layout.selected_product_item, parent, false);
        return new SelectedProductViewHolder(inflate);
    }

    /**
     * Only appends to displayProducts. visibleIndexes and headerIndexes keep their old contents
     * until refreshVisibleIndexes and refreshHeaders run.
     */
    public void addProduct(CartItem cartItem) {
        if (null != displayProducts) {
            displayProducts.add(cartItem);
        }
    }


    OnQuantityChangeListener changeListener;

    public void setChangeListener(OnQuantityChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final SelectedProductViewHolder holder, int position) {
        CartItem product = getDisplayProduct(position);
        // Header rows show the status of their group. Submitted groups show the row's submit time,
        // and the unsubmitted group shows orderTime.
        if (isHeaderPosition(position)) {
            holder.llHeader.setVisibility(View.VISIBLE);
            if (isSubmitted(product)) {
                holder.ivHeaderStatus.setImageResource(com.ixsalia.tableorder.R.drawable.order_confirm_ic_submitted_);
                holder.tvHeaderStatus.setTextColor(getColor(R.color.label_text_color));
                holder.tvHeaderStatus.setText(com.ixsalia.tableorder.R.string.meal_order_submitted);
                holder.tvHeaderTime.setText(TableTimeFormatter.formatCreateTimeLabel(product.getSubmitTime(),
                        com.ixsalia.vip.R.color.text_color_grey, R.color.red_color_10500));
                // Only the first submitted group carries the title layout. Views are recycled, so
                // it is set to GONE explicitly everywhere else.
                if (submittedHeaderIndex == position) {
                    holder.headerTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.headerTitleLayout.setVisibility(View.GONE);
                }
            } else {
                holder.ivHeaderStatus.setImageResource(com.ixsalia.tableorder.R.drawable.order_confirm_ic_unsubmit_);
                holder.tvHeaderStatus.setTextColor(getColor(R.color.red_color_10500));
                holder.tvHeaderStatus.setText(com.ixsalia.tableorder.R.string.meal_order_unsubmitted);
                holder.headerTitleLayout.setVisibility(View.GONE);
                holder.tvHeaderTime.setText(TableTimeFormatter.formatCreateTimeLabel(orderTime,
                        com.ixsalia.vip.R.color.text_color_grey, R.color.red_color_10500));
            }
        } else {
            holder.llHeader.setVisibility(View.GONE);
        }


        // Starting button state. The status branches below can set its visibility again.
        if (product.getCategory() == 4) {
            holder.btnFoodBack.setVisibility(View.INVISIBLE);
            holder.btnFoodBack.setEnabled(false);
        } else {
            holder.btnFoodBack.setVisibility(View.VISIBLE);
            holder.btnFoodBack.setEnabled(true);
        }
        double quantity;

        // The order of the checks matters. The negative-quantity check comes first, and
        // isNewlyMerged must come before isDeleted because a row in retreatedProducts is never
        // newly merged.
        if (isRetreated(product)) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.btnFoodBack.setVisibility(View.GONE);
            holder.btnFoodBack.setEnabled(false);
            holder.tvProductStatus.setVisibility(View.VISIBLE);
            holder.tvProductStatus.setTextColor(getColor(com.ixsalia.vip.R.color.text_color_grey));
            holder.tvProductStatus.setText(com.ixsalia.tableorder.R.string.pos_retreat_food_text);
            quantity = -product.getQuantity();
        } else if (isNewlyMerged(product)) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.btnFoodBack.setVisibility(View.VISIBLE);
            holder.btnFoodBack.setOnClickListener(foodBackClickListener);
            holder.btnFoodBack.setTag(holder);
            holder.tvProductStatus.setVisibility(View.GONE);
            quantity = product.getQuantity();
        } else if (isDeleted(product)) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.btnFoodBack.setVisibility(View.GONE);
            holder.btnFoodBack.setEnabled(false);
            holder.tvProductStatus.setVisibility(View.VISIBLE);
            holder.tvProductStatus.setTextColor(getColor(R.color.red_color_10500));
            holder.tvProductStatus.setText(com.ixsalia.tableorder.R.string.pos_delete_title);
            // Copies made by insertProductAt have quantity 0, so they show "x0.0".
            quantity = -product.getQuantity();
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.btnFoodBack.setVisibility(View.VISIBLE);
            holder.btnFoodBack.setOnClickListener(foodBackClickListener);
            holder.btnFoodBack.setTag(holder);
            holder.tvProductStatus.setVisibility(View.GONE);
            quantity = product.getQuantity();
        }
        // 商品名称/属性
        holder.tvProductInfo.setText(buildProductInfo(product));
        // 数量
        holder.tvNum.setText("x" + quantity);
        double totalAmount;
        // Submitted rows include add-on prices only when isNewOpenTable is on and the quantity is
        // positive. Unsubmitted rows always include them. With quantity 2, unit price 10 and
        // add-ons 3, the price is 26.00 in the first case and 20.00 without add-ons.
        if (isSubmitted(product)) {
            if (isNewOpenTable && quantity > 0) {
                double unitPrice = product.getUnitPrice() + ProductAddon.applyAddons(product.getUnitPrice(), product.getAttributes(), product.getPriceRule());
                totalAmount = quantity * unitPrice;
                // The absolute value keeps retreated rows from showing a negative amount.
                totalAmount = Math.abs(totalAmount);
            } else {
                totalAmount = quantity * product.getUnitPrice();
                totalAmount = Math.abs(totalAmount);
            }
        } else {
            totalAmount = quantity * (product.getUnitPrice() + ProductAddon.applyAddons(product.getUnitPrice(), product.getAttributes(), product.getPriceRule()));
            totalAmount = Math.abs(totalAmount);
        }
        // 价格
        holder.tvPrice.setText(String.format("¥%.2f", totalAmount));
    }


    /**
     * Looks up every row view once when the holder is created, so binding does no view lookups.
     */
    static class SelectedProductViewHolder extends RecyclerView.ViewHolder {

        View llHeader;
        View headerTitleLayout;
        ImageView ivHeaderStatus;
        TextView tvHeaderStatus;
        TextView tvHeaderTime;
        TextView tvProductInfo;
        TextView tvNum;
        TextView tvPrice;
        Button btnFoodBack;
        TextView tvProductStatus;

        public SelectedProductViewHolder(@NonNull View itemView) {
            super(itemView);
            llHeader = find(com.ixsalia.tableorder.R.id.llHeader);
            headerTitleLayout = find(com.ixsalia.tableorder.R.id.llHeaderTitle);
            ivHeaderStatus = find(com.ixsalia.tableorder.R.id.ivHeaderStatus);
            tvHeaderStatus = find(com.ixsalia.tableorder.R.id.tvHeaderStatus);
            tvHeaderTime = find(com.ixsalia.tableorder.R.id.tvHeaderTime);
            tvProductInfo = find(com.ixsalia.tableorder.R.id.tvProductInfo);
            tvNum = find(com.ixsalia.tableorder.R.id.tvNum);
            tvPrice = find(com.ixsalia.tableorder.R.id.tvPrice);
            btnFoodBack = find(com.ixsalia.tableorder.R.id.btnFoodBack);
            tvProductStatus = find(com.ixsalia.tableorder.R.id.tvProductStatus);
        }

        /**
         * Generic so each field can be assigned without a cast. The result is null if the layout
         * lacks the id.
         */
        private <T extends View> T find(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Called with the new quantity and the row it belongs to.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChanged(double currentValue, CartItem entity);
    }

}
