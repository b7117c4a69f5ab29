/*
 * Keeps a held order as a header, its first lines and later batches of changes, and turns it into
 * the merged OrderModel used for display, upload and table rows. createPendingOrder builds base
 * lines from cart items, and toCartItems turns the flattened lines back into cart items. merge
 * folds the base lines and then each modification entry into one list. It sums quantities and
 * amounts of rows its comparator matches and drops rows that net to zero; meal sets (a category 2
 * header line followed by its category 3 detail lines) are pulled out by extractMealSet, merged as
 * whole groups and appended last. addPayToOrder, addDueToOrder and addCartDueToOrder write totals
 * into the header, and addCartDueToOrder reads the payable and discount that addDueToOrder leaves
 * there, so it expects to run after it. toOrderTableRows numbers the merged lines and writes each
 * into a row through the header's fillTableRow and then the line's.
 */
package com.ixsalia.pos.hold;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.privilege.Order;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.TableOrderProduct;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.ProductOrderModel;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.pos.model.orders.OrderModel;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含了上传挂单的完整信息, 包括额外调整的信息和商品的完整信息
 * <p>
 * 可以转化为普通挂单模式 {@link OrderModel} 继续上传.
 */
@Keep
public class PendingFullOrderDetail implements Serializable {

    /**
     * One shared empty detail; being a single mutable instance, anything written into its header
     * or lists is seen wherever NONE is used.
     */
    public static PendingFullOrderDetail NONE = new PendingFullOrderDetail();

    /**
     * Order-level fields; merge copies them into each result, and the add*ToOrder methods write
     * totals and payments here.
     */
    public OrderHeader header = new OrderHeader();

    /**
     * 原始点餐的信息, 比如第一次扫码点餐
     */
    public @NonNull ArrayList<OrderProduct> baseProducts = new ArrayList<>();

    /**
     * 后续的修改信息
     */
    public @NonNull ArrayList<OrderModifyEntry> modifyEntries = new ArrayList<>();

    /**
     * A lone modification entry kept apart from modifyEntries: merge, flattenProducts and
     * hasScanOrderPending read only modifyEntries, and the copy constructor leaves this null.
     */
    public OrderModifyEntry orderModifyEntry;

    public PendingFullOrderDetail() {

    }

    /**
     * Copies the header field by field but shares the OrderProduct objects and modification
     * entries, so changing a line's quantity through one detail changes it in the other;
     * orderModifyEntry is not carried over.
     */
    public PendingFullOrderDetail(PendingFullOrderDetail detail) {
        header = new OrderHeader(detail.header);
        baseProducts.addAll(detail.baseProducts);
        modifyEntries.addAll(detail.modifyEntries);
    }

    /**
     * Takes the model's header and its products as base lines, with no modification entries; the
     * product objects are shared with the model.
     */
    public PendingFullOrderDetail(OrderModel model) {
        header = new OrderHeader(model.header);
        baseProducts.addAll(model.products);
    }

    /**
     * 把已有的订单中的几个字段更新到详情中
     */
    public static PendingFullOrderDetail addPayToOrder(@NonNull PendingFullOrderDetail detail, @NonNull Order from) {
        // The parameter is marked NonNull, yet a null detail is handed back unchanged.
        if (detail == null) {
            return detail;
        }

        // Only the first two payments are kept: index 0 fills the first* header fields and index 1
        // the second* fields; further entries are passed over, and an order with no payments
        // leaves those fields as they were.
        for (int i = 0; i < from.payTypeList.size(); i++) {
            PosActivityPayTypeItem it = from.payTypeList.get(i);
            if (i == 0) {
                detail.header.firstPayType = it.payTypeID;
                detail.header.firstPayName = it.name;
                detail.header.firstPayValue = it.amount;
                // Pay types 10009, 10007 and 10013 carry their extra id in the numeric spare
                // field, and 10014 in the string spare field, parsed to a long; for any other type
                // the extra id keeps its previous value rather than being cleared.
                switch (it.payTypeID) {
                    case 10009:
                    case 10007:
                    case 10013: {
                        detail.header.firstPayExtraId = it.nSpareField1;
                        break;
                    }
                    case 10014: {
                        detail.header.firstPayExtraId = StringUtils.parseLong(it.sSpareField1);
                        break;
                    }
                    default:
                        break;
                }
            } else if (i == 1) {
                detail.header.secondPayType = it.payTypeID;
                detail.header.secondPayName = it.name;
                detail.header.secondPayValue = it.amount;
                switch (it.payTypeID) {
                    case 10009:
                    case 10007:
                    case 10013: {
                        detail.header.secondPayExtraId = it.nSpareField1;
                        break;
                    }
                    case 10014: {
                        detail.header.secondPayExtraId = StringUtils.parseLong(it.sSpareField1);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // A member id is written only when the order has one, so a detail reused without a member
        // keeps an earlier vipId.
        VipEntity vipEntity = from.vipEntity;
        if (vipEntity != null) {
            detail.header.vipId = vipEntity.ID;
        }
        // discount is overwritten even when the order's value is null. The receipt reads the
        // amount due as payable and what the customer handed over as balanceAmount; a cashier
        // named by the settlement is printed as the operator, and a held order's number with no
        // area before it.
        detail.header.discount = from.discount;
        detail.header.payable = from.getPayable();
        detail.header.balanceAmount = from.paidAmount;
        // what the order came to before its discount beyond its lines: the service charge and the taxes added to them
        detail.header.serviceCharge = from.totalAmount - detail.merge().getTotal();
        if (from.cashierName != null) {
            detail.header.operator = from.cashierName;
        }
        if (detail.header.tableAreaCode == null) {
            detail.header.tableAreaCode = "";
        }
        return detail;
    }

    /**
     * The header of an order not paid yet, for its bill, as the meal-order settlement's pre-print
     * fills it: discount 100 unless the order has one, its lines' total as payable and that total
     * at the discount as paid, the logged-in user as the operator when it names none, and an empty
     * area when it has none. With returnsDue (a held order's lines, where a line taken off stays
     * whole beside its returned line, as the cart reads them) the returned lines come off the total.
     */
    public static PendingFullOrderDetail addDueToOrder(@NonNull PendingFullOrderDetail detail, boolean returnsDue) {
        // The discount is a percentage, so 100 leaves the amount unchanged; a NaN is treated like
        // a missing value.
        if (detail.header.discount == null || detail.header.discount.isNaN()) {
            detail.header.discount = 100D;
        }
        // merge() sums matching rows and drops rows whose quantity nets to zero, so a return that
        // fully cancels its line is already gone from the total. A negative row remains only where
        // the comparator found no line to net it against.
        OrderModel merged = detail.merge();
        detail.header.payable = merged.getTotal();
        for (OrderProduct product : merged.products) {
            // Each negative line adds quantity times its price, which lowers payable because the
            // quantity is negative. The price is the formatted final price when one is set,
            // otherwise the formatted unit price (both include modifier surcharges), with commas
            // removed before parsing. Example: qty -2 at "1,250.00" parses to 1250 and takes 2500
            // off.
            if (returnsDue && product.qty < 0) {
                detail.header.payable += product.qty * StringUtils.parseDouble((product.finalPrice != null ? product.formatFinalPrice() : product.formatUnitPrice()).replace(",", ""));
            }
        }
        // Example: payable 80 at discount 90 gives a balance of 72.
        detail.header.balanceAmount = detail.header.payable * detail.header.discount / 100;
        // An operator already set, such as a cashier name written by addPayToOrder, is kept.
        if (TextUtils.isEmpty(detail.header.operator)) {
            detail.header.operator = RootApplication.getIxsaliaPreferenceManager().getUserName();
        }
        if (detail.header.tableAreaCode == null) {
            detail.header.tableAreaCode = "";
        }
        return detail;
    }

    /**
     * What an unpaid order's bill (its header filled by addDueToOrder) asks, as the cart and the
     * settlement reckon it: these cart lines with the taxes added to them and the service charge, in
     * the shop's decimal places; the part beyond the lines is the bill's service charge, which the
     * discount line takes off beyond the lines too.
     */
    public static PendingFullOrderDetail addCartDueToOrder(@NonNull PendingFullOrderDetail detail, Collection<CartItem> cart) {
        // Sums each cart item's total after its discount; an empty cart gives a due of 0.
        double due = 0;
        for (CartItem item : cart) {
            due += item.getTotalWithDiscount();
        }
        // Round-trips through formatAmount so the due carries the shop's display precision, e.g.
        // 33.3333 becomes 33.33 where two places are used.
        due = ToastUtil.parseDouble(ToastUtil.formatAmount(due));
        // header.payable must already hold the lines' total, as addDueToOrder leaves it. Example:
        // payable 100 and a cart due of 115 give a service charge of 15, payable 115 and, at
        // discount 90, a balance of 103.5. header.discount is unboxed below, so it has to be set
        // first.
        detail.header.serviceCharge = due - detail.header.payable;
        detail.header.payable = due;
        detail.header.balanceAmount = due * detail.header.discount / 100;
        return detail;
    }

    /**
     * This held order's lines as the cart takes them back (selected, a line taken off beside its
     * whole line), each with the taxes the held line keeps, as PendingOrderSubmitter.convert gives them.
     * A table order's line keeps its user order (pickId) and item number (lastUpdate), which a return
     * of it names; its deletion rows stay out, as the table order has taken them off their rows.
     */
    public ArrayList<CartItem> toCartItems() {
        // One price rule set, built from default builder options, is reused for every item.
        AttributePriceRuleSet priceRule = new ProductBuilder()
                .withOption(new ProductBuilder.ProductBuilderOption()).build();
        ArrayList<CartItem> items = new ArrayList<>();
        // Lines are flattened, not merged, so a returned line stays a separate negative line
        // beside the whole one.
        for (OrderProduct line : flattenProducts()) {
            // Table-order lines with a nonzero deleteRelatedId are left out of the cart.
            if (line instanceof TableOrderProduct && ((TableOrderProduct) line).deleteRelatedId != 0) {
                continue;
            }
            // The product gets the line's id, names, price, type, base price and category
            // (narrowed to int); the remaining arguments are fixed values.
            CartItem item = new CartItem(new com.ixsalia.product.models.Product(line.id, line.name, line.name2, line.price,
                    0, 600001, line.typeId, "", line.basePrice, "", (int) line.category, 0), priceRule);
            // refreshPricing is called only after the quantity and any held taxes are set on the
            // item.
            item.setQuantity(line.qty);
            // An empty tax list is not passed on, so the item keeps whatever components it starts
            // with.
            if (!line.taxes.isEmpty()) {
                item.setComponents(line.taxes);
            }
            item.refreshPricing();
            item.setLastModified(line.lastModified);
            // For table-order lines, detailId1 becomes the pick id and the line number becomes
            // lastUpdate, the reverse of createPendingOrder, which reads lastUpdate into
            // sequenceNo.
            if (line instanceof TableOrderProduct) {
                item.setPickId(line.detailId1);
                item.setLastUpdate(line.sequenceNo);
            }
            item.setSelected(true);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds a fresh detail from the cart without forcing an order type beyond the one given.
     */
    public static PendingFullOrderDetail createPendingOrder(ArrayList<CartItem> listData, @OrderType int orderType) {
        return createPendingOrder(listData, orderType, null);
    }

    /**
     * Lines are appended to detail.baseProducts, so passing an existing detail adds the cart to
     * the lines it already has; the header's create time, user, shop, channel and platform are
     * overwritten on each call.
     */
    public static PendingFullOrderDetail createPendingOrder(ArrayList<CartItem> listData, @OrderType int orderType, PendingFullOrderDetail detail) {

        if (detail == null) {
            detail = new PendingFullOrderDetail();
        }
        detail.header.createTime = new Date(System.currentTimeMillis());
        // User and shop ids are read as strings and parsed with Long.valueOf, which throws
        // NumberFormatException when either is not a whole number; the manager is closed once both
        // are read.
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        final String shopId = mIxsaliaPreferenceManager.getShopId();
        final String userId = mIxsaliaPreferenceManager.getUserId();
        mIxsaliaPreferenceManager.close();
        detail.header.userId = Long.valueOf(userId);
        detail.header.shopId = Long.valueOf(shopId);

        // Fixed channel and platform values stamped on every order built here.
        detail.header.channelId = 100001;

        detail.header.platformId = 300002;

        // A negative order type, such as -1, leaves the detail's current type, which is 0 for a
        // new detail.
        if (orderType >= 0) {
            detail.header.orderType = orderType;
        }

        for (CartItem cartItem : listData) {

            final OrderProduct orderProduct = new OrderProduct();
            orderProduct.id = cartItem.ID;
            orderProduct.groupId = cartItem.getGroupId();
            // The cart item's lastUpdate becomes the line number, and toCartItems maps it back.
            orderProduct.sequenceNo = cartItem.getLastUpdate();
            orderProduct.lastModified = cartItem.getLastModified();//商品最后一次修改时间

            orderProduct.locked = cartItem.isLocked();

            orderProduct.qty = cartItem.getQuantity();
            orderProduct.isPack = cartItem.isPack();

            String name = cartItem.name;//商品名称
            double priceForAttrValue = 0;//商品属性加价
            // Outside order type 7 the attributes are folded into the line: their names go into
            // the name in brackets and their surcharge into price and basePrice, while modifiers
            // stays empty. For type 7 they are kept as modifiers and name and price stay plain,
            // and the format* methods add the surcharge at display time, so it is counted once
            // either way. Example: unit price 10 with a surcharge of 2 gives price 12.
            if (detail.header.orderType != 7) {
                ArrayList<ProductAddon> attribute = cartItem.getAttributes();
                if (attribute.size() != 0) {
                    name += "[" + ProductAddon.appendNames(null, attribute).toString() + "]";
                }
                final AttributePriceRuleSet set = new ProductBuilder().option(new ProductBuilder.ProductBuilderOption()).build();
                priceForAttrValue = ProductAddon.applyAddons(cartItem.getUnitPrice(),attribute,set);
            } else {
                orderProduct.modifiers = cartItem.getAttributes();
            }
            orderProduct.price = cartItem.getUnitPrice();
            orderProduct.price += priceForAttrValue;
            orderProduct.name = name;

            orderProduct.code = cartItem.code;
            orderProduct.kitchenId = cartItem.getKitchenId();
            orderProduct.unit = cartItem.getUnit();
            orderProduct.name2 = cartItem.name2;
            orderProduct.typeId = cartItem.typeID;
            orderProduct.basePrice = cartItem.getBasePrice();
            orderProduct.basePrice += priceForAttrValue;

            orderProduct.category = cartItem.getCategory();

            orderProduct.itemId = cartItem.getSourceId();
            // Positive quantities get status 1, zero or negative ones 2; this method never writes
            // status 0, which hasScanOrderPending looks for.
            orderProduct.orderStatus = cartItem.getQuantity() > 0 ? 1 : 2;

            // The component list is copied, so later changes to the cart item's list don't reach
            // the line; with no components the taxes stay empty and both amounts stay 0.
            if (cartItem.getComponents() != null) {
                orderProduct.taxes = new ArrayList<>(cartItem.getComponents());
                orderProduct.addPriceAmount = cartItem.getServiceCharge();
                orderProduct.noTaxAmount = cartItem.getNetAmount();
            }

            // Only meal-set header lines keep the attribute array and the remark.
            if (orderProduct.category == 2L) {
                if (cartItem.getAttributesArray() != null) {
                    orderProduct.extraJson = cartItem.getAttributesArray();
                    orderProduct.extraCode = cartItem.getRemark();
                }
            }

            detail.baseProducts.add(orderProduct);
        }

        return detail;
    }

    /**
     * Base lines first, then each entry's lines in entry order; the list is new but holds the same
     * product objects.
     */
    public ArrayList<OrderProduct> flattenProducts() {
        ArrayList<OrderProduct> result = new ArrayList<>();
        result.addAll(baseProducts);
        for (OrderModifyEntry modifyEntry : modifyEntries) {
            result.addAll(modifyEntry.products);
        }
        return result;
    }

    /**
     * Static comparators shared by every detail; getComparator picks between them by merge mode.
     */
    private static Comparator<OrderProduct> productComparator = new ItemMergeComparator();
    private static Comparator<OrderProduct> productStatusComparator = new ItemStatusMergeComparator();

    /**
     * Unknown modes fall back to name-and-price matching.
     */
    public Comparator<OrderProduct> getComparator(int mergeMode) {
        switch (mergeMode) {
            case MERGE_BY_NAME_PRICE:
                return productComparator;
            case MERGE_BY_ORDER_STATUS:
                return productStatusComparator;
            default:
                return productComparator;
        }
    }

    /**
     * Meal-set groups pick their comparator by the same modes, again defaulting to name.
     */
    public Comparator<MealSetGroup> getMealSetComparator(int mergeMode) {
        switch (mergeMode) {
            case MERGE_BY_NAME_PRICE:
                return MealSetGroup.nameComparator;
            case MERGE_BY_ORDER_STATUS:
                return MealSetGroup.statusComparator;
            default:
                return MealSetGroup.nameComparator;
        }
    }

    /**
     * 有扫码点餐, 且没有结束抄单
     */
    public boolean hasScanOrderPending() {
        // Only order type 3 is checked, and any other type reports nothing pending. A line with
        // status 0 anywhere in the base lines or the modification entries counts.
        boolean hasPending = false;
        if (header.orderType == 3) {
            for (OrderProduct orderProduct : baseProducts) {
                if (orderProduct.orderStatus == 0) {
                    hasPending = true;
                    break;
                }
            }

            for (OrderModifyEntry modifyEntry : modifyEntries) {
                for (OrderProduct orderProduct : modifyEntry.products) {
                    if (orderProduct.orderStatus == 0) {
                        hasPending = true;
                        break;
                    }
                }
                if (hasPending) {
                    break;
                }
            }
        }
        return hasPending;
    }

    /**
     * Both must be non-null, with equal names and prices equal to six decimal places; unlike
     * OrderProduct.equals, taxes are not compared.
     */
    public static boolean isSameProduct(OrderProduct first, OrderProduct second) {
        return first != null && second != null && first.name.equals(second.name)
                && NumberFormatUtil.equalsAtScale(first.price, second.price, 6);
    }

    /**
     * 合并按照商品名称和价格
     */
    public static final int MERGE_BY_NAME_PRICE = 0;
    /**
     * 按照商品的状态区分
     */
    public static final int MERGE_BY_ORDER_STATUS = 1;

    /**
     * printState values; OrderHeader starts at PRINT_NORMAL.
     */
    public static final int PRINT_ALL = 0;
    public static final int PRINT_PENDING = 1;
    public static final int PRINT_EXTRA_FEE = 2;
    public static final int PRINT_NORMAL = -1;

    public static final int ORDER_STATE_CREATE_COMPLETE = 0;
    public static final int ORDER_STATE_EDIT_COMPLETE = 1;
    public static final int ORDER_STATE_ORDER_COMPLETE = 2;
    public static final int ORDER_STATE_ALL_COMPLETE = 3;
    public static final int ORDER_STATE_PAID = 4;

    /**
     * 合并出前台显示/上传用的订单信息
     */
    public OrderModel merge() {
        return merge(MERGE_BY_NAME_PRICE);
    }

    /**
     * 合并出前台显示/上传用的订单信息
     *
     * @param mergeMode 合并模式
     */
    public OrderModel merge(int mergeMode) {
        OrderModel result = new OrderModel();
        // The result gets its own header copy, though its notes and extras lists are shared with
        // this detail.
        result.header = new OrderHeader(header);

        // Copied because extractMealSet removes meal-set lines from the list it is given; without
        // the copy baseProducts itself would lose them. After extraction the list holds only
        // single lines.
        ArrayList<OrderProduct> products = new ArrayList<>(baseProducts);
        ArrayList<MealSetGroup> mealset = extractMealSet(products);

        for (OrderProduct product : products) {
            // findMatch looks for an already merged row that the mode's comparator matches.
            OrderProduct foundIt = CollectionUtils.findMatch(result.products, product, getComparator(mergeMode));

            if (null != foundIt) {
                // Quantities and tax-related amounts are summed onto the merged row, which is a
                // copy made below, so the source lines keep their own values.
                foundIt.qty += product.qty;
                foundIt.addPriceAmount += product.addPriceAmount;
                foundIt.noTaxAmount += product.noTaxAmount;

                // Example: a line of 2 and a return of -2 sum to 0 and the row is dropped; a later
                // line of the same product then starts a new row.
                if (NumberFormatUtil.equalsAtScale(foundIt.qty, 0, 6)) {
                    result.products.remove(foundIt);
                }
            } else {
                // A copy is stored so later summing never changes baseProducts; the copy still
                // shares its taxes and modifiers lists with the source.
                result.products.add(new OrderProduct(product));
            }
        }

        for (OrderModifyEntry modifyEntry : modifyEntries) {
            // Each entry's list is copied for the same reason as the base list.
            ArrayList<OrderProduct> entryProducts = new ArrayList<>(modifyEntry.products);
            ArrayList<MealSetGroup> subMealset = extractMealSet(entryProducts);

            for (OrderProduct product : entryProducts) {
                OrderProduct foundIt = CollectionUtils.findMatch(result.products, product, getComparator(mergeMode));

                if (null != foundIt) {
                    foundIt.qty += product.qty;
                    foundIt.addPriceAmount += product.addPriceAmount;
                    foundIt.noTaxAmount += product.noTaxAmount;

                    // Here too a row whose summed quantity nets to zero is dropped.
                    if (NumberFormatUtil.equalsAtScale(foundIt.qty, 0, 6)) {
                        result.products.remove(foundIt);
                    }
                } else {
                    result.products.add(new OrderProduct(product));
                }
            }

            // Entry meal sets are merged into the base groups position by position: detail i of
            // one group adds to detail i of the other, and a name mismatch at any position throws
            // IllegalStateException.
            for (MealSetGroup mealSetGroup : subMealset) {
                MealSetGroup foundIt = CollectionUtils.findMatch(mealset, mealSetGroup, getMealSetComparator(mergeMode));
                if (foundIt != null) {
                    for (int i = 0; i < foundIt.products.size(); i++) {
                        OrderProduct product1 = foundIt.products.get(i);
                        OrderProduct product2 = mealSetGroup.products.get(i);

                        if (product1.name.equals(product2.name)) {
                            product1.qty += product2.qty;
                            product1.addPriceAmount += product2.addPriceAmount;
                            product1.noTaxAmount += product2.noTaxAmount;
                        } else {
                            throw new IllegalStateException("套餐商品不对应");
                        }
                    }
                } else {
                    mealset.add(mealSetGroup);
                }
            }
        }

        // Meal sets go after all single lines. A group is kept only if its header line's quantity
        // is not zero, e.g. a set ordered once and returned once is dropped with all its details.
        for (MealSetGroup mealSetGroup : mealset) {
            if (!ToastUtil.isZero(mealSetGroup.products.get(0).qty)) {
                result.products.addAll(mealSetGroup.products);
            }
        }

        return result;
    }

    /**
     * Pulls meal sets out of the given list, removing every category 2 and 3 line from it in
     * place. A header (category 2) opens a group and the detail lines (category 3) after it join
     * it; the next header, a line of any other category, or the end of the list closes it. Groups
     * the name comparator matches are summed position by position, so they need matching detail
     * counts. Lines stored in groups are copies, so summing leaves the input lines unchanged.
     */
    public static ArrayList<MealSetGroup> extractMealSet(ArrayList<OrderProduct> orderProducts) {
        ArrayList<MealSetGroup> mealsetList = new ArrayList<>();
        String groupName = null;
        int orderStatus = 0;
        ArrayList<OrderProduct> products = null;
        for (Iterator<OrderProduct> it = orderProducts.iterator(); it.hasNext(); ) {
            OrderProduct orderProduct = it.next();
            if (orderProduct.category == 2L) {
                // A new header closes the open group before starting its own.
                if (groupName != null) {
                    final MealSetGroup mealSetGroup = new MealSetGroup(groupName, products, orderStatus);
                    groupName = null;
                    orderStatus = 0;
                    products = null;

                    MealSetGroup foundIt = CollectionUtils.findMatch(mealsetList, mealSetGroup, MealSetGroup.nameComparator);
                    if (foundIt != null) {
                        for (int i = 0; i < foundIt.products.size(); i++) {
                            OrderProduct product1 = foundIt.products.get(i);
                            OrderProduct product2 = mealSetGroup.products.get(i);
                            product1.qty += product2.qty;
                            product1.addPriceAmount += product2.addPriceAmount;
                            product1.noTaxAmount += product2.noTaxAmount;
                        }
                    }else {
                        mealsetList.add(mealSetGroup);
                    }
                }
                // The header's name and status identify the group.
                groupName = orderProduct.name;
                orderStatus = orderProduct.orderStatus;
                products = new ArrayList<>();
                products.add(new OrderProduct(orderProduct));
                it.remove();
            } else if (orderProduct.category == 3L) {
                if (products == null) {
                    throw new NullPointerException("没有套餐Header, 单据状态有误:" + orderProducts);
                }

                products.add(new OrderProduct(orderProduct));
                it.remove();
            } else {
                // A single line closes any open group and stays in the input list.
                if (groupName != null) {
                    final MealSetGroup mealSetGroup = new MealSetGroup(groupName, products, orderStatus);
                    groupName = null;
                    orderStatus = 0;
                    products = null;

                    MealSetGroup foundIt = CollectionUtils.findMatch(mealsetList, mealSetGroup, MealSetGroup.nameComparator);
                    if (foundIt != null) {
                        for (int i = 0; i < foundIt.products.size(); i++) {
                            OrderProduct product1 = foundIt.products.get(i);
                            OrderProduct product2 = mealSetGroup.products.get(i);
                            product1.qty += product2.qty;
                            product1.addPriceAmount += product2.addPriceAmount;
                            product1.noTaxAmount += product2.noTaxAmount;
                        }
                    }else {
                        mealsetList.add(mealSetGroup);
                    }
                }
            }
        }

        // Flushes a group still open when the list ends.
        if (groupName != null) {
            final MealSetGroup mealSetGroup = new MealSetGroup(groupName, products, orderStatus);
            MealSetGroup foundIt = CollectionUtils.findMatch(mealsetList, mealSetGroup, MealSetGroup.nameComparator);
            if (foundIt != null) {
                for (int i = 0; i < foundIt.products.size(); i++) {
                    OrderProduct product1 = foundIt.products.get(i);
                    OrderProduct product2 = mealSetGroup.products.get(i);
                    product1.qty += product2.qty;
                    product1.addPriceAmount += product2.addPriceAmount;
                    product1.noTaxAmount += product2.noTaxAmount;
                }
            }else {
                mealsetList.add(mealSetGroup);
            }
        }
        return mealsetList;
    }

    /**
     * One batch of lines added after the first order, with the time it was made; merge applies
     * batches in list order.
     */
    public static class OrderModifyEntry implements Serializable {
        /**
         * 修改订单的时间
         */
        public @NonNull Date modifyTime;
        /**
         * 修改的相关商品
         */
        public @NonNull ArrayList<OrderProduct> products = new ArrayList<>();

        @Override
        public String toString() {
            return "OrderModifyEntry{" +
                    "modifyTime=" + modifyTime +
                    ", products=" + products +
                    '}';
        }
    }


    /**
     * Sums the tax contained in each line's gross amount. Only taxes with index 1 add their price
     * to the rate, read as a percentage, and the tax is gross minus gross divided by one plus the
     * rate. Example: qty 2 at 11 with a rate of 10 gives gross 22 and tax 22 - 20 = 2. Lines
     * without an index-1 tax add 0, and negative quantities give negative tax.
     */
    public static double getTotalGst(Collection<OrderProduct> productList) {
        double totalGst = 0.0;

        for (OrderProduct orderProduct : productList) {
            double price = orderProduct.qty * orderProduct.price;
            double totalTaxRate = 0.0;
            for (ProductOption taxes : orderProduct.taxes) {
                if (taxes.getIndex() == 1) {
                    totalTaxRate += taxes.getPrice();
                } else if(taxes.getIndex() ==0){
                    taxes.getPrice();
                }
            }
            totalTaxRate /= 100;
            double tax = price - price / (totalTaxRate + 1);
            totalGst += tax;
        }

        return totalGst;
    }

    /**
     * Builds upload rows from merge(): each row gets the header fields, then the line's fields,
     * then isActive Y. Because merge puts meal sets last, single lines are numbered first.
     */
    public ArrayList<ProductOrderModel.OrderTable> toOrderTableRows() {
        ArrayList<ProductOrderModel.OrderTable> tableRows = new ArrayList<>();
        // Example: a single line, a set header and two details get numbers 1, 2, 2, 2.
        long sequenceNumber = 1;
        OrderModel mergedpro = merge();
        for (OrderProduct orderProduct : mergedpro.products) {
            ProductOrderModel.OrderTable orderTable = new ProductOrderModel.OrderTable();

            // The header must fill the row first, because the line's fillTableRow reads the
            // payment JSON the header writes into spareText4 to add its own field.
            header.fillTableRow(orderTable);

            // 套餐明细沿用所属套餐的序号
            if (orderProduct.category != 3L) {
                // setSequenceNo changes the merged copies only, not this detail's lines.
                orderProduct.setSequenceNo(sequenceNumber);
                sequenceNumber++;
            } else {
                orderProduct.setSequenceNo(sequenceNumber - 1);
            }

            orderProduct.fillTableRow(orderTable);

            orderTable.column(ProductOrderModel.isActive).setValue("Y");
            tableRows.add(orderTable);
        }

        return tableRows;
    }

    @Override
    public String toString() {
        return "PendingFullOrderDetail{" +
                "header=" + header +
                ", baseProducts=" + baseProducts +
                ", modifyEntries=" + modifyEntries +
                ", orderModifyEntry=" + orderModifyEntry +
                '}';
    }

    /**
     * Source-retention marker for int order-type parameters; it declares no constraint of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {

    }

    /**
     * Order-level fields shared by the detail and OrderModel; fillTableRow writes them into an
     * upload row and the copy constructor duplicates them.
     */
    public static class OrderHeader implements Serializable {
        public Date createTime;//交易时间
        public Date operationTime;
        /**
         * Percentage discount; addDueToOrder sets 100 when it is null or NaN.
         */
        public Double discount;
        public long userId;

        public long shopId;
        public long warehouseId;
        public long channelId;
        public long platformId;
        public int orderType;
        public long vipId;
        public String settlementInfo;	//结算时显示的台位信息（区域-台位）

        //附加信息
        public @Nullable String tableNumber;//桌号
        /** The number the order was held under before its table was changed. */
        public @Nullable String ygb;
        public @Nullable String spareField1;
        public @Nullable String spareText;
        public @Nullable String orderNo;

        public String partnerName;//客户姓名
        public String pickupCode;//取单码
        public String externalOrderNo;//外接订单号
        public long delivery;//配送类型
        public long deliveryPersonID;//配送人ID
        public int orderStatusCode;	//交易状态
        public @Nullable String remark;	//备注
        public String serialCode;	//流水号
        public String orderIndex;	//订单序列号
        public int realPeople;	//用餐人数
        public String drawerName;
        public String settlementName;
        public long firstPayType;	//首次支付方式
        public long secondPayType;	//二次支付方式
        public double secondPayValue;	//二次支付金额
        public double firstPayValue;	//首次支付金额
        public String areaName;	//所在区域名称
        public String tableName;	//台位名称
        public int orderStatus;
        public long releatedId;
        public int payType;
        public Double roundingAmount;
        public int customerCount;
        public double pointsDeduction;	//积分抵扣
        public double serviceCharge;// 服务费
        public String paymentNote;
        public int printState = PRINT_NORMAL;//打印状态
        public String deliveryNote;
        public long sequenceNo;
        public String tableCost;	//台位费
        public String tableCostRemark;	//台位费备注
        public String billNo;//帐单号
        public ArrayList<String> notes = new ArrayList<>();
        public long relatedOrderId;
        public @Nullable String operator;//员工姓名
        public String drawerID;
        public String settlementID;
        public ArrayList<Object> extras;
        public boolean flagged = false;

        public @Deprecated
        int actualPerson;

        public String tableAreaCode;

        public String firstPayName;
        public String secondPayName;
        public long firstPayExtraId;
        /**
         * What was paid or is due after the discount, set by the add*ToOrder methods.
         */
        public double balanceAmount;
        public long secondPayExtraId;

        /**
         * Amount due before the discount, set by addPayToOrder, addDueToOrder or
         * addCartDueToOrder.
         */
        public double payable;

        public String taxInfo;//税费明细(JSON)

        public OrderHeader() {
        }

        /**
         * Writes header fields into a row; dates go in as epoch milliseconds and only when set,
         * while null strings and a null discount are written as they are.
         */
        public void fillTableRow(ProductOrderModel.OrderTable orderTable) {
            if (createTime != null) {
                orderTable.column(ProductOrderModel.dateTime).setValue(createTime.getTime());
            }

            if (operationTime != null) {
                orderTable.column(ProductOrderModel.nOperationTime).setValue(operationTime.getTime());
            }

            orderTable.column(ProductOrderModel.discount).setValue(discount);
            orderTable.column(ProductOrderModel.userId).setValue(userId);

            orderTable.column(ProductOrderModel.shopId).setValue(shopId);
            orderTable.column(ProductOrderModel.warehouseId).setValue(warehouseId);
            // channelId and platformId land in the productTransacType and stockDirection columns.
            orderTable.column(ProductOrderModel.productTransacType).setValue(channelId);
            orderTable.column(ProductOrderModel.stockDirection).setValue(platformId);

            // The first run of digits in the table number becomes a numeric id, e.g. "A12-3" gives
            // 12, and the full text goes to spareText5. A run too long for a long makes parseLong
            // throw NumberFormatException; with no digits only the text is written.
            if (tableNumber != null) {
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(tableNumber);
                if (matcher.find()) {
                    String digits = matcher.group();
                    long digTableNumber = Long.parseLong(digits);
                    orderTable.column(ProductOrderModel.physicalInventoryId).setValue(digTableNumber);
                }
                orderTable.column(ProductOrderModel.spareText5).setValue(tableNumber);
            }
            orderTable.column(ProductOrderModel.sSpareField1).setValue(spareField1);
            orderTable.column(ProductOrderModel.sText).setValue(spareText);
            orderTable.column(ProductOrderModel.orderNo).setValue(orderNo);

            orderTable.column(ProductOrderModel.orderType).setValue(orderType);
            orderTable.column(ProductOrderModel.bPartnerId).setValue(vipId);
            orderTable.column(ProductOrderModel.sBpartnerName).setValue(partnerName);
            orderTable.column(ProductOrderModel.bPartnerMobile).setValue(pickupCode);
            orderTable.column(ProductOrderModel.headerText).setValue(externalOrderNo);
            orderTable.column(ProductOrderModel.spareNum4).setValue(delivery);
            orderTable.column(ProductOrderModel.spareNum5).setValue(deliveryPersonID);
            // The status code is stored as text.
            orderTable.column(ProductOrderModel.sOrderStatus).setValue(orderStatusCode + "");
            orderTable.column(ProductOrderModel.spareText2).setValue(deliveryNote);

            //保存付款信息至spareText4
            try {
                // Payment values go into a JSON object in spareText4; org.json rejects NaN or
                // infinite doubles with JSONException, which is caught, leaving spareText4
                // unwritten.
                JSONObject value = new JSONObject();
                value.put("firstPayType", firstPayType);
                value.put("firstPayValue", firstPayValue);
                value.put("secondPayType", secondPayType);
                value.put("secondPayValue", secondPayValue);
                value.put("pointsDeductionAmount", pointsDeduction);
				System.out.println("payValueJson.secondPayType:" + secondPayType);
				System.out.println("payValueJson.secondPayValue:" + secondPayValue);
                orderTable.column(ProductOrderModel.spareText4).setValue(value.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies every field; notes and extras are shared lists, not copies.
         */
        public OrderHeader(OrderHeader model) {
            this.createTime = model.createTime;
            this.operationTime = model.operationTime;
            this.discount = model.discount;
            this.userId = model.userId;
            this.shopId = model.shopId;
            this.warehouseId = model.warehouseId;
            this.channelId = model.channelId;
            this.platformId = model.platformId;
            this.orderType = model.orderType;
            this.vipId = model.vipId;
            this.settlementInfo = model.settlementInfo;
            this.tableNumber = model.tableNumber;
            this.ygb = model.ygb;
            this.spareField1 = model.spareField1;
            this.spareText = model.spareText;
            this.orderNo = model.orderNo;
            this.partnerName = model.partnerName;
            this.pickupCode = model.pickupCode;
            this.externalOrderNo = model.externalOrderNo;
            this.delivery = model.delivery;
            this.deliveryPersonID = model.deliveryPersonID;
            this.orderStatusCode = model.orderStatusCode;
            this.remark = model.remark;
            this.serialCode = model.serialCode;
            this.orderIndex = model.orderIndex;
            this.realPeople = model.realPeople;
            this.drawerName = model.drawerName;
            this.settlementName = model.settlementName;
            this.firstPayType = model.firstPayType;
            this.secondPayType = model.secondPayType;
            this.secondPayValue = model.secondPayValue;
            this.firstPayValue = model.firstPayValue;
            this.areaName = model.areaName;
            this.tableName = model.tableName;
            this.orderStatus = model.orderStatus;
            this.releatedId = model.releatedId;
            this.payType = model.payType;
            this.roundingAmount = model.roundingAmount;
            this.customerCount = model.customerCount;
            this.pointsDeduction = model.pointsDeduction;
            this.serviceCharge = model.serviceCharge;
            this.paymentNote = model.paymentNote;
            this.printState = model.printState;
            this.deliveryNote = model.deliveryNote;
            this.sequenceNo = model.sequenceNo;
            this.tableCost = model.tableCost;
            this.tableCostRemark = model.tableCostRemark;
            this.billNo = model.billNo;
            this.notes = model.notes;
            this.relatedOrderId = model.relatedOrderId;
            this.operator = model.operator;
            this.drawerID = model.drawerID;
            this.settlementID = model.settlementID;
            this.extras = model.extras;
            this.flagged = model.flagged;
            this.actualPerson = model.actualPerson;
            this.tableAreaCode = model.tableAreaCode;
            this.firstPayName = model.firstPayName;
            this.secondPayName = model.secondPayName;
            this.firstPayExtraId = model.firstPayExtraId;
            this.balanceAmount = model.balanceAmount;
            this.secondPayExtraId = model.secondPayExtraId;
            this.payable = model.payable;
            this.taxInfo = model.taxInfo;
        }
    }

    /**
     * One order line: normal (category 0), meal-set header (2) or meal-set detail (3), with a
     * negative quantity for a returned line.
     */
    public static class OrderProduct implements Serializable {

        public double unitCost;
        /** A line taken off a held order with nothing of it left. */
        public boolean isGift;
        public @Nullable
        Long sequenceNo;
        public long id;
        public String barcodeAlt;
        public String name;
        public String code;
        public String unit;
        public @Nullable
        String name2 = null;
        public boolean showItemText = false;
        public long kitchenId = 0L;
        public int sortIndex;
        /**
         * Unit price; createPendingOrder folds any attribute surcharge into it outside order type
         * 7.
         */
        public double price;
        public double qty;
        public boolean isPack;
        public long typeId;
        /**
         * 商品原价, 为空时使用price字段
         */
        public @Nullable
        Double unitPrice;
        /**
         * 商品的结账单价, 为空时使用price字段
         */
        public @Nullable
        Double finalPrice;
        public Long warehouseId;
        public double basePrice;
        public double discountAmount;//discount金额
        public long category;//0: 普通; 2: 套餐; 3: 套餐明细
        public long groupId;
        public @NonNull
        ArrayList<ProductOption> taxes = new ArrayList<>();
        public int orderStatus;
        public int sortOrder;
        public long itemId;
        public JSONArray extraJson;
        public String extraCode;
        public String barcode;
        //附加项金额(所有加价属性金额之和)
        public double addPriceAmount;
        //商品金额(商品不包含税金)
        public double noTaxAmount;
        public double discountRate;
        public String spareField1;
        /**
         * Attributes kept on the line (order type 7); the format* methods add their surcharge to
         * the price.
         */
        public ArrayList<ProductAddon> modifiers = new ArrayList<>();
        public String mealsetGroup;
        public String mealset;
        public long detailId1;
        public long detailId2;

        /**
         * 最后修改时间
         */
        public long lastModified;
        /**
         * 是否锁定
         */
        public boolean locked;

        /**
         * finalPrice is unboxed, so it must be set; callers check it first, as addDueToOrder does.
         * The result is the modifier surcharge plus finalPrice, formatted as a price.
         */
        public String formatFinalPrice() {
            final ProductBuilder.ProductBuilderOption option = new ProductBuilder.ProductBuilderOption();
            final AttributePriceRuleSet priceSet = new ProductBuilder()
                    .option(option)
                    .build();
            double priceOfAttr = ProductAddon.applyAddons(finalPrice, modifiers, priceSet);
            return ToastUtil.formatPrice(priceOfAttr + finalPrice);
        }

        /**
         * A returned line (negative quantity) shows the pos_retreat_food text instead of an
         * amount, and meal-set detail lines get no modifier surcharge. Example: price 10,
         * surcharge 2, qty 3 gives 36.
         */
        public String formatTotalAmount() {
            double priceOfAttr = 0;
            if (qty < 0) {
                return RootApplication.getAppResources().getString(R.string.pos_retreat_food);
            } else if (category != 3L) {
                final ProductBuilder.ProductBuilderOption option = new ProductBuilder.ProductBuilderOption();
                final AttributePriceRuleSet priceSet = new ProductBuilder()
                        .option(option)
                        .build();
                priceOfAttr = ProductAddon.applyAddons(price, modifiers, priceSet);
            }
            return ToastUtil.formatAmount(Double.valueOf((priceOfAttr + price) * qty));
        }

        /**
         * Shows the absolute quantity after an x, e.g. -2.0 gives "x2.0".
         */
        public String formatQuantity() {
            double qtyNum;
            try {
                qtyNum = qty;
            } catch (Exception e) {
                e.printStackTrace();
                qtyNum = 0;
            }
            return "x" + (qtyNum < 0 ? (-qtyNum) : qtyNum);
        }

        /**
         * Meal-set detail lines show their plain price; other lines include the modifier
         * surcharge.
         */
        public String formatDisplayPrice() {
            if (category == 3L) {
                return ToastUtil.formatPrice(price);
            } else {
                final ProductBuilder.ProductBuilderOption option = new ProductBuilder.ProductBuilderOption();
                final AttributePriceRuleSet priceSet = new ProductBuilder()
                        .option(option)
                        .build();
                double priceOfAttr = ProductAddon.applyAddons(price, modifiers, priceSet);
                return ToastUtil.formatPrice(priceOfAttr + price);
            }
        }

        /**
         * Always includes the modifier surcharge, detail lines too.
         */
        public String formatUnitPrice() {
            final ProductBuilder.ProductBuilderOption option = new ProductBuilder.ProductBuilderOption();
            final AttributePriceRuleSet priceSet = new ProductBuilder()
                    .option(option)
                    .build();
            double priceOfAttr = ProductAddon.applyAddons(price, modifiers, priceSet);
            return ToastUtil.formatPrice(priceOfAttr + price);
        }

        public String modifierNames() {
            return ProductAddon.appendNames(null, modifiers).toString();
        }

        /**
         * True when the joined modifier names are null or empty as StringUtils.isNull judges them.
         */
        public boolean isModifierEmpty() {
            String attrName = modifierNames();
            return StringUtils.isNull(attrName);
        }

        public boolean isMealSetHeader() {
            return category == 2L;
        }

        public boolean isMealSetDetail() {
            return category == 3L;
        }

        public boolean isNormalItem() {
            return category == 0L;
        }

        /**
         * Writes the line's fields into a row after OrderHeader.fillTableRow has filled it.
         * unitPrice and finalPrice fall back to price when null, and amount is price times
         * quantity, so it is negative for returns.
         */
        public void fillTableRow(ProductOrderModel.OrderTable orderTable) {
            if (sequenceNo != null) {
                orderTable.column(ProductOrderModel.itemNo).setValue(sequenceNo.toString());
            }

            orderTable.column(ProductOrderModel.productId).setValue(id);
            orderTable.column(ProductOrderModel.sProductName).setValue(name);
            orderTable.column(ProductOrderModel.price).setValue(price);
            orderTable.column(ProductOrderModel.stockPrice).setValue(discountAmount);
            orderTable.column(ProductOrderModel.productQty).setValue(qty);
            orderTable.column(ProductOrderModel.sItemText).setValue(showItemText ? "Y" : "N");
            orderTable.column(ProductOrderModel.nSpareField1).setValue(typeId);

            if (unitPrice == null) {
                orderTable.column(ProductOrderModel.spareAmount1).setValue(price);
            } else {
                orderTable.column(ProductOrderModel.spareAmount1).setValue(unitPrice);
            }

            if (finalPrice == null) {
                orderTable.column(ProductOrderModel.spareAmount2).setValue(price);
            } else {
                orderTable.column(ProductOrderModel.spareAmount2).setValue(finalPrice);
            }

            if (warehouseId != null) {
                orderTable.column(ProductOrderModel.warehouseId).setValue(warehouseId);
            }

            orderTable.column(ProductOrderModel.amount).setValue(price * qty);
            orderTable.column(ProductOrderModel.spareAmount3).setValue(basePrice);
            orderTable.column(ProductOrderModel.spareNum3).setValue(category);
            // spareField1 is merged into the payment JSON already in spareText4; if that text does
            // not parse, the JSONException is caught and the column keeps its text.
            if (!TextUtils.isEmpty(spareField1)) {
                String jsonStr = orderTable.column(ProductOrderModel.spareText4).getValue();
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    object.put("productsSpareField1", spareField1);
                    orderTable.column(ProductOrderModel.spareText4).setValue(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With taxes, spareText3 gets the tax ids, the no-tax and add-price amounts passed
            // through formatDecimal with precision 5, and the pack flag; without taxes it gets an
            // empty tax string and zero amounts.
            if (taxes.size() > 0) {
                try {
                    JSONObject json = new JSONObject();
                    JSONArray taxesArr = new JSONArray();
                    for (ProductOption item : taxes) {
                        JSONObject jsonTax = new JSONObject();
                        jsonTax.put("taxId", item.getId());
                        taxesArr.put(jsonTax);
                    }
                    json.put("tax", taxesArr);
                    json.put("amountOfNoTax", ToastUtil.formatDecimal(noTaxAmount, true, false, 5));
                    json.put("amountOfAddPrice", ToastUtil.formatDecimal(addPriceAmount, true, false, 5));
                    json.put("pickup", isPack);
                    orderTable.column(ProductOrderModel.spareText3).setValue(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("tax", "");
                    json.put("amountOfNoTax", "0");
                    json.put("amountOfAddPrice", "0");
                    json.put("pickup", isPack);
                    orderTable.column(ProductOrderModel.spareText3).setValue(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setSequenceNo(long sequenceNo) {
            this.sequenceNo = sequenceNo;
        }

        public OrderProduct() {

        }

        /**
         * Copies every field; taxes, modifiers and extraJson are shared with the source, so
         * editing those lists affects both lines.
         */
        public OrderProduct(OrderProduct model) {
            this.sequenceNo = model.sequenceNo;
            this.id = model.id;
            this.name = model.name;
            this.name2 = model.name2;
            this.price = model.price;
            this.qty = model.qty;
            this.showItemText = model.showItemText;
            this.typeId = model.typeId;
            this.unitPrice = model.unitPrice;
            this.finalPrice = model.finalPrice;
            this.warehouseId = model.warehouseId;
            this.basePrice = model.basePrice;
            this.discountAmount = model.discountAmount;
            this.category = model.category;
            this.groupId = model.groupId;
            this.lastModified = model.lastModified;
            this.locked = model.locked;
            this.taxes = model.taxes;
            this.orderStatus = model.orderStatus;
            this.sortOrder = model.sortOrder;
            this.itemId = model.itemId;
            this.extraJson = model.extraJson;
            this.extraCode = model.extraCode;
            this.barcode = model.barcode;
            this.noTaxAmount = model.noTaxAmount;
            this.addPriceAmount = model.addPriceAmount;
            this.discountRate = model.discountRate;
            this.isPack = model.isPack;
            this.spareField1 = model.spareField1;
            this.mealset = model.mealset;
            this.mealsetGroup = model.mealsetGroup;
            this.detailId1 = model.detailId1;
            this.detailId2 = model.detailId2;
            this.modifiers = model.modifiers;
            this.code = model.code;
            this.kitchenId = model.kitchenId;
            this.unit = model.unit;
            this.sortIndex = model.sortIndex;
            this.isGift = model.isGift;
            this.unitCost = model.unitCost;
            this.barcodeAlt = model.barcodeAlt;
        }

        /**
         * Minimal line for the given quantity, name, price and category; taxes and modifiers start
         * empty.
         */
        public OrderProduct(double qty, String name, double price, long category) {
            this.qty = qty;
            this.name = name;
            this.price = price;
            this.category = category;
        }

        /**
         * Equal lines share a name, prices whose difference isZero accepts, and equal tax lists.
         * Hash codes are compared first, and they come from the exact price bits.
         */
        @Override
        public boolean equals(Object other) {

            if (this == other) {
                return true;
            }

            if (null == other) {
                return false;
            }

            if (this.hashCode() != other.hashCode()) {
                return false;
            }

            if (!(other instanceof OrderProduct)) {
                return false;
            }

            OrderProduct value = (OrderProduct) other;

            if (!this.name.equals(value.name)) {
                return false;
            }

            if (!ToastUtil.isZero(price - value.price)) {
                return false;
            }

            if (!this.taxes.equals(value.taxes)) {
                return false;
            }

            return true;
        }

        /**
         * Built from the name and the exact bits of price, leaving out taxes and quantity; a null
         * name throws NullPointerException.
         */
        @Override
        public int hashCode() {
            int result = 17;

            result = 31 * result + name.hashCode();
            long temp = Double.doubleToLongBits(price);
            result = 31 * result + (int) (temp ^ (temp >>> 32));

            return result;

        }

        @Override
        public String toString() {
            return getClass().getName() + "[id: " + id + ", name: " + name + ", qty: " + qty + ", category: " + category + "]";
        }
    }

    /**
     * 同一份订单中的套餐信息
     */
    public static class MealSetGroup implements Serializable {
        /**
         * Header line first, then its details in order.
         */
        private final String name;
        private final ArrayList<OrderProduct> products;
        /**
         * Status copied from the header line; equals compares it.
         */
        int orderStatus;

        /**
         * 根据名称区分套餐
         */
        public static Comparator<MealSetGroup> nameComparator = new DetailEqualsComparator();

        /**
         * 根据状态区分套餐
         */
        public static Comparator<MealSetGroup> statusComparator = new DetailStatusEqualsComparator();

        /**
         * Copies the list, but the product objects are shared with the caller.
         */
        public MealSetGroup(@NonNull String name, @NonNull Collection<OrderProduct> products, @NonNull int orderStatus) {
            this.name = name;
            this.products = new ArrayList<>(products);
            this.orderStatus = orderStatus;
        }

        /**
         * Groups match on name, element-wise equal products (by OrderProduct.equals) and status;
         * hashCode leaves the status out.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (o.hashCode() != hashCode()) {
                return false;
            }
            if (!(o instanceof MealSetGroup)) {
                return false;
            }

            MealSetGroup that = (MealSetGroup) o;

            if (!that.name.equals(name)) {
                return false;
            }

            if (!that.products.equals(products)) {
                return false;
            }

            return that.orderStatus == orderStatus;
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + name.hashCode();
            result = 31 * result + products.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return MealSetGroup.class.getName() + "[name:" + name
                    + ", orderStatus: " + orderStatus
                    + "]products: " + products.toString() + "]";
        }
    }
}
