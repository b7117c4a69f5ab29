/*
 * Turns a ChoiceDialog choice into an operator type and opens selectOperatorTypeDialog for the
 * ProductStock previously stored in selectDialog.object.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.product.models.ProductStock;
import com.ixsalia.ui.dialog.ChoiceDialog;

class RawMaterialOperatorTypeListener implements ChoiceDialog.ChoiceListener {
    final RawMaterialListActivity activity;

    RawMaterialOperatorTypeListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        // operator type for each choice position
        int[] arr = new int[]{100052, 100053, 100054, 0};

        // which indexes arr directly, so position 3 passes 0 and any index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        activity.selectOperatorTypeDialog.open((ProductStock) activity.selectDialog.object,  arr[which]);
    }
}
