/*
 * Lets the user choose the product types in an ignore list. The starting ids come in the intent,
 * and the types are read through ProductTypeDao on an IO thread. Each type becomes a row whose
 * stored checked flag means its id is ignored. Save returns the flagged ids with RESULT_OK under
 * the same extra key, which getResultProductTypeIgnoreList reads back. Both back paths ask to save
 * only when isChanged finds a row that differs. Until the query result arrives the adapter is null
 * and the save button does nothing.
 */
package com.ixsalia.print.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.Observable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.PaddingUtil;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class KitchenPrintRangeActivity extends ActivityRoot {
    private Button ui_titlebar_help_btn;

    /**
     * One key carries the list in and the result back out.
     */
    private static final String KEY_PRODUCT_TYPE_IGNORE_LIST = "PRODUCT_TYPE_IGNORE_LIST";
    /**
     * Incoming ignored ids. getIntentData replaces this list, and afterwards it is only read, so
     * isChanged can compare the rows with it.
     */
    private ArrayList<Long> productTypeIgnoreList = new ArrayList<>();
    /**
     * True for client mode 2, which picks the mobile row layout and a one-second delay in the
     * load.
     */
    private boolean isTableOrderMobile;

    /**
     * Copies into a Serializable ArrayList, so later changes to the caller's collection do not
     * reach the intent.
     */
    public static Intent getStarter(Context context, Collection<Long> productTypeIgnoreList) {
        Intent starter = new Intent(context, KitchenPrintRangeActivity.class);
        starter.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, new ArrayList<>(productTypeIgnoreList));
        return starter;
    }

    /**
     * Returns null if the intent carries no such extra.
     */
    public static List<Long> getResultProductTypeIgnoreList(Intent data) {
        return (ArrayList<Long>) data.getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTableOrderMobile = RootApplication.getIxsaliaPreferenceManager().getClientMode() == 2;
        ToastUtil.setupScreen(this);
        // The custom title must be requested before setContentView and filled with setFeatureInt
        // after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_kitchen_print_range);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // The incoming list must be in place before setupViews starts the load that reads it.
        getIntentData();
        setupViews();
    }

    private void getIntentData() {
        // getStarter always puts this extra; without it the list is null and the adapter's
        // contains check would throw.
        productTypeIgnoreList = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);
    }

    private void setupViews() {
        ui_titlebar_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);

        // Asks to save only when a row differs; otherwise the activity finishes without setting a
        // result.
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(view -> {
            if (isChanged()) {
                showExitingDialog();
            } else {
                finish();
            }
        });

        ui_titlebar_help_btn.setText(getString(R.string.save));
        ui_titlebar_help_btn.setOnClickListener(view -> onButtonSaveClick());

        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(com.ixsalia.vip.R.string.kitchen_print_range_title);

        final ListView lv = findViewById(com.ixsalia.tableorder.R.id.lvKitchenPrint);
        lv.setEmptyView(findViewById(android.R.id.empty));
        // Empty header and footer views of at least 24 pixels pad the top and bottom of the list.
        View footerView = new View(this);
        footerView.setMinimumHeight(24);
        View headerView = new View(this);
        headerView.setMinimumHeight(24);
        lv.addHeaderView(headerView);
        lv.addFooterView(footerView);

        // 加载 product type list 数据
        Observable.fromCallable((Callable<ArrayList>) () -> {
            // The DAO is closed right after the query, before the optional sleep, so it is not
            // held open during the delay.
            ProductTypeDao productTypeDao = new ProductTypeDao(RootApplication.getApplication());
            ArrayList<ProductTypeEntity> productTypeList = productTypeDao.queryProductTypes(true, Boolean.valueOf(false));
            productTypeDao.close();
            // In mobile mode the worker sleeps 1000 ms before returning.
            if (isTableOrderMobile) Thread.sleep(1000);
            return productTypeList;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Runs on the main thread because of observeOn, so the adapter can be set on
                    // the list here.
                    adapter = new ProductTypeAdapter(this, isTableOrderMobile, items, productTypeIgnoreList);
                    lv.setAdapter(adapter);
                });
    }

    /**
     * Null until the query result arrives.
     */
    ProductTypeAdapter adapter;

    final void onButtonSaveClick() {
        // Before the list loads, saving does nothing: no result is set and the activity stays
        // open.
        if (adapter == null) {
            return;
        }
        List<Long> checkedProductTypeIds = adapter.getCheckedProductTypeIds();
        saveAndFinish(checkedProductTypeIds);
    }

    private void save(List<Long> checkedProductTypeIds) {
        Intent data = new Intent();
        // Copied into an ArrayList so the extra is Serializable and the reader's cast holds.
        data.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, new ArrayList<>(checkedProductTypeIds));
        setResult(Activity.RESULT_OK, data);
    }

    final void saveAndFinish(List<Long> checkedProductTypeIds) {
        // The result is set before finish so the caller receives it.
        save(checkedProductTypeIds);
        finish();
    }

    final void showExitingDialog() {
        // The dialog gets onButtonSaveClick as its action. It is shown only after isChanged found
        // a difference, so the adapter exists by then.
        ConfirmDialog quitDlg = new ConfirmDialog(this, () -> onButtonSaveClick());
        quitDlg.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        quitDlg.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        quitDlg.setSureButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        quitDlg.setCancelButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        quitDlg.show();
    }

    /**
     * Holds one CheckableProductType per queried type, in query order. The stored flag is the
     * inverse of the box, so a ticked box means the type is not ignored.
     */
    public static class ProductTypeAdapter extends BaseAdapter {
        private final List<CheckableProductType> items = new ArrayList<>();
        private Context context;

        ProductTypeAdapter(Context context, boolean isTableOrderMobile, List<ProductTypeEntity> productTypes, List<Long> productTypeIgnoreList) {
            this.context = context;
            this.isTableOrderMobile = isTableOrderMobile;
            for (ProductTypeEntity productType : productTypes) {
                CheckableProductType checkableProductType = new CheckableProductType(productType);
                // Example: ignore list [7] and types 2, 7 give flags false, true, shown as a
                // ticked box and then an unticked one.
                if (productTypeIgnoreList.contains(productType.ID)) {
                    checkableProductType.checked = true;
                } else {
                    checkableProductType.checked = false;
                }
                items.add(checkableProductType);
            }
        }

        private boolean isTableOrderMobile;
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ProductTypeItemHolder holder;
            // New rows inflate the layout for the mode and cache their views in the tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(isTableOrderMobile?com.ixsalia.tableorder.R.layout.item_kitchen_print_range_mobile:com.ixsalia.tableorder.R.layout.item_kitchen_print_range, null);

                holder = new ProductTypeItemHolder();
                holder.itemContainer = convertView.findViewById(com.ixsalia.tableorder.R.id.item_container);
                holder.tvProductType = convertView.findViewById(com.ixsalia.tableorder.R.id.tvProductType);
                holder.openProductType = convertView.findViewById(com.ixsalia.tableorder.R.id.openProductType);
                convertView.setTag(holder);
            } else {
                holder = (ProductTypeItemHolder) convertView.getTag();
            }

            bindItemBackground(holder, position);

            final CheckableProductType item = getItem(position);
            holder.tvProductType.setText(item.productType.name);
            // Replaced before setChecked so a recycled row stops writing to its former item; if
            // setChecked notifies it, the same flag is written back.
            holder.openProductType.setOnCheckedChangeListener((imgCheckBox, checked) -> item.checked = !checked);
            holder.openProductType.setChecked(!item.checked);
            // Tapping the row clicks the box, so the whole row toggles.
            holder.itemContainer.setOnClickListener(view -> holder.openProductType.performClick());

            return convertView;
        }

        /**
         * A lone row is fully rounded, the first row gets the top shape, the last the bottom shape
         * and the others the middle shape; four rows give up, unupdown, unupdown, down.
         */
        private void bindItemBackground(ProductTypeItemHolder holder, int position) {
            final Drawable itemDrawable;
            if (getCount() == 1) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle);
            } else if (position == 0) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_up);
            } else if (position == getCount() - 1) {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_down);
            } else {
                itemDrawable = context.getResources().getDrawable(com.ixsalia.vip.R.drawable.selector_rounded_rectangle_unupdown);
            }

            // The padding is saved and restored because setBackground may replace it with the
            // drawable's.
            int[] padding = PaddingUtil.getPadding(holder.itemContainer);
            holder.itemContainer.setBackground(itemDrawable);
            PaddingUtil.setPadding(holder.itemContainer, padding);

            // A -1 top margin makes neighbouring borders overlap. If the params are missing or not
            // LinearLayout.LayoutParams, the exception is swallowed.
            if (position != 0) {
                try {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
                    itemParams.setMargins(0, -1, 0, 0);
                } catch (Exception exception) {
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CheckableProductType getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        /**
         * IDs come out in query order.
         */
        List<Long> getCheckedProductTypeIds() {
            // A new list, empty when no row is flagged.
            ArrayList<Long> checkedProductTypeIds = new ArrayList<Long>();
            for (CheckableProductType item : items) {
                if (item.checked) {
                    checkedProductTypeIds.add(item.productType.ID);
                }
            }
            return checkedProductTypeIds;
        }

        /**
         * Pairs a product type with its ignore flag, which is set from the incoming list and then
         * changed only by the row's box.
         */
        public static class CheckableProductType {
            final ProductTypeEntity productType;
            boolean checked = false;

            public CheckableProductType(ProductTypeEntity productType) {
                this.productType = productType;
            }
        }

        /**
         * Views of one inflated row, kept in its tag for reuse.
         */
        public class ProductTypeItemHolder {
            ImageCheckBox openProductType;
            TextView tvProductType;
            ViewGroup itemContainer;
        }
    }


    /**
     * Returns true at the first row whose flag differs from its membership in the incoming list;
     * incoming ids with no loaded type are never compared. Example: incoming [7], the user unticks
     * type 2, its flag becomes true while the list lacks 2, so the result is true.
     */
    boolean isChanged() {
        // the list has not been loaded yet, so nothing can have changed
        if (adapter == null) {
            return false;
        }
        for (ProductTypeAdapter.CheckableProductType item : adapter.items) {
            if (item.checked != productTypeIgnoreList.contains(item.productType.ID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same change check as the title-bar back button.
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }
}
