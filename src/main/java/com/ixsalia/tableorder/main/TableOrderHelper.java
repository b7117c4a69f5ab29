/*
 * Static helpers for the table-order screen: permission checks, loading settlement rights and user
 * flags, and copying the shop id into preferences. They also fill pending-order pay headers, sum
 * amounts, apply taxes and build labels and names. The last helper turns an order's lines into tax
 * records before starting a print thread. Many helpers read application state through
 * RootApplication instead of taking it as parameters.
 */
package com.ixsalia.tableorder.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.privilege.Order;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.pending.PosDataModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.Flags;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.TaxModel;
import com.ixsalia.models.TableSyncModel;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.tableorder.pos.model.OrderTypeBusinessModel;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import app.pay.settings.PosSettings;

import java.util.ArrayList;

public class TableOrderHelper{

    /**
     * Any exception from the check is printed and reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Member authority entries 1 and 2 give member price and member card. A user role of 150001
     * sets isBoss, which decides how the flags are loaded, and the flags are then locked according
     * to the member-price setting.
     */
    public static SettlementInfo createSettlementInfo() {
        SettlementInfo settlementInfo = new SettlementInfo();

        AuthStore authStore = new AuthStore(RootApplication.getApplication());
        Boolean[] aboutMemberAuthorities = authStore.getMemberAuthorities();
        authStore.close();
        settlementInfo.enableMemberPrice = aboutMemberAuthorities[1];
        settlementInfo.enableMemberCard = aboutMemberAuthorities[2];

        settlementInfo.isBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole());
        settlementInfo.settings = loadSettlementEntity(settlementInfo.isBoss);
        settlementInfo.settings.setLocked(settlementInfo.enableMemberPrice);
        return settlementInfo;
    }

    /**
     * Copies the current shop id from manager settings into the preference store as a decimal
     * string; for example, 42 becomes "42".
     */
    static void syncShopId() {
        ManagerSettings mgtSettings = new ManagerSettings(RootApplication.getApplication());
        long shopId = mgtSettings.getCurrentShopId();
        mgtSettings.close();

        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        preferenceManager.setShopId(shopId + "");
        preferenceManager.close();
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * With isBoss set, the flags are built locally with synced, printed and deleted all set;
     * otherwise they are queried for the stored user and shop ids.
     */
    private static Flags loadSettlementEntity(boolean isBoss) {
        PosDataModel posDataModel = new PosDataModel(RootApplication.getApplication());
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String sUserID = preferenceManager.getUserId();
        String sShopID = preferenceManager.getShopId();
        preferenceManager.close();
        Flags result = new Flags();
        if (isBoss) {
            result.setSynced(true);
            result.setPrinted(true);
            result.setDeleted(true);
        } else {
            result = posDataModel.queryUserFlags(sUserID, sShopID, false);
        }
        posDataModel.close();
        return result;
    }

    /**
     * Fills the given detail's header in place and returns it, always with order type 1. Pay type
     * 10013 is replaced by its target id, taken from targetPayTypeId on the primary and from
     * nSpareField1 on the second item.
     */
    public static PendingFullOrderDetail fillOrderHeader(SettlementParams settlementParams, PendingFullOrderDetail newPendingDetail) {
        newPendingDetail.header.delivery = settlementParams.delivery;
        newPendingDetail.header.orderType = 1;
        newPendingDetail.header.discount = settlementParams.discount;

        long primaryPayTypeId = settlementParams.payType.payTypeID == 10013
                ? settlementParams.payType.targetPayTypeId
                : settlementParams.payType.payTypeID;

        // With a second item, the paid amount and the extra amount become the first and second pay
        // values. Without one, the second type is 10001 unless the first already is, in which case
        // it is 0, and its value is 0; for example, primary 10006 gives 10006/paid and 10001/0.
        if (settlementParams.secondaryPayType != null) {
            //第二种支付方式的支付方式Id
            long secondaryPayTypeId = settlementParams.secondaryPayType.getIdOfItem() == 10013L
                    ? settlementParams.secondaryPayType.nSpareField1
                    : settlementParams.secondaryPayType.getIdOfItem();
            newPendingDetail.header.firstPayType = primaryPayTypeId;
            newPendingDetail.header.firstPayValue = settlementParams.paidAmount;
            newPendingDetail.header.secondPayType = secondaryPayTypeId;
            newPendingDetail.header.secondPayValue = settlementParams.extraAmount;
        } else {
            newPendingDetail.header.firstPayType = primaryPayTypeId;
            newPendingDetail.header.firstPayValue = settlementParams.paidAmount;
            if (newPendingDetail.header.firstPayType != 10001) {
                newPendingDetail.header.secondPayType = 10001;
            } else {
                newPendingDetail.header.secondPayType = 0;
            }
            newPendingDetail.header.secondPayValue = 0;
        }
        return newPendingDetail;
    }

    /**
     * Sums for the stored shop with the fixed arguments "1" and 10006; any failure is printed and
     * returns 0.0, and the data model is closed in the finally block.
     */
    static double computeAmount(String orderType, String industry) {
        double amount = 0.0;
        PosDataModel posDataModel = null;
        try {
            posDataModel = new PosDataModel(RootApplication.getApplication());
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String shopId = preferenceManager.getShopId();
            preferenceManager.close();
            amount = posDataModel.sumAmount(orderType, "1", shopId, industry, 10006);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (posDataModel != null) {
                posDataModel.close();
            }
        }
        return amount;
    }

    /**
     * Only when the is_taxOpen resource is true are the item's components replaced by its
     * product's taxes for the order type and its pricing refreshed; the same item is returned.
     */
    static CartItem applyTax(CartItem item, String orderType) {
        if (RootApplication.getApplication().getResources().getBoolean(R.bool.is_taxOpen)) {
            TaxModel model = new TaxModel(RootApplication.getApplication());
            item.setComponents(model.getTaxesForProduct(item.ID, orderType));
            model.close();
            item.refreshPricing();
        }
        return item;
    }

    /**
     * A table number that StringUtils.isNull accepts is shown as the none string; otherwise, for
     * example, area A and table 5 give A-5.
     */
    public static String buildTableLabel(String areaName, String tableNumber) {
        if (StringUtils.isNull(tableNumber)) {
            return areaName + "-" + RootApplication.getApplication().getString(R.string.open_table_number_none);
        } else {
            return areaName + "-" + tableNumber;
        }
    }

    static String getOrderTypeName(String businessTypeId) {
        OrderTypeBusinessModel orderTypeBusinessModel = new OrderTypeBusinessModel(RootApplication.getApplication());
        String name = orderTypeBusinessModel.getTypeName(StringUtils.parseLong(businessTypeId));
        orderTypeBusinessModel.close();
        return name;
    }

    /**
     * Each item is taxed in place, with the business type mapped to an order type code; the same
     * list is returned.
     */
    static ArrayList<CartItem> applyTaxToList(ArrayList<CartItem> cartItems, String businessTypeId) {
        for (CartItem item : cartItems) {
            applyTax(item, String.valueOf(OrderType.typeToCode(StringUtils.parseLong(businessTypeId))));
        }
        return cartItems;
    }

    /**
     * Ids above 10013 are account names from the sync model, and all others come from
     * AccountItem.nameOf; if anything throws, the others string is returned.
     */
    public static String getIndustryName(long industryId) {
        String result = RootApplication.getApplication().getString(R.string.industry_type_others);

        try {
            TableSyncModel model = new TableSyncModel(RootApplication.getApplication());
            result = (industryId > 10013L ? model.getAccountName("" + industryId) : AccountItem.nameOf(industryId));
            model.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true as soon as one goods line is selected; an empty list gives false.
     */
    private static boolean hasTaxItem(Order order) {
        for (CartItem item : order.goodsList) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounding is reset first. Goods lines and up to three synthetic lines are then walked to add
     * tax records, and finally a print thread starts. Synthetic lines come from order.tax and
     * order.changeAmount as negative prices and from order.paidAmount with id 101, each only when
     * its value is non-zero.
     */
    public static void fillOrderItems(Context context, Order order, PendingFullOrderDetail fullOrderDetail) {
        order.rounding = 0;

        ArrayList<CartItem> specialItems = new ArrayList<CartItem>();
        if (!ToastUtil.isZero(order.tax)) {//积分抵扣
            specialItems.add(new CartItem(0,
                    RootApplication.getApplication().getString(R.string.pos_activity_settlement_points_deduction_productname), -order.tax));
        }
        if (!ToastUtil.isZero(order.changeAmount)) {
            specialItems.add(new CartItem(0, RootApplication.getApplication().getString(R.string.pos_paytype_group_settlement_amount), -order.changeAmount));
        }
        if (!ToastUtil.isZero(order.paidAmount)) {//四舍五入
            specialItems.add(new CartItem(101L, "Rounding", order.paidAmount));
        }
        // Indices past the goods list map into the synthetic lines: with 3 goods and 2 synthetic
        // lines, i runs from 0 to 4 and i=3 is specialItems[0]. Synthetic and fixed-price lines
        // use discount 100.
        for (int i = 0, size = order.goodsList.size() + specialItems.size(); i < size; i++) {
            int specialGoodIndex = i - order.goodsList.size();
            double discount;
            CartItem item;
            if (specialGoodIndex < 0) {
                item = order.goodsList.get(i);
                discount = item.isPriceFixed() ? 100 : order.discount;
            } else {
                item = specialItems.get(specialGoodIndex);
                discount = 100;
            }

            // If removing the component rates leaves 10, a discount of 90 and a quantity of 2 give
            // 10/100*90*2 = 18.
            double thisAmount = item.removeComponentRate(item.getRatedPrice()) / 100 * discount * item.getQuantity();

            StringBuilder productExInfo = item.getAttributeText();
            StringBuilder newStr = new StringBuilder(item.nameOfListShow);
            if (productExInfo.length() > 0) {
                newStr.append("[");
                newStr.append(productExInfo);
                newStr.append("]");
            }
            // Component texts are appended in parentheses, separated by slashes, with an asterisk
            // after index-1 options, and the trailing slash is removed. Each component adds a tax
            // record whose amount is the option price percent of thisAmount.
            ArrayList<ProductOption> components = item.getComponents();
            if (components != null && components.size() > 0) {
                newStr.append("(");
                for (ProductOption option : components) {
                    double aloneAmount = 0;
                    if (option.getIndex() == 0) {
                        // Only index-0 options get this amount; for example, a net amount of 20,
                        // an option price of 5 and a discount of 90 give 20*5/100*90/100 = 0.9.
                        aloneAmount = item.getNetAmount() * option.getPrice() / 100 * discount / 100;
                    }

                    order.addTax(option.getId(), option.getDisplayText(), option.getPrice(), option.getPrice() * thisAmount / 100, thisAmount, aloneAmount);
                    newStr.append(option.getDisplayText());
                    if (option.getIndex() == 1) {
                        newStr.append("*");
                    }
                    newStr.append("/");
                }
                newStr.deleteCharAt(newStr.length() - 1);//删除字符串尾部
                newStr.append(")");
            }
            ArrayList<ProductOption> selectedItems = item.getSelectedItems();
            if (selectedItems != null && selectedItems.size() > 0) {
                for (ProductOption option : selectedItems) {
                    double amount = 0;
                    // The tax is non-zero only when matchesKeyword accepts the option's own id. It
                    // is thisAmount times the PosSettings tax rate percent, times the option price
                    // percent.
                    if (option.matchesKeyword("" + option.getId())) {
                        amount = (thisAmount * PosSettings.getInstance().getTaxRate() / 100) * option.getPrice() / 100;
                    }
                    order.addTax(option.getId(), option.getDisplayText(), option.getPrice(), amount, item.getTaxAmount() * discount / 100, amount);
                }
            }
        }
        PrintOrderThread printOrderThread;
        // The print thread uses the given detail if there is one. Otherwise, when a goods line is
        // selected and the order has a remark, it uses the pending order stored under that remark;
        // failing both, it uses the order alone.
        if (fullOrderDetail != null) {
            printOrderThread = new PrintOrderThread(context, order, fullOrderDetail);
        } else if (hasTaxItem(order) && order.remark != null) {
            PosDataModel model = new PosDataModel(context);
            PendingFullOrderDetail pendingFullOrderDetail = model.getPendingOrder(order.remark);
            model.close();
            printOrderThread = new PrintOrderThread(context, order, pendingFullOrderDetail);
        } else {
            printOrderThread = new PrintOrderThread(context, order);
        }
        printOrderThread.start();
    }
}
