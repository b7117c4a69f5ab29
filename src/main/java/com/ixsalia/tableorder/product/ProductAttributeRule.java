/*
 * Shows the product attributes in a grid and lets the user add more. onCreate sets the
 * custom-title layout and attaches an adapter that loads its rows as soon as it is built. The
 * adapter queries field values through a model and appends a null entry. getView draws that null
 * entry as an add button and every other entry as a name and price label. An empty-state view is
 * shown when the query returns nothing.
 */
package com.ixsalia.tableorder.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.models.FieldValueModel;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 商品属性规则界面：以网格列出属性，末项为添加按钮
 */
public class ProductAttributeRule extends ActivityRoot {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_product_attribute_rule);
        setTitleTextViewHideRightView(R.string.pos_product_attribute_rule);
        GridView body=findViewById(R.id.body);
        body.setAdapter(new ProductAttributeAdapter(body));
    }

    /**
     * Owns the row list. The last entry is always the null add-button placeholder, so getCount is
     * one more than the number of queried attributes.
     */
    class ProductAttributeAdapter extends BaseAdapter{

        private GridView gridView;

        private View noData;

        private ArrayList<ProductAddon> data;

        private FieldValueModel model;

        public ProductAttributeAdapter(GridView gridView) {
            this.gridView = gridView;
            model = new FieldValueModel(ProductAttributeRule.this);
            noData = findViewById(R.id.no_data);
            reloadData();
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ProductAddon getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        AttributeEditDialog observer;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row inflates the layout, caches its sub-views in a ViewHolder stored as the
            // row's tag, and gets the shared click listener once. Recycled rows reuse both.
            if (convertView == null) {
                convertView = View.inflate(ProductAttributeRule.this, R.layout.pos_product_attribute_rule_item, null);
                View add = convertView.findViewById(R.id.add);
                View attribute = convertView.findViewById(R.id.attribute_l);
                TextView name = attribute.findViewById(R.id.name);
                TextView value = attribute.findViewById(R.id.value);
                holder = new ViewHolder(add, attribute, name, value);
                convertView.setTag(holder);
                convertView.setOnClickListener(itemClickListener);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProductAddon item = getItem(position);
            // The item is tagged on the attribute view rather than on the row, because the row's
            // tag already holds the ViewHolder. Each bind overwrites it, and the placeholder row
            // gets null.
            holder.attribute.setTag(item);
            //null 条目显示添加属性按钮，否则显示商品属性
            if (item == null) {
                holder.add.setVisibility(View.VISIBLE);
                holder.attribute.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.attribute.setVisibility(View.VISIBLE);
                holder.name.setText(item.name);
                holder.price.setText(item.priceLabel);
            }
            return convertView;
        }

        public void reloadData() {
            ToastUtil.println("查询了属性");
            data = model.queryFieldValues("");
            //末尾的 null 项作为添加按钮
            data.add(null);
            notifyDataSetChanged();
            // A count of 1 means only the placeholder is present: a query returning 0 attributes
            // gives 0 + 1 = 1, so the empty-state view shows. Otherwise the grid scrolls back to
            // the first row.
            if (getCount() == 1) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                gridView.setSelection(0);
            }
        }

        class ViewHolder {
            View add;
            View attribute;
            TextView name;
            TextView price;

            public ViewHolder(View add, View attribute, TextView name, TextView price) {
                super();
                this.add = add;
                this.attribute = attribute;
                this.name = name;
                this.price = price;
            }


        }

        /**
         * Built once per adapter and shared by every row, so all clicks go through the same
         * listener instance that holds this adapter.
         */
        View.OnClickListener itemClickListener = new AttributeItemClickListener(this);
    }




}
