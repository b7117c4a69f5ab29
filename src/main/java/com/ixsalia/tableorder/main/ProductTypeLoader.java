package com.ixsalia.tableorder.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.product.ProductAttributeEditDialog;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;

/**
 * The row of product types above the product grid: one button per type, paged, with a button for
 * the next page and one to add a type. Clicking a type shows its products; a long click opens the
 * type menu (edit, move to top).
 */
public class ProductTypeLoader {

    /**
     * Receives the loaded types and the type whose products should be shown.
     */
    public interface ProductTypeCallback {
        void onProductTypesLoaded(ArrayList<ProductTypeEntity> productTypes);

        void onProductTypeAdded(ProductTypeEntity type);

        void onProductTypeChanged(ProductTypeEntity type);
    }

    interface TypeEditListener {
        void onEditType(ProductTypeEntity type);
    }

    /**
     * Type settings of the shop.
     */
    static class ProductTypeSettings {
        private final Activity activity;

        ProductTypeSettings(Activity activity) {
            this.activity = activity;
        }

        /**
         * The shop's own meal-set type (shop id followed by "50001"), which can't be edited.
         */
        String getDefaultTypeId() {
            IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(activity);
            String shopId = preferences.getShopId();
            preferences.close();
            return shopId + "50001";
        }
    }

    /** Type buttons on one page of the row. */
    static final int PAGE_SIZE = 6;

    final Activity mActivity;
    final LinearLayout typeBody;
    final ProductTypeCallback callback;
    final ProductTypeSettings productTypeSettings;
    final ProductAttributeEditDialog typeDialog;
    final ArrayList<ProductTypeEntity> productTypes = new ArrayList<>();
    ProductTypeEntity selectedType;
    int currentPage = 1;
    int pageCount = 1;
    boolean isTypeEditable = true;
    final TypeEditListener typeEditListener = new TypeEditListener() {
        @Override
        public void onEditType(ProductTypeEntity type) {
            ArraySelectDialog menu = new ArraySelectDialog(mActivity, new CharSequence[]{
                    mActivity.getString(R.string.tm_product_type_edit),
                    mActivity.getString(R.string.tm_product_type_top)},
                    new ProductTypeItemClickListener(ProductTypeLoader.this));
            menu.showWith(type);
        }
    };

    public ProductTypeLoader(Activity activity, View typeBody, ProductTypeCallback callback) {
        this.mActivity = activity;
        this.typeBody = (LinearLayout) typeBody;
        this.callback = callback;
        this.productTypeSettings = new ProductTypeSettings(activity);
        this.typeDialog = new ProductAttributeEditDialog(activity, new RefreshCallback(this));
    }

    /**
     * Reads the shop's active types again, keeps the selected type when it still exists (else
     * selects the first) and shows the page holding it.
     */
    public void reload() {
        ProductTypeDao dao = new ProductTypeDao(mActivity);
        ArrayList<ProductTypeEntity> types;
        try {
            types = dao.queryProductTypes(true, null);
        } finally {
            dao.close();
        }
        productTypes.clear();
        productTypes.addAll(types);
        ProductTypeEntity selected = null;
        if (selectedType != null) {
            for (ProductTypeEntity type : productTypes) {
                if (type.ID == selectedType.ID) {
                    selected = type;
                    break;
                }
            }
        }
        if (selected == null && !productTypes.isEmpty()) {
            selected = productTypes.get(0);
        }
        selectedType = selected;
        currentPage = selected == null ? 1 : productTypes.indexOf(selected) / PAGE_SIZE + 1;
        callback.onProductTypesLoaded(productTypes);
        refreshPage();
        if (selectedType != null) {
            callback.onProductTypeAdded(selectedType);
        }
    }

    public boolean isTypeListEmpty() {
        return productTypes.isEmpty();
    }

    /**
     * Shows the products of the selected type and marks its button.
     */
    void refreshProductList() {
        refreshPage();
        if (selectedType != null) {
            callback.onProductTypeChanged(selectedType);
        }
    }

    /**
     * Lays out the buttons of the current page.
     */
    void refreshPage() {
        pageCount = Math.max(1, (productTypes.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (currentPage > pageCount) {
            currentPage = 1;
        }
        typeBody.removeAllViews();
        int start = (currentPage - 1) * PAGE_SIZE;
        int end = Math.min(productTypes.size(), start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            ProductTypeEntity type = productTypes.get(i);
            TextView button = newButton(type.name);
            button.setTag(type);
            boolean selected = selectedType != null && selectedType.ID == type.ID;
            button.setSelected(selected);
            button.setBackgroundColor(selected ? Color.parseColor("#FF8F00") : Color.TRANSPARENT);
            button.setOnClickListener(new ProductTypeClickListener(this));
            button.setOnLongClickListener(new ProductTypeLongClickListener(this));
            typeBody.addView(button);
        }
        if (pageCount > 1) {
            TextView next;
            if (currentPage < pageCount) {
                next = newButton(">");
                next.setOnClickListener(new NextPageClickListener(this));
            } else {
                // The last page leads back to the first.
                next = newButton("<<");
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPage = 1;
                        refreshPage();
                    }
                });
            }
            typeBody.addView(next);
        }
        if (isTypeEditable) {
            TextView add = newButton("+");
            add.setOnClickListener(new AddProductTypeClickListener(this));
            typeBody.addView(add);
        }
    }

    private TextView newButton(CharSequence text) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
