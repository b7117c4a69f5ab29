package com.ixsalia.promotion.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.DateSelectEntity;
import com.ixsalia.entity.GiftProduct;
import com.ixsalia.entity.PeopleType;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.entity.PromotionProductDiscountEntity;
import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.models.PromotionModel;
import com.ixsalia.promotion.utils.PromotionTimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Promotions of the shop in T_PROMOTION, one row a promotion (PromotionModel's columns). A deleted
 * promotion keeps its row with nDeletionFlag 1; nSpareField1 holds the state (1 running, 2
 * paused), and a promotion whose end time has passed reads as expired (3).
 */
public class PromotionDao extends PromotionModel {

    public PromotionDao(Context context) {
        super(context);
    }

    /** Promotions of one type, newest first. */
    public ArrayList<PromotionEntity> queryPromotions(int type, PromotionRequireEntity requireEntity) {
        return query("nPromotionType=? and ", new String[]{String.valueOf(type), getShopId()});
    }

    /** Running promotions of every type; with includePaused, paused and expired ones too. */
    public ArrayList<PromotionEntity> loadPromotions(boolean includePaused) {
        ArrayList<PromotionEntity> list = query("", new String[]{getShopId()});
        if (!includePaused) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getState() != 1) list.remove(i);
            }
        }
        return list;
    }

    /**
     * The unit price that a running product discount (type 3) covering the product gives it: its
     * price times the discount rate, or the promotion's fixed price; its own price when none covers it.
     */
    public double productPrice(long productId, double price) {
        for (PromotionEntity p : loadPromotions(false)) {
            PromotionProductDiscountEntity d = p.getProductDiscountEntity();
            if (p.getTypeId() != 3 || d.getProductId() == null || p.getTime().getBeginTime() > System.currentTimeMillis()
                    || !runsToday(p.getTime())) {
                continue;
            }
            for (long id : d.getProductId()) {
                if (id == productId) {
                    return d.getProductDiscountType() == 0 ? price * d.getProductDiscount() / 100 : d.getProductDiscountPrice();
                }
            }
        }
        return price;
    }

    /** A custom valid time (date type 1) runs only on the weekdays ticked in CustomDateDialog ('1', Sunday first). */
    private static boolean runsToday(DateSelectEntity time) {
        String days = String.valueOf(time.getDetail());
        return time.getDateType() == 0 || days.length() < 7
                || days.charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) == '1';
    }

    public boolean insertPromotion(PromotionEntity promotion, PromotionRequireEntity requireEntity) {
        ContentValues values = valuesOf(promotion);
        values.put(nSpareField1.getName(), 1);
        values.put(nDeletionFlag.getName(), 0);
        values.put(nShopID.getName(), getShopId());
        values.put(dateTime.getName(), promotion.getCreateTime());
        long id = getDatabase().insert(getTableName(), null, values);
        if (id > 0) promotion.setID(id);
        return id > 0;
    }

    public boolean updatePromotion(PromotionEntity promotion, PromotionEntity saved, PromotionRequireEntity requireEntity) {
        return update(promotion.getID(), valuesOf(promotion));
    }

    public boolean deletePromotion(long id) {
        ContentValues values = new ContentValues();
        values.put(nDeletionFlag.getName(), 1);
        return update(id, values);
    }

    public boolean disablePromotion(long id) {
        return setState(id, 2);
    }

    public boolean enablePromotion(long id) {
        return setState(id, 1);
    }

    /** Whether the shop runs a recharge promotion (one with a recharge amount). */
    public boolean isEnabled() {
        return !findGroupsByAmount(Double.MAX_VALUE).isEmpty();
    }

    /**
     * The running recharge promotions that a top-up of amount reaches, highest recharge amount
     * first, as groups: id, recharge amount (price) and gift amount (discount), no gift items.
     */
    public ArrayList<Transaction> findGroupsByAmount(double amount) {
        ArrayList<Transaction> groups = new ArrayList<>();
        for (PromotionEntity p : loadPromotions(false)) {
            if (p.getRechargeAmount() > 0 && p.getRechargeAmount() <= amount) {
                Transaction group = new Transaction();
                group.id = String.valueOf(p.getID());
                group.price = p.getRechargeAmount();
                group.discount = p.getGiftAmount();
                group.items = new ArrayList<>();
                groups.add(group);
            }
        }
        groups.sort((a, b) -> Double.compare(b.price, a.price));
        return groups;
    }

    /** Whether another promotion of the shop has this name. */
    public boolean isNameExist(boolean isUpdate, PromotionEntity promotion) {
        return exists(promotionName.getName() + "=?", promotion.getName(), isUpdate, promotion);
    }

    /** Whether another promotion of the shop gives a bonus for this recharge amount. */
    public boolean isRechargeAmountExist(boolean isUpdate, PromotionEntity promotion) {
        return exists(rechargeAmount.getName() + "=?", String.valueOf(promotion.getRechargeAmount()), isUpdate, promotion);
    }

    private boolean exists(String condition, String value, boolean isUpdate, PromotionEntity promotion) {
        String id = isUpdate ? String.valueOf(promotion.getID()) : "-1";
        try (Cursor c = getDatabase().rawQuery("select _id from " + getTableName() + " where " + condition
                + " and nDeletionFlag=0 and nShopID=? and _id<>?", new String[]{value, getShopId(), id})) {
            return c.moveToFirst();
        }
    }

    private boolean setState(long id, int state) {
        ContentValues values = new ContentValues();
        values.put(nSpareField1.getName(), state);
        return update(id, values);
    }

    private boolean update(long id, ContentValues values) {
        return getDatabase().update(getTableName(), values, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    private ContentValues valuesOf(PromotionEntity p) {
        ContentValues v = new ContentValues();
        v.put(promotionName.getName(), p.getName());
        v.put(promotionType.getName(), p.getTypeId());
        DateSelectEntity time = p.getTime();
        if (time != null) {
            v.put(nStartTime.getName(), String.valueOf(time.getBeginTime()));
            v.put(nEndTime.getName(), time.getEndTime());
            v.put(dateType.getName(), time.getDateType());
            v.put(dateDay.getName(), String.valueOf(time.getDetail()));
        }
        if (p.getPromotionTarget() != null) {
            v.put(fitPeople.getName(), p.getPromotionTarget().getIdOfItem());
            v.put(sSpareField1.getName(), p.getPromotionTarget().getTextOfDialogItem().toString());
        }
        v.put(promotionDiscount.getName(), String.valueOf(p.getDiscount()));
        v.put(buyAmount.getName(), p.getBuyAmount());
        v.put(deductionAmount.getName(), p.getDeductAmount());
        v.put(giftTotalNum.getName(), p.getGiftTotalNum());
        v.put(giftAmount.getName(), p.getGiftAmount());
        v.put(rechargeAmount.getName(), p.getRechargeAmount());
        v.put(buyQty.getName(), p.getBuyQty());
        v.put(addPaidAmount.getName(), p.getAddPaidAmount());
        PromotionProductDiscountEntity product = p.getProductDiscountEntity();
        if (product != null) {
            v.put(filterValue.getName(), join(product.getProductId()));
            v.put(sProductName.getName(), product.getFitProductName());
            v.put(promotionResultSubType.getName(), product.getProductDiscountType());
            v.put(promotionResultDetail.getName(), product.getProductDiscount());
            v.put(promotionPrice.getName(), product.getProductDiscountPrice());
        }
        GiftProduct gift = p.getGiftProduct();
        if (gift != null) {
            v.put(spareText2.getName(), join(gift.getGiftProductIds()));
            v.put(spareText3.getName(), gift.getGiftProductName());
            v.put(spareLong2.getName(), gift.getGiftType());
            v.put(promotionResultQty.getName(), gift.getGiftProductNum());
            v.put(spareDouble1.getName(), gift.getBuyProductNum());
        }
        v.put(productSpec.getName(), p.getProductTypeNames());
        return v;
    }

    private ArrayList<PromotionEntity> query(String condition, String[] args) {
        ArrayList<PromotionEntity> list = new ArrayList<>();
        try (Cursor c = getDatabase().rawQuery("select * from " + getTableName() + " where " + condition
                + "nDeletionFlag=0 and nShopID=? order by _id desc", args)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    private PromotionEntity read(Cursor c) {
        PromotionEntity p = new PromotionEntity();
        p.setID(c.getLong(c.getColumnIndexOrThrow(id.getName())));
        p.setName(c.getString(c.getColumnIndexOrThrow(promotionName.getName())));
        p.setTypeId(c.getInt(c.getColumnIndexOrThrow(promotionType.getName())));
        long end = c.getLong(c.getColumnIndexOrThrow(nEndTime.getName()));
        p.setValidTime(PromotionTimeFormatter.timeOf(Long.parseLong(c.getString(c.getColumnIndexOrThrow(nStartTime.getName()))), end,
                c.getInt(c.getColumnIndexOrThrow(dateType.getName())), c.getString(c.getColumnIndexOrThrow(dateDay.getName()))));
        p.setState(end <= System.currentTimeMillis() ? 3 : c.getInt(c.getColumnIndexOrThrow(nSpareField1.getName())));
        p.setCreateTime(c.getLong(c.getColumnIndexOrThrow(dateTime.getName())));
        p.setPeopleType(new PeopleType(c.getLong(c.getColumnIndexOrThrow(fitPeople.getName())),
                c.getString(c.getColumnIndexOrThrow(sSpareField1.getName()))));
        p.setAmount(Double.parseDouble(c.getString(c.getColumnIndexOrThrow(promotionDiscount.getName()))));
        p.setAlias(c.getDouble(c.getColumnIndexOrThrow(buyAmount.getName())));
        p.setCode(c.getDouble(c.getColumnIndexOrThrow(deductionAmount.getName())));
        p.setGiftUnit(c.getDouble(c.getColumnIndexOrThrow(giftTotalNum.getName())));
        p.setRemarkText(c.getDouble(c.getColumnIndexOrThrow(giftAmount.getName())));
        p.setMemo(c.getDouble(c.getColumnIndexOrThrow(rechargeAmount.getName())));
        p.setDescription(c.getDouble(c.getColumnIndexOrThrow(buyQty.getName())));
        p.setRemark(c.getDouble(c.getColumnIndexOrThrow(addPaidAmount.getName())));
        p.setProductDiscountEntity(new PromotionProductDiscountEntity.Builder()
                .withProductId(split(c.getString(c.getColumnIndexOrThrow(filterValue.getName()))))
                .withFitProductName(c.getString(c.getColumnIndexOrThrow(sProductName.getName())))
                .withDiscountType(c.getInt(c.getColumnIndexOrThrow(promotionResultSubType.getName())))
                .withDiscount(c.getDouble(c.getColumnIndexOrThrow(promotionResultDetail.getName())))
                .withDiscountPrice(c.getDouble(c.getColumnIndexOrThrow(promotionPrice.getName()))).build());
        p.setGiftProduct(new GiftProduct.Builder()
                .setGiftProductIds(split(c.getString(c.getColumnIndexOrThrow(spareText2.getName()))))
                .setGiftProductName(c.getString(c.getColumnIndexOrThrow(spareText3.getName())))
                .setGiftType(c.getInt(c.getColumnIndexOrThrow(spareLong2.getName())))
                .setGiftProductNum(c.getDouble(c.getColumnIndexOrThrow(promotionResultQty.getName())))
                .setBuyProductNum(c.getDouble(c.getColumnIndexOrThrow(spareDouble1.getName()))).build());
        p.setProductTypeNames(c.getString(c.getColumnIndexOrThrow(productSpec.getName())));
        return p;
    }

    private static String join(long[] ids) {
        if (ids == null) return null;
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    private static long[] split(String ids) {
        if (ids == null || ids.isEmpty()) return null;
        String[] parts = ids.split(",");
        long[] result = new long[parts.length];
        for (int i = 0; i < parts.length; i++) result[i] = Long.parseLong(parts[i]);
        return result;
    }
}
