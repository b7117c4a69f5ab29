/*
 * Backs a product list view. reloadData pulls the products of the selected ProductTypeEntity from
 * a DiscountDao and may prepend a search tile. It then hands the list to the ProductListener and
 * redraws. getView draws each entry by its view type, with price, stock and weighing marks driven
 * by the member and quantity flags. handleItemClick adds plain products, opens a meal-set picker
 * for combos and refuses sold-out items. Sold-out toggles are saved locally and, when a network is
 * available, posted to the server in the background. closeModels releases both DAOs and the query
 * panel.
 */
package com.ixsalia.tableorder.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay.settings.PosSettings;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.product.MealSetDialog;
import com.ixsalia.tableorder.product.MealSetSelectDialog;
import com.ixsalia.tableorder.product.ProductTypeDialog;
import com.ixsalia.tableorder.product.network.ProductStatusApi;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ProductSortHelper;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends BaseAdapter {
    /**
     * Receives each product chosen here and each new list built by reloadData.
     */
    private final ProductListener callback;
    /**
     * productModel loads products and saves status changes; extraModel is only passed to
     * ComboProduct.buildLines here.
     */
    private DiscountDao productModel;
    private AttributeDao extraModel;
    ProductQueryPanel popupMenu;
    ProductTypeEntity productType;
    ConfirmDialog pcdSettingWifi;
    private boolean isMealSetMode;
    ActivityRoot mActivity;
    @Deprecated
    ArrayList<HashMap<String, String>> hashMapData;
    private ArrayList<Product> data;
    /**
     * Sentinel products are told apart by reference in getItemViewType, not by content, so each
     * must stay the same instance; a product with equal fields is still drawn as an ordinary item.
     */
    final Product nodataItem = new Product(0L, null, null, 0, 0L);
    private final int typeNoData = 0;
    final Product addItem = new Product(0L, null, null, 0, 0L);
    private final int typeAdd = 1;
    private final int typeItem = 2;
    final Product queryItem = new Product(0L, null, null, 0, 0L);
    private final int typeQuery = 3;
    /**
     * hasQty is copied from the current product type in reloadData and decides whether stock
     * quantities are shown.
     */
    private boolean hasQty;
    private boolean isOpenMemberPrice;
    private boolean isSelectMember;
    /**
     * 组合商品（套餐）对话框
     */
    private MealSetSelectDialog productDetailDialog;

    LazyValue<ProductTypeDialog> productDialog = new LazyProductPbHolder(this);
    LazyValue<MealSetDialog> mealSetDialog = new LazyMealSetDialogHolder(this);
    LazyValue<ArraySelectDialog> selectDialog = new LazySelectDialogHolder(this);
    /**
     * Reloads the grid after a product was edited in productDialog.
     */
    final ProductTypeDialog.ProductTypeListener productCallback = new ProductRefreshListener(this);

    /**
     * Creates the meal-set picker on first use; a product chosen in it goes straight to
     * callback.addItem.
     */
    private MealSetSelectDialog getProductDialog() {
        if (productDetailDialog == null) {
            productDetailDialog = new MealSetSelectDialog(this.mActivity, product -> callback.addItem(product));
        }
        return productDetailDialog;
    }

    interface ProductListener {
        void addItem(Product product);

        void updateItems(ArrayList<Product> goods);
    }

    /**
     * Attaches itself as the list's adapter and wires the item click and long-click listeners; the
     * list shows nothing until reloadData runs with a product type set.
     */
    ProductAdapter(ActivityRoot activity, AbsListView listView, View root, ProductListener callback) {
        this.mActivity = activity;
        this.callback = callback;
        this.productModel = new DiscountDao(mActivity);
        this.extraModel = new AttributeDao(mActivity);
        this.popupMenu = new ProductQueryPanel(activity, root, new ProductQueryListener(this));

        listView.setAdapter(this);
        listView.setOnItemClickListener(new ProductGridClickListener(this));
        listView.setOnItemLongClickListener(new ProductItemMenuListener(this));

        productDialog.get().setProductTypeListener(new ProductRefreshListener(this));
    }

    final void reloadData() {
        // Nothing is loaded once the activity is finishing, so late callbacks leave the list as it
        // was.
        if (mActivity.isFinishing()) {
            return;
        }
        ArrayList<Product> goodsList = null;
        // With no product type selected, goodsList stays null, so data becomes null and getCount
        // reports 0.
        if (productType != null) {
            ToastUtil.println("查询了商品数据");
            goodsList = productModel.getProducts(productType.ID, ProductSortHelper.INSTANCE.getProductSortOrder());
            if(isMealSetMode && PosSettings.getInstance().isMealSetEnabled()) {
                boolean isMealSetType = productType.isMealSetType;
            }
            hasQty = productType.hasQty;
        }
        // The old list is emptied in place before it is replaced; anything still holding that
        // list, such as the listener that received it in updateItems, sees it empty too.
        if (data != null) {
            data.clear();
        }

        // The preference manager is opened only to read the search-tile flag and is closed right
        // away.
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this.mActivity);
        boolean showProductQuery = manager.isProductQueryShown();
        manager.close();
        // The search tile goes first, at index 0, and only when a list was loaded and the
        // preference allows it.
        if (goodsList != null && showProductQuery) {
            goodsList.add(0, queryItem);
        }

        data = goodsList;
        callback.updateItems(data);
        notifyDataSetChanged();
    }

    /**
     * 设置是否允许会员价
     *
     * @param isOpenMemberPrice 功能权限允许会员价
     */
    public void setOpenMemberPrice(boolean isOpenMemberPrice) {
        this.isOpenMemberPrice = isOpenMemberPrice;
    }

    public Product findItem(String keyword) {
        return productModel.findProduct(keyword);
    }

    void setMealSetMode(boolean isMealSetMode){
        this.isMealSetMode = isMealSetMode;
    }

    /**
     * 设置是否选中会员
     *
     * @param isSelectMember true: 选中会员， false: 取消会员
     */
    public void setSelectMember(boolean isSelectMember) {
        this.isSelectMember = isSelectMember;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Product getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Sentinels are matched with ==, so queryItem at index 0 yields typeQuery while any real
        // product yields typeItem.
        final Product item = getItem(position);
        if (item == addItem) {
            return typeAdd;
        } else if (item == nodataItem) {
            return typeNoData;
        } else if (item == queryItem) {
            return typeQuery;
        }
        return typeItem;
    }

    @Override
    public int getViewTypeCount() {
        // Four matches the type constants 0 to 3; Android requires getItemViewType to stay below
        // this count, so adding a type means raising it.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // convertView is reused only within the same view type, so each case inflates its own
        // layout when none is given.
        switch (getItemViewType(position)) {
            case typeNoData: //若没有商品
                if (convertView == null) {
                    convertView = android.view.View.inflate(this.mActivity, R.layout.pos_activity_product_item_add_nodata, null);
                }
                break;
            case typeAdd: //带有+的添加商品
                if (convertView == null) {
                    convertView = android.view.View.inflate(this.mActivity, R.layout.pos_activity_product_item_add, null);
                }
                break;
            case typeItem: //普通商品
                Product product = getItem(position);
                // Only ordinary items use a ProductViewHolder, which is created along with the
                // inflated row and kept as the row's tag for reuse.
                if (convertView == null) {
                    convertView = android.view.View.inflate(this.mActivity, R.layout.pos_activity_product_item, null);
                    TextView tvName = convertView.findViewById(R.id.product_name);
                    View statusView = convertView.findViewById(R.id.product_status);
                    TextView qtyView = convertView.findViewById(R.id.product_qty);
                    TextView tvPrice = convertView.findViewById(R.id.product_price);
                    ImageView weightingFlaView = convertView.findViewById(R.id.weighting_flag);
                    holder = new ProductViewHolder(tvName, statusView, qtyView, tvPrice, weightingFlaView);
                    convertView.setTag(holder);
                } else {
                    holder = (ProductViewHolder)convertView.getTag();
                }
                holder.product = product;
                holder.tvName.setText(product.nameOfListShow);
                // Each flag sets visibility in both branches because a recycled row keeps whatever
                // state the previous product left.
                if (product.available) {
                    holder.statusView.setVisibility(android.view.View.GONE);
                } else {
                    holder.statusView.setVisibility(android.view.View.VISIBLE);
                }
                // Stock quantity shows only for types with hasQty and for products still on sale;
                // a sold-out product hides it even in such a type.
                if (this.hasQty && product.available) {
                    holder.qtyView.setVisibility(android.view.View.VISIBLE);
                    holder.qtyView.setText(product.quantityText);
                } else {
                    holder.qtyView.setVisibility(android.view.View.GONE);
                }
                // The member price is shown only when the feature is allowed and a member is
                // selected; if either flag is false, the normal price is shown.
                if (this.isOpenMemberPrice && this.isSelectMember) {
                    holder.tvPrice.setText(product.getMemberPriceText());
                } else {
                    holder.tvPrice.setText(product.getPriceText());
                }
                if (product.isWeighing()) {
                    holder.weightingFlagView.setVisibility(android.view.View.VISIBLE);
                } else {
                    holder.weightingFlagView.setVisibility(android.view.View.GONE);
                }
                break;
            case typeQuery: // 查询按钮 搜索按钮
                if (convertView == null) {
                    convertView = android.view.View.inflate(this.mActivity,
                            R.layout.pos_activity_product_item_query, null);
                }
                break;
            default:
                ToastUtil.println("商品列表的样式索引出错，这里不会进来");
                break;
        }
        return convertView;
    }

    private static class ProductViewHolder {
        Product product;
        TextView tvName;
        View statusView;
        TextView qtyView;
        TextView tvPrice;
        ImageView weightingFlagView;

        ProductViewHolder(TextView tvName, View statusView, TextView qtyView, TextView tvPrice, ImageView weightingFlagView) {
            this.tvName = tvName;
            this.statusView = statusView;
            this.qtyView = qtyView;
            this.tvPrice = tvPrice;
            this.weightingFlagView = weightingFlagView;
        }
    }

    void setProductType(ProductTypeEntity productType) {
        // Switching the type reloads at once, so the new type's products appear immediately.
        this.productType = productType;
        reloadData();
    }

    @Deprecated
    void setHashMapData(ArrayList<HashMap<String, String>> hashMapData) {
        this.hashMapData = hashMapData;
    }

    public boolean hidePopup() {
        return popupMenu.hide();
    }

    /**
     * 用当前价格和数量重置每个商品的原始价格和数量
     */
    public void refreshPrices() {
        // Each non-null product gets its current price and quantity as its originals; the view is
        // redrawn even when data is null.
        if (!(data == null)) {
            for (Product product : data) {
                if (product != null) {
                    product.setOriginalPrice(product.getPrice());
                    product.setOriginalQuantity(product.quantity);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isPopupShowing() {
        return popupMenu.isShowing();
    }

    void closeModels() {
        // Both DAOs are null-checked before closing, and then the query panel is released.
        if (productModel != null) {
            productModel.close();
        }
        if (extraModel != null) {
            extraModel.close();
        }
        popupMenu.release();
    }

    final void handleItemClick(Product product) {
        // A product with available false only shows the sell-out toast.
        if (product.available) {
            if (product instanceof ComboProduct) {
                ComboProduct comboProduct = (ComboProduct)product;
                ArrayList<ProductBatch> batches = comboProduct.buildLines(productModel, extraModel);
                // buildLines has three outcomes: null adds the combo like a plain product, an
                // empty list shows the no-product toast, and a non-empty list opens the meal-set
                // dialog with no lines preselected.
                if (batches == null) {
                    callback.addItem(comboProduct);
                } else if (batches.isEmpty()) {
                    ToastUtil.showToast(R.string.pos_product_mealset_noproduct);
                } else {
                    getProductDialog().bindMealSet(comboProduct, batches, new ArrayList<>());
                }
            } else {
                callback.addItem(product);
            }
        } else {
            ToastUtil.showContextToast(this.mActivity, R.string.pos_sell_out_tip);
        }
    }

    /**
     * Posts one product's status to the server. params[0] is the status and params[1] the product
     * ID, both as strings, and they are sent with the user phone, password and shop ID read from
     * preferences.
     */
    private class ProductStatusTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(ProductAdapter.this.mActivity);
            String sUserPhone = manager.getUserPhone();
            String sUserPassword = manager.getUserPassword();
            String nShopID = manager.getShopId();
            manager.close();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("nProductStatus", params[0]);
            hashMap.put("nProductID", params[1]);
            hashMap.put("sUserPhone", sUserPhone);
            hashMap.put("sUserPassword", sUserPassword);
            hashMap.put("nShopID", nShopID);
            return ProductStatusApi.updateProductStatus(hashMap, ProductAdapter.this.mActivity);
        }

    }

    final void updateItemStatus(Product item) {
        // Nothing happens unless the local save succeeds; the server call runs only when a network
        // is available, and the redraw happens either way.
        if (productModel.updateStatus(item)) {
            if (NetworkUtils.isNetworkAvailable(this.mActivity)) {
                // Status and ID become strings by concatenation, so a status of 1 and an ID of 42
                // are sent as "1" and "42".
                new ProductStatusTask().execute(item.status + "", item.ID + "");
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Switches a product between sold out and on sale, saves it and tells the server.
     */
    void processProductOnline(Product product) {
        toggleSoldOut(product);
        updateItemStatus(product);
    }

    /**
     * Without a network the status is switched in memory and the Wi-Fi prompt is shown; declining
     * it saves the change locally (WifiSettingDialogListener).
     */
    void processProductOffline(Product product) {
        toggleSoldOut(product);
        showWifiSettingDialog(product);
    }

    private static void toggleSoldOut(Product product) {
        // Flips the status based on the current available flag, then derives available from the
        // new status: an on-sale product becomes STATUS_SOLD_OUT with available false, and a
        // sold-out one becomes STATUS_ON_SALE with available true.
        product.status = product.available ? Product.STATUS_SOLD_OUT : Product.STATUS_ON_SALE;
        product.available = product.status != Product.STATUS_SOLD_OUT;
    }

    public void showWifiSettingDialog(Product product) {
        // The dialog is created on the first call and reused after; its listener takes this product.
        if (pcdSettingWifi == null) {
            //wifi设置的dialog，延迟创建
            pcdSettingWifi = new WifiSettingDialog(mActivity);
        }
        // The listener is replaced on every call, so cancelling the reused dialog saves the
        // product passed most recently.
        pcdSettingWifi.setListener(new WifiSettingDialogListener(this, product));
        pcdSettingWifi.show();
    }

}
