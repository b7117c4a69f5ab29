/*
 * Full-screen dialog base that lets the user pick add-on attributes for one cart item and reports
 * the resulting price change. showFor must run first. It stores the item and its total and service
 * charge as they were before editing, fills the shared attribute list from the product when that
 * list is empty, syncs the product against the list, and has the subclass bind its views before
 * showing. Each row tap goes through AttributeItemClickListener to handleItemClick, which raises
 * one add-on's quantity or clears every enabled one, then calls the onAttributeChanged hook.
 * submitProduct recomputes pricing and hands the callback the differences from the stored values
 * before dismissing.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

public abstract class BaseAttributeDialog extends LayoutDialog {
    protected final AttributeCallback mCallback;
    protected final ArrayList<ProductAddon> attributes;
    /**
     * Row view passed to showFor and handed back unchanged in onConfirm.
     */
    private View item;
    protected CartItem product;
    private AttributeDao loadingDialog;
    /**
     * offsetX holds the product's discounted total and offsetY its service charge, both captured
     * by showFor before any edit. submitProduct subtracts them so the callback receives only the
     * change.
     */
    private double offsetX;
    private double offsetY;
    /**
     * getItem and getView read this on every call, but the adapter constructor reads it only once,
     * while this class's constructor runs, before setAddHeight can be called.
     */
    private boolean addHeight;
    protected final AbsListView listView;
    protected final AttributeAdapter adapter;

    public BaseAttributeDialog(Context context, int layout, AttributeCallback callback, ArrayList<ProductAddon> list) {
        super(context, layout, R.style.dialog_fullscreenTranslucent);

        mCallback = callback;
        // The list is kept by reference, so showFor's seeding and the adapter both work on the
        // caller's list.
        attributes = list;
        // This abstract call runs from the base constructor, before the subclass's own constructor
        // body and field initializers, so an override cannot rely on fields the subclass sets
        // there.
        listView = getListView();
        adapter = new AttributeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AttributeItemClickListener(this));
    }

    abstract AbsListView getListView();

    public void setAddHeight(boolean addHeight) {
        this.addHeight = addHeight;
    }

    /**
     * Pricing is refreshed first so the totals reflect the current add-on quantities, then they
     * are compared with the values saved in showFor. For example, a total of 30 before and 34
     * after gives totalChange 4. This needs showFor to have run, since product is null until then.
     */
    protected void submitProduct() {
        product.refreshPricing();
        mCallback.onConfirm(item, product, product.getTotalWithDiscount() - offsetX, product.getServiceCharge() - offsetY);
        dismiss();
    }

    /**
     * Rebuilds the price label of each non-null add-on, then redraws the list so the new labels
     * appear.
     */
    protected void refreshAttributes() {
        for (ProductAddon addon : attributes) {
            if (addon != null) {
                addon.buildPriceLabel();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Showing through this override skips showFor's setup and leaves product unset for
     * submitProduct; showFor calls super.show() directly instead.
     */
    @Deprecated
    public void show() {
        super.show();
    }

    /**
     * Hook run by showFor after the product and offsets are stored and before the attribute list
     * is seeded; it is empty here.
     */
    protected void prepareShow() {

    }

    /**
     * A null row item is a special row. At position 0 with attributes present, it zeroes the
     * quantity of every enabled add-on and redraws the whole list; otherwise onEmptyItemClick
     * handles it. A real add-on gets incrementQty, and its row is rebound in place only if that
     * reports a change. Any change then reaches onAttributeChanged, with null as the argument
     * after a clear.
     */
    protected void handleItemClick(AdapterView<?> adapterView, View v, int position) {
        ProductAddon entity = (ProductAddon) adapterView.getItemAtPosition(position);
        boolean changed = false;
        if (entity == null) {
            if (position == 0) {
                if (attributes.size() > 0) {
                    for (ProductAddon attr : attributes) {
                        if (attr.enabled) {
                            attr.qty = 0;
                        }
                    }
                    changed = true;
                    adapter.notifyDataSetChanged();
                } else {
                    onEmptyItemClick();
                }
            } else {
                onEmptyItemClick();
            }
        } else if (entity != null) {
            changed = entity.incrementQty();
            if (changed) {
                // Uses the holder tag set in getView, so only this row is rebound instead of the
                // whole list being redrawn.
                adapter.bindView((AttributeAdapter.AttributeViewHolder) v.getTag(), entity);
            }
        }
        if (changed) {
            onAttributeChanged(entity);
        }
    }

    protected void onAttributeChanged(ProductAddon entity) {
    }

    protected void onEmptyItemClick() {
    }

    /**
     * When product2 is null, shows a toast saying the product passed for editing is null and
     * returns, leaving the dialog hidden.
     */
    public void showFor(View item, CartItem product2, String price) {
        if (product2 == null) {
            ToastUtil.showToast(mActivity, "编辑的商品时，商品传值为null");
            return;
        }
        this.item = item;
        product = product2;
        // Captured before prepareShow or syncAttributes can change the product, so submitProduct
        // can report differences.
        offsetX = product2.getTotalWithDiscount();
        offsetY = product2.getServiceCharge();
        prepareShow();

        loadingDialog = new AttributeDao(mActivity);

        // Seeds the shared list from the product only when the list starts empty, so a list passed
        // to the constructor or filled by an earlier showFor is kept as it is and not duplicated.
        if (attributes.isEmpty() && !product2.getAttributes().isEmpty()) {
            attributes.addAll(product2.getAttributes());
        }

        // Runs after seeding so the product is matched against the final list. bindProduct then
        // fills the subclass views, and super.show() displays the dialog without going through the
        // deprecated override.
        product2.syncAttributes(attributes);
        bindProduct(product2, price);
        super.show();
    }

    /**
     * The subclass fills its views from the product and the price string passed to showFor.
     */
    protected abstract void bindProduct(CartItem product, String price);

    /**
     * onConfirm receives the row view given to showFor, the edited item, and the changes in
     * discounted total and service charge.
     */
    public interface AttributeCallback {
        void onCancel();

        void onConfirm(View item, CartItem product, double totalChange, double serviceChange);
    }

    /**
     * The row count comes only from setCount, not from the attribute list, and starts at 0, so the
     * owner must set it to cover the special row and the add-ons.
     */
    public class AttributeAdapter extends BaseAdapter {
        private View addHeightView;
        private View clearView;
        private int count;
        private int editMode;

        AttributeAdapter() {
            if (addHeight) {
                addHeightView = View.inflate(mActivity, R.layout.pos_activity_selected_attribute_item_add_height, null);
            } else {
                clearView = View.inflate(mActivity, R.layout.pos_activity_selected_attribute_item_clear, null);
            }
            count = 0;
        }

        /**
         * 1 when prices may be edited in the list, 0 otherwise.
         */
        public void setEditMode(int editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }

        public int getEditMode() {
            return editMode;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count + 0;
        }

        /**
         * Without addHeight, position 0 is the clear row and position n maps to attributes[n-1];
         * with it, position n maps to attributes[n]. Positions past the list return null. For
         * example, with 3 add-ons and no addHeight, positions 1 to 3 are add-ons and 4 returns
         * null.
         */
        public ProductAddon getItem(int position) {
            if (addHeight) {
                if (position < attributes.size()) {
                    return attributes.get(position);
                }
                return null;
            }
            if (position == 0) {
                return null;
            }
            position--;
            if (position < attributes.size()) {
                return attributes.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Null items get one of the shared prebuilt views: the clear view at position 0 without
         * addHeight, and the add-height view otherwise.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductAddon down = getItem(position);
            if (down == null) {
                if (addHeight) {
                    return addHeightView;
                } else if (position == 0) {
                    return clearView;
                } else {
                    return addHeightView;
                }
            }
            AttributeViewHolder holder;
            // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
            // inflated and tagged.
            if (convertView == null || (holder = (AttributeViewHolder) convertView.getTag()) == null) {
                convertView = View.inflate(mActivity, addHeight ? R.layout.pos_activity_selected_attribute_item_height : R.layout.pos_activity_selected_attribute_item, null);

                TextView name = convertView.findViewById(R.id.name);
                TextView value = convertView.findViewById(R.id.value);
                TextView qty = convertView.findViewById(R.id.qty);

                holder = new AttributeViewHolder(name, value, qty);
                convertView.setTag(holder);
            }
            bindView(holder, down);
            return convertView;
        }

        /**
         * The quantity appears as x followed by the count only when it is positive; for example, 2
         * shows x2 and 0 shows nothing.
         */
        private void bindView(AttributeViewHolder holder, ProductAddon down) {
            holder.name.setText(down.name);
            holder.value.setText(down.priceLabel);
            int qty = down.qty;
            if (qty > 0) {
                holder.qty.setText("x" + qty);
            } else {
                holder.qty.setText("");
            }
        }

        class AttributeViewHolder {
            TextView name;
            TextView value;
            TextView qty;

            public AttributeViewHolder(TextView name, TextView value, TextView qty) {
                this.name = name;
                this.value = value;
                this.qty = qty;
            }
        }
    }
}
