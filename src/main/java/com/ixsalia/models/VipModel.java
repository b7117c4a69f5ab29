/*
 * Reads and writes member and partner rows of the T_BPARTNER table for the current shop. It
 * declares the table's column list and offers existence checks, lookups that fill entity objects,
 * phone-number lists for messaging, list SQL with matching argument arrays, balance and level
 * updates, and a bulk import. Most query methods first set inherited query settings (fieldName,
 * selection, where, select columns, order) and then call read or getQuerySql, so those settings
 * must be made before the read. The raw-SQL methods skip those settings and run statements
 * directly on getDatabase(). Filters by shop always use getShopId() from the base class.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ixsalia.entity.ProductItem;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import app.pay.settings.PosSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each query method here overwrites the inherited query settings before reading. Keeping the
 * set-then-read order inside each method is what makes a call independent of the call before it.
 */
public class VipModel extends PartnerTableBase {
	/**
	 * Log tag for the SQL text logged by the raw phone-list queries.
	 */
	private final static String TAG = "l";

    /**
     * Primary key of T_BPARTNER, used by every by-ID lookup and update below.
     */
    public static final DbTableModel.Column<Long> id = DbTableModel.Column.longColumn("_id");

    /**
     * Each descriptor pairs a Java type with a column name of T_BPARTNER. They are gathered into
     * COLUMNS in the order declared here.
     */
    public static final DbTableModel.Column<String> numberColumn = DbTableModel.Column.stringColumn("sNumber");
    public static final DbTableModel.Column<String> nameColumn = DbTableModel.Column.stringColumn("sName");
    public static final DbTableModel.Column<String> name2Column = DbTableModel.Column.stringColumn("sName2");
    public static final DbTableModel.Column<String> addressColumn = DbTableModel.Column.stringColumn("sAddress");
    /**
     * The three flag columns are stored as text, and the queries in this class test them against
     * 'Y'.
     */
    public static final DbTableModel.Column<String> activeColumn = DbTableModel.Column.stringColumn("bIsActive");
    public static final DbTableModel.Column<String> vendorColumn = DbTableModel.Column.stringColumn("bIsVendor");
    public static final DbTableModel.Column<String> customerColumn = DbTableModel.Column.stringColumn("bIsCustomer");
    public static final DbTableModel.Column<String> contactPersonColumn = DbTableModel.Column.stringColumn("sContactPerson");
    public static final DbTableModel.Column<String> mobilePhoneColumn = DbTableModel.Column.stringColumn("sContactMobilePhone");
    public static final DbTableModel.Column<String> faxColumn = DbTableModel.Column.stringColumn("sContactFAX");
    public static final DbTableModel.Column<String> fixedPhoneColumn = DbTableModel.Column.stringColumn("sContactFixedPhone");
    public static final DbTableModel.Column<String> emailColumn = DbTableModel.Column.stringColumn("sContactEmail");
    public static final DbTableModel.Column<String> imColumn = DbTableModel.Column.stringColumn("sContactIM");
    public static final DbTableModel.Column<String> sText = DbTableModel.Column.stringColumn("sText");
    public static final DbTableModel.Column<String> field1Column = DbTableModel.Column.stringColumn("sField1");
    public static final DbTableModel.Column<String> field2Column = DbTableModel.Column.stringColumn("sField2");
    public static final DbTableModel.Column<String> field3Column = DbTableModel.Column.stringColumn("sField3");
    /**
     * Creation time in milliseconds: importVips writes System.currentTimeMillis() here, and the
     * list queries fall back to it when no consume time is stored.
     */
    public static final DbTableModel.Column<Long> dateTimeColumn = DbTableModel.Column.longColumn("nDateTime");
    public static final DbTableModel.Column<Long> userIdColumn = DbTableModel.Column.longColumn("nUserID");
    public static final DbTableModel.Column<Long> shopIdColumn = DbTableModel.Column.longColumn("nShopID");
    /**
     * Change counter. updateSpareField3 sets it to 2 when null and otherwise adds 2; the other
     * updates use the fragment from getUpdateFlagSql.
     */
    public static final DbTableModel.Column<Long> updateFlagColumn = DbTableModel.Column.longColumn("nUpdateFlag");
    public static final DbTableModel.Column<Long> nDeletionFlag = DbTableModel.Column.longColumn("nDeletionFlag");
    /**
     * Reset to 0 by updateSpareField3 and written as 0 on import.
     */
    public static final DbTableModel.Column<Integer> isUpdatedColumn = DbTableModel.Column.intColumn("nIsUpdated");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");
    public static final DbTableModel.Column<String> platformColumn = DbTableModel.Column.stringColumn("sPlatform");
    public static final DbTableModel.Column<Long> partnerTypeColumn = DbTableModel.Column.longColumn("nBPartnerType");
    public static final DbTableModel.Column<String> partnerTypeNameColumn = DbTableModel.Column.stringColumn("sBPartnerTypeName");
    /**
     * Discount, balance and points. The entity readers map them to discount, balance and point,
     * and applyConsume adds to balance and points.
     */
    public static final DbTableModel.Column<Double> discountColumn = DbTableModel.Column.doubleColumn("fDiscount");
    public static final DbTableModel.Column<Double> amountColumn = DbTableModel.Column.doubleColumn("fAmount");
    public static final DbTableModel.Column<Double> pointsColumn = DbTableModel.Column.doubleColumn("fPoints");
    /**
     * Only rows with 'Y' here count as members in the statistics, the list SQL and the points sum;
     * setAsMember sets it.
     */
    public static final DbTableModel.Column<String> isMemberColumn = DbTableModel.Column.stringColumn("sIsMember");
    /**
     * Holds the birthday: the export labels it that way and the entity readers pass it to
     * setBirthday. The SQL below takes the month either from a short value such as "05-12" or from
     * position 6 of a long one such as "1990-05-12".
     */
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
    public static final DbTableModel.Column<String> spareStringField2Column = DbTableModel.Column.stringColumn("sSpareField2");
    public static final DbTableModel.Column<String> spareStringField3Column = DbTableModel.Column.stringColumn("sSpareField3");
    public static final DbTableModel.Column<String> spareStringField4Column = DbTableModel.Column.stringColumn("sSpareField4");
    public static final DbTableModel.Column<String> spareStringField5Column = DbTableModel.Column.stringColumn("sSpareField5");
    /**
     * Read as the member status by the entity readers.
     */
    public static final DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.longColumn("nSpareField1");
    /**
     * Consume count. applyConsume adds the product count to it, and the entity readers map it to
     * consumeTimes.
     */
    public static final DbTableModel.Column<Long> spareLongField2Column = DbTableModel.Column.longColumn("nSpareField2");
    /**
     * Last consume time. applyConsume sets it to the current millis, and the list queries use
     * nDateTime instead when it is null or 0.
     */
    public static final DbTableModel.Column<Long> spareLongField3Column = DbTableModel.Column.longColumn("nSpareField3");
    public static final DbTableModel.Column<Long> spareLongField4Column = DbTableModel.Column.longColumn("nSpareField4");
    public static final DbTableModel.Column<Long> spareLongField5Column = DbTableModel.Column.longColumn("nSpareField5");
    /**
     * Running total of received amounts, increased by applyConsume and read as totalConsume.
     */
    public static final DbTableModel.Column<Double> spareDoubleField1Column = DbTableModel.Column.doubleColumn("fSpareField1");
    public static final DbTableModel.Column<Double> spareDoubleField2Column = DbTableModel.Column.doubleColumn("fSpareField2");
    public static final DbTableModel.Column<Double> spareDoubleField3Column = DbTableModel.Column.doubleColumn("fSpareField3");
    public static final DbTableModel.Column<Double> spareDoubleField4Column = DbTableModel.Column.doubleColumn("fSpareField4");
    public static final DbTableModel.Column<Double> spareDoubleField5Column = DbTableModel.Column.doubleColumn("fSpareField5");

    /**
     * Read-only list of every column, in declaration order. VipTable passes it to its base so
     * readRow can fill a row holder.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        final ArrayList<DbTableModel.Column> columns = new ArrayList<DbTableModel.Column>();
        columns.add(id);
        columns.add(numberColumn);
        columns.add(nameColumn);
        columns.add(name2Column);
        columns.add(addressColumn);
        columns.add(activeColumn);
        columns.add(vendorColumn);
        columns.add(customerColumn);
        columns.add(contactPersonColumn);
        columns.add(mobilePhoneColumn);
        columns.add(faxColumn);
        columns.add(fixedPhoneColumn);
        columns.add(emailColumn);
        columns.add(imColumn);
        columns.add(sText);
        columns.add(field1Column);
        columns.add(field2Column);
        columns.add(field3Column);
        columns.add(dateTimeColumn);
        columns.add(userIdColumn);
        columns.add(shopIdColumn);
        columns.add(updateFlagColumn);
        columns.add(nDeletionFlag);
        columns.add(isUpdatedColumn);
        columns.add(nOperationTime);
        columns.add(platformColumn);
        columns.add(partnerTypeColumn);
        columns.add(partnerTypeNameColumn);
        columns.add(discountColumn);
        columns.add(amountColumn);
        columns.add(pointsColumn);
        columns.add(isMemberColumn);
        columns.add(sSpareField1);
        columns.add(spareStringField2Column);
        columns.add(spareStringField3Column);
        columns.add(spareStringField4Column);
        columns.add(spareStringField5Column);
        columns.add(nSpareField1);
        columns.add(spareLongField2Column);
        columns.add(spareLongField3Column);
        columns.add(spareLongField4Column);
        columns.add(spareLongField5Column);
        columns.add(spareDoubleField1Column);
        columns.add(spareDoubleField2Column);
        columns.add(spareDoubleField3Column);
        columns.add(spareDoubleField4Column);
        columns.add(spareDoubleField5Column);
        // Wrapped as unmodifiable so callers can't change the schema list that every VipTable
        // shares.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    public final int defaultStatus = 1;
    public final int secondaryStatus = 2;

    
    
    /**
     * Row holder bound to T_BPARTNER with COLUMNS. findVipListById creates one per result row.
     */
    public static class VipTable extends DbTableModel.Table {
        public VipTable() {
            super("T_BPARTNER", COLUMNS);
        }
    }

    /**
     * The context is kept by the base as mContext and used for string resources in messages and
     * export labels.
     */
    public VipModel(Context context) {
        super(context);
    }

    public final int maxRecords = 200;

    
    /**
     * 判断当前字段是否存在该值的记录
     */
    private boolean hasRecord(String whereClause) {
    	if (whereClause == null) return false;
    	filterByField(whereClause);
    	Cursor cursor = read();

        // moveToFirst is true when at least one row matches. The cursor is closed before
        // returning, so nothing is leaked to the caller.
        boolean ret = cursor.moveToFirst() == true ? true : false;
        cursor.close();
       	return ret;
    }

    /**
     * 据条件查询对象，出错时返回null
     */
    private Cursor queryCursor(String clause){
        Cursor cursor = null;
        try{
            filterByCondition(clause);
            cursor=super.read();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 判断记录是否存在，根据两个字段对
     * @param value 字段一的值
     * @param value2 字段二的值
     */
    private boolean existsByTwoFields(String value, String value2) {
    	if (value == null) return false;
    	if (value2 == null) return false;
    	filterByTwoValues(value, value2);
    	Cursor cursor = read();
    	
    	boolean ret = cursor.moveToFirst() == true ? true : false;
    	cursor.close();
    	return ret;
    }

    /**
     * 判断手机号码是否存在，返回true
     */
    private boolean existsByMobile(String phone, String shopID) {
    	if (phone == null) return false;
    	if (shopID == null) return false;
    	// Points the first filter value at the mobile column; the second value is the shop ID.
    	this.fieldName = "sContactMobilePhone";
    	filterByTwoValues(phone, shopID);
    	Cursor cursor = read();
    	
    	boolean ret = cursor.moveToFirst() == true ? true : false;
    	cursor.close();
    	return ret;
    }
    
	/**
	 * 获取当月生日的电话
	 *@param month	 当前月
	 *@return	生日电话
	 */
	public String getCurrentMonthBirthdayPhones(int month,int shopID){
		StringBuffer phones = new StringBuffer();
		String sql ="SELECT sContactMobilePhone,"
				+ "CASE "
				+ " WHEN length(sSpareField1)<=5 THEN replace(substr(sSpareField1,0,3),'-','') "
				+ "else replace(substr(sSpareField1,6,2),'-','') END month from T_BPARTNER WHERE nShopID='"+shopID+"' "
						+ "and (month='"+month+"' or month='0"+month+"')  and bIsActive='Y';";
		Log.i(TAG, "getCurrentMonthBirthday-->"+sql);
		Cursor cursor=getDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()){
			String phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
			// Empty phones are skipped, so members without a mobile add no empty entries.
			if(!StringUtils.isEmpty(phone)){
				phones.append(phone+",");
			}
		}
		cursor.close();
		// Drops the trailing comma: "139,138," becomes "139,138"; no phones gives "".
		return phones.length()>0?phones.substring(0, phones.lastIndexOf(",")):"";
	}

    /**
     * Checks the pending card number first, then the pending mobile, each against existing rows.
     * The first duplicate shows its message and returns false. A field with no value passes,
     * because hasRecord returns false on null.
     */
    protected boolean checkUniqueness() {
        this.fieldName ="sNumber";
        if(hasRecord(getFieldValue(fieldName))){
            showMessage(mContext.getString(R.string.pos_number_already_exists),false);
            return false;
        }else{
            fieldName ="sContactMobilePhone";
            if(hasRecord(getFieldValue(fieldName))){
                showMessage(mContext.getString(R.string.pos_mobile_already_exists),false);
                return false;
            }
        }
        return true;
    }

    /**
     * Creates without the uniqueness check. It shows the success message and calls afterCreate
     * whatever create returned, so the message can appear on failure too.
     */
    public boolean saveAndNotify(){
        boolean create = super.create();
        this.showMessage(mContext.getString(R.string.ud_createMsg2),false);
        afterCreate();
        return create;
    }

	/**
	 * One map per active member of the current shop, keyed by localized labels. Amount and points
	 * are read as strings, so their text form is what the export receives.
	 */
	public ArrayList<HashMap<String, String>> getExportList() {
		super.setWhere("bIsActive='Y' and nShopID=" + getShopId());
		Cursor cursor = super.read();
		ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String,String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put(mContext.getString(R.string.export_vip_name), cursor.getString(cursor.getColumnIndex("sName")));
			hashMap.put(mContext.getString(R.string.export_vip_mobile), cursor.getString(cursor.getColumnIndex("sContactMobilePhone")));
			hashMap.put(mContext.getString(R.string.export_vip_birthday),cursor.getString(cursor.getColumnIndex("sSpareField1")));
			hashMap.put(mContext.getString(R.string.export_vip_amount),cursor.getString(cursor.getColumnIndex("fAmount")));
			hashMap.put(mContext.getString(R.string.export_vip_number),cursor.getString(cursor.getColumnIndex("sNumber")));
			hashMap.put(mContext.getString(R.string.export_vip_point),cursor.getString(cursor.getColumnIndex("fPoints")));

			arr.add(hashMap);
		}
		cursor.close();
		return arr;
	}

	/**
	 * 获取所有激活的会员电话，以逗号分隔
	 */
	public String getActivePhoneList(){
		super.setWhere("bIsActive='Y' and nShopID=" + getShopId());
		Cursor cursor = super.read();
		StringBuffer phones = new StringBuffer();
		while (cursor.moveToNext()) {
			String phone=cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
			if(!StringUtils.isEmpty(phone)){
				phones.append(phone+",");
			}
		}
		cursor.close();
		return phones.length()>0?phones.substring(0, phones.lastIndexOf(",")):"";
	}
	/**
	 * 查询会员总数和余额总和
	 */
	public double[] getMemberStatistics(){		
		super.setSelectColumns("count(*),sum(fAmount)");
		super.setWhere("bIsActive='Y' and "
				+"sIsMember='Y' and nShopID=" + getShopId());
		Cursor cursor = super.read();
		double[] amount=new double[2];
		while(cursor.moveToNext()){
			amount[0]=cursor.getDouble(0);
			amount[1]=cursor.getDouble(1);
		}
		cursor.close();
		return amount;
	}

	/**
	 * 设置同步标志
	 */
    public boolean markSyncById(long id){
        prepareUpdateById(id);
        setSyncFlag(syncedFlag);
        markUpdated();
        return super.update();
    }

	/**
	 * 根据ID查询会员
	 */
	public Cursor findById(long id) {
		super.selectById(id);
		return super.read();
	}

	/**
	 * 获取将一段时间没有消费的用户电话
	 */
	public String getNotConsumedPhones(int shopID, long startTime, long endTime) {
        String sql = "SELECT sContactMobilePhone from T_BPARTNER WHERE nShopID='"+shopID+"' and _id not in "
                + "(SELECT DISTINCT nBPartnerID  FROM T_BPARTNER_CHARGEDOC where nDateTime BETWEEN "+startTime+" AND "+endTime+" and nChargeType='370005' and nShopID='"+shopID+"') and bIsActive='Y';";
        StringBuffer phones = new StringBuffer();
        Log.i(TAG, "getNotConsumedForNearlyManyMonths-->"+sql);
        Cursor cursor=getDatabase().rawQuery(sql, null);
        while(cursor.moveToNext()){
            String phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
            if(!StringUtils.isEmpty(phone)){
                phones.append(phone+",");
            }
        }
        cursor.close();
        return phones.length()>0?phones.substring(0, phones.lastIndexOf(",")):"";
	}

    /**
     * Targets row id and runs the inherited update with whatever values the model holds. Any
     * exception becomes false instead of reaching the caller.
     */
    public boolean updateById(long id) {
        try {
            prepareUpdateById(id);
            return super.update();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds id and shop as parameters, so only a row of the current shop is returned, in a list of
     * zero or one holder. A null cursor is turned into a NullPointerException rather than an empty
     * list.
     */
    public ArrayList<VipTable> findVipListById(String vipId) {
        setSelection("_id = ? and nShopID = ?", new String[]{vipId, getShopId()});

        final Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        }

        final ArrayList<VipTable> list = new ArrayList<VipTable>();
        while (cursor.moveToNext()) {
            final VipTable table = new VipTable();
            DbTableModel.readRow(cursor, table);
            list.add(table);
        }
        cursor.close();
        return list;
    }

	/**
	 * The amount is stored as text with a trailing space, e.g. 12.5 becomes "12.5 ". The row is
	 * chosen by _id alone, with no shop filter.
	 */
	public boolean setBalance(long id, double amount) {
		putValue("fAmount",amount+" ");
        setUpdateWhere(" _id = ? ", new String[]{""+id});
		return super.update();
	}

    /**
     * Setting 'Y' is what makes the row count in the member-only queries. Exceptions return false.
     */
    public boolean setAsMember(long id) {
        try {
            prepareUpdateById(id);
            putValue("sIsMember", "Y");

            return super.update();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an open cursor filtered by keyword; the caller closes it.
     */
    public Cursor queryWithCondition(String clause) {
        super.filterByKeyword( clause );

        return super.read();
    }

	/**
	 * Returns SQL text and does not run it. runFilteredQuery sets the selection and its arguments
	 * before columns and order are set. Null points read as 0, and nConsumeTime falls back to
	 * nDateTime when nSpareField3 is null or 0.
	 */
	public String queryForList(String speCondition, int category,String orderByColumn){
        runFilteredQuery( speCondition,category,false );

        super.setSelectColumns( "_id,sNumber,sName,sContactMobilePhone," +
                "fAmount,sSpareField1,nSpareField2,sSpareField3," +
                "fSpareField1,ifnull(fPoints,0) as fPoints," +
                "(case  when  nSpareField3 is null or nSpareField3=0   then  nDateTime else nSpareField3 end ) as nConsumeTime," +
                "nSpareField1,sBPartnerTypeName," +
                "nUpdateFlag, fDiscount, nBPartnerType,sField1" );
        super.setOrderBy( orderByColumn );

        return super.getQuerySql();
	}
	/**
	 * 创建顾客基础资料。先验证如果不存在重复记录，才执行创建操作
	 */
	@Override
	public boolean create() {
        // Creates only when the uniqueness check passes, and shows the success message only then.
        // afterCreate runs in both cases, and the result is false when the check failed.
        boolean ret = false;
        if ( checkUniqueness() ) {
            ret = super.create();
            this.showMessage(mContext.getString(R.string.ud_createMsg2),false);
        }
        afterCreate();
        return ret;
	}

    /**
     * 查询客户列表
     */
    public String  queryForPicker(String speCondition, int category, String orderByColumn){
        runFilteredQuery( speCondition, category, true );
        super.setSelectColumns("_id,sContactMobilePhone,sName,nSpareField5,sField2,sAddress,sField3,nUpdateFlag,sBPartnerTypeName,sSpareField1,fAmount");
        super.setOrderBy(orderByColumn);
        return super.getQuerySql();
    }

    /**
     * 判断手机号是否已被占用
     */
    public boolean isMobileTaken(String mobilePhone) {
        // Unlike hasRecord, a null mobile is passed to the filter instead of returning false. A
        // match shows the generic already-exists message as well as returning true.
        boolean status = false;

        this.fieldName = "sContactMobilePhone";

        filterByField(mobilePhone);
        Cursor cursor = super.read();
        if (cursor.moveToFirst()) {
            showMessage(mContext.getString(R.string.pos_already_exists),false);
            status = true;
        }
        cursor.close();

        return status;
    }


	/**
	 * Fills a profile from the first row with this _id, or returns null when none exists. Points
	 * are read with getInt, so a stored 12.7 comes back as 12. marketingOptIn is true only when
	 * sIsMember is exactly "Y".
	 */
	public VipProfileEntity getEntityById(String id) {
		super.setSelection(" _id= ? ", new String[]{id});
		Cursor cursor =  super.read();
		VipProfileEntity vipProfile = new VipProfileEntity();
		if (cursor.moveToNext()) {
			vipProfile.card = cursor.getString(cursor.getColumnIndex("sNumber")); // 会员卡号
			vipProfile.balance = cursor.getDouble(cursor.getColumnIndex("fAmount")); // 余额
			vipProfile.ID = cursor.getLong(cursor.getColumnIndex("_id")); //会员ID
			vipProfile.name = cursor.getString(cursor.getColumnIndex("sName")); //会员名称
			vipProfile.phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone")); //电话
			vipProfile.createTime = cursor.getString(cursor.getColumnIndex("nDateTime"));
			vipProfile.lastestTime = cursor.getString(cursor.getColumnIndex("nOperationTime"));
			vipProfile.discount = cursor.getDouble(cursor.getColumnIndex("fDiscount")); //折扣
			vipProfile.point = cursor.getInt(cursor.getColumnIndex("fPoints")); //积分
			vipProfile.status = cursor.getString(cursor.getColumnIndex("nSpareField1"));
			vipProfile.setBirthday(cursor.getString(cursor.getColumnIndex("sSpareField1"))); //生日
			vipProfile.consumeTimes = cursor.getInt(cursor.getColumnIndex("nSpareField2"));
			vipProfile.totalConsume = cursor.getDouble(cursor.getColumnIndex("fSpareField1"));
			vipProfile.levelName = cursor.getString(cursor.getColumnIndex("sBPartnerTypeName"));
			vipProfile.levelNumber = cursor.getLong(cursor.getColumnIndex("nBPartnerType"));
			vipProfile.address = cursor.getString(cursor.getColumnIndex("sAddress"));
			vipProfile.gender = cursor.getInt(cursor.getColumnIndex("nSpareField5"));
			vipProfile.wechatId = cursor.getString(cursor.getColumnIndex("sField2"));
			vipProfile.alipayId = cursor.getString(cursor.getColumnIndex("sField3"));
			vipProfile.marketingOptIn = "Y".equals(cursor.getString(cursor.getColumnIndex("sIsMember"))) ? true : false;
			
		}else{
			vipProfile = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		return vipProfile;
	}

	/**
	 * 根据条件更改会员信息
	 */
	public VipProfileEntity updateAddress(String condition, String address, String wechatId, String alipayId){
		Cursor cursor = queryCursor(condition);
		if (cursor.moveToFirst()) {
			Long id = cursor.getLong(cursor.getColumnIndex("_id"));
			try{
				prepareUpdateById(id);
				putValue("sAddress", address);
				putValue("sField2", wechatId);
				putValue("sField3", alipayId);
				super.update();
				String rid = "" + id;
				VipProfileEntity vpe = getEntityById(rid);
				cursor.close();
				return vpe;
			}catch (Exception e){
				e.printStackTrace();
				cursor.close();
			}
		}else{
			cursor.close();
			return null;
		}

		return null;
	}

	/**
	 * Arguments for categories 3 and 4: {shopId, condition}, with a null condition sent as "" so
	 * binding never receives null.
	 */
	public String[] buildSelectionArgs(final String speCondition) {
		String condition=speCondition;
        if(speCondition==null){
            condition="";
        }
		return new String[] { getShopId(),  condition};
	}

	/**
	 * Member list SQL with four placeholders: shop for the subquery, shop for the outer query,
	 * then two LIKE patterns for card number and mobile, in the order buildListArgs returns them.
	 * The subquery sums fReceived minus fChargeAmount and counts distinct sText per member over
	 * type-370005 documents with empty sSpareField1, and these replace fSpareField1 and
	 * nSpareField2 in the output. orderByColumn is appended as raw text.
	 */
	public String buildListSql(final String orderByColumn) {
        String sql = "select t_bpartner._id,"
                + "t_bpartner.sNumber,"
                + "t_bpartner.sName,"
                + "t_bpartner.sContactMobilePhone,"
                + "t_bpartner.fAmount,"
                + "t_bpartner.nSpareField2 nSpareField2, "
                + "t_bpartner.sSpareField1,"
                + "ifnull(t_bpartner.fPoints,0) as fPoints,"
                + "(case  when  t_bpartner.nSpareField3 is null or t_bpartner.nSpareField3=0   then  t_bpartner.nDateTime else t_bpartner.nSpareField3 end ) as nConsumeTime,"
                + "ifnull(t_bpartner_chargedoc.fReceived,0) "
                + "as fSpareField1, "
                + "CASE (substr(t_bpartner.sSpareField1, 6) + 0)WHEN 0 THEN   "
                + "substr(t_bpartner.sSpareField1, 1) + 0  ELSE  "
                + "substr(t_bpartner.sSpareField1, 6) + 0  END AS month, "
                + "replace(substr(t_bpartner.sSpareField1, length(t_bpartner.sSpareField1)-1),'-','') day  "
                + ",t_bpartner.sField1"
                + "  from t_bpartner left join ("
                + "select t_bpartner_chargedoc.nBPartnerID,"
                + "sum(t_bpartner_chargedoc.fReceived-t_bpartner_chargedoc.fChargeAmount)as fReceived,"
                + "count(distinct t_bpartner_chargedoc.sText) as nSpareField2 "
                + "from   t_bpartner_chargedoc  "
                + "where   nChargeType=370005 and nshopid=? and (sSpareField1 is null or sSpareField1='') "
                + "group by nBPartnerID ) as t_bpartner_chargedoc "
                + "on t_bpartner._id=t_bpartner_chargedoc.nBPartnerID "
                + " where  t_bpartner.nShopID=?  and t_bpartner.sIsMember='Y' "
                + "and t_bpartner.bIsActive='Y'   and ("
                + "   t_bpartner.sNumber like ?   "
                + " or t_bpartner.sContactMobilePhone like ? )   "
                + "order by "+orderByColumn;
		Log.e("getListSqlWithDoc", sql);
		return sql;
	}

	/**
	 * Order matches the placeholders of buildListSql. The condition is bound as given, so callers
	 * add their own % wildcards.
	 */
	public String[] buildListArgs(String speCondition) {
        if(speCondition==null){
            speCondition="";
        }
		return new String[] { getShopId(), getShopId(),  speCondition,speCondition };
	}

    /**
     * Active customers of the shop with net order count and amount. The subquery sums fAmount per
     * order number for types 100001 and 100015. Each order adds +1 and its amount for 100001, and
     * -1 and minus its amount otherwise; no orders gives 0. Example: orders of 30 and 20 of type
     * 100001 plus 10 of type 100015 give count 1 and amount 40.
     */
    public String buildCustomerSql( String orderByColumn ){
        return "select " +
                "tb._id," +
                "tb.sContactMobilePhone," + //电话
                "tb.sName," + //name
                "tb.nSpareField5," +
                "tb.sField2," +
                "tb.sAddress," + //地址
                "tb.sField3," +
                "tb.sBPartnerTypeName," + //会员类型
                "tb.sSpareField1," +
                "tb.fAmount," +
                "sum(case when nProductTransacType is null then 0 when nProductTransacType=100001 then 1 else -1 end) count ," +
                "sum(case when nProductTransacType is null then 0 when nProductTransacType=100001 then amount else -amount end) amount " +
                "from t_bpartner tb " +
                "left join (select sOrderNo,nBpartnerID,sum(fAmount) amount,nProductTransacType from t_productdoc where (nDeletionFlag is null or nDeletionFlag=0) and nProductTransacType in(100001,100015) and nBpartnerID>0 group by sOrderNo)tp on " +
                " tb._id=tp.nBPartnerID "+
                "where tb.nShopID=? and tb.bIsCustomer='Y' and  tb.bIsActive='Y' " +
                "group by tb._id " +
                "order by tb."+orderByColumn;
    }
    /**
     * The customer SQL has a single placeholder, so only the shop ID is returned and key is not
     * used.
     */
    public String[] buildShopArgs(String key) {
        return new String[]{getShopId()};
    }

	/**
	 * Same lookup as getEntityById but fills a VipEntity: it includes the remark from sField1 and
	 * leaves out address, gender, the two IDs and the opt-in. Returns null when no row has this
	 * _id.
	 */
	public VipEntity getVipEntityById(String id) {

		super.setSelection(" _id= ? ", new String[]{id});
		Cursor cursor =  super.read();
		VipEntity vipProfile = new VipEntity();
		if (cursor.moveToNext()) {
			vipProfile.card = cursor.getString(cursor.getColumnIndex("sNumber")); // 会员卡号
			vipProfile.balance = cursor.getDouble(cursor.getColumnIndex("fAmount")); // 余额
			vipProfile.ID = cursor.getLong(cursor.getColumnIndex("_id")); //会员ID
			vipProfile.name = cursor.getString(cursor.getColumnIndex("sName")); //会员名称
			vipProfile.phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone")); //电话
			vipProfile.createTime = cursor.getString(cursor.getColumnIndex("nDateTime"));
			vipProfile.lastestTime = cursor.getString(cursor.getColumnIndex("nOperationTime"));
			vipProfile.remark = cursor.getString(cursor.getColumnIndex("sField1"));
			vipProfile.discount = cursor.getDouble(cursor.getColumnIndex("fDiscount")); //折扣
			vipProfile.point = cursor.getInt(cursor.getColumnIndex("fPoints")); //积分
			vipProfile.status = cursor.getString(cursor.getColumnIndex("nSpareField1")); //状态
			vipProfile.setBirthday(cursor.getString(cursor.getColumnIndex("sSpareField1"))); //生日
			vipProfile.consumeTimes = cursor.getInt(cursor.getColumnIndex("nSpareField2")); //消费次数
			vipProfile.totalConsume = cursor.getDouble(cursor.getColumnIndex("fSpareField1")); //总消费
			vipProfile.levelName = cursor.getString(cursor.getColumnIndex("sBPartnerTypeName")); //会员等级
			vipProfile.levelNumber = cursor.getLong(cursor.getColumnIndex("nBPartnerType")); //会员等级

		}else{
			vipProfile = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		return vipProfile;
	}

    /**
     * 获取会员积分总和
     */
    public Cursor queryPointsSum(String vipIds) {
        // With no ID list, sums points over all active members. Otherwise each comma-separated ID
        // becomes one trimmed bound parameter, so "3, 7" gives "_id in (?,?)" with {"3","7"}. The
        // cursor has one column, fPoints, and the caller closes it.
        if(StringUtils.isNull(vipIds)){
            super.setWhere(" sIsMember='Y' and bIsActive='Y' ");
        }else{
            String[] ids = vipIds.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
                ids[i] = ids[i].trim();
            }
            super.setSelection(" sIsMember='Y' and bIsActive='Y' and _id in ("+placeholders+")", ids);
        }
        super.setSelectColumns("sum(fPoints) fPoints ");
        return super.read();
    }

	/**
	 * Arguments for search categories. Without isServic: {shop, key, key} with the key as given.
	 * With it: nine entries, the shop plus the key wrapped as "%key%" eight times, e.g. "138"
	 * becomes "%138%". The count has to match the placeholders in the selection chosen for the
	 * category.
	 */
	public String[] buildSearchArgs(String key, boolean isServic) {
        if(key==null){
            key="";
        }
        String[] args = new String[isServic ? 9:3];
        args[0] = getShopId();

        args[1] = key;
        args[2] = key;
        if (isServic) {
            key = "%" + key + "%";
            args[1] = key;
            args[2] = key;

            args[3] = key;
            args[4] = key;
            args[5] = key;
            args[6] = key;
            args[7] = key;
            args[8] = key;
        }
        return args;
	}

	/**
	 * Gives every shop row whose type is null or not LIKE shopId+"26"+any three characters the new
	 * type; for shop 12 the pattern is "1226___". The name is bound as a parameter and the
	 * update-flag fragment is spliced in. Any Throwable returns false.
	 */
	public boolean updatePartnerType(long nTypeID, String sTypeName) {
		try {
			String sql = "update t_bpartner set nBPartnerType = '" + nTypeID + "', sBPartnerTypeName = ?, " + getUpdateFlagSql()
					+" where (nBPartnerType is null or nBPartnerType not like '"+getShopId()+"26___' ) and nShopID="+getShopId();
            	getDatabase().execSQL(sql, new Object[]{sTypeName});
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Category 4 gets two arguments and every other category three, with a null condition sent as
	 * "".
	 */
	public String[] buildArgsByMode(String speCondition, int category) {
        if(speCondition==null){
            speCondition="";
        }
		return category == 4 ? new String[] { getShopId(),  speCondition}
				: new String[] { getShopId(),  speCondition, speCondition };
	}

	/**
	 * The order column is given as an index and turned into a column by getOrderByColumn. Returns
	 * an open cursor.
	 */
	public Cursor queryOrdered(String speCondition, int category, int orderByColumn) {
		runFilteredQuery( speCondition, category, false );
		super.setOrderBy(getOrderByColumn(orderByColumn));
		return super.read();
	}

	/**
	 * The duplicate check runs only when the mobile changed, so saving an unchanged number passes.
	 * value is passed to existsByMobile as the shop ID. oldMobilePhone must not be null, since
	 * equals is called on it.
	 */
	public boolean validateMobileOnEdit(String oldMobilePhone, String mobilePhone, String value) {
		if ((!oldMobilePhone.equals(mobilePhone)) && existsByMobile(mobilePhone, value)) {
			setErrorMessage(mContext.getString(R.string.pos_mobile_already_exists));
			return false;
		}

		return true;
	}

	/**
	 * Binds the value, row ID and shop. The flag becomes 2 when null and otherwise grows by 2, and
	 * nIsUpdated is cleared. It always returns true; exceptions from execSQL propagate.
	 */
	public boolean updateSpareField3(String sSpareField3, String value) {
		String sql = "UPDATE " + getTableName() + " set sSpareField3 = ? ,  nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end , nIsUpdated=0 Where _id = ? and nShopID = ? ";
        getDatabase().execSQL(sql, new Object[] { sSpareField3, value, getShopId() });
		return true;
	}

	/**
	 * Checks only when the name changed, through existsByTwoFields with whatever fieldName is
	 * current. oldName must not be null.
	 */
	public boolean validateNameOnEdit(String oldName, String name, String value) {
		if ((!oldName.equals(name)) && existsByTwoFields(name, value)) {
			setErrorMessage(mContext.getString(R.string.pos_already_exists));
			return false;
		}

		return true;
	}

	/**
	 * Categories 3 and 4 get the two-argument form and all others the search form. setCategory
	 * comes first because getCategorySelection is read right after it to build the selection.
	 */
	private boolean runFilteredQuery(String query, int category, boolean isServic) {
		final String[] args = ((category == 3) || (category == 4)) ? buildSelectionArgs(query) : buildSearchArgs(query, isServic);
		setCategory(category);
		return super.setSelection(getCategorySelection(), args);
	}
	
	
	/**
	 * 获取指定时间区间内消费次数达到要求的用户电话
	 * @param month 最少消费次数
	 */
	public String getConsumeTwiceMonthPhones(long startTime, long endTime,int month,int shopID){
		 String sql="SELECT sBPartnerMobile FROM "+"T_BPARTNER_CHARGEDOC WHERE nChargeType='370005'  and nShopID='"+shopID+"' "
				 			+ "AND nDateTime BETWEEN "+startTime+" AND "+endTime
				 			+" GROUP BY nBPartnerID HAVING COUNT(fOldAmount)>="+month+" ;";
		StringBuffer phones=new StringBuffer();
		Log.i(TAG, "getConsumeTwoTimesAmonth-->"+sql);
		Cursor cursor=getDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()){
			String phone = cursor.getString(cursor.getColumnIndex("sBPartnerMobile"));
			if(!StringUtils.isEmpty(phone)){
				phones.append(phone+",");
			}
		}
		cursor.close();
		return phones.length()>0?phones.substring(0, phones.lastIndexOf(",")):"";
	}

	/**
	 * 更新会员类型名称
	 */
	public boolean updatePartnerTypeName(long nTypeID, String sTypeName) {
		try {
			String sql = "update t_bpartner set sBPartnerTypeName = ?, " + getUpdateFlagSql()
					+" where nBPartnerType = " + nTypeID+" and nShopID = "+getShopId();
            	getDatabase().execSQL(sql, new Object[]{sTypeName});
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Overwrites every column of the row whose _id is in the JSON. optString yields "" for a
	 * missing key, so absent fields are written as empty text, not left unchanged. Returns false
	 * when the statement throws.
	 */
	public boolean updateFromJson(JSONObject jsonObject) {
		try {
			 String sql = "update t_bpartner set sNumber = ?, sName = ?, sName2 = ?, sAddress = ?, bIsActive = ?, "
					 		+ "bIsVendor = ?, bIsCustomer = ?, sContactPerson = ?, sContactMobilePhone = ?, sContactFAX = ?, "
					 		+ "sContactFixedPhone = ?, sContactEmail = ?, sContactIM = ?, sText = ?, sField1 = ?, "
					 		+ "sField2 = ?, sField3 = ?, nDateTime = ?, nUserID = ?, nShopID = ?, "
					 		+ "nUpdateFlag = ?, nDeletionFlag = ?, nIsUpdated = ?, nOperationTime = ?, sPlatform = ?, "
					 		+ "nBPartnerType = ?, sBPartnerTypeName = ?, fDiscount = ?, fAmount = ?, fPoints = ?,"
					 		+ "sIsMember = ?, sSpareField1 = ?, sSpareField2 = ?, sSpareField3 = ?, sSpareField4 = ?, "
					 		+ "sSpareField5 = ?, nSpareField1 = ?, nSpareField2 = ?, nSpareField3 = ?, nSpareField4 = ?, "
					 		+ "nSpareField5 = ?, fSpareField1 = ?, fSpareField2 = ?, fSpareField3 = ?, fSpareField4 = ?, "
					 		+ "fSpareField5 = ?"
									+ " where _id = ?";

            	getDatabase().execSQL(sql, new Object[]{
            			jsonObject.optString("sNumber"),
            			jsonObject.optString("sName"),
            			jsonObject.optString("sName2"),
            			jsonObject.optString("sAddress"),
            			jsonObject.optString("bIsActive"),
            			jsonObject.optString("bIsVendor"),
            			jsonObject.optString("bIsCustomer"),
            			jsonObject.optString("sContactPerson"),
            			jsonObject.optString("sContactMobilePhone"),
            			jsonObject.optString("sContactFAX"),
            			jsonObject.optString("sContactFixedPhone"),
            			jsonObject.optString("sContactEmail"),
            			jsonObject.optString("sContactIM"),
            			jsonObject.optString("sText"),
            			jsonObject.optString("sField1"),
            			jsonObject.optString("sField2"),
            			jsonObject.optString("sField3"),
            			jsonObject.optString("nDateTime"),
            			jsonObject.optString("nUserID"),
            			jsonObject.optString("nShopID"),
            			jsonObject.optString("nUpdateFlag"),
            			jsonObject.optString("nDeletionFlag"),
            			jsonObject.optString("nIsUpdated"),
            			jsonObject.optString("nOperationTime"),
            			jsonObject.optString("sPlatform"),
            			jsonObject.optString("nBPartnerType"),
            			jsonObject.optString("sBPartnerTypeName"),
            			jsonObject.optString("fDiscount"),
            			jsonObject.optString("fAmount"),
            			jsonObject.optString("fPoints"),
            			jsonObject.optString("sIsMember"),
            			jsonObject.optString("sSpareField1"),
            			jsonObject.optString("sSpareField2"),
            			jsonObject.optString("sSpareField3"),
            			jsonObject.optString("sSpareField4"),
            			jsonObject.optString("sSpareField5"),
            			jsonObject.optString("nSpareField1"),
            			jsonObject.optString("nSpareField2"),
            			jsonObject.optString("nSpareField3"),
            			jsonObject.optString("nSpareField4"),
            			jsonObject.optString("nSpareField5"),
            			jsonObject.optString("fSpareField1"),
            			jsonObject.optString("fSpareField2"),
            			jsonObject.optString("fSpareField3"),
            			jsonObject.optString("fSpareField4"),
            			jsonObject.optString("fSpareField5"),
            			jsonObject.optString("_id")});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新会员消费后的余额、消费次数、消费总额和积分，满足条件时自动升级会员类型
	 *@param points   		积分
	 */
    public boolean applyConsume(long customerID, double amount,int product,double receivedAmount,int points) {
        try {
            String characters="";
            Object[] typeArgs = null;
            if (receivedAmount > 0
                    && PosSettings.getInstance().isVipLevelEnabled()
                    && PosSettings.getInstance().isAutoUpgradeEnabled() ) {
                // Reads the member's running total and the current level's nSpareField1 from
                // t_string rows of field type 26; -1 when the member has no matching level row, so
                // any level can apply.
                String sql="select t_bpartner.fSpareField1,ifnull(t_string.nSpareField1,-1) from t_bpartner left join t_string on t_string.nFieldType = 26 and t_string._id=t_bpartner.nBPartnerType where "
                        + "t_bpartner._id=" + customerID + " and t_bpartner.nShopID=" + getShopId();
                Cursor cursor = getDatabase().rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    // The small 0.00001 keeps a total that sits at a threshold from failing
                    // through floating-point error, e.g. 499.99999999 against 500.
                    double total=cursor.getDouble(0) + receivedAmount+0.00001;
                    int currentPartner=cursor.getInt(1);

                    BPartnerTypeModel bPartnerType = new BPartnerTypeModel(mContext);
                    ArrayList<ProductItem> rs = bPartnerType.getTypeList();
                    bPartnerType.close();
                    //倒序遍历会员类型，找到第一个满足条件的即退出
                    for(int i = rs.size() -1 ; i >= 0 ; i --) {
                        ProductItem tmp = rs.get(i);
                        if(total >= tmp.getPrice() && currentPartner < tmp.getNumber()) {
                            // The name is left as a placeholder so it is bound, not spliced;
                            // typeArgs carries it.
                            characters=",nBPartnerType="+tmp.getId()+",sBPartnerTypeName=?, fDiscount="+tmp.getCost();
                            typeArgs = new Object[]{tmp.getCode()};
                            setResultCode(100);
                            break;
                        }
                    }
                }
                cursor.close();
            }
            // A null fPoints starts at points instead of staying null. The level fragment, when
            // set, comes before the update-flag fragment.
            String sql = "update t_bpartner set fAmount=fAmount+"+amount+",nSpareField2=nSpareField2+"+product+",fSpareField1=fSpareField1+"+receivedAmount
                    +",fPoints=case when fPoints is null then "+points+" else fPoints+"+points+" end,nSpareField3="+System.currentTimeMillis()+characters
                    +","+getUpdateFlagSql()+" where _id=" + customerID + " and nShopID=" + getShopId();
            ToastUtil.println("修改会员信息的SQL语句："+sql);
            // The statement holds a placeholder only when a level was chosen, so binding an
            // argument otherwise would not match.
            if (typeArgs == null) {
                getDatabase().execSQL(sql);
            } else {
                getDatabase().execSQL(sql, typeArgs);
            }
            return true;
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts each non-null entity whose card number and mobile are both new, appending reasons to
     * errorNumber at the same index. errorNumber therefore needs at least as many entries as
     * vipEntities. Every import takes the first type from getTypeList, so that list must not be
     * empty. Returns the number of members inserted.
     */
    public int importVips(ArrayList<VipEntity> vipEntities, ArrayList<StringBuffer> errorNumber) {
        String vipNumber;
        String phone;
        // Seed for charge-document IDs: each document gets ++ID, so IDs run one above the current
        // millis upwards.
        long ID=System.currentTimeMillis();

        StringBuffer mNumber=null;
        for (int i = 0,length=errorNumber.size(); i < length; i++) {
            mNumber=errorNumber.get(i);
            if(mNumber.length()>0){
            }
        }
        BPartnerTypeModel bPartnerType = new BPartnerTypeModel(mContext);
        ArrayList<ProductItem> rs = bPartnerType.getTypeList();
        bPartnerType.close();
        int isTrue=0;
        int counts=0;
        // All inserts share one transaction. If an exception leaves the loop,
        // setTransactionSuccessful is skipped while endTransaction still runs in the finally
        // block.
        beginTransaction();
        try {
        for (int i = 0,size=vipEntities.size() ; i < size; i ++) {
            VipEntity vip= vipEntities.get(i);
            if(vip==null){
                continue;
            }
            vipNumber = vip.card;
            phone=vip.phone;
            fieldName = "sNumber";
            // isTrue is reset from the card check on each entity and cleared again by a mobile
            // duplicate, so either duplicate blocks the insert. Each duplicate adds its own
            // message. A null card or phone is not treated as a duplicate.
            if (hasRecord(vipNumber)) {
                errorNumber.get(i).append(mContext.getString(R.string.pos_number_already_exists)+" ");
                isTrue=0;
            }else{
                isTrue=1;
            }
            fieldName ="sContactMobilePhone";
            if(hasRecord(phone)){
                errorNumber.get(i).append(mContext.getString(R.string.pos_mobile_already_exists)+" ");
                isTrue=0;
            }
            if(isTrue==1){
                counts++;
                // The member ID comes from the entity. The row is active and a member but neither
                // customer nor vendor, the contact person copies the name, and the default type
                // supplies ID, name and discount.
                getDatabase().execSQL("insert into t_bpartner(" +
                                "_id," +
                                "sNumber," +
                                "sName," +
                                "bIsActive," +
                                "sContactPerson," +
                                "sContactMobilePhone," +
                                "nDateTime," +
                                "nUserID," +
                                "nShopID," +
                                "nIsUpdated," +
                                "nOperationTime," +
                                "sPlatform," +
                                "fAmount," +
                                "sIsMember," +
                                "nBPartnerType," +
                                "sBPartnerTypeName," +
                                "fDiscount," +
                                "sSpareField1," +
                                "fPoints," +
                                "bIsCustomer," +
                                "bIsVendor" +
                                ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{ vip.ID, vip.card,vip.name,"Y",vip.name,
                                vip.phone,System.currentTimeMillis(),getUserId(),getShopId(),
                                0,System.currentTimeMillis(),"Android",
                                vip.balance,"Y",rs.get(0).getId(),
                                rs.get(0).getCode(),rs.get(0).getCost(),
                                vip.getBirthday(),vip.point,
                                "N","N"});
                // An opening charge document of type 370011 is written only when balance or points
                // are nonzero. It runs from 0 to the balance, records the balance as received,
                // uses the shop ID as warehouse and carries the points in nSpareField1.
                if(vip.balance!=0 || vip.point!=0){
                    getDatabase().execSQL("insert into t_bpartner_chargedoc(" +
                                    "_id,"+
                                    "nBPartnerID,"+
                                    "sBPartnerNumber,"+
                                    "sBPartnerMobile," +
                                    "sBPartnerName," +
                                    "nChargeType,"+
                                    "fOldAmount,"+
                                    "fChargeAmount," +
                                    "fNewAmount," +
                                    "nDateTime,"+
                                    "nShopID,"+
                                    "nUserID,"+
                                    "nIsUpdated,"+
                                    "nOperationTime,"+
                                    "sPlatform,"+
                                    "fReceived,"+
                                    "nWarehouseID,"+
                                    "nSpareField1"+
                                    ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{ ++ID,vip.ID, vip.card,vip.phone,
                                    vip.name, 370011L,0,
                                    vip.balance,vip.balance,
                                    System.currentTimeMillis(),getShopId(),getUserId() ,
                                    0,System.currentTimeMillis(),"Android",
                                    vip.balance,getShopId(),vip.point});
                }
            }
        }
        setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        // Counts inserted members only, not the charge documents written with them.
        return counts;
    }
}
