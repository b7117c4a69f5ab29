/*
 * Merges the addon list with the selection map, which maps addon id to quantity, into one
 * AttributeRow per addon, kept in the list's order. An addon whose id is in the map has that
 * quantity written onto the addon object itself before its row is built; any other addon keeps the
 * qty it already carries.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.BiFunction;

import com.ixsalia.product.attribute.AttributeRow;
import com.ixsalia.product.models.ProductAddon;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AttributeCombiner implements BiFunction<List<ProductAddon>, HashMap<Long, Integer>, ArrayList<AttributeRow>> {
    final ProductAttributeActivity.AttributeViewModel viewModel;

    AttributeCombiner(ProductAttributeActivity.AttributeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ArrayList<AttributeRow> apply(@NonNull List<ProductAddon> attributes,
                                         @NonNull HashMap<Long, Integer> selection) throws Exception {
        final ArrayList<AttributeRow> result = new ArrayList<>();
        for (ProductAddon addon : attributes) {
            AttributeRow attributeRow;
            // Example: with selection {7→2}, addon 7 gets qty 2 and addon 9 keeps its own qty.
            if (selection.containsKey(addon.id)) {
                addon.qty = selection.get(addon.id);
                attributeRow = new AttributeRow(addon);
            } else {
                attributeRow = new AttributeRow(addon);
            }
            result.add(attributeRow);
        }
        return result;
    }
}
