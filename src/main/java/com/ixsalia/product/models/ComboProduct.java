/*
 * Holds the component lines of a combo product as JSON. Each entry is a "products" array of
 * objects with nProductID and sProductName, plus nQuantity and nSelectedQuantity. Two sets are
 * kept: a saved set, which buildLine and buildLines read, and a pending set, which resetPending
 * clears and appendItems or appendLine extend. commitPending then makes the pending set the saved
 * one. buildLines turns saved entries into ProductBatch lines and, when each line is a plain
 * single product, resolves them through loadItemsByIds, which also rebuilds the pending set and
 * writes renamed products back through updateSpareField3. Every member branches on useJsonArray
 * between a live JSONArray and its serialized text.
 */
package com.ixsalia.product.models;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ProductModel;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboProduct extends Product {
    /**
     * Comma-separated names gathered by appendItems; commitPending clears it, resetPending does
     * not.
     */
    private String productNames;
    /**
     * Saved entries as a live JSONArray, read only when useJsonArray is true.
     */
    private JSONArray savedProductsArray;
    /**
     * Saved entries as JSON text, parsed afresh by each reader; the constructor leaves it at least
     * an empty array.
     */
    private String savedProductsText;
    /**
     * Null until resetPending runs, so resetPending must come before appendItems, appendLine or
     * getPendingJson in array mode.
     */
    private JSONArray pendingProductsArray;
    /**
     * Unset until resetPending runs, so call that before appending in text mode.
     */
    private String pendingProductsText;
    /**
     * Products resolved by loadItems or loadItemsByIds; null until one of them runs, and
     * buildLines reads its size.
     */
    private ArrayList<Product> resolvedItems;
    /**
     * Selects the storage form for every member; nothing in this class assigns it, so the text
     * fields are the ones in use.
     */
    private boolean useJsonArray = false;

    public ComboProduct(long productID, String productName, String productCode, double price,
                        int qty, long classID, double costPrice, String productNamesJson) {
        // The superclass gets 0.0 and empty strings for the values this constructor does not take,
        // and productNames starts empty.
        super(productID, productName, productCode, price, 0.0, qty, classID, "", costPrice, "", 0.0);
        productNames = "";

        if (useJsonArray) {
            if (productNamesJson != null && productNamesJson.length() > 2) {
                try {
                    savedProductsArray = new JSONArray(productNamesJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (savedProductsArray == null) savedProductsArray = new JSONArray();
            this.setProductType(2);
        } else {
            // Only input longer than two characters is parsed, so null, "" and "[]" go straight to
            // the empty default below. Parsing and re-serializing normalizes the text, and a
            // malformed string is printed and also ends up as an empty array.
            if (productNamesJson != null && productNamesJson.length() > 2) {
                try {
                    savedProductsText = new JSONArray(productNamesJson).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (savedProductsText == null) savedProductsText = new JSONArray().toString();
            this.setProductType(2);
        }
    }

    /**
     * Reparses the saved text on every call; malformed text is printed and read as empty, so
     * callers see zero entries rather than an exception.
     */
    private JSONArray parseSavedProducts() {
        try {
            return new JSONArray(savedProductsText);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Same empty-array fallback for the pending text, which callers set up through resetPending
     * first.
     */
    private JSONArray parsePendingProducts() {
        try {
            return new JSONArray(pendingProductsText);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Starts a new, empty pending set; the saved set stays untouched until commitPending.
     */
    public void resetPending() {
        if (useJsonArray) {
            pendingProductsArray = new JSONArray();
        } else {
            pendingProductsText = new JSONArray().toString();
        }
    }

    public String getPendingJson() {
        return useJsonArray ? pendingProductsArray.toString() : pendingProductsText;
    }

    public String getProductNames() {
        return productNames;
    }

    /**
     * Counts saved entries (lines), not component products; unparseable saved text counts as 0.
     */
    public int getProductCount() {
        return useJsonArray ? savedProductsArray.length() : parseSavedProducts().length();
    }

    public ArrayList<Product> getResolvedItems() {
        return resolvedItems;
    }

    /**
     * In array mode both fields then share one JSONArray, so pending edits made before the next
     * resetPending also change the saved set.
     */
    public void commitPending() {
        if (useJsonArray) {
            savedProductsArray = pendingProductsArray;
        } else {
            savedProductsText = pendingProductsText;
        }
        productNames = "";
    }

    /**
     * Returns one ProductBatch per parsable saved entry, or an empty list when every entry is
     * simple but nothing resolved. An entry is simple when it has no selection, exactly one
     * product and a count of at least 1. Once one entry is complex, every later entry counts as
     * complex too.
     */
    public ArrayList<ProductBatch> buildLines(ProductModel productModel, AttributeDao attributeDao) {
        ArrayList<ProductBatch> result = new ArrayList<>();

        if (useJsonArray) {
            ArrayList<Product> simpleItems = new ArrayList<>();
            boolean hasComplexItem = false;
            for (int i = 0; i < savedProductsArray.length(); i++) {
                ProductBatch batchLine = buildLine(i, productModel, attributeDao);
                if (batchLine != null) {
                    // A simple entry becomes one Product that carries the entry count and its
                    // attribute group IDs; these are resolved through loadItems only if no complex
                    // entry turns up.
                    if (!batchLine.hasSelected() && batchLine.productIDs.length == 1 && batchLine.count >= 1 && !hasComplexItem) {
                        Product single = new Product(batchLine.productIDs[0], batchLine.names[0], batchLine.count);
                        single.setAttributeGroupIds(batchLine.units[0]);
                        simpleItems.add(single);
                    } else {
                        hasComplexItem = true;
                    }
                    result.add(batchLine);
                }
            }
            // A complex entry returns the lines without resolving, so resolvedItems keeps its
            // previous value.
            if (hasComplexItem) return result;
            loadItems(productModel, simpleItems);
        } else {
            ArrayList<Long> idList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            JSONArray savedArray = parseSavedProducts();
            boolean hasComplexItem = false;

            for (int i = 0; i < savedArray.length(); i++) {
                ProductBatch batchLine = buildLine(i, productModel, attributeDao);
                if (batchLine != null) {
                    // A fresh ProductModel per line looks up the product types of its IDs and is
                    // closed straight away, apart from the productModel argument.
                    ProductModel pm = new ProductModel(RootApplication.getApplication());
                    long[] types = pm.getProductTypesByIds(batchLine.productIDs);
                    pm.close();

                    // The line is rebuilt to carry those types alongside its IDs, names, count,
                    // units and selection.
                    ProductBatch batch = new ProductBatch(batchLine.productIDs, batchLine.names, types, batchLine.count, batchLine.units, batchLine.selected);

                    if (batch.hasSelected() || batch.productIDs.length != 1 || batch.count < 1 || hasComplexItem) {
                        hasComplexItem = true;
                    } else {
                        // A simple entry adds its ID and name once per unit of count, e.g. product
                        // 7 with count 3 adds 7 three times, so each unit resolves to its own
                        // Product.
                        for (int c = 0; c < batch.count; c++) {
                            idList.add(batch.productIDs[0]);
                            nameList.add(batch.names[0]);
                        }
                    }
                    result.add(batch);
                }
            }
            // Runs even when a complex entry was found, so resolvedItems and the pending set are
            // rebuilt from the simple entries met before the first complex one.
            loadItemsByIds(productModel, idList, nameList);
            if (hasComplexItem) return result;
        }

        // Reached only when every entry was simple; if resolvedItems is empty, the lines are
        // discarded.
        if (resolvedItems.size() > 0) return result;
        result.clear();
        return result;
    }

    /**
     * Adds one pending entry per product, each with quantity 1 and selected quantity 1, and
     * appends its name to productNames. Returns false if anything throws. Text mode writes the
     * pending text only after the loop, so a failure leaves it unchanged, while array mode keeps
     * the entries added before the failure.
     */
    public boolean appendItems(ArrayList<Product> items) {
        try {
            if (useJsonArray) {
                for (Product item : items) {
                    JSONObject productJson = new JSONObject();
                    productJson.put("nProductID", item.getID());
                    // The stored name drops the first two characters of the product's name, e.g.
                    // "12Cola" becomes "Cola"; a name shorter than two characters throws and the
                    // call returns false.
                    productJson.put("sProductName", item.getName().substring(2, item.getName().length()));
                    productJson.put("quantity", 1);
                    productJson.put("index", 1);

                    JSONArray productsArray = new JSONArray();
                    productsArray.put(productJson);

                    JSONObject entry = new JSONObject();
                    entry.put("products", productsArray);
                    entry.put("nQuantity", 1);
                    entry.put("nSelectedQuantity", 1);
                    pendingProductsArray.put(entry);

                    productNames = productNames + productJson.get("sProductName") + ",";
                }
            } else {
                JSONArray pendingArray = parsePendingProducts();
                for (Product item : items) {
                    JSONObject productJson = new JSONObject();
                    productJson.put("nProductID", item.getID());
                    productJson.put("sProductName", item.getName().substring(2, item.getName().length()));
                    productJson.put("quantity", 1);
                    productJson.put("index", 1);

                    JSONArray productsArray = new JSONArray();
                    productsArray.put(productJson);

                    JSONObject entry = new JSONObject();
                    entry.put("products", productsArray);
                    entry.put("nQuantity", 1);
                    entry.put("nSelectedQuantity", 1);
                    pendingArray.put(entry);

                    productNames = productNames + productJson.get("sProductName") + ",";
                }
                pendingProductsText = pendingArray.toString();
            }

            // Trims the trailing comma, so from an empty start, items Cola and Fries give
            // "Cola,Fries".
            if (productNames.length() > 0) {
                productNames = productNames.substring(0, productNames.length() - 1);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves the given products through refreshProductNames into resolvedItems. Each ID returned
     * in nameMap has its sProductName rewritten in the saved array, which is then stored through
     * updateSpareField3 under this product's ID. With a null productModel, one is opened here and
     * closed at the end; a model passed in stays open.
     */
    public void loadItems(ProductModel productModel, ArrayList<Product> items) {
        HashMap<Long, String> nameMap = new HashMap<>();
        boolean createdModel = false;
        if (productModel == null) {
            createdModel = true;
        }
        if (createdModel) {
            productModel = new ProductModel(RootApplication.getApplication());
        }
        resolvedItems = productModel.refreshProductNames(items, nameMap);
        if (!nameMap.isEmpty()) {
            try {
                for (int i = 0; i < savedProductsArray.length(); i++) {
                    JSONArray productsArray = savedProductsArray.getJSONObject(i).getJSONArray("products");
                    for (int j = 0; j < productsArray.length(); j++) {
                        JSONObject product = productsArray.getJSONObject(j);
                        String newName = nameMap.get(product.getLong("nProductID"));
                        if (newName != null) {
                            product.put("sProductName", newName);
                        }
                    }
                }
                productModel.updateSpareField3(ID, savedProductsArray.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (createdModel) {
            productModel.close();
        }
    }

    public void loadItemsByIds(ProductModel productModel, ArrayList<Long> ids, ArrayList<String> names) {
        // Passes an empty addon list.
        loadItemsByIdsWithAddons(productModel, ids, names, new ArrayList<ArrayList<ProductAddon>>());
    }

    /**
     * Resolves products from parallel ID and name lists with one element per unit, as buildLines
     * fills them. It then resets the pending set and refills it from the resolved products through
     * appendItems. Finally it applies the renames reported in nameMap to the saved set and stores
     * it. It opens and closes its own ProductModel only when none is passed.
     */
    public void loadItemsByIdsWithAddons(ProductModel productModel, ArrayList<Long> ids, ArrayList<String> names, ArrayList<ArrayList<ProductAddon>> productAddons) {
        if (useJsonArray) {
            HashMap<Long, String> nameMap = new HashMap<>();
            boolean createdModel = false;
            if (productModel == null) createdModel = true;
            if (createdModel) {
                productModel = new ProductModel(RootApplication.getApplication());
            }
            resolvedItems = productModel.loadProducts(ids, names, nameMap);
            // Resetting first makes the pending set hold exactly the resolved products, one entry
            // each.
            resetPending();
            appendItems(resolvedItems);
            getPendingJson();

            if (!nameMap.isEmpty()) {
                try {
                    for (int i = 0; i < savedProductsArray.length(); i++) {
                        JSONArray productsArray = savedProductsArray.getJSONObject(i).getJSONArray("products");
                        for (int j = 0; j < productsArray.length(); j++) {
                            JSONObject product = productsArray.getJSONObject(j);
                            String newName = nameMap.get(product.getLong("nProductID"));
                            if (newName != null) {
                                product.put("sProductName", newName);
                            }
                        }
                    }
                    productModel.updateSpareField3(ID, savedProductsArray.toString());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (createdModel) productModel.close();
        } else {
            HashMap<Long, String> nameMap = new HashMap<>();
            boolean createdModel = false;
            if (productModel == null) createdModel = true;
            if (createdModel) {
                productModel = new ProductModel(RootApplication.getApplication());
            }
            resolvedItems = productModel.loadProductsWithOptions(ids, names, nameMap, productAddons);
            resetPending();
            appendItems(resolvedItems);
            getPendingJson();

            if (!nameMap.isEmpty()) {
                try {
                    // Renames go into a parsed copy that replaces savedProductsText only after the
                    // loop finishes, so a failure leaves both the text and the stored value
                    // unchanged.
                    JSONArray savedArray = parseSavedProducts();
                    for (int i = 0; i < savedArray.length(); i++) {
                        JSONArray productsArray = savedArray.getJSONObject(i).getJSONArray("products");
                        for (int j = 0; j < productsArray.length(); j++) {
                            JSONObject product = productsArray.getJSONObject(j);
                            String newName = nameMap.get(product.getLong("nProductID"));
                            if (newName != null) {
                                product.put("sProductName", newName);
                            }
                        }
                    }
                    savedProductsText = savedArray.toString();
                    // Text mode sets the model's table explicitly before the update; the array
                    // branch does not.
                    productModel.setTableName(" t_product ");
                    productModel.updateSpareField3(ID, savedProductsText);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (createdModel) productModel.close();
        }
    }

    /**
     * Reads the saved entry at index into a ProductBatch holding each component's ID, name,
     * attribute group IDs and an options flag. The flag is true only when the group string is
     * non-null and attributeDao finds attributes for it. productModel must be non-null, since it
     * is called for every product. nSelectedQuantity becomes the batch count. An index out of
     * range or a missing key raises a JSONException, which is printed, and null is returned.
     */
    public ProductBatch buildLine(int index, ProductModel productModel, AttributeDao attributeDao) {
        try {
            if (useJsonArray) {
                JSONObject pendingProduct = savedProductsArray.getJSONObject(index);
                JSONArray productsArray = pendingProduct.getJSONArray("products");
                int productCount = productsArray.length();
                long[] pids = new long[productCount];
                String[] names = new String[productCount];
                double[] quantities = new double[productCount];
                boolean[] hasOptions = new boolean[productCount];
                String[] groupIds = new String[productCount];

                for (int i = 0; i < productCount; i++) {
                    JSONObject product = productsArray.getJSONObject(i);
                    pids[i] = product.getLong("nProductID");
                    String groupId = productModel.getAttributeGroupIds("" + pids[i]);
                    if (StringUtils.isNull(groupId)) {
                        groupIds[i] = "";
                        hasOptions[i] = false;
                    } else {
                        groupIds[i] = groupId;
                        if (attributeDao != null) {
                            hasOptions[i] = !attributeDao.getAttributesByGroupIds(groupId).isEmpty();
                        } else {
                            hasOptions[i] = false;
                        }
                    }
                    names[i] = product.getString("sProductName");
                    // A missing nProductQuantity defaults to 1; only the array form carries
                    // per-product quantities, and the text form passes null.
                    if (product.has("nProductQuantity")) {
                        quantities[i] = product.optDouble("nProductQuantity");
                    } else {
                        quantities[i] = 1;
                    }
                }
                int count = pendingProduct.getInt("nSelectedQuantity");
                return new ProductBatch(pids, names, quantities, groupIds, count, hasOptions);
            } else {
                // Reparses the whole saved text for this one index, so buildLines parses it once
                // per line.
                JSONArray savedArray = parseSavedProducts();
                JSONObject savedEntry = savedArray.getJSONObject(index);
                JSONArray productsArray = savedEntry.getJSONArray("products");
                int productCount = productsArray.length();
                long[] pids = new long[productCount];
                String[] names = new String[productCount];
                boolean[] hasOptions = new boolean[productCount];
                String[] groupIds = new String[productCount];

                for (int i = 0; i < productCount; i++) {
                    JSONObject product = productsArray.getJSONObject(i);
                    pids[i] = product.getLong("nProductID");
                    String groupId = productModel.getAttributeGroupIds("" + pids[i]);
                    if (StringUtils.isNull(groupId)) {
                        groupIds[i] = "";
                        hasOptions[i] = false;
                    } else {
                        groupIds[i] = groupId;
                        if (attributeDao != null) {
                            hasOptions[i] = !attributeDao.getAttributesByGroupIds(groupId).isEmpty();
                        } else {
                            hasOptions[i] = false;
                        }
                    }
                    names[i] = product.getString("sProductName");
                }
                int count = savedEntry.getInt("nSelectedQuantity");
                return new ProductBatch(pids, names, null, groupIds, count, hasOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends one pending entry built from the batch, with nQuantity set to the number of products
     * and nSelectedQuantity to batch.count. For example, IDs 5 and 9 with count 2 give two product
     * objects, nQuantity 2 and nSelectedQuantity 2. Returns false if anything throws, such as
     * names being shorter than productIDs.
     */
    public boolean appendLine(ProductBatch batch) {
        try {
            JSONObject entry = new JSONObject();
            JSONArray productsArray = new JSONArray();
            int length = batch.productIDs.length;
            if (useJsonArray) {
                for (int i = 0; i < length; i++) {
                    long id = batch.productIDs[i];
                    String name = batch.names[i];
                    // Array mode also stores each product's quantity, or 0 when the batch has
                    // none; text mode stores only the ID and name.
                    double qty = batch.quantity != null ? batch.quantity[i] : 0;
                    JSONObject product = new JSONObject();
                    product.put("nProductID", id);
                    product.put("sProductName", name);
                    product.put("nProductQuantity", qty);
                    productsArray.put(product);
                }
                entry.put("products", productsArray);
                entry.put("nQuantity", length);
                entry.put("nSelectedQuantity", batch.count);
                pendingProductsArray.put(entry);
            } else {
                JSONArray pendingArray = parsePendingProducts();
                for (int i = 0; i < length; i++) {
                    long id = batch.productIDs[i];
                    String name = batch.names[i];
                    JSONObject product = new JSONObject();
                    product.put("nProductID", id);
                    product.put("sProductName", name);
                    productsArray.put(product);
                }
                entry.put("products", productsArray);
                entry.put("nQuantity", length);
                entry.put("nSelectedQuantity", batch.count);
                pendingArray.put(entry);
                pendingProductsText = pendingArray.toString();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
