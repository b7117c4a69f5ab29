/*
 * A product search screen that returns the picked product to the screen that opened it. Each edit
 * to the input runs SearchTextWatcher, which queries DiscountDao, stores the result in products
 * and hands it to ProductAdapter. Tapping a row sends its position to ProductClickListener, which
 * reads the same products list and finishes with the result. The search helper is created in
 * onCreate and closed in onDestroy.
 */
package com.ixsalia.mealorder.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;

import java.util.ArrayList;

/**
 * 点餐 菜品搜索页面
 */


public class ProductSearchActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy. The null check there covers a destroy that
     * happens before it was created.
     */
    DiscountDao productSearcher;
    /**
     * The last search result, replaced by SearchTextWatcher. After setProducts the adapter holds
     * this same list object, so the click positions line up with it.
     */
    ArrayList<Product> products;
    /**
     * A single listener shared by all result rows.
     */
    View.OnClickListener itemClickListener = new ProductClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        TextView textView = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
        productSearcher = new DiscountDao(this);
        RecyclerView rvProducts = findViewById(R.id.rvProducts);
        EditText etProduct = findViewById(R.id.etProduct);
        // The clear-input view. SearchTextWatcher shows or hides it depending on whether the input
        // is empty.
        View searchButton = findViewById(R.id.ivClearInput);
        ProductAdapter productAdapter = new ProductAdapter();
        View tvEmptyHint = findViewById(R.id.tvEmptyHint);

        findViewById(R.id.ui_titlebar_left).setOnClickListener(v -> finish());
        textView.setText(R.string.meal_order_search_page);
        rvProducts.setAdapter(productAdapter);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        etProduct.addTextChangedListener(new SearchTextWatcher(this, etProduct, searchButton, rvProducts, tvEmptyHint, productAdapter));
        // Clearing the text fires afterTextChanged with an empty key. That hides this button and
        // leaves the results that were last shown.
        searchButton.setOnClickListener(v -> etProduct.setText(""));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productSearcher != null) {
            productSearcher.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText view = findViewById(R.id.etProduct);
        // The focus request runs 200 ms later on the main looper. The keyboard is shown only if
        // requestFocus succeeds.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            if (view.requestFocus()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;

        public ProductViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvProductPrice = view.findViewById(R.id.tvProductPrice);
        }
    }


    /**
     * Shows the list most recently given to setProducts. It starts empty.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        ArrayList<Product> products = new ArrayList<>();

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            Product product = products.get(position);
            holder.tvProductName.setText(product.getName());
            // The price is shown as an absolute value with two decimals, so -12.5 shows as
            // "12.50".
            holder.tvProductPrice.setText(String.format("%.2f", Math.abs(product.getPrice())));
            // ProductClickListener reads this position to find the product.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setProducts(ArrayList<Product> products) {
            this.products = products;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_search_item, parent, false);
            return new ProductViewHolder(inflate);
        }
    }


}
