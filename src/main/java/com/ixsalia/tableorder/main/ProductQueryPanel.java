/*
 * Drives a product search panel. startSearch runs a keyword search on a new thread, the newest
 * thread's result reaches the list adapter through a Handler, and a tapped row goes to
 * ProductSelectListener. Each search records its thread id in lastSearchId, so only the latest
 * search, and only while the panel is visible, updates the list. The hasCode setting is read at
 * construction and again on each show; it decides both how a search runs and whether rows show a
 * product code. release closes the DAO that the searches use.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public class ProductQueryPanel {
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so results are
     * applied on that thread, not on the search thread.
     */
    Handler handler = new ProductQueryHandler(this);
    final ProductSelectListener listener;
    private DiscountDao productQueryModel;
    private View rootView;
    EditText queryEdit;
    View clearButton;
    private final int searchMessageWhat = 1;


    ProductQueryAdapter adapter;
    /**
     * Volatile because search threads read it while startSearch writes it from the caller's
     * thread.
     */
    private volatile long lastSearchId;
    //标记是否启用商品条形码功能
    boolean hasCode;

    public ProductQueryPanel(ActivityRoot targetA, View targetView, ProductSelectListener listener) {
        this.listener = listener;
        rootView = targetView;
        productQueryModel = new DiscountDao(targetA);
        hasCode=PosSettings.getInstance().isProductCodeEnabled();
        // hide only needs rootView, which is set just above; calling it here makes the panel start
        // hidden.
        hide();
        View productQueryEditL = targetView.findViewById(R.id.product_query_edit_l);
        queryEdit = productQueryEditL.findViewById(R.id.product_query_edit);
        queryEdit.addTextChangedListener(new InputTextWatcher(this));
        clearButton = productQueryEditL.findViewById(R.id.product_query_clear);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        productQueryEditL.findViewById(R.id.product_query_cancel).setOnClickListener(new CloseClickListener(this));
        View productQueryBodyL = targetView.findViewById(R.id.product_query_body_l);
        ListView queryBody = productQueryBodyL.findViewById(R.id.product_query_body);
        queryBody.setEmptyView(productQueryBodyL.findViewById(R.id.product_query_body_nodata));
        // The header is clickable, so taps on it are consumed by the header view itself.
        final View headViewL = View.inflate(targetA, R.layout.listview_headview_10500, null);
        headViewL.setClickable(true);
        queryBody.addHeaderView(headViewL);
        //get the keyboard view
        KeyboardBinder.bindCallback(targetA, (ViewGroup) targetView.findViewById(R.id.product_query_keyboard_body_l).findViewById(R.id.product_query_keyboard_body));
        KeyboardBinder.bindEditTexts(targetA.getWindow(), queryEdit);
        adapter = new ProductQueryAdapter();
        queryBody.setAdapter(adapter);
        queryBody.setOnItemClickListener(new ProductQueryItemClickListener(this));
    }

    final void startSearch() {
        // The keyword is trimmed and hasCode is copied into the thread, so a later show that
        // changes the setting does not affect a search already running.
        SearchThread search = new SearchThread(queryEdit.getText().toString().trim(), hasCode);
        // Set as it starts, so if thread 41 finishes after thread 42 starts, it sees 42 and drops
        // its result (set in run, a later search run first was dropped for an earlier one).
        lastSearchId = search.getId();
        search.start();
    }

    class ProductQueryAdapter extends BaseAdapter {
        ArrayList<Product> data;

        final void setData(ArrayList<Product> da) {
            data = da;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, before the first result arrives, counts as empty, so getItem is never
            // reached for it.
            return data == null ? 0 : data.size();
        }

        @Override
        public Product getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener looks rows up by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            Product item = getItem(position);
            // Rows are recycled. A new row builds its ViewHolder once and stores it as the tag,
            // and a reused row reads it back. Every field below is reset on each bind, so no stale
            // values remain.
            if (convertView == null) {
                convertView = View.inflate(rootView.getContext(), R.layout.pos_activity_product_query_item, null);
                TextView productCode = convertView.findViewById(R.id.product_code);
                TextView productName = convertView.findViewById(R.id.product_name);
                TextView productPrice = convertView.findViewById(R.id.product_price);
                viewHolder = new ViewHolder(
                        productCode,
                        productName,
                        productPrice,
                        convertView.findViewById(R.id.product_status)
                );
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //条码和状态的显示隐藏
            if (hasCode) {
                viewHolder.codeView.setText(item.code);
                viewHolder.codeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.codeView.setVisibility(View.GONE);
            }
            viewHolder.productName.setText(item.nameOfListShow);
            // Products without a price hide the price and show the status view instead; priced
            // products do the reverse.
            if (item.hasPrice) {
                viewHolder.productPrice.setText(item.getPriceText());
                viewHolder.productPrice.setVisibility(View.VISIBLE);
                viewHolder.statusView.setVisibility(View.GONE);
            } else {
                viewHolder.productPrice.setVisibility(View.GONE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView productName;
            TextView productPrice;
            TextView codeView;
            View statusView;

            public ViewHolder(TextView codeView, TextView productName, TextView productPrice, View statusView) {
                this.codeView = codeView;
                this.productName = productName;
                this.productPrice = productPrice;
                this.statusView = statusView;
            }
        }
    }

    public boolean hide() {
        // Returns true only when the panel was visible and has just been hidden, and false if it
        // was already hidden.
        if (isShowing()) {
            rootView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        queryEdit.requestFocus();
        // Re-reads the product code setting on every show and stores it in the field, so the
        // adapter and the next search follow the current value.
        boolean hasCode = this.hasCode = PosSettings.getInstance().isProductCodeEnabled();
        // Clearing the text starts each showing with an empty query.
        queryEdit.setText("");
        if (hasCode) {
            queryEdit.setHint(R.string.pos_activity_main_product_query_edit_hint_hascode);
        } else {
            queryEdit.setHint(R.string.pos_activity_main_product_query_edit_hint_nocode);
        }
    }

    private class SearchThread extends Thread {
        String keyword;
        boolean withCode;

        SearchThread(String keyword, boolean withCode) {
            this.keyword = keyword;
            this.withCode = withCode;
        }

        @Override
        public void run() {
            super.run();
            ArrayList<Product> result = productQueryModel.search(keyword, withCode);
            // 只有最新一次搜索且界面仍在显示时才刷新结果
            if (getId() == lastSearchId && isShowing()) {

                handler.obtainMessage(searchMessageWhat, result).sendToTarget();
            } else {
                ToastUtil.println("搜索商品的线程被覆盖或者页面被关闭");
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        productQueryModel.close();
    }


    interface ProductSelectListener {
        void onProductSelected(Product product);
    }

}
