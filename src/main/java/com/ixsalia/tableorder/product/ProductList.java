package com.ixsalia.tableorder.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The shop's products by type: add, edit and delete products and types. Started with the extra
 * "productIDs" (or "isTax") it is a picker instead: the products are ticked, and the confirm
 * button returns the ticked ones as "IDs" and "names".
 */
public class ProductList extends ActivityRoot {
    /** Id of the selected type, as text; the tag maps of the type rows hold it under "id". */
    String selectedTypeID;
    TypeListAdapter typeAdapter;
    private ListView typeListView;
    private ListView productListView;
    private final List<Product> products = new ArrayList<>();
    private ProductAdapter productAdapter;
    private ProductEditDialog editDialog;
    private boolean pickerMode;
    /** Ticked products of the picker, in the order ticked. */
    private final LinkedHashMap<Long, String> picked = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_product_list);
        setTitleTextView(R.string.pos_product_list_title);
        Intent intent = getIntent();
        long[] ids = intent.getLongArrayExtra("productIDs");
        pickerMode = ids != null || intent.getBooleanExtra("isTax", false);
        typeListView = findViewById(R.id.product_type_list);
        productListView = findViewById(R.id.product_list);
        productAdapter = new ProductAdapter();
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener((parent, view, position, id) -> onProductClick(position));
        View add = findViewById(R.id.product_add);
        View confirm = findViewById(R.id.product_list_confirm);
        if (pickerMode) {
            productListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            add.setVisibility(View.GONE);
            findViewById(R.id.product_type_add).setVisibility(View.GONE);
            confirm.setOnClickListener(v -> confirmPicked());
            if (ids != null) {
                DiscountDao dao = new DiscountDao(this);
                StringBuilder list = new StringBuilder();
                for (long id : ids) {
                    list.append(list.length() == 0 ? "" : ",").append(id);
                }
                HashMap<Long, Product> found = list.length() == 0 ? new HashMap<>() : dao.getProductsByIds(list.toString(), true);
                dao.close();
                for (long id : ids) {
                    if (found.containsKey(id)) {
                        picked.put(id, found.get(id).name);
                    }
                }
            }
        } else {
            confirm.setVisibility(View.GONE);
            add.setOnClickListener(v -> editDialog().show(null));
            findViewById(R.id.product_type_add).setOnClickListener(v -> showTypeDialog(null));
        }
        typeAdapter = new TypeListAdapter();
        typeListView.setAdapter(typeAdapter);
        refreshTypes();
    }

    private ProductEditDialog editDialog() {
        if (editDialog == null) {
            editDialog = new ProductEditDialog(this);
        }
        return editDialog;
    }

    void refreshTypes() {
        ProductTypeDao dao = new ProductTypeDao(this);
        ArrayList<ProductTypeEntity> types = dao.queryProductTypes(true, null);
        dao.close();
        typeAdapter.setTypes(types);
        int index = typeAdapter.indexOfType(selectedTypeID);
        performItemClickInTypeListView(index < 0 ? 0 : index);
    }

    /** Selects the type at position and lists its products. */
    void performItemClickInTypeListView(int position) {
        selectedTypeID = position < typeAdapter.getCount() ? typeAdapter.getItem(position).get("id") : null;
        typeAdapter.notifyDataSetChanged();
        refreshProducts();
    }

    void refreshProducts() {
        products.clear();
        if (selectedTypeID != null) {
            DiscountDao dao = new DiscountDao(this);
            products.addAll(dao.getProducts(Long.parseLong(selectedTypeID), ""));
            dao.close();
        }
        productAdapter.notifyDataSetChanged();
        if (pickerMode) {
            for (int i = 0; i < products.size(); i++) {
                productListView.setItemChecked(i, picked.containsKey(products.get(i).ID));
            }
        }
    }

    private void onProductClick(int position) {
        Product product = products.get(position);
        if (!pickerMode) {
            editDialog().show(product);
        } else if (productListView.isItemChecked(position)) {
            picked.put(product.ID, product.name);
        } else {
            picked.remove(product.ID);
        }
    }

    private void confirmPicked() {
        long[] ids = new long[picked.size()];
        String[] names = new String[picked.size()];
        int i = 0;
        for (java.util.Map.Entry<Long, String> entry : picked.entrySet()) {
            ids[i] = entry.getKey();
            names[i++] = entry.getValue();
        }
        Intent data = new Intent(getIntent());
        data.putExtra("IDs", ids);
        data.putExtra("names", names);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Adds a type when map is null, else renames or deletes the type of map ("id", "name"). */
    void showTypeDialog(HashMap<String, Object> map) {
        EditText name = new EditText(this);
        name.setId(R.id.product_type_name);
        if (map != null) {
            name.setText((String) map.get("name"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (map != null) {
            builder.setNeutralButton(R.string.delete, (dialog, which) -> {
                ProductTypeDao dao = new ProductTypeDao(this);
                dao.deleteType(Long.parseLong((String) map.get("id")));
                dao.close();
                refreshTypes();
                sendBroadcast(new Intent("pos_activity_change_data_producttype"));
            });
        }
        builder.setTitle(map == null ? R.string.pos_product_type_add : R.string.pos_product_type_edit)
                .setView(name)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String text = name.getText().toString().trim();
                    if (text.isEmpty()) {
                        return;
                    }
                    ProductTypeDao dao = new ProductTypeDao(this);
                    if (map == null) {
                        long id = dao.addType(text, "", false);
                        selectedTypeID = id == -1 ? selectedTypeID : String.valueOf(id);
                    } else {
                        dao.updateType(Long.parseLong((String) map.get("id")), text, (String) map.get("name2"), (Boolean) map.get("hasQty"));
                    }
                    dao.close();
                    refreshTypes();
                    // the open table-order screen reloads its types when it shows again
                    sendBroadcast(new Intent("pos_activity_change_data_producttype"));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The type column; a tap on the selected type opens its editor (TypeItemClickListener). */
    class TypeListAdapter extends BaseAdapter {
        final ProductList productList = ProductList.this;
        private final List<HashMap<String, Object>> types = new ArrayList<>();

        void setTypes(List<ProductTypeEntity> entities) {
            types.clear();
            for (ProductTypeEntity entity : entities) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(entity.ID));
                map.put("name", entity.name);
                map.put("name2", entity.name2);
                map.put("hasQty", entity.hasQty);
                types.add(map);
            }
            notifyDataSetChanged();
        }

        int indexOfType(String typeID) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).get("id").equals(typeID)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            HashMap<String, String> item = new HashMap<>();
            item.put("id", (String) types.get(position).get("id"));
            item.put("name", (String) types.get(position).get("name"));
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : View.inflate(ProductList.this, R.layout.pos_product_list_type_item, null));
            HashMap<String, Object> map = types.get(position);
            view.setText((String) map.get("name"));
            view.setTag(map);
            view.setActivated(map.get("id").equals(selectedTypeID));
            view.setOnClickListener(new TypeItemClickListener(this));
            return view;
        }
    }

    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Product getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return products.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : View.inflate(ProductList.this,
                    pickerMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_2, null);
            Product product = products.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(pickerMode
                    ? product.name + "  " + moneySymbol + product.getPrice() : product.name);
            if (!pickerMode) {
                ((TextView) view.findViewById(android.R.id.text2)).setText(moneySymbol + product.getPrice());
            }
            return view;
        }
    }
}
