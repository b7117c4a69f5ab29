package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.ProductReportModel;

import java.util.ArrayList;
import java.util.HashMap;

import pos.report.model.ReportModel;

/**
 * 商品报表
 * <p>
 * Each product's quantity and amount on the chosen day; tapping the quantity or amount title
 * sorts the rows by it (ProductSortClickListener).
 */
public class ProductReport extends ReportRoot {
    /** The sortable column titles; each one's tag is its sort field. */
    View[] vSortViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_product_title);
        setFilterDate(0, true);
        reportModel = new ProductReportModel(this);

        ViewGroup rowTop = findViewById(R.id.row_top);
        rowTop.setVisibility(View.VISIBLE);
        View titles = View.inflate(this, R.layout.pos_report_product_item, null);
        rowTop.addView(titles);
        ((TextView) titles.findViewById(R.id.product_name)).setText(R.string.pos_report_product_name);
        TextView quantity = titles.findViewById(R.id.quantity);
        quantity.setText(R.string.pos_report_product_quantity);
        quantity.setTag(ProductReportModel.KEY_QUANTITY);
        TextView amount = titles.findViewById(R.id.amount);
        amount.setText(R.string.pos_report_product_amount);
        amount.setTag(ProductReportModel.KEY_AMOUNT);
        amount.setSelected(true);
        vSortViews = new View[]{quantity, amount};
        ProductSortClickListener sortClickListener = new ProductSortClickListener(this);
        for (View sortView : vSortViews) {
            sortView.setOnClickListener(sortClickListener);
        }

        listView.setAdapter(new ProductListAdapter(new ArrayList<>()));
        listView.setEmptyView(findViewById(R.id.no_data));
        showData();
    }

    /** One model for the screen, so that the sort field chosen stays for the next load. */
    @Override
    protected ReportModel getModel() {
        return reportModel;
    }

    class ProductListAdapter extends ReportListAdapter {

        ProductListAdapter(ArrayList<HashMap<String, String>> listData) {
            super(listData, R.layout.pos_report_product_item, null, null);
        }

        class ProductViewHolder extends ReportViewHolder {
            final TextView name;
            final TextView quantity;
            final TextView amount;

            ProductViewHolder(View view) {
                name = view.findViewById(R.id.product_name);
                quantity = view.findViewById(R.id.quantity);
                amount = view.findViewById(R.id.amount);
            }
        }

        @Override
        public ReportViewHolder createViewHolder(View view) {
            return new ProductViewHolder(view);
        }

        @Override
        public void bindViewHolder(ReportViewHolder vh, View view, HashMap<String, String> hash, int position) {
            ProductViewHolder holder = (ProductViewHolder) vh;
            holder.name.setText(hash.get(ProductReportModel.KEY_PRODUCT_NAME));
            holder.quantity.setText(hash.get(ProductReportModel.KEY_QUANTITY));
            holder.amount.setText(hash.get(ProductReportModel.KEY_AMOUNT));
        }
    }
}
