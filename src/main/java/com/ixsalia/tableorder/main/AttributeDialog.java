/*
 * A pop-up that lists the addon attributes of one cart item. It builds on BaseAttributeDialog,
 * which owns the shared attributes list, adapter and view that the methods here fill and refresh.
 * The constructor sizes the window and opens an AttributeDao that stays open until
 * closeAttributeModel is called. bindProduct sets the item whose typeID selects which attributes
 * reloadAttributes queries. prepareShow sets the adapter's edit mode from a setting and a stored
 * permission. A tap on the empty entry opens an AttributeEditDialog that is created once and
 * reused.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.tableorder.product.AttributeEditDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;
import app.pay.settings.PosSettings;

import java.util.ArrayList;

public class AttributeDialog extends BaseAttributeDialog {

    private ActivityRoot activity;
    private TextView productName;
    CartItem product;
    private AttributeDao attributeModel;
    private View ll_title;
    private AttributeEditDialog productListAdapter;

    public AttributeDialog(ActivityRoot activity, AttributeCallback callback) {
        // The base dialog starts with an empty attribute list that reloadAttributes fills later.
        super(activity, R.layout.pos_activity_selected_attribute, callback,  new ArrayList<ProductAddon>());
        this.activity = activity;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Sets the window width to the full screen width in pixels.
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        // The DAO is kept open for the dialog's life and released only through
        // closeAttributeModel.
        attributeModel = new AttributeDao(mActivity);
        initViews();
    }

    private void initViews() {
        View left = mView.findViewById(R.id.left);
        productName = left.findViewById(R.id.title);
        View bottomView = left.findViewById(R.id.bottom);


        ll_title = left.findViewById(R.id.ll_title);
        ll_title.setOnClickListener(new CancelClickListener(this));
        bottomView.findViewById(R.id.canal).setOnClickListener(new CancelButtonClickListener(this));
        bottomView.findViewById(R.id.tv_empty).setOnClickListener(new RefreshClickListener(this));
        bottomView.findViewById(R.id.sure).setOnClickListener(new ProductListConfirmClickListener(this));
    }

    /**
     * With isReset the list is replaced by the query result. Otherwise only rows past the current
     * length are appended: if the list holds 3 and the query returns 5, rows 3 and 4 are added and
     * rows 0–2 are left as they are. A shorter result changes nothing.
     */
    void reloadAttributes(boolean isReset) {
        // With no bound product, the query gets an empty key instead of a type ID.
        ArrayList<ProductAddon> attributes = attributeModel.queryFieldValues(product != null ? (product.typeID + "") : "");
        int size = this.attributes.size();
        if (isReset) {
            this.attributes.clear();
            this.attributes.addAll(attributes);
        } else {
            for (; size < attributes.size(); size++) {
                this.attributes.add(attributes.get(size));
            }
        }
    }

    @Override
    AbsListView getListView() {
        // Sets the add-height flag on every call, before the list view is returned.
        setAddHeight(true);
        return  (AbsListView) mView.findViewById(R.id.attribute_body);
    }

    @Override
    protected void onEmptyItemClick() {
        // Built on first use with a ProductEditListener callback, then reused on later taps.
        if (productListAdapter == null) {
            productListAdapter = new AttributeEditDialog(activity);
            productListAdapter.setCallback(new ProductEditListener(this));
        }
        // Every argument is empty, so the edit dialog opens with a blank form.
        productListAdapter.show(null, null, null, null, null, "");
    }

    @Override
    protected void prepareShow() {
        AuthStore authStore = new AuthStore(mActivity);
        Boolean[] auth = authStore.queryPermissions();
        // The store is closed right after the query, since only the returned flags are used.
        authStore.close();
        // The second flag is read as the price-edit permission.
        boolean isPriceEdit = auth[1];
        // Edit mode is 1 only when both the price-edit setting and the permission are true;
        // otherwise it is 0.
        adapter.setEditMode(PosSettings.getInstance().isPriceEditEnabled() && isPriceEdit ? 1 : 0);
    }

    public void closeAttributeModel() {
        if (attributeModel != null) {
            attributeModel.close();
        }
    }

    public ArrayList<ProductAddon> getAttributeList() {
        return attributes;
    }

    public void refreshAttributes2() {
        // Appends attributes the last load did not have, then redraws the list.
        ToastUtil.println("查询了属性");
        reloadAttributes(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindProduct(CartItem selectedProduct, String typeName) {
        // The item bound here decides which type's attributes the next reload queries.
        this.product = selectedProduct;
        productName.setText(selectedProduct.nameOfListShow);
    }
}
