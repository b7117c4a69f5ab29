package com.ixsalia.tableorder.pos.features;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product pictures for WeChat ordering: the products of the type chosen on the left (or of all
 * types), narrowed by the search field. A product's upload prompt takes a photo or picks one,
 * which is uploaded to the image bucket (UploadPhotoThread) and stored as the product's image
 * (UploadResultHandler); tapping the product opens its action menu: on or off the WeChat menu, and
 * its detail text (ProductActionMenuListener).
 */
public class ProductPictureManagementActivity extends ActivityRoot {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    EditText product_query_et;
    ProductAdapter productAdapter;
    String selectedTypeID;
    String selectedTypeName;

    /** The product whose photo is being uploaded, its object key and the row showing it. */
    String sClickedProductId;
    String sClickedImageNetPath;
    ProductAdapter.ViewHolder ProductClickhoderView;
    /** Photos taken or picked, by product id, until their upload succeeds. */
    final HashMap<String, File> arrCachePhoto = new HashMap<>();
    final Handler showUploadViewHandler = new UploadResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_product_picture_management);
        setTitleTextViewHideRightView(R.string.pos_product_picture_management);
        product_query_et = findViewById(R.id.product_query_et);
        View clearButton = findViewById(R.id.product_query_clear);
        clearButton.setOnClickListener(new ClearQueryClickListener(this));
        product_query_et.addTextChangedListener(new QueryTextWatcher(this, clearButton));
        product_query_et.addTextChangedListener(new ProductSearchWatcher());

        ListView typeList = findViewById(R.id.product_type_list);
        TextView header = new TextView(this);
        header.setText(R.string.pos_product_type);
        typeList.addHeaderView(header, null, false);
        typeList.setAdapter(new TypeAdapter());
        typeList.setOnItemClickListener(new TypeFilterItemClickListener(this));

        productAdapter = new ProductAdapter();
        ((GridView) findViewById(R.id.product_grid)).setAdapter(productAdapter);
        productAdapter.loadProducts();
    }

    /** Reloads the products after one was changed. */
    final void updateProductData() {
        productAdapter.loadProducts();
    }

    /** Offers the camera or the gallery for the product's photo. */
    final void choosePhoto(String productId, ProductAdapter.ViewHolder holder) {
        sClickedProductId = productId;
        ProductClickhoderView = holder;
        new ChoiceDialog(this, new String[]{getString(R.string.wechat_product_photo_take),
                getString(R.string.wechat_product_photo_sel)}, new PhotoSourceListener()).show();
    }

    private File cacheFile(String productId) {
        File dir = new File(getCacheDir(), "product_photo");
        dir.mkdirs();
        return new File(dir, productId + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || sClickedProductId == null) {
            return;
        }
        File photo = cacheFile(sClickedProductId);
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (data == null || data.getData() == null) {
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photo)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                return;
            }
        }
        if (!photo.exists()) {
            return;
        }
        arrCachePhoto.put(sClickedProductId, photo);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        sClickedImageNetPath = "product/" + preferences.getShopId() + "/" + sClickedProductId + "_"
                + System.currentTimeMillis() + ".jpg";
        preferences.close();
        ProductClickhoderView.product_upload_txt.setVisibility(View.GONE);
        ProductClickhoderView.productImage.setVisibility(View.GONE);
        ProductClickhoderView.product_loading.setVisibility(View.VISIBLE);
        new UploadPhotoThread(this).start();
    }

    private class PhotoSourceListener implements ChoiceDialog.ChoiceListener {
        @Override
        public void onChoice(int which) {
            if (which == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile(sClickedProductId)));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        }
    }

    private class ProductSearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            productAdapter.loadProducts();
        }
    }

    /** The product types: "all types" first (a null item), then the shop's active types. */
    class TypeAdapter extends BaseAdapter {
        final ArrayList<HashMap<String, String>> types = new ArrayList<>();

        TypeAdapter() {
            types.add(null);
            ProductTypeDao dao = new ProductTypeDao(ProductPictureManagementActivity.this);
            for (HashMap<String, String> row : dao.getProductTypeList()) {
                HashMap<String, String> type = new HashMap<>();
                type.put("id", row.get("_id"));
                type.put("name", row.get("sFieldName"));
                types.add(type);
            }
            dao.close();
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(ProductPictureManagementActivity.this, android.R.layout.simple_list_item_1, null);
            HashMap<String, String> type = getItem(position);
            view.setText(type == null ? getString(R.string.pos_all_product_types) : type.get("name"));
            return view;
        }
    }

    /** The products of the selected type whose name holds the search text. */
    class ProductAdapter extends BaseAdapter {
        final ArrayList<HashMap<String, String>> products = new ArrayList<>();

        final void loadProducts() {
            products.clear();
            DiscountDao dao = new DiscountDao(ProductPictureManagementActivity.this);
            products.addAll(dao.queryPictureProducts(selectedTypeID, product_query_et.getText().toString().trim()));
            dao.close();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ProductPictureManagementActivity.this, R.layout.item_product_picture, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HashMap<String, String> product = getItem(position);
            final ViewHolder rowHolder = holder;
            holder.productName.setText(product.get("name"));
            holder.productOff.setVisibility("0".equals(product.get("wechat")) ? View.VISIBLE : View.GONE);
            holder.product_loading.setVisibility(View.GONE);
            if (TextUtils.isEmpty(product.get("image"))) {
                holder.productImage.setVisibility(View.GONE);
                holder.product_upload_txt.setVisibility(View.VISIBLE);
            } else {
                holder.product_upload_txt.setVisibility(View.GONE);
                holder.product_loading.setVisibility(View.VISIBLE);
                Picasso.with(ProductPictureManagementActivity.this).load(product.get("image"))
                        .into(holder.productImage, new ImageLoadCallback(this, holder));
            }
            holder.product_upload_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhoto(product.get("id"), rowHolder);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProductActionMenu(ProductPictureManagementActivity.this, product).show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            final TextView productName;
            final TextView productOff;
            final ImageView productImage;
            final View product_loading;
            final TextView product_upload_txt;

            ViewHolder(View row) {
                productName = row.findViewById(R.id.product_name);
                productOff = row.findViewById(R.id.product_off);
                productImage = row.findViewById(R.id.product_image);
                product_loading = row.findViewById(R.id.product_loading);
                product_upload_txt = row.findViewById(R.id.product_upload_txt);
            }
        }
    }

    /** A product's actions: on or off the WeChat menu, and its detail text. */
    static class ProductActionMenu {
        final ProductPictureManagementActivity activity;
        final String productId;
        final String sProductName;
        final String productDetail;
        final boolean onWechatMenu;

        ProductActionMenu(ProductPictureManagementActivity activity, HashMap<String, String> product) {
            this.activity = activity;
            this.productId = product.get("id");
            this.sProductName = product.get("name");
            this.productDetail = product.get("detail");
            this.onWechatMenu = !"0".equals(product.get("wechat"));
        }

        void show() {
            String toggle = activity.getString(onWechatMenu ? R.string.pos_product_wechat_off : R.string.pos_product_wechat_on);
            ChoiceDialog menu = new ChoiceDialog(activity, new String[]{toggle,
                    activity.getString(R.string.pos_product_detail)}, new ProductActionMenuListener(this, !onWechatMenu));
            menu.setTitle(sProductName);
            menu.show();
        }
    }
}
