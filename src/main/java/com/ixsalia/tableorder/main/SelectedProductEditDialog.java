/*
 * Dialog for editing a cart item already in the order: quantity, unit price, attributes (tastes),
 * the pack flag and, when the tax resource flag is on, taxes. bindProduct fills the fields from a
 * CartItem, and handleItemClick sends list taps either to the base attribute handling or to tax
 * toggling. tasteNames and taxNames hold the summary text shown beside the inputs. Weights come
 * either from a one-shot ScaleManager reading or from a serial scale polled by ScaleReader on a
 * background thread. The poller hands its result to qtyEdit through SetQtyRunnable on the UI
 * thread, and the shared scaleReading flag ends the polling.
 */
package com.ixsalia.tableorder.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.util.LazyValue;
import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.scales.ScaleDevice;
import com.ixsalia.scales.decoder.DefaultDecoder;
import com.ixsalia.scales.channel.SerialPortChannel;
import com.ixsalia.scales.model.WeightRecord;
import com.ixsalia.models.TaxModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.product.AttributeSelectDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.util.ClickDelegate;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class SelectedProductEditDialog extends BaseAttributeDialog {
    private static final String TAG = BaseAttributeDialog.class.getSimpleName();
    /**
     * Also written by SetQtyRunnable with serial scale weights.
     */
    EditText qtyEdit;
    EditText productPrice;
    private View sureButton;
    /**
     * Loop flag for ScaleReader: set just before the reader starts and cleared by onScaleWeights
     * once a weight arrives.
     */
    boolean scaleReading;

    /**
     * Null unless the is_taxOpen resource is true; see bindInputViews.
     */
    TaxAdapter taxAdapter;
    private TextView attributeView, salePriceTypeView;
    /**
     * Stays null when taxes are off. The tax update methods check it before touching taxNames or
     * taxAdapter.
     */
    @Nullable
    private TextView taxView;
    TextView productName;
    private View weighButton, taxLayout;
    /**
     * tasteNames always exists; taxNames is created only together with taxView.
     */
    private StringBuilder tasteNames = new StringBuilder(), taxNames;
    private ImageCheckBox pack_check;
    ViewGroup keyboardBody;

    /**
     * A new ScaleDevice is made on each serial read in readScaleWeight. It is closed by
     * ScaleReader when polling ends, or at once if opening or writing fails.
     */
    ScaleDevice scale;
    ScaleReader scaleReader;
    /**
     * Pause between serial polls, in milliseconds.
     */
    private int scaleInterval = 50;
    /**
     * Variant id of the item last passed to showFor; 0 before any.
     */
    long nowSelectedProductId = 0L;

    /**
     * Numpad Enter is consumed on both press and release but clicks the confirm button only on
     * release, so one key press confirms once. F1 and F2 move focus to quantity and price, and all
     * other keys go to the base dialog.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                sureButton.performClick();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_F1) {
            qtyEdit.requestFocus();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_F2) {
            productPrice.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the view from the center layout's left inputs, its right keyboard and the bottom
     * buttons. Filters are set last because they need qtyEdit and productPrice from
     * bindInputViews.
     */
    public SelectedProductEditDialog(ActivityRoot context,
        AttributeCallback callback, ArrayList<ProductAddon> list) {
        super(context, R.layout.pos_activity_selected_edit_product, callback, list);
        mContext = context;
        setCanceledOnTouchOutside(false);
        productName = mView.findViewById(R.id.title);
        salePriceTypeView = mView.findViewById(R.id.sale_price_type_title);
        View center = findViewById(R.id.center);
        bindInputViews(center.findViewById(R.id.left));
        bindKeyboard(center.findViewById(R.id.right));
        bindButtons(findViewById(R.id.bottom));
        setInputFilters();
    }

    /**
     * Reads one weight using the enabled scale mode. The ScaleManager path fills qtyEdit at once
     * and leaves it unchanged on a null reading. The serial path opens a fixed port, sends a fixed
     * byte command and leaves the reading to ScaleReader. With neither setting on, nothing
     * happens.
     */
    final void readScaleWeight() {
        if (PosSettings.getInstance().isScaleEnabled()) {
            Double weight = ScaleManager.getInstance().readWeight();
            if (weight != null) {
                qtyEdit.setText(ToastUtil.formatNumber(weight, false, false));
            }
        } else if (PosSettings.getInstance().isSerialScaleEnabled()) {
            SerialPortChannel channel = new SerialPortChannel(new File("/dev/ttyS0"), 9600, 0);
            scale = new ScaleDevice(channel, new DefaultDecoder());
            try {
                if (!scale.isOpened()) {
                    scale.open();
                }
                scale.write(new byte[]{85, -86});
                // Set before the thread starts so its loop runs at least once. If opening or
                // writing fails, the flag stays unset, no reader starts and the port is closed.
                scaleReading = true;
                scaleReader = new ScaleReader();
                scaleReader.start();
            } catch (Exception e) {
                e.printStackTrace();
                scale.close();
            }
        }
    }

    @Override
    public AbsListView getListView() {
        setAddHeight(false);
        // 查找AttributeDialog里的listView中的View
        return mView.findViewById(R.id.attribute_body);
    }

    @Override
    protected void refreshAttributes() {
        // After the base class refreshes attributes, the same quantity and price filters the
        // constructor set are applied again.
        super.refreshAttributes();
        setInputFilters();
    }

    /**
     * Collects clones of the product's attributes whose groupId is above 10; for example, groupIds
     * 5, 11 and 12 give two clones. A null or empty attribute list yields an empty list.
     */
    private ArrayList<ProductAddon> cloneStockedProducts() {
        ArrayList<ProductAddon> products = new ArrayList<>();
        final ArrayList<ProductAddon> list = product.getAttributes();
        if (list != null && !list.isEmpty()) {
            for (ProductAddon p : list) {
                if (p.groupId > 10) {
                    products.add(p.clone());
                }
            }
        }
        return products;
    }

    private void updateTasteText() {
        // An empty summary shows the no-taste string instead of a blank label.
        if (tasteNames.length() == 0) {
            attributeView.setText(R.string.pos_no_taste);
        } else {
            attributeView.setText(tasteNames);
        }
    }

    final ActivityRoot mContext;

    private void setInputFilters() {
        qtyEdit.setFilters(InputFilters.numberFilters(99, 3));
        productPrice.setFilters(InputFilters.priceFilters(99));
    }

    private void updateTaxText() {
        // Returns early when taxes are off, so taxNames, still null then, is never read.
        if (taxView == null) {
            return;
        }
        if (taxNames.length() == 0) {
            taxView.setText(R.string.pos_no_taste);
        } else {
            taxView.setText(taxNames);
        }
    }

    /**
     * Wires the delete, weigh, cancel and confirm buttons. sureButton is kept for dispatchKeyEvent
     * to click, and weighButton for bindProduct to show or hide.
     */
    private void bindButtons(View buttons) {
        buttons.findViewById(R.id.delete).setOnClickListener(new DismissClickListener(this));
        weighButton = buttons.findViewById(R.id.weigh_button);
        weighButton.setOnClickListener(new ActionClickListener(this));
        buttons.findViewById(R.id.canal).setOnClickListener(new ProductEditCancelClickListener(this));
        sureButton = buttons.findViewById(R.id.sure);
        sureButton.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Tapping the quantity or price row delegates to its EditText. Both fields share
     * onFocusChangeListener, a field initializer that is already set when the constructor body
     * calls this.
     */
    private void bindInputViews(View inputs) {
        View qtyView = inputs.findViewById(R.id.qty_l);
        qtyEdit = qtyView.findViewById(R.id.qty);
        qtyEdit.setOnFocusChangeListener(onFocusChangeListener);
        qtyView.setOnClickListener(new ClickDelegate(mActivity, qtyEdit, false));
        View priceView = inputs.findViewById(R.id.price_l);
        productPrice = priceView.findViewById(R.id.price);
        productPrice.setOnFocusChangeListener(onFocusChangeListener);
        priceView.setOnClickListener(new ClickDelegate(mActivity, productPrice, false));
        KeyboardBinder.bindEditTexts(getWindow(), qtyEdit, productPrice);
        taxLayout = inputs.findViewById(R.id.tax_l);

        // Tax controls exist only when is_taxOpen is true; otherwise the tax row is hidden and
        // taxView, taxNames and taxAdapter stay null.
        boolean is_taxOpen = mActivity.getResources().getBoolean(R.bool.is_taxOpen);
        if (is_taxOpen) {
            taxLayout.setVisibility(View.VISIBLE);
            taxView = taxLayout.findViewById(R.id.tax);
            taxNames = new StringBuilder();
            taxAdapter = new TaxAdapter();
            taxLayout.setOnClickListener(new TaxListClickListener(this));
        } else {
            taxLayout.setVisibility(View.GONE);
        }

        View tasteView = inputs.findViewById(R.id.attribute_l);
        attributeView = tasteView.findViewById(R.id.attribute);
        tasteView.setOnClickListener(new SelectAttributeClickListener(this));

        pack_check = findViewById(R.id.pack_check);
        // Ticking the pack box writes to product immediately, not on confirm.
        pack_check.setOnCheckedChangeListener((buttonView, isChecked) -> product.setPack(isChecked));
    }

    private void bindKeyboard(View right) {
        keyboardBody = right.findViewById(R.id.keyboard_body);
        KeyboardBinder.bindCallback(this, keyboardBody);
    }

    /**
     * Polls the serial scale every scaleInterval ms until scaleReading is cleared. Any exception
     * is logged and ends the loop. The port is closed when the loop ends.
     */
    public class ScaleReader extends Thread {
        @Override
        public void run() {
            super.run();
            while (scaleReading) {
                try {
                    ArrayList<WeightRecord> records = scale.readWeights();
                    onScaleWeights(records);
                    // The sleep still runs after onScaleWeights clears the flag, so the loop exits
                    // one interval later.
                    Thread.sleep(scaleInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            scale.close();
        }
    }

    /**
     * Only the first record counts, and a null or empty list or a null weight keeps polling. Any
     * non-null weight, even zero or negative, is posted to the UI thread and stops the loop;
     * SetQtyRunnable then rejects non-positive values.
     */
    private void onScaleWeights(ArrayList<WeightRecord> records) {
        Double weight = records != null && records.size() > 0 ? records.get(0).getWeight() : null;
        if (weight != null) {
            RootApplication.runOnUiThread(new SetQtyRunnable(this, weight));
            scaleReading = false;
        }
    }

    /**
     * The keyboard and the attribute list share space, so showing one hides the other.
     */
    final void switchKeyboard(boolean show) {
        if (show) {
            keyboardBody.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            keyboardBody.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置价格输入框是否可编辑，不可编辑时显示为灰色
     */
    public void setPriceEnabled(boolean productPriceEnabled) {
        productPrice.setEnabled(productPriceEnabled);
        if (productPriceEnabled) {
            productPrice.setTextColor(getContext().getResources().getColor(R.color.setting_text_color3));
        } else {
            productPrice.setTextColor(getContext().getResources().getColor(R.color.ui201404_unenabled));
        }
    }

    /**
     * Defaults to 1, so quantity gets focus unless setFocusTarget chose 2.
     */
    private int focusTarget = 1;

    /**
     * 设置获得焦点的输入框：2 为价格框，否则为数量框
     */
    public void setFocusTarget(int position) {
        focusTarget = position;
    }

    public void requestFocus() {
        // Clears any current focus in the dialog before focusing the target field.
        mView.clearFocus();
        if (focusTarget == 2)
            productPrice.requestFocus();
        else
            qtyEdit.requestFocus();
    }

    /**
     * Reloads the shop's taxes, marks each one whose id matches a cart component, and builds
     * taxNames from the components' display texts in component order. For example, components VAT
     * and Service give "VAT/Service" once the trailing slash is dropped. With taxes off, it only
     * hides the row.
     */
    private void applyTaxes(CartItem curCartItem, String shopId) {
        if (taxView == null) {
            taxLayout.setVisibility(View.GONE);
            return;
        }

        taxLayout.setVisibility(View.VISIBLE);
        taxNames.setLength(0);
        taxAdapter.loadTaxes(shopId);
        if (curCartItem.getComponents() != null) {
            for (ProductOption tax : curCartItem.getComponents()) {
                taxNames.append(tax.getDisplayText()).append("/");
                for (ProductOption t : taxAdapter.taxes) {
                    if (tax.getId() == t.getId()) {
                        t.selectedFlag = true;
                        break;
                    }
                }
            }
        }
        if (taxNames.length() > 0) {
            taxNames.deleteCharAt(taxNames.length() - 1);
        }
        updateTaxText();
    }

    LazyValue<AttributeSelectDialog> selectMandatoryAttributeDialogLazy
            = new AttributeSelectLazy(this);

    View.OnFocusChangeListener onFocusChangeListener = new FocusShowListener(this);

    public void setTasteProducts(ArrayList<ProductAddon> cartItems) {
        // Replaces the selected attributes with the given list and rebuilds the taste summary from
        // it.
        attributes.clear();
        attributes.addAll(cartItems);
        ProductAddon.appendNames(tasteNames, cartItems);
        updateTasteText();
    }

    @Override
    public void showFor(View anchor, CartItem item, String shopId) {
        // Recorded before the base showFor runs, so it is already set during the base show.
        nowSelectedProductId = item.getVariantId();
        super.showFor(anchor, item, shopId);
        if (item.hasSalePriceType()) {
            // getSalePriceType indexes the sale_price_type array directly. The label is set only
            // when the item has a sale price type, so otherwise the previous text stays.
            String[] units = mActivity.getResources().getStringArray(R.array.sale_price_type);
            salePriceTypeView.setText(units[item.getSalePriceType()]);
        }
    }

    @Override
    protected void onAttributeChanged(ProductAddon item) {
        // The summary lists the stocked clones first, then the current attributes; the changed
        // item itself is not read.
        ArrayList<ProductAddon> stockedProducts = cloneStockedProducts();
        stockedProducts.addAll(attributes);
        ProductAddon.appendNames(tasteNames, stockedProducts);
        updateTasteText();
    }

    @Override
    protected void handleItemClick(AdapterView<?> parent, View view, int position) {
        // The tapped list's adapter decides the handling: the attribute adapter goes to the base
        // class and the tax adapter toggles that tax. Taps from any other adapter do nothing.
        BaseAdapter adapter = ToastUtil.getAdapter(parent);
        if (adapter == this.adapter) {
            super.handleItemClick(parent, view, position);
        } else if (adapter == this.taxAdapter) {
            ProductOption tax = (ProductOption) parent.getItemAtPosition(position);
            tax.selectedFlag = !tax.selectedFlag;
            view.setActivated(tax.selectedFlag);
            // taxNames is rebuilt from every selected tax in adapter order, unlike applyTaxes,
            // which follows the cart components.
            taxNames.setLength(0);
            for (ProductOption t : this.taxAdapter.taxes) {
                if (t.selectedFlag) {
                    taxNames.append(t.getDisplayText()).append("/");
                }
            }
            if (taxNames.length() > 0) {
                taxNames.deleteCharAt(taxNames.length() - 1);
            }
            updateTaxText();
        }
    }

    @Override
    protected void bindProduct(CartItem item, String shopId) {
        // Quantity and unit price are formatted into the fields, the cursor goes to the end of
        // quantity, and the taste summary is replaced by the item's attribute text.
        productName.setText(item.nameOfListShow);
        qtyEdit.setText(ToastUtil.formatQuantity(null, item.getQuantity(), false, false));
        ToastUtil.moveCursorToEnd(qtyEdit);
        String pricing = ToastUtil.formatPrice(item.getUnitPrice());
        productPrice.setText(pricing);
        pack_check.setChecked(item.isPack());
        StringBuilder tastes = item.getAttributeText();
        tasteNames.setLength(0);
        tasteNames.append(tastes);
        updateTasteText();
        applyTaxes(item, shopId);
        // The weigh button is visible exactly when either scale mode is enabled.
        if (PosSettings.getInstance().isScaleEnabled() || PosSettings.getInstance().isSerialScaleEnabled()) {
            if (weighButton.getVisibility() != View.VISIBLE)
                weighButton.setVisibility(View.VISIBLE);
        } else {
            if (weighButton.getVisibility() == View.VISIBLE) {
                weighButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the shop's taxes and shows each one's selectedFlag as the row's activated state. It
     * loads with the configured shop id and is reloaded by applyTaxes for the shop being shown.
     */
    class TaxAdapter extends BaseAdapter {
        ArrayList<ProductOption> taxes;

        TaxAdapter() {
            loadTaxes("" + PosSettings.getInstance().getShopId());
        }

        private void loadTaxes(String shopId) {
            // Replaces taxes with the model's list for product id 0 and the given shop, closing
            // the model afterwards.
            TaxModel model = new TaxModel(mActivity);
            taxes = model.getTaxesForProduct(0L, shopId);
            model.close();
        }

        @Override
        public int getCount() {
            return taxes.size();
        }

        @Override
        public ProductOption getItem(int item) {
            return taxes.get(item);
        }

        @Override
        public long getItemId(int item) {
            // Rows have no stable ids; every position returns 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductOption item = getItem(position);

            View view;
            TaxViewHolder holder;
            // A recycled view is reused only when it carries a TaxViewHolder tag; otherwise a new
            // row is inflated and tagged.
            if (convertView == null || (holder = (TaxViewHolder) convertView.getTag()) == null) {
                view = View.inflate(mActivity, R.layout.pos_activity_selected_edit_product_tax_item, null);
                TextView nameView = view.findViewById(R.id.name);
                TextView valueView = view.findViewById(R.id.value);
                holder = new TaxViewHolder(nameView, valueView);
                view.setTag(holder);
            } else {
                view = convertView;
            }
            bindTaxView(view, holder, item);

            return view;
        }

        private void bindTaxView(View view, TaxViewHolder holder, ProductOption item) {
            view.setActivated(item.selectedFlag);
            holder.name.setText(item.getDisplayText());
            // The value column shows the tax's price followed by a percent sign.
            String pricing = item.getPrice() + "%";
            holder.value.setText(pricing);
        }

        class TaxViewHolder {
            TextView name, value;

            public TaxViewHolder(TextView nameView, TextView valueView) {
                name = nameView;
                value = valueView;
            }
        }
    }
}
