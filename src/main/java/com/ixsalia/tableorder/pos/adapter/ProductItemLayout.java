/*
 * A custom RelativeLayout for one product cell in the POS grid. Only the two-argument constructor,
 * the one used when the view is inflated from XML, inflates the item layout into this view and
 * looks up its five text views. The one-argument constructor leaves the view empty and the view
 * fields unset.
 */
package com.ixsalia.tableorder.pos.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

public class ProductItemLayout extends RelativeLayout {

	public ProductItemLayout(Context context) {
		super(context);
	}

	public ProductItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.pos_main_gridview_item_10323, this);
		tvStockQty = (TextView) findViewById(R.id.tvStockQty);
		tvProductStatus = (TextView) findViewById(R.id.tvProductStatus);
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvAddProduct = (TextView) findViewById(R.id.tvAddProduct);
	}

    private TextView          tvStockQty;
    private TextView          tvProductStatus;
    private TextView          tvProductName;
    private TextView          tvPrice;
    private TextView          tvAddProduct;

}
