package com.ixsalia.product.models;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dish or goods item as read from T_PRODUCT: id, names, code, type, status, prices and stock,
 * plus what the menu screens attach to it (selected addons, attribute group ids, portions of a
 * multi-portion product, taste note). CartItem builds a cart line on top of it.
 * <p>
 * Status 600001 is on sale, 600002 is sold out. Category 2 marks the main line of a meal set,
 * category 3 one of its contained lines.
 */
public class Product implements Cloneable, Serializable {
    public static final int STATUS_ON_SALE = 600001;
    public static final int STATUS_SOLD_OUT = 600002;
    /** Taken off the menu (deleted products carry this status in t_product). */
    public static final int STATUS_OFF_SHELF = 600003;

    public static final int CATEGORY_COMBO_MAIN = 2;
    public static final int CATEGORY_COMBO_CHILD = 3;

    public long ID;
    public String name;
    /** Second name (other language or short name) */
    public String name2;
    public String code;
    /** Id of the product type (category) the product belongs to */
    public long typeID;
    public int status = STATUS_ON_SALE;
    /** Name shown in the lists */
    public String nameOfListShow;
    /** Stock quantity, or the quantity a line was built with */
    public double quantity;
    public String quantityText;
    public boolean available = true;
    public boolean hasPrice = true;
    public boolean trackStock;
    public String extraInfo;
    public String unit;
    public String barcode;

    private double price;
    private double memberPrice;
    private double listPrice;
    private double stockQty;
    private double originalQuantity;
    private double originalPrice;
    private double extraRate;
    private int category;
    /** 1 plain product, 2 meal set */
    private int productType = 1;
    private boolean weighing;
    private boolean priceEditable = true;
    private String extra;
    private String taste;
    private String defaultTaste;
    private String mealSet;
    private String attributeGroupIds;
    private String attributeLabel;
    private StringBuilder attributeText = new StringBuilder();
    private long createTime;
    private long submitTime;
    private long portionProductId;
    @Nullable
    private ArrayList<Product> portions;
    @Nullable
    private ArrayList<Product> comboItems;
    private ArrayList<ProductAddon> addons;

    public Product(Product src) {
        copyFrom(src);
    }

    public Product(long ID, String name, double quantity) {
        this(ID, name, "", 0d, quantity, STATUS_ON_SALE, 0L, "", 0d, "", 0d);
    }

    public Product(long ID, String name, String name2, int status, long typeID) {
        this(ID, name, name2, 0d, 0d, status, typeID, "", 0d, "", 0d);
    }

    /** A meal set's content as ComboProduct resolves it (ProductModel.refreshProductNames): a line of its set. */
    public Product(long ID, String name, String name2, double price, int status, long typeID) {
        this(ID, name, name2, price, 0d, status, typeID, "", price, "", CATEGORY_COMBO_CHILD, price);
    }

    public Product(long ID, String name, String name2, double price, double memberPrice, String unit, double stockQty) {
        this(ID, name, name2, price, stockQty, STATUS_ON_SALE, 0L, unit, memberPrice, "", price);
    }

    public Product(long ID, String name, String name2, double price, double stockQty, int status, long typeID,
                   String unit, double memberPrice, String barcode, double listPrice) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2 == null ? "" : name2;
        this.price = price;
        this.stockQty = stockQty;
        this.quantity = stockQty;
        this.status = status;
        this.typeID = typeID;
        this.unit = unit;
        this.memberPrice = memberPrice;
        this.barcode = barcode;
        this.listPrice = listPrice;
        this.originalPrice = price;
        this.originalQuantity = stockQty;
        this.nameOfListShow = name;
        this.available = status != STATUS_SOLD_OUT;
        this.quantityText = ToastUtil.formatQuantity(null, stockQty, false, false);
    }

    public Product(long ID, String name, String name2, double price, double stockQty, int status, long typeID,
                   String unit, double memberPrice, String barcode, int category, double listPrice) {
        this(ID, name, name2, price, stockQty, status, typeID, unit, memberPrice, barcode, listPrice);
        this.category = category;
    }

    /**
     * Copies every product field of src; the lists are shared, not copied.
     */
    public void copyFrom(Product src) {
        if (src == null) {
            return;
        }
        ID = src.ID;
        name = src.name;
        name2 = src.name2;
        code = src.code;
        typeID = src.typeID;
        status = src.status;
        nameOfListShow = src.nameOfListShow;
        quantity = src.quantity;
        quantityText = src.quantityText;
        available = src.available;
        hasPrice = src.hasPrice;
        trackStock = src.trackStock;
        extraInfo = src.extraInfo;
        unit = src.unit;
        barcode = src.barcode;
        price = src.price;
        memberPrice = src.memberPrice;
        listPrice = src.listPrice;
        stockQty = src.stockQty;
        originalQuantity = src.originalQuantity;
        originalPrice = src.originalPrice;
        extraRate = src.extraRate;
        category = src.category;
        productType = src.productType;
        weighing = src.weighing;
        priceEditable = src.priceEditable;
        extra = src.extra;
        taste = src.taste;
        defaultTaste = src.defaultTaste;
        mealSet = src.mealSet;
        attributeGroupIds = src.attributeGroupIds;
        attributeLabel = src.attributeLabel;
        attributeText = new StringBuilder(src.getAttributeText() == null ? "" : src.getAttributeText());
        createTime = src.createTime;
        submitTime = src.submitTime;
        portionProductId = src.portionProductId;
        portions = src.portions;
        comboItems = src.comboItems;
        addons = src.addons;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public long getTypeId() {
        return typeID;
    }

    public int getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The product's own current price; CartItem reads it when it follows the product's price
     * instead of its fixed unit price.
     */
    public double getDynamicPrice() {
        return price;
    }

    public String getPriceText() {
        return RootApplication.getMoneySymbol() + ToastUtil.formatMoney(price, true, true);
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberPriceText() {
        return RootApplication.getMoneySymbol() + ToastUtil.formatMoney(memberPrice, true, true);
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(double originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public double getStockQty() {
        return stockQty;
    }

    public void setStockQty(double stockQty) {
        this.stockQty = stockQty;
    }

    public double getStockQuantity() {
        return stockQty;
    }

    public double getExtraRate() {
        return extraRate;
    }

    public void setExtraRate(double extraRate) {
        this.extraRate = extraRate;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isComboMain() {
        return category == CATEGORY_COMBO_MAIN;
    }

    public boolean isComboChild() {
        return category == CATEGORY_COMBO_CHILD;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public boolean isWeighing() {
        return weighing;
    }

    public void setWeighing(boolean weighing) {
        this.weighing = weighing;
    }

    public boolean isPriceEditable() {
        return priceEditable;
    }

    public void setPriceEditable(boolean priceEditable) {
        this.priceEditable = priceEditable;
    }

    /** The meal-set dialogs hand a content's attribute group ids (ProductBatch.units) here and read them with getAttributeIds. */
    public void setProductCode(String code) {
        this.attributeGroupIds = code;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    /**
     * The taste note the product is offered with; empty when none.
     */
    public String getDefaultTaste() {
        return defaultTaste == null ? "" : defaultTaste;
    }

    public void setDefaultTaste(String defaultTaste) {
        this.defaultTaste = defaultTaste;
    }

    /**
     * JSON text of the lines a meal set holds, or null for a plain product.
     */
    public String getMealSet() {
        return mealSet;
    }

    public void setMealSet(String mealSet) {
        this.mealSet = mealSet;
    }

    /** Comma list of the attribute group ids bound to the product. */
    public String getAttributeIds() {
        return attributeGroupIds;
    }

    public void setAttributeGroupIds(String attributeGroupIds) {
        this.attributeGroupIds = attributeGroupIds;
    }

    public boolean hasAttributes() {
        return !StringUtils.isNull(attributeGroupIds);
    }

    /** Id as text, the key the attribute groups of the product are looked up by. */
    public String getFoodId() {
        return String.valueOf(ID);
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public void setAttributeLabel(String attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    /** Names of the chosen attributes, as shown under the product name */
    public StringBuilder getAttributeText() {
        return attributeText;
    }

    public void setAttributeText(StringBuilder attributeText) {
        this.attributeText = attributeText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * When the line was sent to the kitchen; 0 while it is not submitted.
     */
    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public ArrayList<ProductAddon> getAddons() {
        return addons;
    }

    public void setAddons(ArrayList<ProductAddon> addons) {
        this.addons = addons;
    }

    public ArrayList<ProductAddon> getProductAttributes() {
        return addons;
    }

    public void setSelectedAttributes(ArrayList<ProductAddon> attributes) {
        this.addons = attributes;
    }

    /** The contained products of a meal set, when they were resolved. */
    @Nullable
    public ArrayList<Product> getComboItems() {
        return comboItems;
    }

    public void setComboItems(@Nullable ArrayList<Product> comboItems) {
        this.comboItems = comboItems;
    }

    /**
     * Portions (specifications) of a multi-portion product; the product then carries the parent's
     * id and name, and the chosen portion's id.
     */
    public void setPortions(@Nullable ArrayList<Product> portions) {
        this.portions = portions;
    }

    @Nullable
    public ArrayList<Product> getPortions() {
        return portions;
    }

    /**
     * The portions offered for this product; the same list as getPortions().
     */
    @Nullable
    public ArrayList<Product> getSubProducts() {
        return portions;
    }

    /**
     * Id of the chosen portion product, 0 when none is chosen.
     */
    public long getSelectedId() {
        return portionProductId;
    }

    public boolean isStockTracked() {
        return trackStock;
    }

    /**
     * True when the product is on sale, so no status label needs to be shown for it.
     */
    public boolean getHidden() {
        return status == STATUS_ON_SALE;
    }

    public boolean isSoldOut() {
        return status == STATUS_SOLD_OUT;
    }

    public boolean isOffShelf() {
        return status == STATUS_OFF_SHELF;
    }

    /** Taken off the shelf, so it can no longer be chosen. */
    public boolean isUnavailable() {
        return isOffShelf();
    }

    /**
     * A product sold without a set price (hasPrice false): its price is asked when it is ordered.
     */
    public boolean isTempPriceProduct() {
        return !hasPrice;
    }

    /**
     * The portion with this id, or null when the product has no such portion.
     */
    @Nullable
    public Product findProductById(long id) {
        if (portions == null) {
            return null;
        }
        for (Product portion : portions) {
            if (portion != null && portion.ID == id) {
                return portion;
            }
        }
        return null;
    }

    public boolean hasSpecifications() {
        return portions != null && !portions.isEmpty();
    }

    public void setPortionProductId(long portionProductId) {
        this.portionProductId = portionProductId;
    }

    public long getVariantId() {
        return portionProductId;
    }

    public void setVariantId(long variantId) {
        this.portionProductId = variantId;
    }

    /**
     * The chosen portion, or null when none is chosen or it is not among the portions.
     */
    @Nullable
    public Product getVariant() {
        if (portions == null || portionProductId <= 0) {
            return null;
        }
        for (Product portion : portions) {
            if (portion.ID == portionProductId) {
                return portion;
            }
        }
        return null;
    }

    @Override
    public Product clone() throws CloneNotSupportedException {
        return (Product) super.clone();
    }

    @Override
    public String toString() {
        return name;
    }
}
