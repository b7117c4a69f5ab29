/*
 * Lists the tax rules from MealSetManager.getAllMealSets in a ListView and opens
 * ProductTaxRuleEditActivity for adding a rule. Each row shows the rule's name and, when it is
 * active, its percentage. The list is rebuilt whenever a screen opened from here returns
 * RESULT_OK. Rows are styled by position so that together they look like one rounded group.
 * Leaving the screen, by back press or the back view, reports RESULT_OK to the caller.
 */
package com.ixsalia.tableorder.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.product.models.ProductOption;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StartActivityListener;

import java.util.ArrayList;

public class ProductTaxRuleActivity extends ActivityRoot {
	/**
	 * Request codes for startActivityForResult; onActivityResult ignores them and reloads for any
	 * RESULT_OK.
	 */
	private static final int NAddTAX = 1;
	private static final int NCHANGETAX = 2;
	
	ArrayList<ProductOption> listTaxInfo;
	ListView lvTax;
	TaxAdapter taxAdapter = null;
	/**
	 * Row count cached by setLoadTax; getView uses it to pick the first and last rows for rounded
	 * corners.
	 */
	private int index;

	class TaxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (listTaxInfo != null) {
				return listTaxInfo.size();
			}
			return 0;
		}

		@Override
		public ProductOption getItem(int position) {
			return listTaxInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaxItemHolder detailHolder;
			// ViewHolder pattern: a new row is inflated once and its child views are cached in the
			// tag, so recycled rows skip findViewById.
			if (convertView == null) {
				detailHolder = new TaxItemHolder();
				convertView = (LayoutInflater.from(getActivity())).inflate(
						R.layout.pos_product_tax_item, null);
				detailHolder.tvName = convertView.findViewById(R.id.tv_tax_sname);
				detailHolder.valueView = (TextView) convertView
						.findViewById(R.id.tv_tax_fvalue);
				detailHolder.lineLayout = convertView.findViewById(R.id.ll_tax_line);
				convertView.setTag(detailHolder);
			} else {
				detailHolder = (TaxItemHolder) convertView.getTag();
			}
			ProductOption productInfo = getItem(position);
			detailHolder.tvName.setText(productInfo.getDisplayText());
			// Inactive rules hide the value with INVISIBLE rather than GONE, so the row keeps its
			// layout width.
			if (productInfo.isActive()) {
				detailHolder.valueView.setVisibility(View.VISIBLE);
				detailHolder.valueView.setText(productInfo.getPrice() + "%");
			} else {
				detailHolder.valueView.setVisibility(View.INVISIBLE);
			}

			// A single row (or none) gets a fully rounded background. Otherwise the first row is
			// rounded on top, the last (index - 1) at the bottom, and the rest are flat. With 3
			// rules, position 0 is up, 2 is down and 1 is middle.
			if (index <= 1) {
				detailHolder.lineLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);
			} else if (position == 0) {
				detailHolder.lineLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
			} else if (position == index - 1) {
				detailHolder.lineLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
			} else {
				detailHolder.lineLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
			}

			return convertView;
		}

		public class TaxItemHolder {
			LinearLayout lineLayout;
			TextView tvName;
			TextView valueView;
		}
	}

	private void setLoadTax() {
		listTaxInfo = new MealSetManager(this).getAllMealSets();
		// Must be refreshed on every reload before notifyDataSetChanged, since getView compares
		// positions against it.
		index = listTaxInfo.size();
		// The adapter is created and attached only once; later calls just swap listTaxInfo and
		// refresh the rows.
		if (taxAdapter == null) {
			taxAdapter = new TaxAdapter();
			lvTax.setAdapter(taxAdapter);
		}
		taxAdapter.notifyDataSetChanged();
	}

	private void setupViews() {
		View view = findViewById(R.id.type_add_tax);
		final Intent intent = new Intent(this, ProductTaxRuleEditActivity.class);
		view.setOnClickListener(new StartActivityListener(this, intent, NAddTAX));

		lvTax = findViewById(R.id.lv_load_Tax);
		View headView = View
				.inflate(this, R.layout.listview_headview_10500, null);
		// The header is added before setLoadTax attaches the adapter; older ListView versions
		// reject headers added after setAdapter.
		lvTax.addHeaderView(headView);
		lvTax.setOnItemClickListener(new TaxRuleItemClickListener(this));
		lvTax.setDivider(null);
		setLoadTax();

		findViewById(R.id.back).setOnClickListener(new TaxRuleSaveClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add or edit leaves the list untouched; any RESULT_OK reloads every rule from
		// storage.
		if (resultCode != RESULT_OK) {
			return;
		}

		setLoadTax();
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_OK, passing back the intent that started this screen, so the
		// caller can refresh.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetNoTitle(R.layout.pos_product_tax_rule);
        setupViews();
	}
	
	

}
