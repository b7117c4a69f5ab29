package com.ixsalia.tableorder.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Meal-set editor: the shop's meal sets (products of the meal-set type, shop id followed by
 * 50001) on the left; the lines of the chosen set on the right, each a group of products of which
 * a count is chosen. A line's products are picked in ProductList (request 2); save stores the lines
 * in the set's sSpareField3. The edit button of a set opens MealSetDialog for its name and prices.
 */
public class MealSetActivity extends ActivityRoot {
    ListView mealSetList;
    MealSetAdapter adapter;
    ViewGroup vgSelectedProducts;
    MealSetDialog mealSetDialog;
    ComboProduct currentMealSet;
    private final View.OnClickListener productClickListener = new MealSetProductClickListener(this);
    private final View.OnClickListener deleteClickListener = new MealSetDeleteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_mealset);
        setTitle(R.string.pos_mealset_title);
        mealSetList = findViewById(R.id.mealset_list);
        vgSelectedProducts = findViewById(R.id.mealset_lines);
        adapter = new MealSetAdapter(this);
        mealSetList.setAdapter(adapter);
        mealSetList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mealSetList.setOnItemClickListener(new MealSetItemClickListener(this));
        mealSetDialog = new MealSetDialog(this);
        mealSetDialog.setOnDismissListener(dialog -> adapter.reload());
        findViewById(R.id.mealset_line_add).setOnClickListener(v -> {
            if (currentMealSet != null) {
                addProductItem(new long[0], new String[0], 1);
            }
        });
        findViewById(R.id.mealset_save).setOnClickListener(v -> save());
        adapter.reload();
        if (adapter.getCount() > 0) {
            performItemClickByListView(0);
        }
    }

    void performItemClickByListView(int position) {
        displayMealSetDetails(adapter.getItem(position));
    }

    /** Shows the lines of the set and marks it as the one being edited. */
    void displayMealSetDetails(ComboProduct mealSet) {
        currentMealSet = mealSet;
        mealSetList.setItemChecked(adapter.data.indexOf(mealSet), true);
        vgSelectedProducts.removeAllViews();
        ArrayList<ProductBatch> batches;
        DiscountDao productDao = new DiscountDao(this);
        try {
            batches = new ArrayList<>();
            for (int i = 0; i < mealSet.getProductCount(); i++) {
                ProductBatch batch = mealSet.buildLine(i, productDao, (AttributeDao) null);
                if (batch != null) {
                    batches.add(batch);
                }
            }
        } finally {
            productDao.close();
        }
        for (ProductBatch batch : batches) {
            addProductItem(batch.productIDs, batch.names, batch.count);
        }
    }

    private void addProductItem(long[] productIDs, String[] names, int count) {
        View itemLayout = View.inflate(this, R.layout.pos_mealset_line_item, null);
        ProductItemHolder holder = new ProductItemHolder(itemLayout);
        itemLayout.setTag(holder);
        holder.setProducts(productIDs, names);
        holder.countInput.setText(String.valueOf(count));
        holder.productsText.setOnClickListener(productClickListener);
        holder.deleteButton.setTag(vgSelectedProducts.getChildCount());
        holder.deleteButton.setOnClickListener(deleteClickListener);
        vgSelectedProducts.addView(itemLayout);
    }

    /** The holder of the line row that holds view, or null outside a line. */
    ProductItemHolder getHolder(View view) {
        while (view != null) {
            if (view.getTag() instanceof ProductItemHolder) {
                return (ProductItemHolder) view.getTag();
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return null;
    }

    void deleteProductItemFromSelectedProducts(View itemLayout) {
        vgSelectedProducts.removeView(itemLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2 || resultCode != RESULT_OK || data == null) {
            return;
        }
        View itemLayout = vgSelectedProducts.getChildAt(data.getIntExtra("productItemIndex", -1));
        if (itemLayout != null) {
            ((ProductItemHolder) itemLayout.getTag()).setProducts(data.getLongArrayExtra("IDs"), data.getStringArrayExtra("names"));
        }
    }

    /**
     * Stores the shown lines as the set's lines. A line without products, or whose count is below
     * 1, is refused.
     */
    void save() {
        if (currentMealSet == null) {
            return;
        }
        currentMealSet.resetPending();
        for (int i = 0; i < vgSelectedProducts.getChildCount(); i++) {
            ProductItemHolder holder = (ProductItemHolder) vgSelectedProducts.getChildAt(i).getTag();
            int count = (int) ToastUtil.parseDouble(holder.countInput.getText().toString().trim());
            if (holder.productIDs.length == 0 || count < 1) {
                ToastUtil.showToast(R.string.pos_product_mealset_product_no_selected);
                return;
            }
            currentMealSet.appendLine(new ProductBatch(holder.productIDs, holder.names, count));
        }
        DiscountDao dao = new DiscountDao(this);
        boolean saved;
        try {
            // a new operation time, so the cloud sync uploads the new lines
            dao.putValue("nOperationTime", System.currentTimeMillis());
            dao.putValue("nIsUpdated", 0);
            saved = dao.updateSpareField3(currentMealSet.ID, currentMealSet.getPendingJson());
        } finally {
            dao.close();
        }
        if (saved) {
            currentMealSet.commitPending();
            ToastUtil.showToast(R.string.pos_save_success);
        } else {
            ToastUtil.showToast(R.string.pending_save_failed);
        }
    }

    /** One line row: its products (tapped to pick them), the count chosen of them, delete. */
    static class ProductItemHolder {
        final View itemLayout;
        final TextView productsText;
        final EditText countInput;
        final View deleteButton;
        long[] productIDs = new long[0];
        String[] names = new String[0];

        ProductItemHolder(View itemLayout) {
            this.itemLayout = itemLayout;
            productsText = itemLayout.findViewById(R.id.mealset_line_products);
            countInput = itemLayout.findViewById(R.id.mealset_line_count);
            deleteButton = itemLayout.findViewById(R.id.mealset_line_delete);
        }

        void setProducts(long[] productIDs, String[] names) {
            this.productIDs = productIDs == null ? new long[0] : productIDs;
            this.names = names == null ? new String[0] : names;
            productsText.setText(TextUtils.join(" / ", this.names));
        }
    }

    /** The shop's meal sets; a row's edit button opens the set in MealSetDialog. */
    static class MealSetAdapter extends BaseAdapter {
        final MealSetActivity mealSetActivity;
        final ArrayList<ComboProduct> data = new ArrayList<>();
        private final View.OnClickListener editClickListener = new MealSetAdapterClickListener(this);

        MealSetAdapter(MealSetActivity activity) {
            this.mealSetActivity = activity;
        }

        void reload() {
            data.clear();
            DiscountDao dao = new DiscountDao(mealSetActivity);
            try {
                for (Product product : dao.getProducts(Long.parseLong(dao.getShopId() + "50001"), null)) {
                    if (product instanceof ComboProduct) {
                        data.add((ComboProduct) product);
                    }
                }
            } finally {
                dao.close();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ComboProduct getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return data.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mealSetActivity, R.layout.pos_mealset_list_item, null);
            }
            ComboProduct mealSet = getItem(position);
            ((TextView) convertView.findViewById(R.id.mealset_item_name)).setText(mealSet.name);
            ((TextView) convertView.findViewById(R.id.mealset_item_price)).setText(mealSet.getPriceText());
            View edit = convertView.findViewById(R.id.mealset_item_edit);
            edit.setTag(position);
            edit.setOnClickListener(editClickListener);
            return convertView;
        }
    }
}
