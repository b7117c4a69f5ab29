/*
 * Handles the combo dialog's submit button. It validates the quantity, checks that every group
 * holds exactly its required picks, hands the picks to the combo, and reports the combo plus one
 * cart item per resolved sub-product to the dialog's confirm listener before dismissing. It reads
 * selectedProductLists, requiredCounts, setting and mealSet directly from MealSetDialog.
 */
package com.ixsalia.mealorder.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.entity.CartItem;
import com.ixsalia.opentable.R;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MealSetSubmitListener implements View.OnClickListener {
    final MealSetDialog dialog;

    MealSetSubmitListener(MealSetDialog mealSetDialog) {
        dialog = mealSetDialog;
    }

    @Override
    public void onClick(View v) {
        // An empty or unparseable quantity shows a toast and stops before anything is changed.
        if (TextUtils.isEmpty(dialog.getQuantityInput().getText())) {
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.empty_qty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        double qty;
        try {
            qty = Double.parseDouble(dialog.getQuantityInput().getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.wrong_qty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        String comment = dialog.getSummaryView().getText().toString().trim();
        // The default taste placeholder counts as no taste.
        if (comment.equals(dialog.context.getResources().getString(com.ixsalia.tableorder.R.string.product_taste_default_value))) {
            comment = "";
        }

        ArrayList<Product> products = new ArrayList<Product>();
        for (int i = 0; i < dialog.selectedProductLists.length; i++) {
            ArrayList<View> selectedProducts = dialog.selectedProductLists[i];
            int requiredCount = dialog.requiredCounts[i];
            // A group whose pick count differs from its required count stops the submit with a
            // toast.
            if (selectedProducts.size() != requiredCount) {
                ToastUtil.showToast(dialog.context, R.string.pos_product_mealset_product_no_selected);
                return;
            }
            for (View selectedProduct : selectedProducts) {
                MealSetDialog.ProductItemHolder holder = (MealSetDialog.ProductItemHolder) selectedProduct.getTag();
                // Each pick becomes one Product of quantity 1 carrying its cell's addons, so a
                // cell picked twice yields two products.
                Product product = new Product(holder.productID, holder.productName.getText().toString(), 1.0);
                product.setAddons(holder.attributes);
                products.add(product);
            }
        }
        dialog.mealSet.loadItems(null, products);
        dialog.mealSet.getPendingJson();

        // -- 保存商品信息
		List<CartItem> cartItems = new ArrayList<CartItem>();
		CartItem cartItem = new CartItem(dialog.mealSet, dialog.setting);
        cartItem.setQuantity(qty);
        cartItem.setTaste(comment);
        cartItem.setAttributes(dialog.getSelectedAttributes());
        cartItems.add(cartItem);

		ArrayList<Product> subProducts = dialog.mealSet.getResolvedItems();
		Map<String, Double> subProductSum = new HashMap<String, Double>();
		for (Product product : subProducts) {
			CartItem item = new CartItem(product, dialog.setting);
			// Sub-items take the combo's quantity, and one with a variant id above 0 copies its
			// fields from that variant.
			item.setQuantity(cartItem.getQuantity());
            if (item.getVariantId() > 0) {
                item.copyFrom(item.getVariant());
            }
            if (product.getAddons() != null && !product.getAddons().isEmpty()) {
                item.setAttributes(product.getAddons());
                item.refreshPricing();
                // Only sub-items with addons change the combo price. Their amount (the combo takes
                // the service charge on its own price) is pushed into the combo's unit and list
                // price through adjustPrices.
                dialog.adjustPrices(cartItem, item.getAmount(), item, 0);
            }
			cartItems.add(item);
            // Sub-items are tallied under their name plus their addon names in brackets, and the
            // tally becomes the remark. For example, two Cola without addons and one Fries whose
            // addon names read Large give "Colax2.0Fries[Large]". The entries have no separator
            // and may come in another order, since HashMap order is not fixed.
            String attribute = product.name;
            ArrayList<ProductAddon> attributes = item.getAttributes();
            if (attributes != null && attributes.size() != 0) {
                attribute = attribute + "[" + ProductAddon.appendNames(null, attributes).toString() + "]";
            }
            Double value = subProductSum.get(attribute);
            if(subProductSum.containsKey(attribute)){
                subProductSum.put(attribute, value+1);
            }else {
                subProductSum.put(attribute, 1.0);
            }
		}

        StringBuilder subProductNames = new StringBuilder();
		for(Map.Entry<String, Double> entry: subProductSum.entrySet()){
            subProductNames.append(entry.getKey());
            if(entry.getValue() != 1){
                subProductNames.append("x").append(entry.getValue());
            }
		}
        cartItem.setRemark(subProductNames.toString());
		// The listener gets the combo first, then its sub-items, and the dialog closes after the
		// listener returns.
		dialog.confirmListener.onConfirm(cartItems);
		dialog.dismiss();
    }
}
