/*
 * Shows a picker for one product, built on AttributeSelectView. The constructor wraps the product
 * in a CartItem, binds the layout's views into the base class, wires the buttons, and fills in
 * name, price and quantity. Submit writes the chosen variant, price, attributes, quantity and
 * taste into that same CartItem, dismisses the dialog, then passes the item to the
 * OnProductConfirmListener set through setCallback. The CartItem must exist before bindViews runs,
 * and bindViews must run before setListens and setProductInfo, since those read the views it looks
 * up.
 */
package com.ixsalia.mealorder.createorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.eleme.R;
import com.ixsalia.entity.CartItem;
import com.ixsalia.mobileopentable.attribute.AttributeSelectView;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public class ProductSelectDialog extends AttributeSelectView {
    // declare : component
    TextView tvProductName;

    View btnCancel;
    View submitButton;

    Context mContext;
    private String TAG = "ProductSelectDialog";
    private CartItem orderItem;

    public ProductSelectDialog(Context context,
                               Product product) {
        // Without a preselection, attributes are loaded for the product.
        this(context, product, null);
    }

    public ProductSelectDialog(Context context,
                               Product product,
                               ArrayList<ProductAddon> preselectedAttributes) {
        super(context, product, com.ixsalia.takeaway.R.style.dialog_fullscreen);
        ProductBuilder.ProductBuilderOption op = new ProductBuilder.ProductBuilderOption();
        AttributePriceRuleSet setting = (new ProductBuilder()).withOption(op).build();
        mContext = context;
        // -- for saving data.
        orderItem = new CartItem(product, setting);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(com.ixsalia.opentable.R.layout.dialog_product_select, null));
        // Only a non-empty preselection is used; otherwise attributes are loaded from the item's
        // type id and attribute ids.
        if (preselectedAttributes != null && !preselectedAttributes.isEmpty()) {
            bindViews(preselectedAttributes);
        } else {
            bindViews(loadAttributes(orderItem.typeID + "", orderItem.getAttributeIds()));
        }
        setListens();
        {
            String productName = product.getName();
            double productPrice = 0;
            // A price that cannot be read leaves 0 in the price field.
            try {
                productPrice = product.getPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderItem.setTaste("");
            setProductInfo(productName, productPrice, 1, product.getDefaultTaste());
        }
    }

    private void bindViews(ArrayList<ProductAddon> preselectedAttributes) {
        tvProductName = findViewById(R.id.ui_titlebar_txt);
        setSummaryView(findViewById(com.ixsalia.opentable.R.id.tv_product_taste));
        {
            EditText tvProductPrice = findViewById(com.ixsalia.opentable.R.id.tv_product_price);
            tvProductPrice.setEnabled(orderItem.isPriceEditable());
            setProductPrice(tvProductPrice);
        }
        setTitleView(findViewById(com.ixsalia.opentable.R.id.price_totle));
        EditText qtyInput = findViewById(com.ixsalia.opentable.R.id.et_product_qty);
        setQuantityInput(qtyInput);
        btnCancel = findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left);
        submitButton = findViewById(com.ixsalia.tableorder.R.id.order_submit);

        // For category 3 the price row is hidden and the quantity field is disabled, leaving it at
        // the 1.0 set by setProductInfo.
        if (getProductEntity().getCategory() == 3) {
            findViewById(com.ixsalia.opentable.R.id.layout_product_price).setVisibility(View.GONE);
            qtyInput.setEnabled(false);
        }
        setMultipleProductContainer(findViewById(com.ixsalia.opentable.R.id.multiply_product_list));
        setAttributeContainer(findViewById(com.ixsalia.opentable.R.id.attribute_list));
        // The preselected attributes seed the base class's selection before the picker layout is
        // built.
        initDefaultSelection(preselectedAttributes);
        reloadSelection();
        initLayout(this);
    }

    private void setListens() {
        // 【取消】
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        {
            submitButton.setOnClickListener(v -> {
                if (TextUtils.isEmpty(getQuantityInput().getText())) {
                    Toast.makeText(getContext(), getContext().getString(com.ixsalia.opentable.R.string.empty_qty_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                double qty;
                try {
                    qty = Double.parseDouble(getQuantityInput().getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getContext().getString(com.ixsalia.opentable.R.string.wrong_qty_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                // When checkAttribute returns true, the submit stops with nothing saved.
                if (checkAttribute()) {
                    return;
                }
                String comment = getSummaryView().getText().toString().trim();
                if (comment.equals(mContext.getResources().getString(com.ixsalia.tableorder.R.string.product_taste_default_value))) {
                    comment = "";
                } else {
                    // A summary other than the default has its first and last characters removed
                    // before it is used as the taste, so a seven-character summary keeps its
                    // middle five.
                    comment = comment.substring(1, comment.length() - 1);
                }

                // -- 保存商品信息
                if (getSelectedProductId() > 0) {
                    orderItem.setVariantId(getSelectedProductId());
                    orderItem.copyFrom(orderItem.getVariant());
                }
                // The unit price is read back from the price field after cleanNumber, so an edited
                // price replaces the product's price.
                orderItem.setUnitPrice(StringUtils.parseDouble(ToastUtil.cleanNumber(getProductPrice().getText().toString().trim())));
                orderItem.setAttributes(getSelectedAttributes());
                {
                    orderItem.setQuantity(qty);
                }
                orderItem.setTaste(comment);
                {
                    // The dialog is dismissed before the callback runs; with no callback set, the
                    // result goes nowhere.
                    dismiss();
                }
                {
                    if (callback != null) {
                        callback.onConfirm(orderItem);
                    }
                }
            });
        }
    }

    OnProductConfirmListener callback;

    public void setCallback(OnProductConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * The quantity is always set to 1.0 whatever qty is passed. The summary always shows the
     * default taste placeholder, which submit turns into an empty taste.
     */
    public void setProductInfo(String productName, double productPrice, double qty, String comment) {
        tvProductName.setText(productName);
        getProductPrice().setText("" + productPrice);
        getQuantityInput().setText("1.0");

        if (comment == null || comment.equals("")) {
            getSummaryView().setText(mContext.getResources().getString(com.ixsalia.tableorder.R.string.product_taste_default_value));
        } else {
            getSummaryView().setText(mContext.getResources().getString(com.ixsalia.tableorder.R.string.product_taste_default_value));
        }
    }

    @Override
    public void show() {
        // After showing, focus moves to the product name in the title bar.
        super.show();
        tvProductName.setFocusable(true);
        tvProductName.setFocusableInTouchMode(true);
        tvProductName.requestFocus();
        tvProductName.requestFocusFromTouch();
    }


    public interface OnProductConfirmListener {
        void onConfirm(CartItem orderproduct);
    }
}
