package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.models.ProductModel;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Edits a meal set (combo) of the product grid: its name, price and member price. The lines of
 * the set are listed for reference. A successful save closes the dialog, so a dismiss listener
 * can reload the grid.
 */
public class MealSetDialog extends LayoutDialog {
    final EditText etName;
    final EditText etPrice;
    final EditText etMemberPrice;
    final TextView tvItems;
    private ComboProduct mealSet;

    public MealSetDialog(Activity activity) {
        super(activity, R.layout.pos_dialog_mealset_edit);
        tvTitle = mView.findViewById(R.id.mealset_dialog_title);
        etName = mView.findViewById(R.id.mealset_name_input);
        etPrice = mView.findViewById(R.id.mealset_price_input);
        etMemberPrice = mView.findViewById(R.id.mealset_member_price_input);
        tvItems = mView.findViewById(R.id.mealset_items_text);
        mView.findViewById(R.id.mealset_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mView.findViewById(R.id.mealset_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Fills the fields from the meal set and shows the dialog.
     */
    public void showMealSet(ComboProduct mealSet) {
        this.mealSet = mealSet;
        etName.setText(mealSet.name == null ? "" : mealSet.name);
        etPrice.setText(String.valueOf(mealSet.getPrice()));
        etMemberPrice.setText(String.valueOf(mealSet.getMemberPrice()));
        tvItems.setText(describeLines(mealSet));
        show();
    }

    /**
     * One text line per line of the set: its product names and how many of them are chosen,
     * e.g. "Cola / Tea x1".
     */
    private String describeLines(ComboProduct mealSet) {
        ArrayList<ProductBatch> batches;
        DiscountDao productDao = new DiscountDao(mActivity);
        AttributeDao attributeDao = new AttributeDao(mActivity);
        try {
            batches = mealSet.buildLines(productDao, attributeDao);
        } catch (Exception e) {
            e.printStackTrace();
            batches = null;
        } finally {
            productDao.close();
            attributeDao.close();
        }
        StringBuilder sb = new StringBuilder();
        if (batches != null) {
            for (ProductBatch batch : batches) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(TextUtils.join(" / ", batch.names)).append(" x").append(batch.count);
            }
        }
        return sb.toString();
    }

    /**
     * Stores name and prices of the meal set and marks the row for upload.
     */
    void save() {
        if (mealSet == null) {
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pending_type_name_empty);
            return;
        }
        // a set without a price is refused, as in the product list's ProductEditDialog
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast(R.string.pos_product_price_empty);
            return;
        }
        double price = ToastUtil.parseDouble(etPrice.getText().toString().trim());
        // no member price: members pay the price, as ProductModel.fillDiscountSalePrice fills it
        String memberText = etMemberPrice.getText().toString().trim();
        double memberPrice = TextUtils.isEmpty(memberText) ? price : ToastUtil.parseDouble(memberText);
        // through the product's model, whose validateForUpdate refuses another product's name
        ProductModel model = new ProductModel(mActivity);
        model.putValue("_id", mealSet.ID);
        model.putValue("sProductName", name);
        model.putValue("fSalePrice", price);
        model.putValue("fDiscountSalePrice", memberPrice);
        model.putValue("nOperationTime", System.currentTimeMillis());
        model.putValue("nIsUpdated", 0);
        model.setUpdateWhere("_id=?", new String[]{String.valueOf(mealSet.ID)});
        boolean success;
        String error;
        try {
            success = model.update();
            error = model.getErrorMessage();
        } finally {
            model.close();
        }
        if (!success) {
            ToastUtil.showToast(TextUtils.isEmpty(error) ? mActivity.getString(R.string.pending_save_failed) : error);
            return;
        }
        mealSet.name = name;
        mealSet.nameOfListShow = name;
        mealSet.setPrice(price);
        mealSet.setMemberPrice(memberPrice);
        dismiss();
    }
}
