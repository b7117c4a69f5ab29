/*
 * Stores and queries charge documents, which are rows recording a partner's balance change: old
 * amount, charge amount, new amount and amount received, plus points, shop, user and sync flags.
 * Most reads build a selection on the inherited BaseDao state (setSelection, setFilter and the
 * like, then setColumns and setOrderBy) and finish with read(); other methods run raw SQL through
 * getDatabase(). Inserts stage each column with putValue and then call create(). Every query
 * except deleteById is limited to the current shop through getShopId(). New rows start with
 * nIsUpdated=0, the find-unsynced methods pick them up, and markSynced, setSpareFlag,
 * setUpdatedByText and markPending move them between synced and pending.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixsalia.entity.PaymentConfig;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.pay.settings.PosSettings;

/**
 * Filter, column and order settings are held on the instance between the setter calls and read(),
 * so each query method sets them and reads in one sequence; interleaving two queries on one
 * instance would mix their settings.
 */
public class ChargeDocDao extends BaseDao {

    public ChargeDocDao (Context context) {
        super(context);
    }


    /**
     * Typed row of T_BPARTNER_CHARGEDOC built on the COLUMNS list; the find methods fill one per
     * cursor row through DbTableModel.fillRecord, and the createChargeRecord overloads fill a
     * caller-supplied one alongside the insert.
     */
    public static class ChargeDocRecord extends DbTableModel.Table {
        public ChargeDocRecord() {
            super("T_BPARTNER_CHARGEDOC", COLUMNS);
        }

        /**
         * Copy constructor that hands the source table to the base class.
         */
        public ChargeDocRecord(ChargeDocRecord table) {
            super(table);

        }
    }

    /**
     * Column descriptors; each pairs a database column name with its Java type, and putValue,
     * setColumns and the raw SQL use getName() to build statements.
     */
    public static final DbTableModel.Column<Long> id = DbTableModel.Column.longColumn("_id");
    public static final DbTableModel.Column<Long> partnerId = DbTableModel.Column.longColumn("nBPartnerID");
    public static final DbTableModel.Column<String> partnerNumber = DbTableModel.Column.stringColumn("sBPartnerNumber");
    public static final DbTableModel.Column<String> partnerMobile = DbTableModel.Column.stringColumn("sBPartnerMobile");
    public static final DbTableModel.Column<String> partnerName = DbTableModel.Column.stringColumn("sBPartnerName");
    public static final DbTableModel.Column<Long> chargeType = DbTableModel.Column.longColumn("nChargeType");
    public static final DbTableModel.Column<Double> oldAmount = DbTableModel.Column.doubleColumn("fOldAmount");
    public static final DbTableModel.Column<Double> chargeAmount = DbTableModel.Column.doubleColumn("fChargeAmount");
    public static final DbTableModel.Column<Double> newAmount = DbTableModel.Column.doubleColumn("fNewAmount");
    public static final DbTableModel.Column<Long> dateTime = DbTableModel.Column.longColumn("nDateTime");
    public static final DbTableModel.Column<String> sText = DbTableModel.Column.stringColumn("sText");
    public static final DbTableModel.Column<Long> updateFlag = DbTableModel.Column.longColumn("nUpdateFlag");
    public static final DbTableModel.Column<Long> shopId = DbTableModel.Column.longColumn("nShopID");
    public static final DbTableModel.Column<Long> userId = DbTableModel.Column.longColumn("nUserID");
    public static final DbTableModel.Column<Long> isUpdated = DbTableModel.Column.longColumn("nIsUpdated");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");
    public static final DbTableModel.Column<String> platform = DbTableModel.Column.stringColumn("sPlatform");
    public static final DbTableModel.Column<Double> received = DbTableModel.Column.doubleColumn("fReceived");
    public static final DbTableModel.Column<Long> warehouseId = DbTableModel.Column.longColumn("nWarehouseID");
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
    public static final DbTableModel.Column<String> spareString2 = DbTableModel.Column.stringColumn("sSpareField2");
    public static final DbTableModel.Column<String> spareString3 = DbTableModel.Column.stringColumn("sSpareField3");
    public static final DbTableModel.Column<String> spareString4 = DbTableModel.Column.stringColumn("sSpareField4");
    public static final DbTableModel.Column<String> spareString5 = DbTableModel.Column.stringColumn("sSpareField5");
    public static final DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.longColumn("nSpareField1");
    public static final DbTableModel.Column<Long> spareLong2 = DbTableModel.Column.longColumn("nSpareField2");
    public static final DbTableModel.Column<Long> spareLong3 = DbTableModel.Column.longColumn("nSpareField3");
    public static final DbTableModel.Column<Long> spareLong4 = DbTableModel.Column.longColumn("nSpareField4");
    public static final DbTableModel.Column<Long> spareLong5 = DbTableModel.Column.longColumn("nSpareField5");
    public static final DbTableModel.Column<Double> spareDouble1 = DbTableModel.Column.doubleColumn("fSpareField1");
    public static final DbTableModel.Column<Double> spareDouble2 = DbTableModel.Column.doubleColumn("fSpareField2");
    public static final DbTableModel.Column<Double> spareDouble3 = DbTableModel.Column.doubleColumn("fSpareField3");
    public static final DbTableModel.Column<Double> spareDouble4 = DbTableModel.Column.doubleColumn("fSpareField4");
    public static final DbTableModel.Column<Double> spareDouble5 = DbTableModel.Column.doubleColumn("fSpareField5");



    /**
     * Unmodifiable view, so callers of COLUMNS cannot add or remove columns after class
     * initialization.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        // This static block must stay below the column field initializers, because Java runs
        // static initializers in textual order and moving it above them would add nulls to the
        // list.
        List<DbTableModel.Column> columns = new ArrayList<>();

        columns.add(ChargeDocDao.id);
        columns.add(ChargeDocDao.partnerId);
        columns.add(ChargeDocDao.partnerNumber);
        columns.add(ChargeDocDao.partnerMobile);
        columns.add(ChargeDocDao.partnerName);
        columns.add(ChargeDocDao.chargeType);
        columns.add(ChargeDocDao.oldAmount);
        columns.add(ChargeDocDao.chargeAmount);
        columns.add(ChargeDocDao.newAmount);
        columns.add(ChargeDocDao.dateTime);
        columns.add(ChargeDocDao.sText);
        columns.add(ChargeDocDao.updateFlag);
        columns.add(ChargeDocDao.shopId);
        columns.add(ChargeDocDao.userId);
        columns.add(ChargeDocDao.isUpdated);
        columns.add(ChargeDocDao.nOperationTime);
        columns.add(ChargeDocDao.platform);
        columns.add(ChargeDocDao.received);
        columns.add(ChargeDocDao.warehouseId);
        columns.add(ChargeDocDao.sSpareField1);
        columns.add(ChargeDocDao.spareString2);
        columns.add(ChargeDocDao.spareString3);
        columns.add(ChargeDocDao.spareString4);
        columns.add(ChargeDocDao.spareString5);
        columns.add(ChargeDocDao.nSpareField1);
        columns.add(ChargeDocDao.spareLong2);
        columns.add(ChargeDocDao.spareLong3);
        columns.add(ChargeDocDao.spareLong4);
        columns.add(ChargeDocDao.spareLong5);
        columns.add(ChargeDocDao.spareDouble1);
        columns.add(ChargeDocDao.spareDouble2);
        columns.add(ChargeDocDao.spareDouble3);
        columns.add(ChargeDocDao.spareDouble4);
        columns.add(ChargeDocDao.spareDouble5);

        COLUMNS = Collections.unmodifiableCollection(columns);
    }


    /**
     * Returns every row whose _id equals id in the current shop, usually zero or one; the list is
     * empty when nothing matches, and a null cursor from read() is turned into a
     * NullPointerException.
     */
    public ArrayList<ChargeDocRecord> findById(String id){
        // The selection has to be set before read(), which consumes it; the id is bound as text
        // next to the shop id.
        setSelection("_id = ? and nShopID = ?", new String[]{id, getShopId()});
        Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<ChargeDocDao.ChargeDocRecord> chargeDocRecords = new ArrayList<>();

        ChargeDocDao.ChargeDocRecord record;
        while (cursor.moveToNext()) {
            record = new ChargeDocDao.ChargeDocRecord();
            DbTableModel.fillRecord(cursor, record);
            chargeDocRecords.add(record);
        }

        // The cursor is closed only after the loop has copied every row into its own record, so
        // the returned list stays usable.
        cursor.close();
        return chargeDocRecords;
    }

    /**
     * 充值表删除
     */
    public void deleteById(String id){
        // Runs directly on the database and bypasses the selection state; the id is bound as a
        // parameter.
        String strSql = "delete from t_bpartner_chargedoc where _id=?";
        getDatabase().execSQL(strSql, new Object[]{id});
    }

    /**
     * 根据文本获取待同步充值单据
     */
    public ArrayList<ChargeDocDao.ChargeDocRecord> findUnsyncedByText(String text) {
        // nIsUpdated=0 limits the result to rows not yet marked synced by markSynced or
        // setUpdatedByText.
        setSelection("sText = ? and nShopID = ? and nIsUpdated=0", new String[]{text, getShopId()});
        Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<ChargeDocDao.ChargeDocRecord> chargeDocRecords = new ArrayList<>();

        ChargeDocDao.ChargeDocRecord record;
        while (cursor.moveToNext()) {
            record = new ChargeDocDao.ChargeDocRecord();
            DbTableModel.fillRecord(cursor, record);
            chargeDocRecords.add(record);
        }

        cursor.close();
        return chargeDocRecords;
    }


    /**
     * 根据文本和时间获取待同步充值单据
     */
    public ArrayList<ChargeDocDao.ChargeDocRecord> findUnsyncedByTime(String text, long operationTime) {
        // operationTime is turned into a string because selection arguments are strings; it must
        // equal the stored nOperationTime exactly.
        setSelection("sText = ? and nShopID = ? and nIsUpdated=0 and nOperationTime=?", new String[]{text, getShopId(), operationTime+""});
        Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<ChargeDocDao.ChargeDocRecord> chargeDocRecords = new ArrayList<>();

        ChargeDocDao.ChargeDocRecord record;
        while (cursor.moveToNext()) {
            record = new ChargeDocDao.ChargeDocRecord();
            DbTableModel.fillRecord(cursor, record);
            chargeDocRecords.add(record);
        }

        cursor.close();
        return chargeDocRecords;
    }

    /**
     * 查询充值单据详情及操作员信息
     */
    public Cursor getChargeDetail(long id){
        // Left join, so a document whose nUserID has no matching t_user row still comes back, with
        // null sUserName and sUserPhone. fIncrementAmount is charge minus received: a charge of
        // 120 with 100 received gives 20. The returned cursor stays open and the caller must close
        // it.
        String strSql = "select [t_bpartner_chargedoc].[sBPartnerNumber] as sBPartnerNumber,[t_bpartner_chargedoc].[sBPartnerMobile] as sBPartnerMobile, [t_bpartner_chargedoc].[nSpareField5] as nSpareField5, [t_bpartner_chargedoc].[sBPartnerName] as sBPartnerName, [t_bpartner_chargedoc].[fOldAmount] as fOldAmount,  [t_bpartner_chargedoc].[fNewAmount] as fNewAmount,  [t_bpartner_chargedoc].[sText] as sText," +
                "  [t_bpartner_chargedoc].[fReceived] as fReceived,  [t_bpartner_chargedoc].[fChargeAmount] as fChargeAmount,  [t_bpartner_chargedoc].[fChargeAmount] -  [t_bpartner_chargedoc].[fReceived] as fIncrementAmount, " +
                " [t_bpartner_chargedoc].[nOperationTime] as nOperationTime, " +
                "  [t_bpartner_chargedoc].[nChargeType], [t_user].[sUserName] as sUserName, " +
                "  [t_user].[sUserPhone] as sUserPhone, [t_bpartner_chargedoc].[nSpareField1], [t_bpartner_chargedoc].[fSpareField3] " +
                " from [t_bpartner_chargedoc] left join [t_user] on [t_bpartner_chargedoc].[nUserID] =[t_user].[_id] " +
                " where [t_bpartner_chargedoc].[_id] ="+id
                +" and [t_bpartner_chargedoc].[nShopID]="+getShopId();
        return getDatabase().rawQuery(strSql,null);
    }

    /**
     * 查询会员在指定时间之后是否有类型为370005的充值单据
     * @param date 起始时间
     * @param userId 会员ID
     * @return 有记录或读不到结果时为true
     */
    public boolean hasRecentCharge(String date, long userId) {
        // The partner id and shop id are concatenated into the text, while the date is bound as
        // the only parameter.
        String strSql="select count(*) from t_bpartner_chargedoc " +
                " where "+
                "  t_bpartner_chargedoc.nChargeType=370005 and t_bpartner_chargedoc.nOperationTime>?"
                + " and t_bpartner_chargedoc. nBPartnerID = " + userId + " and t_bpartner_chargedoc.nShopID="+getShopId();
        Cursor cursor = getDatabase().rawQuery(strSql, new String[]{date});
        // count(*) always returns one row; the result is true when that count is non-zero, for
        // example 2 gives true and 0 gives false.
        boolean result =!cursor.moveToFirst() || 0!=cursor.getInt(0);
        cursor.close();
        return result;
    }

    /**
     * 查询积分
     */
    public Cursor queryPoints(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The fixed point columns and descending operation-time order are applied after the
        // filter, so the result always carries points (0 when nSpareField1 is null) and
        // nBPartnerID, newest first.
        setFullFilter(columns, selection, selectionArgs, groupBy, having, orderBy,null,null,false,limit);
        setColumns(" ifnull(nSpareField1,0) as points,nBPartnerID");
        setOrderBy(" nOperationTime  desc ");
        return read();
    }

    /**
     * 获取类型为370011的充值金额
     * @param vipId 会员ID
     * @return 充值金额，没有记录时为0
     */
    public double getChargeAmount(long vipId){
        // The query has no ORDER BY, and only the first row read is used when a partner has
        // several matching documents.
        String strSql = "select fChargeAmount from t_bpartner_chargedoc where  nChargeType=370011 and nBPartnerID="+vipId+" and t_bpartner_chargedoc.nShopID="+getShopId();
        Cursor cursor = getDatabase().rawQuery(strSql, null);
        double amount=0.00;
        if (cursor.moveToNext()) {
            // The column is looked up by name, so the index stays correct if more columns are
            // added to the select.
            amount =cursor.getDouble(cursor.getColumnIndex("fChargeAmount"));
        }
        cursor.close();
        return amount;
    }

    /**
     * 查询充值单据明细
     */
    public Cursor queryList(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        setFilter(columns, selection, selectionArgs, groupBy, having, orderBy);
        // The fChargeAmount expression depends on nSpareField2: for 10006, null or 0 it gives the
        // stored charge, otherwise the negated received amount, so a row with fReceived 30 shows
        // -30. points defaults to 0 when nSpareField1 is null.
        setColumns("_id,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,ifnull(nSpareField1,0) as points,case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else -fReceived  end fChargeAmount,fSpareField3");
        setOrderBy(" nOperationTime  desc ");
        return super.read();
    }


    /**
     * 根据会员获取各个日期的会员花费
     * keys 为 "dd/MM/yyyy"格式的日期
     * value为按这个日期的消费
     * @param vipId 会员ID
     * */
    public LinkedHashMap<String, Double> getDailyConsume(long vipId, long startDate, long endDate) {
        LinkedHashMap<String, Double> hashMap = new LinkedHashMap<>();
            // The CASE in WHERE lets a row through only when its nChargeType is 370005, 370004 or
            // 370007 and that branch's conditions hold; any other type makes the CASE null and
            // drops the row. 370005 rows also need nSpareField2=10006. Rows with a non-empty
            // sSpareField1, which markPending sets, are left out.
            String strSql = "SELECT  strftime('%d/%m/%Y',nDateTime/1000,'unixepoch') as 'date',sum(ifnull(fChargeAmount,0)) as 'consume' " +
                    "FROM t_bpartner_chargedoc " +
                    "where " +
                    " (case " +
                    " when nChargeType=370005 " +
                    " then" +
                    " nSpareField2=10006"+
                    " and nOperationTime between " + startDate + " and " + endDate+
                    " and nBPartnerID = " +vipId+
                    " and (sSpareField1 is null or sSpareField1='') " +
                    " and nChargeType =370005" +
                    " and nShopID="+getShopId()+
                    " when nChargeType=370004 " +
                    " then " +
                    " nOperationTime between "+startDate+" and "+endDate+
                    " and nBPartnerID = " + vipId +
                    " and (sSpareField1 is null or sSpareField1='') "+
                    " and nChargeType =370004" +
                    " and nShopID="+getShopId()+
                    " when nChargeType=370007 " +
                    " then " +
                    " nOperationTime between "+startDate+" and "+endDate+
                    " and nBPartnerID = " + vipId +
                    " and (sSpareField1 is null or sSpareField1='') "+
                    " and nChargeType =370007" +
                    " and nShopID="+getShopId()+
                    " end) "+
                    " group by strftime('%d/%m/%Y',nDateTime/1000,'unixepoch') " +
                    " order by nDateTime desc";

            // The full statement is written to the log on every call.
            Log.e("sql",strSql);
            Cursor cursor = getDatabase().rawQuery(strSql, null);
            // Each group gives one day key formatted from nDateTime in seconds; the LinkedHashMap
            // keeps the order in which SQLite returns the groups.
            while (cursor.moveToNext()) {
                hashMap.put(cursor.getString(cursor.getColumnIndex("date")), cursor.getDouble(cursor.getColumnIndex("consume")));
            }
            cursor.close();

        return hashMap;
    }


    /**
     * 查询充值单据列表
     */
    public Cursor queryCharges(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String extraSelection, String extraArg, boolean extraFlag) {
        // Only nSpareField2 and nSpareField3 are selected, newest operation time first.
        setExtendedFilter(columns, selection, selectionArgs, groupBy, having, orderBy, extraSelection, extraArg, extraFlag);
        setColumns("nSpareField2,nSpareField3");
        setOrderBy(" nOperationTime  desc ");
        return super.read();
    }

    /**
     * 创建充值单
     */
    public boolean createCharge(long lPartnerID, double fOldAmount, long nChargeType, double newAmount, String sText, String nDateTime, int currentPoint, long chargeMode, long consumerMode, @NonNull VipEntity vipEntity,String userId) {
        // The nDateTime argument becomes the document id; an empty string or the text "null" is
        // turned into a null id.
        String id = nDateTime;
        if ("".equals(nDateTime) || "null".equals(nDateTime)) {
            id = null;
        }
        // The balance is read before any value is staged, so fOldAmount, fNewAmount and the sum
        // all use the same starting figure.
        double oldBalance =vipEntity.balance;
        putValue(ChargeDocDao.id.getName(), id);//单据id
        putValue(partnerId.getName(), "" + lPartnerID);
        putValue(partnerNumber.getName(), vipEntity.card);
        putValue(partnerMobile.getName(), vipEntity.phone);
        putValue(partnerName.getName(), vipEntity.name);
        putValue(oldAmount.getName(), "" + vipEntity.balance);
        if(!TextUtils.isEmpty(userId)){
            putValue(ChargeDocDao.userId.getName(), userId);
        }
        putValue(chargeType.getName(), "" + nChargeType);
        // The parameter named fOldAmount is the charge itself and goes to fChargeAmount, while
        // fNewAmount is the balance plus that charge: a balance of 50 with a charge of 20 stores
        // 70.
        putValue(chargeAmount.getName(), "" + fOldAmount);
        putValue(ChargeDocDao.newAmount.getName(), "" + (oldBalance + fOldAmount));
        // nDateTime and nOperationTime each take their own System.currentTimeMillis() call, so
        // they can differ by a few milliseconds.
        putValue(dateTime.getName(), "" + System.currentTimeMillis());
        putValue(ChargeDocDao.sText.getName(), sText);
        putValue(updateFlag.getName(), "" + 0);
        putValue(shopId.getName(), getShopId());
        // Falls back to the DAO's own user id when none is supplied.
        putValue(ChargeDocDao.userId.getName(), TextUtils.isEmpty(userId) ? getUserId() : userId);
        putValue(isUpdated.getName(), "0");
        putValue(nOperationTime.getName(), "" + System.currentTimeMillis());
        putValue(platform.getName(), "");
        // The newAmount parameter is stored as fReceived. With a charge of 20 and 15 received,
        // queryList later reports fIncrementAmount 5.
        putValue(received.getName(), "" + newAmount);
        putValue(nSpareField1.getName(), "" + currentPoint);
        putValue(spareLong2.getName(), "" + chargeMode);
        // nSpareField3 is written only for a non-zero consumer mode.
        if (consumerMode != 0) {
            putValue(spareLong3.getName(), "" + consumerMode);
        }
        putValue(warehouseId.getName(), "" + vipEntity.belongShopID);
        // fSpareField3 stores the member's points as they are, without adding currentPoint.
        putValue(spareDouble3.getName(), "" + (vipEntity.point));
        return super.create();
    }

    /**
     * Same as the full overload, with no user id, so the DAO's own user id is stored.
     */
    public boolean createCharge(long lPartnerID, double fOldAmount, long nChargeType, double newAmount, String sText, String nDateTime, int currentPoint, long chargeMode, long consumerMode, @NonNull VipEntity vipEntity) {
        return createCharge(lPartnerID, fOldAmount, nChargeType, newAmount, sText, nDateTime, currentPoint, chargeMode, consumerMode, vipEntity,null);
    }

    /**
     * 创建充值单，并把写入的值同时存入记录
     */
    public boolean createChargeRecord(long vipId,double fOldAmount,long nChargeType,double newAmount,String sText,String nDateTime,int currentPoint,long chargeMode, long consumerMode, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord chargeDocRecord,String userId) {
        // Same id rule as createCharge: an empty string or the text "null" means no id. Any other
        // value must parse as a long or Long.valueOf throws.
        String id = nDateTime;
        if ("".equals(nDateTime) || "null".equals(nDateTime)) {
            id = null;
        }
        if (id != null) {
            // The record gets an id only when one was supplied.
            chargeDocRecord.field(ChargeDocDao.id).setValue(Long.valueOf(id));
        }
        putValue(ChargeDocDao.id.getName(), id);//单据id
        chargeDocRecord.field(ChargeDocDao.partnerId).setValue(vipId);
        putValue(partnerId.getName(), "" + vipId);

        double balance = vipEntity.balance;
        putValue(partnerNumber.getName(), vipEntity.card);
        putValue(partnerMobile.getName(), vipEntity.phone);
        putValue(partnerName.getName(), vipEntity.name);
        putValue(oldAmount.getName(), "" + vipEntity.balance);

        chargeDocRecord.field(ChargeDocDao.chargeType).setValue(nChargeType);
        putValue(chargeType.getName(), "" + nChargeType);

        chargeDocRecord.field(ChargeDocDao.chargeAmount).setValue(fOldAmount);
        putValue(chargeAmount.getName(), "" + fOldAmount);

        // New balance is the member's balance plus the charge, for example 50 + 20 = 70, and the
        // same value goes to the record and to the insert.
        final double newBalance = balance + fOldAmount;
        chargeDocRecord.field(ChargeDocDao.newAmount).setValue(newBalance);
        putValue(ChargeDocDao.newAmount.getName(), "" + newBalance);

        // A single timestamp feeds both nDateTime and nOperationTime, so the two columns match for
        // rows created here.
        final long currentTimeMillis = System.currentTimeMillis();
        chargeDocRecord.field(ChargeDocDao.dateTime).setValue(currentTimeMillis);
        putValue(dateTime.getName(), "" + currentTimeMillis);

        chargeDocRecord.field(ChargeDocDao.sText).setValue(sText);
        putValue(ChargeDocDao.sText.getName(), sText);

        chargeDocRecord.field(ChargeDocDao.updateFlag).setValue(0L);
        putValue(updateFlag.getName(), "0");

        // getShopId() must return a numeric string, or Long.valueOf throws before the insert.
        chargeDocRecord.field(ChargeDocDao.shopId).setValue(Long.valueOf(getShopId()));
        putValue(shopId.getName(), getShopId());
        // The supplied userId wins when it is not empty; either value must parse as a long for the
        // record.
        String tempUserId = getUserId();
        if(!TextUtils.isEmpty(userId)){
            tempUserId = userId;
        }
        chargeDocRecord.field(ChargeDocDao.userId).setValue(Long.valueOf(tempUserId));
        putValue(ChargeDocDao.userId.getName(), tempUserId);
        chargeDocRecord.field(ChargeDocDao.isUpdated).setValue(0L);
        putValue(isUpdated.getName(), "0");
        chargeDocRecord.field(ChargeDocDao.nOperationTime).setValue(currentTimeMillis);
        putValue(nOperationTime.getName(), "" + currentTimeMillis);
        chargeDocRecord.field(ChargeDocDao.platform).setValue("");
        putValue(platform.getName(), "");
        chargeDocRecord.field(ChargeDocDao.received).setValue(newAmount);
        putValue(received.getName(), "" + newAmount);
        chargeDocRecord.field(nSpareField1).setValue((long) currentPoint);
        putValue(nSpareField1.getName(), "" + currentPoint);
        chargeDocRecord.field(spareLong2).setValue(chargeMode);
        putValue(spareLong2.getName(), "" + chargeMode);
        // Unlike createCharge, nSpareField3 is written even when consumerMode is 0.
        chargeDocRecord.field(ChargeDocDao.spareLong3).setValue(consumerMode);
        putValue(spareLong3.getName(), "" + consumerMode);
        putValue(warehouseId.getName(), "" + vipEntity.belongShopID);
        // fSpareField3 holds the member's points plus the points of this charge: 100 points and 5
        // earned store 105.0. getPartnerChargeByText reads it back as the points total.
        double currentDouble = vipEntity.point + (double) currentPoint;
        putValue(spareDouble3.getName(), "" + currentDouble);
        chargeDocRecord.field(ChargeDocDao.spareDouble3).setValue(currentDouble);
        // The POS setting value is copied into sSpareField5 as text, and getChargeReport selects
        // it.
        chargeDocRecord.field(spareString5).setValue(String.valueOf(PosSettings.getInstance().getSettingValue()));
        putValue(spareString5.getName(),String.valueOf(PosSettings.getInstance().getSettingValue()));
        return create();
    }

    /**
     * 创建充值单
     */
    public boolean createChargeRecord(long vipId,double fOldAmount,long nChargeType,double newAmount,String sText,String nDateTime,int currentPoint,long chargeMode, long consumerMode, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord chargeDocRecord) {
        // Delegates with a null user id, so the DAO's own user id is used.
        return createChargeRecord(vipId,fOldAmount,nChargeType,newAmount,sText,nDateTime,currentPoint,chargeMode,consumerMode,vipEntity,chargeDocRecord,null);
    }

    /**
     * 把指定文本和时间的单据标为已同步
     */
    public void markSynced(String text,long chargeTime,long nDateTime) {
        // Adds 2 to nUpdateFlag, starting a null flag at 2 (3 becomes 5), and sets nIsUpdated=1. A
        // row matches when its nOperationTime equals either chargeTime or nDateTime.
        String strSql = "UPDATE t_bpartner_chargedoc set "
                + "nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end, nIsUpdated = 1 "
                + " Where sText = ? and nShopID = ? and (nOperationTime =? or nOperationTime =?)";
        getDatabase().execSQL(strSql, new String[]{text, getShopId(),""+chargeTime,""+nDateTime});
    }

    /**
     * 按条件查询充值单据
     */
    public String getChargeReport(PaymentConfig config) {
        // Passes the config's getters to setFullFilter in this argument order.
        setFullFilter(config.getPayTypes(),config.getApiKey(),config.getChargeType(),config.getNotifyUrl(),config.getMerchantId(),config.getMchKey(),config.getPayTypeID(),config.getAppId(),config.isSandboxMode(),config.getReturnUrl());
        // Same charge-amount rule as queryList, except that types 370004, 370010 and 370011 keep
        // fChargeAmount even when nSpareField2 falls outside 10006, null or 0. The output is
        // ordered by descending nOperationTime and returned as a string by readAsString().
        setColumns(ChargeDocDao.id.getName()+","+warehouseId.getName()+","+partnerId.getName()+","+nOperationTime.getName()+","+oldAmount.getName()+","+newAmount.getName()+","+received.getName()+","+partnerNumber.getName()+","+partnerName.getName()+","+chargeType.getName()+","+spareLong2.getName()+","+
                spareLong3.getName()+","+received.getName()+",(fChargeAmount-fReceived) as fIncrementAmount,ifnull(nSpareField1,0) as points,case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else (case when nChargeType=370004 " +
                "or nChargeType=370010 or nChargeType=370011 then fChargeAmount else -fReceived end ) end fChargeAmount,"+userId.getName()+","+partnerMobile.getName()+","+spareString5.getName());
        setOrderBy(nOperationTime.getName()+" desc ");
        return readAsString();
    }

    /**
     * 设置nSpareField5标记，为true时同时标为待同步
     */
    public boolean setSpareFlag(long id,boolean isIncludeUpdatedFlag){
        // nSpareField5 is set to "1" when isIncludeUpdatedFlag is true and to "0" otherwise.
        String strSql = "UPDATE " + getTableName()
                + " set "
                + ChargeDocDao.spareLong5.getName()+" = ? " +
                " "
                ;

        // Only when the flag is true is the row sent back for syncing: nIsUpdated is cleared and
        // nUpdateFlag rises by 2 (null becomes 2).
        if (isIncludeUpdatedFlag) {
            strSql+=", nIsUpdated = 0 "
                    + " , nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  ";
        }

        strSql+="  "
                + " Where _id = ? and nShopID = ?";
        // The bound values follow the placeholder order: the flag value, then _id, then shop id.
        getDatabase().execSQL(strSql, new Object[]{isIncludeUpdatedFlag?"1":"0" ,id, getShopId()});

        // Always returns true; a failing execSQL shows up as an exception, not as false.
        return true;
    }

    /**
     * 按文本设置单据的同步状态
     * @param isUpdated 是否已同步
     * @param text 单据文本
     */
    public boolean setUpdatedByText(boolean isUpdated, String text) {
        //更新充值单据
        String strSql = "UPDATE " + getTableName()
                + " set "
                + "nIsUpdated = ? "
                + " Where sText = ? and nShopID = ?";
        // Every row in the shop with that text gets the same flag, and the method returns true
        // whether or not any row matched.
        getDatabase().execSQL(strSql, new Object[]{isUpdated ? "1" : "0", text, getShopId()});


        return true;
    }
    /**
     * 把票据标为待同步
     */
    public boolean markPending(String id) {
        // Setting sSpareField1 to 1 also drops the row from getDailyConsume, which counts only
        // rows whose sSpareField1 is null or empty. nIsUpdated=0 and the +2 on nUpdateFlag send
        // the row back for syncing.
        String strSql = "UPDATE " + getTableName()
                + " set "
                + ChargeDocDao.sSpareField1.getName()+" = 1 "
                + " , nIsUpdated = 0 "
                + " , nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  "
                + "  "
                + " Where _id = ? and nShopID = ?";
        getDatabase().execSQL(strSql, new Object[]{id, getShopId()});

        return true;
    }

    /**
     * Returns null when no row in the shop has this text. Otherwise partner, old amount and
     * warehouse come from the first row, and the new amount from the first row with a non-zero
     * charge.
     */
    public VipInfoEntity getChargeByText(String sText) {
        String strSql="select t_bpartner_chargedoc."+newAmount.getName()
                +","+ChargeDocDao.oldAmount.getName()
                +","+ChargeDocDao.chargeAmount.getName()
                +","+ ChargeDocDao.warehouseId.getName()
                +","+ ChargeDocDao.partnerId.getName()
                +" from t_bpartner_chargedoc "
                +" where "+
                " t_bpartner_chargedoc."+ChargeDocDao.sText.getName()+"=? and t_bpartner_chargedoc.nShopID="+getShopId();
        Cursor cursor = getDatabase().rawQuery(strSql, new String[]{String.valueOf(sText)});
        VipInfoEntity vipInfoEntity = null;
        if(cursor.moveToFirst()){
            // The indexes follow the select order: 0 fNewAmount, 1 fOldAmount, 2 fChargeAmount, 3
            // nWarehouseID, 4 nBPartnerID.
            long partnerId = cursor.getLong(4);
            double oldAmount = cursor.getDouble(1);
            int warehouse_id = cursor.getInt(3);
            double changeAmount = cursor.getDouble(2);
            double newAmount = cursor.getDouble(0);
            // Skips zero-charge rows. For rows (charge 0, new 50) then (charge 20, new 70) the
            // result uses 70. If every row has a zero charge, the last row's new amount is kept.
            while(changeAmount==0){
                if(cursor.moveToNext()){
                    changeAmount = cursor.getDouble(2);
                    newAmount = cursor.getDouble(0);
                }else{
                    break;
                }

            }
            vipInfoEntity =new VipInfoEntity(partnerId,oldAmount,newAmount,warehouse_id);
        }
        cursor.close();
        return vipInfoEntity;
    }

    /**
     * Joins the member table for current points. Returns null when no row in the shop has this
     * text, otherwise member details from the first row.
     */
    public VipInfoEntity getPartnerChargeByText(String sText) {
        String strSql="SELECT " +
                "t_bpartner_chargedoc."+partnerId.getName()+","+"t_bpartner.fAmount,"+"t_bpartner_chargedoc."+partnerNumber.getName()+","+"t_bpartner_chargedoc."+partnerName.getName()+","+"t_bpartner.fPoints,"+"t_bpartner_chargedoc."+partnerMobile.getName()+","
                +"t_bpartner_chargedoc."+ChargeDocDao.oldAmount.getName()+","+"t_bpartner_chargedoc."+ChargeDocDao.chargeAmount.getName()+","
                +"t_bpartner_chargedoc."+ChargeDocDao.newAmount.getName()+","+ "t_bpartner_chargedoc."+ChargeDocDao.warehouseId.getName()+
                ", t_bpartner_chargedoc.fSpareField3 " +
                "FROM t_bpartner_chargedoc " +
                "LEFT JOIN t_bpartner on " +
                "t_bpartner_chargedoc."+partnerId.getName()+" = t_bpartner._id "+
                "WHERE t_bpartner_chargedoc."+ChargeDocDao.sText.getName()+"=? AND t_bpartner_chargedoc.nShopID="+ getShopId();
        Cursor cursor = getDatabase().rawQuery(strSql, new String[]{String.valueOf(sText)});
        VipInfoEntity vipInfoEntity = null;
        if(cursor.moveToFirst()){
            // The indexes follow the select list: 0 partner id, 2 number, 3 name, 4
            // t_bpartner.fPoints, 5 mobile, 6 old amount, 7 charge, 8 new amount, 9 warehouse.
            long partnerId = cursor.getLong(0);
            String bpNumber = cursor.getString(2);
            String bpName = cursor.getString(3);
            int points = cursor.getInt(4);
            String mobile = cursor.getString(5);
            double oldAmount = cursor.getDouble(6);
            double amount = cursor.getDouble(7);
            double newAmount = cursor.getDouble(8);
            int warehouse_id = cursor.getInt(9);
            // Points default to the member table value; a non-null fSpareField3 on the document
            // overrides it, truncated to int (105.7 becomes 105).
            int fPoint = points;
            if (!cursor.isNull(cursor.getColumnIndex(ChargeDocDao.spareDouble3.getName()))) {
                fPoint = (int) cursor.getDouble(cursor.getColumnIndex(ChargeDocDao.spareDouble3.getName()));
            }
            // newAmount keeps the first row's value, while cacheNewAmount follows the zero-charge
            // skip below. Both go to the entity.
            double cacheNewAmount =newAmount;
            // Same skip as getChargeByText: moves forward until a row with a non-zero charge or
            // the end of the cursor, where the last row's values remain.
            while(amount==0){
                if(cursor.moveToNext()){
                    amount = cursor.getDouble(7);
                    cacheNewAmount = cursor.getDouble(8);
                }else{
                    break;
                }

            }
            vipInfoEntity =new VipInfoEntity(partnerId,bpNumber,bpName,mobile,newAmount,fPoint,oldAmount,cacheNewAmount,warehouse_id);
        }
        cursor.close();
        return vipInfoEntity;
    }

}
