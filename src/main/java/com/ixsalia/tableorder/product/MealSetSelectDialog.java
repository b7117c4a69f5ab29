/*
 * A full-screen dialog for picking the products of a combo meal. bindMealSet builds one titled
 * grid per product batch, shows stock, disables products outside their sale window and pre-selects
 * single-product batches. Each batch keeps one list of selected cell views, in pick order, that is
 * shared by all of its tags. Once the batch's count is reached, a new pick evicts the oldest ones.
 * Products that have attributes go through AttributeSelectDialog first, and its callback feeds the
 * choice back through the same eviction path.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.ixsalia.product.SaleDateLimitProductTypeEntity;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.SaleTimeChecker;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MealSetSelectDialog extends LayoutDialog {
	private TextView title;
	private ViewGroup productListContainer;
	final MealSetCallback callback;
	private Activity activity;
	private AttributeSelectDialog attributePickerHelper;

	int itemHeightDp = 64;
	int itemWidthDp = 0;
	int itemSpacingDp=5;
	int marginDp=0;
	/**
	 * One list per batch index, holding selected cell views in pick order; the same list object is
	 * given to every tag of that batch, so eviction sees picks from all of its products.
	 */
	ArrayList[] selectedViewsPerItem;
	/**
	 * The batch count for each index, copied from ProductBatch.count in bindMealSet.
	 */
	int[] requiredCounts;
	ComboProduct mealSet;
	public MealSetSelectDialog( Activity act, MealSetCallback callback) {
		super(act, R.layout.pos_product_mealset_select_product, R.style.dialog_fullscreenTranslucent);
		// One listener instance serves both the title back button and the bottom cancel button.
		MealSetDialogCancelListener clickListener = new MealSetDialogCancelListener(this);
		View titleLayout = mView.findViewById(R.id.title_l);
		View back = titleLayout.findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		title = back.findViewById(R.id.title);


		activity = act;
		this.callback = callback;
		productListContainer = mView.findViewById(R.id.product_list);

        // flagObj is the (view, tag) Pair that openAttributePicker passes to the picker; a null
        // flag is ignored.
        attributePickerHelper = new AttributeSelectDialog(activity, (pid, attrs, skuId, flagObj) -> {
			if (flagObj != null){
				Pair<View, SelectedProductTag> pair = (Pair<View, SelectedProductTag>)flagObj;
				// With autoSelectable set, the result is applied requiredCount times. For a count
				// of 3 and an empty list, the view is appended three times and ends with
				// selectedCount 3, so one pick fills the batch.
				if (pair.second.autoSelectable){
					for (int i = 0; i < pair.second.requiredCount; i++) {
						refreshSelectionWithAttributes(attrs, pair.first, pair.second);
					}
				}else {
					refreshSelectionWithAttributes(attrs, pair.first, pair.second);
				}
			}
        });


		View bottom = mView.findViewById(R.id.bottom);
		View cancel = bottom.findViewById(R.id.canal);
		cancel.setOnClickListener(clickListener);
		View confirm = bottom.findViewById(R.id.sure);
		confirm.setSelected(true);
		confirm.setOnClickListener(new MealSetConfirmClickListener(this, activity));
	}

	View.OnClickListener productClickListener = new MealSetSelectProductClickListener(this);

	/**
	 * Appends v to its batch's shared list with no eviction, so the count limit is kept only by
	 * refreshSelectionWithAttributes. The count is raised to at least 1, then the cell's attribute
	 * text, qty badge and stock colour are redrawn.
	 */
	private void selectProductView(View v) {
		SelectedProductTag tag = (SelectedProductTag) v.getTag();
			tag.selectedViews.add(v);

		tag.selectedCount++;
		if (tag.selectedCount <1)
			tag.selectedCount = 1;
		setAttributeText(tag.attributeText, tag.selectedAttributes);
		updateSelectionView(v,tag.productQty,tag.stockText, tag.selectedCount);
	}

	private int getDip2size(int dpValue){
		return DensityUtil.dip2px(getContext(),dpValue);
	}

	/**
	 * bindMealSet fills the list and calls super.show() itself; this override only delegates.
	 */
	@Override
	@Deprecated
	public void show() {
		super.show();
	}

	/**
	 * The state stored as each cell view's tag: its labels, product id and code, the batch's
	 * required count, how often this product sits in the shared list, and the attributes last
	 * chosen for it.
	 */
	class SelectedProductTag{
		ArrayList<View> selectedViews;
		long productID;
		TextView productName,attributeText, productQty,stockText;
		int requiredCount,selectedCount;
		String productCode;
		boolean autoSelectable;
		ArrayList<ProductAddon> selectedAttributes;
		public SelectedProductTag(TextView productName,TextView productQty,TextView attributeText,TextView stockText,long productID, String productCode,ArrayList<View> selectedViews,int count){
			this.productName = productName;
			this.attributeText = attributeText;
			this.productQty = productQty;
			this.productID = productID;
			this.selectedViews = selectedViews;
			this.requiredCount =count;
			this.selectedCount = 0;
			this.stockText = stockText;
			this.productCode = productCode;
			selectedAttributes = new ArrayList<>();
		}
	}

	/**
	 * Builds a Product from the cell's labels to find its attribute ids. With no ids, a failed
	 * query or no attributes, the pick is applied directly with null attributes. Otherwise the
	 * picker opens with the previous choice and carries the pair back to the constructor's
	 * callback.
	 */
	void openAttributePicker(final View v, final SelectedProductTag tag) {
		Product product = new Product(tag.productID ,tag.productName.getText().toString(), StringUtils.parseDouble(tag.productQty.getText().toString()));
		product.setProductCode(tag.productCode);
		String ata = product.getAttributeIds();
		if (StringUtils.isNull(ata) ) {
			refreshSelectionWithAttributes(null, v,tag);
			return;
		}
		ArrayList attributes;
		try (AttributeDao attributeDao = new AttributeDao(activity)){//单品属性列表
			attributes = attributeDao.queryAttributes("",
					"" + product.typeID, ata, true);
		} catch (Exception e) {
			e.printStackTrace();
			attributes = new ArrayList<>();
		}
		if (attributes == null || attributes.isEmpty()) {
			refreshSelectionWithAttributes(null, v,tag);
			return;
		}


        attributePickerHelper.showProductWithFlag(product,!StringUtils.isNull(product.getAttributeIds()) ? product.getAttributeIds(): "",tag.selectedAttributes , true, Pair.create(v,tag));
	}
	/**
	 * A count below 1 shows a toast and stops. Otherwise it evicts from the front of the shared
	 * list until there is room, lowering each evicted product's count (floored at 0). For example,
	 * with count 2 and [A, B], picking C removes A and then appends C, giving [B, C].
	 */
	private void refreshSelectionWithAttributes(ArrayList<ProductAddon> returnedAttr, View v,  SelectedProductTag tag) {
		if (tag.requiredCount<1) {
			ToastUtil.showToast("可选商品数量为0");
			return;
		}
		// The attributes are stored per tag, so they apply to every pick of this product in the
		// list.
		tag.selectedAttributes = returnedAttr;
		while ( tag.requiredCount<=tag.selectedViews.size()){
			View ov = tag.selectedViews.remove(0);
			SelectedProductTag ot = (SelectedProductTag) ov.getTag();
			ot.selectedCount--;
			if (ot.selectedCount<0)
				ot.selectedCount=0;
			setAttributeText(ot.attributeText, ot.selectedAttributes);
			updateSelectionView(ov,ot.productQty,ot.stockText, ot.selectedCount);
		}
		selectProductView(v);
	}

	/**
	 * Rebuilds the view for one combo: it clears old rows, scrolls to the top, reallocates the
	 * per-batch arrays and shows the dialog at the end.
	 */
	public void bindMealSet(ComboProduct mealSet, ArrayList<ProductBatch> productBatches, List<SaleDateLimitProductTypeEntity> saleDateLimit) {
		this.mealSet = mealSet;
		title.setText(mealSet.nameOfListShow);
		productListContainer.removeAllViews();

		((ScrollView) mView.findViewById(R.id.product_list_l)).smoothScrollTo(0,0);
		int typeCount = productBatches.size();
		selectedViewsPerItem = new ArrayList[typeCount];
		requiredCounts = new int[typeCount];


		ViewGroup.MarginLayoutParams productTypeParam = new ViewGroup.MarginLayoutParams(
				itemWidthDp * 5
				, getDip2size(itemHeightDp));

		ViewGroup.MarginLayoutParams productParam = new ViewGroup.MarginLayoutParams(
				itemWidthDp
				, getDip2size(itemHeightDp));
		productParam.setMargins(getDip2size(marginDp), getDip2size(marginDp), getDip2size(0), getDip2size(0));
		DiscountDao discountDao = new DiscountDao(activity);

		for (int i = 0; i < typeCount; i++) {
			ProductBatch productBatch = productBatches.get(i);
			HashMap<Long,Product> productHashMap = discountDao.getProductsByIds(StringUtils.join(",",productBatch.productIDs), true);

			View productTypeTitle = View.inflate(activity,
					R.layout.pos_product_mealset_select_product_item_title, null);
			TextView titleText = productTypeTitle.findViewById(R.id.item_title);
			int productQty =productBatch.productIDs.length;
			titleText.setText(ToastUtil.concat(productQty, activity.getString(R.string.pos_mealset_selected), productBatch.count));

			productListContainer.addView(productTypeTitle);

			ViewGroup productGroup = null;
			int currentGroupChildCount = 0;

			// Both flags need a batch with exactly one product and a count of at least 1;
			// requiredItem also needs the batch not already selected.
			boolean requiredItem = !productBatch.hasSelected() && productBatch.count >=productQty&& productQty==1;
			boolean autoChoose = productBatch.count >=productQty&& productQty==1;

			selectedViewsPerItem[i] = new ArrayList<View>();
			requiredCounts[i] = productBatch.count;

			for (int j = 0; j < productQty; j++) {

				boolean forbidden = !SaleTimeChecker.INSTANCE.isAllowedForSale(productBatch.extraIds[j], saleDateLimit);

				// Gives the cell index within the current row, j modulo the row's cell count. With
				// 3 cells per row, j = 0..5 gives 0, 1, 2, 0, 1, 2, and each 0 inflates a new row.
				if (productGroup == null) {
					currentGroupChildCount = 0;
				} else {
					currentGroupChildCount = j % productGroup.getChildCount();
				}

				// a new row is inflated whenever the previous one is full
				if (currentGroupChildCount == 0) {
					productGroup = (ViewGroup) View
							.inflate(activity,
									R.layout.pos_product_mealset_select_product_item,
									null);
					productListContainer.addView(productGroup);
				}

				View productView = productGroup.getChildAt(currentGroupChildCount);
				TextView productName = productView.findViewById(R.id.product_name);
				TextView productAttribute = (TextView) productView
						.findViewById(R.id.product_attribute);
				TextView productQtyTextView = productView.findViewById(R.id.product_qty);
				TextView stockQty = productView.findViewById(R.id.product_stock_qty);

				SelectedProductTag tag = new SelectedProductTag(productName,productQtyTextView,
						productAttribute, stockQty,
						productBatch.productIDs[j],
						productBatch.units[j],
						selectedViewsPerItem[i],
						productBatch.count
						);
				String pName =  productBatch.names[j];
				productAttribute
						.setText(ProductAddon.joinWithSlash(tag.selectedAttributes));

				if (forbidden)
					pName = String.format(activity.getString(R.string.pos_mealset_product_sale_date_limit), pName);

				productName.setText(pName );

				// Stock shows only for products found by the lookup that track stock; zero or less
				// shows the sold-out label.
				boolean productInSaleStocks = productHashMap.containsKey(productBatch.productIDs[j]);
				if (productInSaleStocks){
					Product product = productHashMap.get(productBatch.productIDs[j]);
					if (product.trackStock){
						stockQty.setVisibility(View.VISIBLE);
						double stock = product.getStockQty();
						if (stock<=0)
							stockQty.setText(  activity.getString(R.string.pos_sell_off_status_title) );
						else
							stockQty.setText( ToastUtil.concat(activity.getString(R.string.pos_sell_off_stock_title2), stock) );
					}else {
						stockQty.setVisibility(View.GONE);
					}
				}else {
					stockQty.setVisibility(View.GONE);
				}

				//product item selection_status
				productView.setTag(tag);
				productView.setEnabled(!forbidden);

				// Pre-selects the product count times; a count of 2 gives selectedCount 2 and an
				// x2 badge.
				if (requiredItem && !forbidden) {
					titleText.setText(activity.getString(R.string.meal_set_required));
					if (productQty == 1) {
						for (int m = 0; m < productBatch.count; m++) {
							selectProductView(productView);
						}
					}else if (productQty == productBatch.count){
						selectProductView(productView);
					}
				}
				tag.autoSelectable = autoChoose && !forbidden;
				productView.setOnClickListener(productClickListener);
			}
			// Hides the cells after the last one used in the final row; with 3 cells and 5
			// products, the last index is 1, so cell 2 is hidden.
			if (productGroup != null) {
				for (int j = currentGroupChildCount + 1; j < productGroup.getChildCount(); j++) {
					productGroup.getChildAt(j).setVisibility(View.INVISIBLE);
				}
			}
		}
		discountDao.close();
		super.show();
	}
	private void setAttributeText(TextView tv, ArrayList<ProductAddon> selectedAttributes){
		tv.setText( ProductAddon.joinWithSlash(selectedAttributes) );
	}
	/**
	 * Zero picks deselects the cell and turns the stock text to the caveat colour. One pick
	 * selects it with no badge, and two or more show x and the count.
	 */
	private void updateSelectionView( View itemView,TextView qtyTextView,TextView stockTextView, int selectedCount) {
		if (selectedCount <1){
			itemView.setSelected(false);
			stockTextView.setTextColor(activity.getColor(R.color.caveat_text_color));
		}else {
			itemView.setSelected(true);
			stockTextView.setTextColor(activity.getColor(R.color.first_text_color));
			if (selectedCount >1){
				qtyTextView.setText(ToastUtil.concat("x", selectedCount));
			} else {
				qtyTextView.setText("");
			}
		}
	}

	public interface MealSetCallback {
		void onMealSetSelected(ComboProduct mealSet);
	}
}
