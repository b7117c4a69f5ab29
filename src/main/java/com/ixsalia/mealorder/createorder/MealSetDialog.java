/*
 * Shows a combo (meal set) picker. show() expands the combo into product groups, lays each group's
 * products out as tappable cells, and tracks the picks per group in selectedProductLists against
 * requiredCounts. A tap goes through MealSetItemClickListener to onProductClick, which either
 * applies the pick at once or opens ProductSelectDialog; that dialog's ProductSelectCallback comes
 * back to applyAttributes and updateTotalPrice. applyAttributes and incrementSelection keep each
 * group's pick list, each cell's count and the cell visuals in step. MealSetSubmitListener reads
 * the same arrays on submit, and those arrays exist only after show() has filled them.
 */
package com.ixsalia.mealorder.createorder;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.entity.CartItem;
import com.ixsalia.mobileopentable.attribute.AttributeSelectView;
import com.ixsalia.opentable.R;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.SaleDateLimitProductTypeEntity;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.util.SaleTimeChecker;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MealSetDialog extends AttributeSelectView {
    ComboProduct mealSet;
    private View mView;
    private TextView title;
    private ViewGroup productListContainer;
    /**
     * Pricing rule set built with a default ProductBuilder option. It prices addons in
     * updateTotalPrice and every cart item built on submit.
     */
    AttributePriceRuleSet setting;
    Context context;

    final OnMealSetConfirmListener confirmListener;
    private View btCancel;
    private View submitButton;
    /**
     * One list per combo group, indexed like requiredCounts. Each list holds the cell views picked
     * in that group, oldest first, and a view appears once for each unit picked.
     */
    ArrayList[] selectedProductLists;
    int[] requiredCounts; // 可选商品数量
    private ScrollView productListScroll;

    public interface OnMealSetConfirmListener {
        void onConfirm(List<CartItem> orderProducts);
    }


    public MealSetDialog(Activity context, ComboProduct mealSet, int theme, OnMealSetConfirmListener listener) {
        super(context, mealSet, theme);
        this.context = context;
        this.mealSet = mealSet;
        this.confirmListener = listener;
        ProductBuilder.ProductBuilderOption op = new ProductBuilder.ProductBuilderOption();
        setting = (new ProductBuilder()).withOption(op).build();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(R.layout.product_mealset_select_product, null);
        setContentView(mView);
        setView();
        setListener();
    }

    /**
     * One listener instance is shared by every product cell and reads the cell's ProductItemHolder
     * from the view tag.
     */
    View.OnClickListener itemClickListener = new MealSetItemClickListener(this);

    private void setListener() {
        submitButton.setOnClickListener(new MealSetSubmitListener(this));

        btCancel.setOnClickListener(view->{
            // Cancelling clears the taste set on the combo object and closes the dialog without
            // building any cart item.
            mealSet.setTaste("");
            dismiss();
        });

    }

    private void setView() {
        title = mView.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
        setSummaryView(findViewById(R.id.tv_product_taste));
        productListScroll = mView.findViewById(R.id.product_mealset_list_sv);
        productListContainer = mView.findViewById(R.id.product_mealset_list);
        submitButton = mView.findViewById(com.ixsalia.tableorder.R.id.order_submit);
        btCancel = mView.findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left);
        {
            EditText tvProductPrice = findViewById(R.id.et_mealset_product_price);
            // The price field is editable only when the combo allows price edits.
            tvProductPrice.setEnabled(mealSet.isPriceEditable());
            setProductPrice(tvProductPrice);
        }
        setTitleView(findViewById(R.id.price_totle));
        setQuantityInput(findViewById(R.id.et_mealset_product_qty));
        setMultipleProductContainer(findViewById(R.id.multiply_product_list));
        setAttributeContainer(findViewById(R.id.attribute_list));
        // The combo's own attribute picker starts with no preselected attributes.
        initDefaultSelection(new ArrayList<>());
        reloadSelection();
        initLayout(this);
    }


    @Override
    public void show() {
        super.show();
        // This sale-date-type list stays empty and is handed to the sale-time check for every
        // product.
        ArrayList<SaleDateLimitProductTypeEntity> productSaleTypes = new ArrayList<SaleDateLimitProductTypeEntity>();
        DiscountDao dDao = new DiscountDao(context);
        AttributeDao aDao = new AttributeDao(context);
        // These DAOs are opened only to expand the combo into its groups and are closed right
        // after. A separate DiscountDao is opened below for the stock lookups and closed after the
        // loop.
        List<ProductBatch> pb = mealSet.buildLines(dDao, aDao);
        aDao.close();
        dDao.close();
        getProductPrice().setText(mealSet.getPrice() + "");
        title.setText(mealSet.getName());
        productListContainer.removeAllViews();
        // Groups are rebuilt from scratch on every show, and the scroll position is reset to the
        // top.
        productListScroll.smoothScrollTo(0, 0);
        int groupCount = pb.size();
        // Both arrays are replaced on each show, so picks from an earlier showing are dropped.
        selectedProductLists = new ArrayList[groupCount];
        requiredCounts = new int[groupCount];
        DiscountDao discountDao = new DiscountDao(context);
        for (int i = 0; i < groupCount; i++) {
            ProductBatch b = pb.get(i);
            // One query per group fetches its products by id. The result is used only for the
            // stock label, and ids missing from the map get no stock label.
            HashMap<Long, Product> productQtyMap = discountDao.getProductsByIds(ToastUtil.joinIds(b.productIDs), true);
            //------------------展示标题-------------------
            View itemTitle = View.inflate(context, R.layout.product_mealset_select_product_item_title, null);
            // Inside this loop, this local title shadows the dialog's title field and refers to
            // the group header. It shows products over required picks, e.g. "3/2" for three
            // choices of which two must be picked.
            TextView title = itemTitle.findViewById(R.id.item_title);
            int productCount = b.productIDs.length;
            title.setText(productCount + "/" + b.count);
            productListContainer.addView(itemTitle);
            // A group with exactly one product and a pick count of at least 1 is multi-selectable.
            // If it also has no prior pick, it is filled automatically.
            boolean forced = !b.hasSelected() && b.count >= productCount && productCount == 1;
            boolean multi = b.count >= productCount && productCount == 1;
            ArrayList<View> selectedProducts = new ArrayList<View>();
            selectedProductLists[i] = selectedProducts;
            requiredCounts[i] = b.count;
            //------------------展示商品-------------------
            ViewGroup itemcontent = null;
            // Products fill row layouts that hold several cells each. lastIndex is k modulo the
            // row's cell count, and a new row is inflated whenever it wraps to 0. With 3 cells per
            // row and 5 products, cells 0, 1 and 2 of the first row and cells 0 and 1 of the
            // second row are used.
            int lastIndex = 0;
            for (int k = 0; k < productCount; k++) {
                long productID = b.extraIds[k];
                boolean disable = !SaleTimeChecker.INSTANCE.isAllowedForSale(productID, productSaleTypes);
                if (itemcontent == null) {
                    lastIndex = 0;
                } else {
                    lastIndex = k % itemcontent.getChildCount();
                }
                if (lastIndex == 0) {
                    itemcontent = (ViewGroup) View.inflate(context, R.layout.product_mealset_select_product_item, null);
                    productListContainer.addView(itemcontent);
                }
                View view = itemcontent.getChildAt(lastIndex);
                //商品名称
                TextView productName = view.findViewById(com.ixsalia.vip.R.id.product_name);
                //商品属性
                TextView productPrice = view.findViewById(R.id.product_attribute);
                //数量
                TextView productQty = view.findViewById(com.ixsalia.vip.R.id.product_qty);
                TextView stockView = view.findViewById(R.id.product_stock_qty);
                // Every holder in the group gets the same selectedProducts list and required
                // count, so picks in any cell of the group are tallied together.
                ProductItemHolder holder = new ProductItemHolder(productName, productQty, productPrice, stockView, b.productIDs[k], b.units[k], selectedProducts, b.count);
                String name = b.names[k];
                productPrice.setText(ProductAddon.joinWithSlash(holder.attributes));
                // A product not allowed for sale gets the sale-limit name format and is never
                // multi-selectable, but its cell still gets the click listener.
                if (disable) {
                    name = String.format(context.getString(R.string.pos_mealset_product_sale_date_limit), name);
                }
                productName.setText(name);
                //设置库存数量
                if (productQtyMap.containsKey(b.productIDs[k])) {
                    Product product = productQtyMap.get(b.productIDs[k]);
                    // Stock is shown only for stock-tracked products. A quantity of zero or less
                    // shows the sold-out text; otherwise the stock label is followed by the
                    // quantity.
                    if (product.trackStock) {
                        holder.stockView.setVisibility(View.VISIBLE);
                        if (product.getStockQty() <= 0) {
                            holder.stockView.setText(context.getString(com.ixsalia.tableorder.R.string.pos_sell_off_status_title));
                        } else {
                            holder.stockView.setText(ToastUtil.concat(context.getString(com.ixsalia.tableorder.R.string.pos_sell_off_stock_title2), product.getStockQty()));
                        }
                    } else {
                        holder.stockView.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockView.setVisibility(View.GONE);
                }

                // The holder is stored as the view tag; click handling, selection bookkeeping and
                // submit all read it back from there.
                view.setTag(holder);
                if (forced) {
                    title.setText(getContext().getString(com.ixsalia.tableorder.R.string.meal_set_required));
                    if (productCount == 1) {
                        // A forced group's only product is picked count times, so a count of 2
                        // leaves it selected and showing "x2".
                        for (int outQty = 0; outQty < b.count; outQty++) {
                            incrementSelection(view);
                        }
                    } else if (productCount == b.count) {
                        incrementSelection(view);
                    }
                }
                holder.multiSelectable = multi && !disable;
                view.setOnClickListener(itemClickListener);
            }
            if (itemcontent != null) {
                // Unused cells after the last product in the final row are made INVISIBLE, not
                // GONE, so they keep their space in the row layout.
                for (int k = lastIndex + 1; k < itemcontent.getChildCount(); k++) {
                    itemcontent.getChildAt(k).setVisibility(View.INVISIBLE);
                }
            }
        }
        discountDao.close();
        super.show();
        // After showing, focus is moved to the dialog title text.
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        title.requestFocusFromTouch();
    }

    /**
     * Adds the addon price of every picked cell to the combo price and writes the result to the
     * price field. Each addon price comes from ProductAddon.applyAddons on a base of 0. A product
     * counts once per unit picked: a combo at 30 with a complete group of two picks, each carrying
     * a 2.0 addon, shows 34.
     */
    public void updateTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < selectedProductLists.length; i++) {
            ArrayList<View> selectedProducts = selectedProductLists[i];
            int requiredCount = requiredCounts[i];
            if (selectedProducts.size() != requiredCount) {
                // 已选数量不等于必选数量时不计入价格
                continue;
            }

            for (View selectedProduct : selectedProducts) {
                ProductItemHolder holder = (ProductItemHolder) selectedProduct.getTag();
                ArrayList<ProductAddon> attributes = holder.attributes;
                totalPrice += ProductAddon.applyAddons(0, attributes, setting);
            }
        }

        getProductPrice().setText(ToastUtil.formatAmount(mealSet.getPrice() + totalPrice, true, false));
    }

    /**
     * Moves a sub-item's price change into its combo. The change in the item's unit cost, minus
     * the change in its discount, is divided by the combo quantity and added to the combo's unit
     * and list price. For example, unit cost going from 0 to 6 with no discounts and a combo
     * quantity of 2 adds 3 to each. The item then takes the new cost and discount and has its
     * special fields reset. A null combo leaves everything untouched.
     */
    public void adjustPrices(CartItem order, double newUnitPriceAfterDiscount, CartItem orderItem, double discountAmount) {
        if (order == null) {
            return;
        }
        if (order != null) {
            double before = newUnitPriceAfterDiscount - orderItem.getUnitCost();
            double beforeDiscount = discountAmount - orderItem.getDiscountAmount();
            orderItem.setUnitCost(newUnitPriceAfterDiscount);
            orderItem.setDiscountAmount(discountAmount);
            double change = (before - beforeDiscount) / order.getQuantity();
            order.setUnitPrice(order.getUnitPrice() + change);
            order.setListPrice(order.getListPrice() + change);
            order.refreshPricing();
            orderItem.resetSpecialFields();
        }
    }

    void onProductClick(final View view, final ProductItemHolder holder) {
        // A Product is rebuilt from the holder's id and the shown name and quantity texts, and its
        // attribute ids decide which path follows.
        Product product = new Product(holder.productID, holder.productName.getText().toString(), StringUtils.parseDouble(holder.productQty.getText().toString()));
        product.setProductCode(holder.productCode);
        String attributeField = product.getAttributeIds();
        // With no attribute ids, or no attributes found for them, the pick is applied straight
        // away with no addons.
        if (StringUtils.isNull(attributeField)) {
            applyAttributes(null, view, holder);
            return;
        }
        ArrayList attributeBatches = null;
        try (AttributeDao aDao = new AttributeDao(context)) {
            attributeBatches = aDao.queryAttributes("", "" + product.typeID, attributeField, true);
        } catch (Exception e) {
            e.printStackTrace();
            attributeBatches = new ArrayList<>();
        }
        if (attributeBatches == null || attributeBatches.isEmpty()) {
            applyAttributes(null, view, holder);
        } else {
            // The cell's current addons are passed in as the preselection; ProductSelectDialog
            // uses them only when the list is non-empty.
            ProductSelectDialog productSelectDialog = new ProductSelectDialog(context, new Product(product), holder.attributes);
            final Window dialogWindow = productSelectDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            // The view and holder travel with the callback, so the confirmed attributes land on
            // the tapped cell.
            Pair<View, ProductItemHolder> viewTagPair = Pair.create(view, holder);
            productSelectDialog.setCallback(new ProductSelectCallback(this, viewTagPair));
            productSelectDialog.show();
        }
    }

    /**
     * Holds the state of one product cell. selectedViews and requiredCount are shared by the whole
     * group, selectedCount is how many times this cell sits in selectedViews, and attributes are
     * the addons chosen for it, which is null after a pick with no attributes.
     */
    class ProductItemHolder {
        TextView productQty;
        TextView priceView;
        TextView productName;
        long productID;
        String productCode;
        ArrayList<View> selectedViews;
        int requiredCount; // 必选数量
        int selectedCount;
        boolean multiSelectable;
        ArrayList<ProductAddon> attributes;
        TextView stockView;

        public ProductItemHolder(TextView productName, TextView productQty, TextView productPrice, TextView stockView, long productID, String productCode, ArrayList<View> selectedProducts, int count) {
            this.productName = productName;
            this.priceView = productPrice;
            this.productQty = productQty;
            this.productID = productID;
            this.selectedViews = selectedProducts;
            this.requiredCount = count;
            selectedCount = 0;
            this.stockView = stockView;
            this.productCode = productCode;
            attributes = new ArrayList<ProductAddon>();
        }
    }

    private void showProductPrice(TextView priceView, ArrayList<ProductAddon> attrs) {
        priceView.setText(ProductAddon.joinWithSlash(attrs));
    }

    void applyAttributes(ArrayList<ProductAddon> addons, View view, ProductItemHolder holder) {
        // A group that allows zero picks only shows a message and changes nothing.
        if (holder.requiredCount < 1) {
            ToastUtil.showMessage("可选商品数量为0");
            return;
        }
        holder.attributes = addons;
        // The group's oldest picks are dropped until there is room for one more, so picking works
        // as a rolling window. With a required count of 2 and picks [A, B], tapping C leaves [B,
        // C], and A's count goes from 1 to 0. The new addons replace the cell's addons for all of
        // its picks.
        while (holder.requiredCount <= holder.selectedViews.size()) {
            View selectedView = holder.selectedViews.remove(0);
            ProductItemHolder item = (ProductItemHolder) selectedView.getTag();
            item.selectedCount--;
            if (item.selectedCount < 0) {
                item.selectedCount= 0;
            }
            showProductPrice(item.priceView, item.attributes);
            updateItemState(selectedView, item.productQty, item.stockView, item.selectedCount, holder.priceView);
        }
        incrementSelection(view);
    }

    private void updateItemState(View view, TextView productQty, TextView stockView, int selected, TextView priceView) {
        // Picked cells use the first text color on the stock label and show "x" plus the count
        // when picked more than once. Unpicked cells use the caveat color.
        if (selected< 1) {
            view.setSelected(false);
            stockView.setTextColor(context.getColor(com.ixsalia.vip.R.color.caveat_text_color));
        } else {
            view.setSelected(true);
            stockView.setTextColor(context.getColor(com.ixsalia.vip.R.color.first_text_color));
            if (selected> 1) {
                productQty.setText(ToastUtil.concat("x", selected));
            } else {
                productQty.setText("");
            }
        }

    }

    /**
     * Adds one pick of the cell without checking the group limit. applyAttributes trims the list
     * first, and the forced path in show adds exactly the group count.
     */
    private void incrementSelection(View view) {
        ProductItemHolder holder = (ProductItemHolder) view.getTag();
        holder.selectedViews.add(view);
        holder.selectedCount++;
        if (holder.selectedCount< 1) {
            holder.selectedCount= 1;
        }
        showProductPrice(holder.priceView, holder.attributes);
        updateItemState(view, holder.productQty, holder.stockView, holder.selectedCount, holder.priceView);
    }
}
