/*
 * Reads and writes the current shop's row in table T_SHOP and converts it to and from ShopInfo,
 * WeshopInfo and UrlBinding. Values without their own column are kept as JSON in spare string
 * columns: saveShop merges ROCNO, GSTNO and email into sSpareField1, saveWeshopSettings merges
 * URL-binding keys into sSpareField1, and WeshopInfo JSON goes to sSpareField2. Reads go through
 * DbModel query helpers and take the first row of the returned cursor. Most methods open their own
 * DbModel and close it and its cursor before returning, but findShopById and getShopName use this
 * instance's database and read state. Static validators and name lookups turn numeric industry and
 * shop-type codes into a validity check or a localized string.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.DbTableModel.Column;
import com.ixsalia.models.DbTableModel.Table;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ObjectUtils;
import com.ixsalia.util.StringUtils;

import app.pay.settings.PosSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopModel extends DbModel {
    public static final Column<Long> ID_COLUMN = Column.longColumn("_id");
    public static final Column<String> SHOP_NAME_COLUMN = Column.stringColumn("sShopName");
    public static final Column<String> SHOP_CONTACT_COLUMN = Column.stringColumn("sShopContact");
    public static final Column<String> SHOP_PASSWORD_COLUMN = Column.stringColumn("sShopPassword");
    public static final Column<Long> SHOP_INDUSTRY_COLUMN = Column.longColumn("nShopIndustry");
    public static final Column<Long> SHOP_CURRENCY_COLUMN = Column.longColumn("nShopCurrency");
    public static final Column<String> SHOP_ADDRESS_COLUMN = Column.stringColumn("sShopAddress");
    public static final Column<Long> SHOP_TYPE_COLUMN = Column.longColumn("nShopType");
    public static final Column<Long> SHOP_STATUS_COLUMN = Column.longColumn("nShopStatus");
    public static final Column<String> SHOP_DESCRIPTION_COLUMN = Column.stringColumn("sShopDescription");
    public static final Column<String> sText = Column.stringColumn("sText");
    public static final Column<Long> UPDATE_FLAG_COLUMN = Column.longColumn("nUpdateFlag");
    public static final Column<Long> nShopID = Column.longColumn("nShopID");
    public static final Column<Long> nUserID = Column.longColumn("nUserID");
    public static final Column<Long> DB_TEMPLATE_ID_COLUMN = Column.longColumn("nDbTemplateID");
    public static final Column<Long> IS_UPDATED_COLUMN = Column.longColumn("nIsUpdated");
    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");
    public static final Column<String> PLATFORM_COLUMN = Column.stringColumn("sPlatform");
    //备用字段
    public static final Column<String> sSpareField1 = Column.stringColumn("sSpareField1");
    /**
     * sSpareField2 receives the serialized WeshopInfo written by updateWeshopInfoField and
     * saveWeshopInfo.
     */
    public static final Column<String> SPARE_STRING_2 = Column.stringColumn("sSpareField2");
    public static final Column<String> SPARE_STRING_3 = Column.stringColumn("sSpareField3");
    public static final Column<String> SPARE_STRING_4 = Column.stringColumn("sSpareField4");
    public static final Column<String> SPARE_STRING_5 = Column.stringColumn("sSpareField5");
    public static final Column<Long> nSpareField1 = Column.longColumn("nSpareField1");
    public static final Column<Long> SPARE_LONG_2 = Column.longColumn("nSpareField2");
    public static final Column<Long> SPARE_LONG_3 = Column.longColumn("nSpareField3");
    public static final Column<Long> SPARE_LONG_4 = Column.longColumn("nSpareField4");
    public static final Column<Long> SPARE_LONG_5 = Column.longColumn("nSpareField5");
    public static final Column<Double> SPARE_DOUBLE_1 = Column.doubleColumn("fSpareField1");
    public static final Column<Double> SPARE_DOUBLE_2 = Column.doubleColumn("fSpareField2");
    public static final Column<Double> SPARE_DOUBLE_3 = Column.doubleColumn("fSpareField3");
    public static final Column<Double> SPARE_DOUBLE_4 = Column.doubleColumn("fSpareField4");
    public static final Column<Double> SPARE_DOUBLE_5 = Column.doubleColumn("fSpareField5");
    /**
     * ShopRecord passes this list to Table, so a column constant not added here is not part of the
     * record that findShopById fills.
     */
    public static final Collection<Column> COLUMNS = Collections.unmodifiableCollection(new ArrayList<Column>() {{
        add(ID_COLUMN);
        add(SHOP_NAME_COLUMN);
        add(SHOP_CONTACT_COLUMN);
        add(SHOP_PASSWORD_COLUMN);
        add(SHOP_INDUSTRY_COLUMN);
        add(SHOP_CURRENCY_COLUMN);
        add(SHOP_ADDRESS_COLUMN);
        add(SHOP_TYPE_COLUMN);
        add(SHOP_STATUS_COLUMN);
        add(SHOP_DESCRIPTION_COLUMN);
        add(sText);
        add(UPDATE_FLAG_COLUMN);
        add(nShopID);
        add(nUserID);
        add(DB_TEMPLATE_ID_COLUMN);
        add(IS_UPDATED_COLUMN);
        add(nOperationTime);
        add(PLATFORM_COLUMN);
        add(sSpareField1);
        add(SPARE_STRING_2);
        add(SPARE_STRING_3);
        add(SPARE_STRING_4);
        add(SPARE_STRING_5);
        add(nSpareField1);
        add(SPARE_LONG_2);
        add(SPARE_LONG_3);
        add(SPARE_LONG_4);
        add(SPARE_LONG_5);
        add(SPARE_DOUBLE_1);
        add(SPARE_DOUBLE_2);
        add(SPARE_DOUBLE_3);
        add(SPARE_DOUBLE_4);
        add(SPARE_DOUBLE_5);
    }});

    /**
     * Kept so each method can open its own DbModel, QueryModel, preference manager or nested
     * ShopModel.
     */
    Context mContext;

    public ShopModel(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * A fresh instance describes one T_SHOP row over COLUMNS; findShopById creates one per lookup
     * and fills it from the cursor.
     */
    public static class ShopRecord extends Table {
        public ShopRecord() {
            super("T_SHOP", COLUMNS);
        }
    }

    /**
     * Looks up a row by primary key on this model's own database and returns null when the cursor
     * is empty; the cursor is closed on both paths.
     */
    @Nullable
    public ShopRecord findShopById(long id) {
        // The id is bound as a selection argument, so it travels as text: 42 becomes "42".
        final Cursor cursor = getDatabase().rawQuery("SELECT * FROM T_SHOP WHERE _id = ?", new String[]{"" + id});
        ShopRecord result = null;
        if (cursor.moveToFirst()) {
            result = new ShopRecord();
            DbTableModel.fillFromCursor(cursor, result);
        }
        cursor.close();
        return result;
    }

    /**
     * Writes the edited shop fields to the row whose _id is shopInfo.id inside a transaction on
     * db1's database. The transaction is marked successful only when the row update and any region
     * update both succeed. An exception anywhere, including malformed stored JSON, makes the
     * result false, and endTransaction then rolls back the uncommitted work.
     */
    public boolean saveShop(@NonNull ShopInfo shopInfo) {
        boolean result = true;
        final DbModel db1 = new DbModel(mContext);
        final QueryModel queryModel = new QueryModel(mContext);
        db1.getDatabase().beginTransaction();
        try {
            // The existing row is read first so the JSON already stored in sSpareField1 can be
            // merged instead of replaced.
            final ShopRecord shopRecord = findShopById(shopInfo.id);
            //先保存到本地数据库
            db1.putValue("sShopName", shopInfo.shopName);
            db1.putValue("nShopIndustry", shopInfo.industry);
            // The industry value goes into nShopType as well; getShopInfo reads industry back from
            // nShopType.
            db1.putValue("nShopType", shopInfo.industry);
            db1.putValue("sShopAddress", shopInfo.address);
            // shopStatus is an int and is stored as its decimal text, so 2 becomes "2".
            db1.putValue("nShopStatus", shopInfo.shopStatus + "");
            db1.putValue("sShopContact", shopInfo.contact);
            // ROCNO、GSTNO、email 合并保存到备用字段的 JSON 中
            final String jsonString;
            // Merge path. Only non-null fields overwrite, and other keys are kept. Example: stored
            // {"ROCNO":"A","x":1}, rocNo null and gstNo "G" give {"ROCNO":"A","x":1,"GSTNO":"G"}.
            if (shopRecord != null && !TextUtils.isEmpty(shopRecord.getField(sSpareField1).getValue())) {
                jsonString = shopRecord.getField(sSpareField1).getValue();
                JSONObject jsonObject = new JSONObject(jsonString);
                if (shopInfo.rocNo != null) {
                    jsonObject.put("ROCNO", shopInfo.rocNo);
                }
                if (shopInfo.gstNo != null) {
                    jsonObject.put("GSTNO", shopInfo.gstNo);
                }
                if (shopInfo.email != null) {
                    jsonObject.put("email", shopInfo.email);
                }
                db1.putValue(sSpareField1.getName(), jsonObject.toString());
            } else {
                // No row or empty JSON: a new object is built from the non-null fields, so all
                // three null stores "{}".
                JSONObject jsonObject = new JSONObject();
                if (shopInfo.rocNo != null) {
                    jsonObject.put("ROCNO", shopInfo.rocNo);
                }
                if (shopInfo.gstNo != null) {
                    jsonObject.put("GSTNO", shopInfo.gstNo);
                }
                if (shopInfo.email != null) {
                    jsonObject.put("email", shopInfo.email);
                }
                db1.putValue(sSpareField1.getName(), jsonObject.toString());
            }
            // The update targets the row by _id, taken from shopInfo.id rather than from the
            // stored preference shop id.
            db1.setUpdateSelection("_id = ?", new String[]{shopInfo.id + ""});
            result = db1.update();
            // Region data is written only when the main update succeeded and at least one of
            // province, city or district is non-null; QueryModel identifies the shop by name.
            if ((shopInfo.district != null || shopInfo.province != null || shopInfo.city != null) && result) {
                result = queryModel.updateShopRegion(shopInfo.shopName,
                        shopInfo.province, shopInfo.city, shopInfo.district);
            }
            // Business hours are kept in PosSettings rather than in the table and are set only
            // when StringUtils.isNull reports a value; the commit happens only on this branch.
            if (result) {
                if (!StringUtils.isNull(shopInfo.businessHours)) {
                    PosSettings.getInstance().setBusinessHours(shopInfo.businessHours);
                }

                db1.getDatabase().setTransactionSuccessful();
            }

            // 更新封面图片地址
            updateWeshopInfoField(shopInfo.coverFigureUrl);
        } catch (Exception e) {
            // Catches JSON, database and settings failures alike; the finally block still ends the
            // transaction.
            result = false;
        } finally {
            db1.getDatabase().endTransaction();
        }
        // Both helpers are closed only after the transaction has ended.
        queryModel.close();
        db1.close();
        return result;
    }

    /**
     * Maps a server shop object onto ShopInfo: shop_type goes to shopStatus, cursine to industry,
     * country to province and area to district. Every listed key must be present, because one
     * missing key throws and the whole result becomes null. A non-numeric nShopID throws
     * NumberFormatException, which is caught the same way. Email, ROCNO, GSTNO and business hours
     * are not read here and stay null.
     */
    public ShopInfo parseShopInfo(JSONObject jo, String nShopID) {
        ShopInfo result = new ShopInfo();
        try {
            result.id = Long.valueOf(nShopID);
            result.shopName = jo.getString("shop_name");
            result.shopStatus = jo.getInt("shop_type");
            result.contact = jo.getString("contact");
            result.industry = jo.getString("cursine");
            result.address = jo.getString("address");
            result.province = jo.getString("country");
            result.city = jo.getString("city");
            result.district = jo.getString("area");
            result.coverFigureUrl = jo.getString("coverFigureUrl");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取本地保存的微商城URL配置信息
     */
    public UrlBinding getSavedWeshopSettings() {
        // Returns null when the query has no row, when weshopJson is empty or when it fails to
        // parse; otherwise it returns the UrlBinding built from that JSON.
        DbModel db = new DbModel(mContext);
        Cursor cursor = db.queryWeshopSettings();
        UrlBinding urlBinding = null;
        if (cursor.moveToFirst()) {
            String dateStr = cursor.getString(cursor.getColumnIndex("weshopJson"));
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    urlBinding = UrlBinding.fromJson(new JSONObject(dateStr));
                } catch (JSONException e) {
                    cursor.close();
                }
            }
        }
        cursor.close();
        db.close();
        return urlBinding;
    }

    /**
     * 当前账号下的当前店铺信息
     */
    public ShopInfo getShopInfo() {
        // Builds the current shop from the first row of queryShopInfo and returns null when there
        // is no row.
        DbModel db = new DbModel(mContext);
        ShopInfo shopInfo = null;

        Cursor cursor = db.queryShopInfo();
        if (cursor.moveToFirst()) {
            shopInfo = new ShopInfo();
            shopInfo.id = cursor
                    .getLong(cursor.getColumnIndex("_id"));
            shopInfo.shopName = cursor.getString(cursor
                    .getColumnIndex("sShopName"));
            String nShopType = cursor.getString(cursor
                    .getColumnIndex("nShopType"));
            String nShopStatus = cursor.getString(cursor
                    .getColumnIndex("nShopStatus"));
            String sShopContact = cursor.getString(cursor
                    .getColumnIndex("sShopContact"));
            // Business hours come from PosSettings, the same store that saveShop writes.
            String businessHours = PosSettings.getInstance().getBusinessHours();

            // With the is_ShowingIndustry resource set, nShopType must parse and pass
            // IndustryValidator, or else "0" is used. Example: "160033" stays "160033"; "abc"
            // fails to parse, leaves 0, and 0 is not a listed code, so the result is "0". Without
            // the flag any non-empty text is kept as is.
            if (mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
                int industry = 0;
                if (!TextUtils.isEmpty(nShopType)) {
                    try {
                        industry = Integer.parseInt(nShopType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (IndustryValidator.isIndustryValid(industry)) {
                    shopInfo.industry = industry + "";
                } else {
                    shopInfo.industry = "0";
                }
            } else {
                if (!TextUtils.isEmpty(nShopType))
                    shopInfo.industry = nShopType;
                else {
                    shopInfo.industry = "0";
                }
            }
            // nShopStatus must be numeric here, because this parse has no catch. Only 1 or 2 is
            // kept, so "3" and an empty value both become 0.
            if (!TextUtils.isEmpty(nShopStatus)) {
                int status = Integer.parseInt(nShopStatus);
                if (ShopTypeValidator.isShopTypeValid(status)) {
                    shopInfo.shopStatus = status;
                } else {
                    shopInfo.shopStatus = 0;
                }
            } else {
                shopInfo.shopStatus = 0;
            }
            shopInfo.contact = sShopContact;
            shopInfo.businessHours = businessHours;
            shopInfo.address = cursor.getString(cursor
                    .getColumnIndex("sShopAddress"));
            shopInfo.province = cursor.getString(cursor
                    .getColumnIndex("sProvince"));
            shopInfo.city = cursor.getString(cursor.getColumnIndex("sCity"));
            shopInfo.district = cursor.getString(cursor
                    .getColumnIndex("sDistrict"));

            // Uses a second query through a new ShopModel; getWeshopInfo returns null when its
            // query finds no row, so this line relies on that row existing.
            shopInfo.coverFigureUrl = new ShopModel(mContext).getWeshopInfo().getCoverFigureUrl();

            // email, ROCNO and GSTNO are optional keys in shopJson. Malformed JSON is logged and
            // leaves those three fields null, while the fields filled above remain.
            String dateStr = cursor.getString(cursor
                    .getColumnIndex("shopJson"));
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(dateStr); // json对象转换
                    if (jsonObject.has("email")) {
                        shopInfo.email = jsonObject.getString("email");
                    }
                    if (jsonObject.has("ROCNO")) {
                        shopInfo.rocNo = jsonObject.getString("ROCNO");
                    }
                    if (jsonObject.has("GSTNO")) {
                        shopInfo.gstNo = jsonObject.getString("GSTNO");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        db.close();
        return shopInfo;
    }

    /**
     * 仅更新微店图片路径
     */
    public boolean updateWeshopInfoField(String imgUrl) {
        // A write happens only when a row exists and its stored weshop JSON is empty or parses;
        // empty JSON starts from a blank object. The cover URL is set into that object, and the
        // whole object is written back to sSpareField2 for the current shop id. An unparseable
        // JSON, or no row, returns false and writes nothing.
        DbModel db = new DbModel(mContext);
        Cursor cursor = db.queryWeshopInfo();
        boolean updated = false;
        if (cursor.moveToFirst()) {
            String dateStr = cursor.getString(cursor.getColumnIndex("weshopInfoJson"));
            try {
                WeshopInfo weshopInfo = TextUtils.isEmpty(dateStr) ? new WeshopInfo() : WeshopInfo.fromJson(new JSONObject(dateStr));
                weshopInfo.setCoverFigureUrl(imgUrl);
                db.putValue("sSpareField2", weshopInfo.toJson().toString());
                // The row is chosen by getCurrentShopId, not by the id of the row that
                // queryWeshopInfo returned.
                db.setUpdateSelection("_id = ?", new String[]{getCurrentShopId()});
                updated = db.update();
            } catch (JSONException e) {
                // An unparseable JSON writes nothing.
            }
        }
        cursor.close();
        db.close();
        return updated;
    }

    /**
     * Uses this instance's own read columns and selection, so it replaces any read settings set
     * earlier on this model. It returns "" when no row matches.
     */
    public String getShopName() {
        String shopName = "";
        setReadColumns("sShopName");
        // The current shop id is matched against nShopid rather than _id; SQLite column names are
        // case-insensitive, so this is the nShopID column.
        setReadSelection("nShopid = ?", new String[]{getCurrentShopId()});
        Cursor cursor = read();
        if (cursor.moveToFirst()) {
            // Index 0 is sShopName, because it is the only column requested.
            shopName = cursor.getString(0);
        }
        cursor.close();
        return shopName;
    }

    /**
     * Returns null when there is no row. Empty JSON gives a blank WeshopInfo, and unparseable JSON
     * also gives a blank one.
     */
    public WeshopInfo getWeshopInfo() {
        DbModel db = new DbModel(mContext);
        WeshopInfo weshopInfo = null;

        Cursor cursor = db.queryWeshopInfo();
        if (cursor.moveToFirst()) {
            String dateStr = cursor.getString(cursor
                    .getColumnIndex("weshopInfoJson"));
            if (TextUtils.isEmpty(dateStr)) {
                weshopInfo = new WeshopInfo();
            } else {
                try {
                    weshopInfo = WeshopInfo.fromJson(new JSONObject(dateStr));
                    // Only after a successful parse are shop name, contact and address taken from
                    // the table columns, so those columns take precedence over the same values
                    // inside the JSON.
                    weshopInfo.setShopName(cursor.getString(cursor.getColumnIndex("sShopName")));
                    weshopInfo.setContact(cursor.getString(cursor.getColumnIndex("sShopContact")));
                    weshopInfo.setAddress(cursor.getString(cursor.getColumnIndex("sShopAddress")));
                } catch (JSONException e) {
                    weshopInfo = new WeshopInfo();
                    cursor.close();
                }
            }
        }
        cursor.close();
        db.close();
        return weshopInfo;
    }

    /**
     * 保存POS机微商城配置信息
     *
     * @return 保存结果
     */
    public boolean saveWeshopSettings(UrlBinding binding) {
        // Merges the binding into the JSON already stored: keys in the binding overwrite, and
        // others are kept. Example: stored {"a":1,"b":2} and binding {"b":3} give {"a":1,"b":3}.
        // If there is no row, the JSON is empty or it fails to parse, only the binding's own JSON
        // is written. A failure after the stored JSON parsed leaves a partly merged object, which
        // is written. Any exception during the write returns false.
        boolean result = false;
        DbModel db = new DbModel(mContext);
        Cursor cursor = db.queryWeshopSettings();
        JSONObject weshopJson = null;
        if (cursor != null && cursor.moveToFirst()) {
            String jsonStr = cursor.getString(cursor.getColumnIndex("weshopJson"));
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    weshopJson = new JSONObject(jsonStr);
                    JSONObject bindedJsonObj = binding.toJson();
                    // names() gives null for an object with no keys, so an empty binding adds
                    // nothing.
                    JSONArray nbNames = bindedJsonObj.names();
                    if (null != nbNames) {
                        for (int i = 0; i < nbNames.length(); i++) {
                            String key = nbNames.getString(i);
                            weshopJson.put(key, bindedJsonObj.get(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cursor.close();
                }
            }
            cursor.close();
        }
        try {
            db.putValue("sSpareField1", weshopJson == null ? binding.toJson().toString() : weshopJson.toString());
            IxsaliaPreferenceManager mPreferenceManager =
                    new IxsaliaPreferenceManager(mContext);
            // The target row's _id is the shop id from the preference manager, which is closed
            // right after the read.
            String shopID = mPreferenceManager.getShopId();
            mPreferenceManager.close();
            db.setUpdateSelection("_id = ?", new String[]{shopID});
            result = db.update();
        } catch (Exception e) {
        }
        db.close();
        return result;
    }

    /**
     * Stores the full WeshopInfo JSON in sSpareField2 for the preference shop id. Name, contact
     * and address are copied to their own columns only when non-empty, so blank values never clear
     * those columns. Any exception, including a null argument, returns false.
     */
    public boolean saveWeshopInfo(WeshopInfo weshopInfo) {
        boolean result = false;
        DbModel db = new DbModel(mContext);
        try {
            JSONObject json = weshopInfo.toJson();
            if (!TextUtils.isEmpty(json.toString())) {
                db.putValue("sSpareField2", json.toString());
            }
            if (!TextUtils.isEmpty(weshopInfo.getShopName())) {
                db.putValue("sShopName", weshopInfo.getShopName());
            }
            if (!TextUtils.isEmpty(weshopInfo.getContact())) {
                db.putValue("sShopContact", weshopInfo.getContact());
            }
            if (!TextUtils.isEmpty(weshopInfo.getAddress())) {
                db.putValue("sShopAddress", weshopInfo.getAddress());
            }
            IxsaliaPreferenceManager mPreferenceManager =
                    new IxsaliaPreferenceManager(mContext);
            String shopID = mPreferenceManager.getShopId();
            mPreferenceManager.close();
            db.setUpdateSelection("_id = ?", new String[]{shopID});
            result = db.update();
        } catch (Exception e) {
        }
        db.close();
        return result;
    }

    /**
     * Accepts exactly the codes that getIndustryName maps to a name. Zero, the fallback that
     * getShopInfo stores, is not in the list.
     */
    public static class IndustryValidator {
        public static boolean isIndustryValid(int industry) {
            switch (industry) {
                case 160001:
                case 160002:
                case 160003:
                case 160004:
                case 160006:
                case 160007:
                case 160008:
                case 160009:
                case 160010:
                case 160033:
                case 160034:
                case 160035:
                case 160036:
                case 160037:
                case 160038:
                case 160039:
                case 160040:
                case 160041:
                case 160042:
                case 1600011:
                case 1600012:
                case 1600013:
                case 1600014:
                case 1600015:
                case 1600016:
                case 1600017:
                case 1600018:
                case 1600019:
                case 1600020:
                case 1600021:
                case 1600022:
                case 1600023:
                case 1600024:
                case 1600025:
                case 1600026:
                case 1600027:
                case 1600028:
                case 1600029:
                case 1600030:
                case 1600031:
                case 1600032:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Accepts the same two codes that getShopTypeName names; getShopInfo applies it to the
     * nShopStatus column.
     */
    public static class ShopTypeValidator {
        public static boolean isShopTypeValid(int shopType) {
            switch (shopType) {
                case 1: // 单店
                case 2: // 连锁
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * 店铺信息
     */
    public static class ShopInfo {
        /**
         * Boxed so it can be null; parseShopInfo and getShopInfo fill it from the shop id or the
         * _id column.
         */
        public Long id;
        public String shopName;
        /**
         * Holds the shop-type code: parseShopInfo reads it from shop_type, and getShopInfo keeps
         * only 1 or 2 and uses 0 otherwise.
         */
        public int shopStatus;
        public String contact;
        /**
         * An industry code kept as text; getShopInfo uses "0" when the code is unknown or missing.
         */
        public String industry;

        public String province;
        public String city;
        public String district;
        public String address;
        /**
         * In saveShop, a null email, rocNo or gstNo leaves the stored JSON key unchanged instead
         * of removing it.
         */
        @Nullable
        public String email;
        @Nullable
        public String rocNo;
        @Nullable
        public String gstNo;

        /**
         * 营业时间
         * */
        public String businessHours;

        /**
         * 图片封面地址
         */
        public String coverFigureUrl;

        /**
         * Two ShopInfo objects are equal when all fourteen fields match: id through
         * ObjectUtils.equals, shopStatus by value, and the strings through StringUtils.isEqual.
         */
        @Override
        public boolean equals(Object object) {
            if (null == object) {
                return false;
            }

            if (!(object instanceof ShopInfo)) {
                return false;
            }

            final ShopInfo that = (ShopInfo) object;
            if (!ObjectUtils.equals(this.id, that.id)) {
                return false;
            }
            if (!StringUtils.isEqual(this.shopName, that.shopName)) {
                return false;
            }
            if (this.shopStatus != that.shopStatus) {
                return false;
            }
            if (!StringUtils.isEqual(this.industry, that.industry)) {
                return false;
            }
            if (!StringUtils.isEqual(this.contact, that.contact)) {
                return false;
            }
            if (!StringUtils.isEqual(this.address, that.address)) {
                return false;
            }
            if (!StringUtils.isEqual(this.email, that.email)) {
                return false;
            }
            if (!StringUtils.isEqual(this.rocNo, that.rocNo)) {
                return false;
            }
            if (!StringUtils.isEqual(this.gstNo, that.gstNo)) {
                return false;
            }
            if (!StringUtils.isEqual(this.province, that.province)) {
                return false;
            }
            if (!StringUtils.isEqual(this.city, that.city)) {
                return false;
            }
            if (!StringUtils.isEqual(this.district, that.district)) {
                return false;
            }
            if (!StringUtils.isEqual(this.businessHours, that.businessHours)) {
                return false;
            }
            if (!StringUtils.isEqual(this.coverFigureUrl, that.coverFigureUrl)) {
                return false;
            }
            return true;
        }

        /**
         * Combines every field except businessHours with the 17/31 scheme: starting at 17, a null
         * id gives 31 * 17 + 0 = 527. Objects that differ only in businessHours get the same hash,
         * which equals still tells apart.
         */
        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + (id == null ? 0 : id.hashCode());
            result = 31 * result + (shopName == null ? 0 : shopName.hashCode());
            result = 31 * result + shopStatus;
            result = 31 * result + (contact == null ? 0 : contact.hashCode());
            result = 31 * result + (industry == null ? 0 : industry.hashCode());
            result = 31 * result + (address == null ? 0 : address.hashCode());
            result = 31 * result + (email == null ? 0 : email.hashCode());
            result = 31 * result + (rocNo == null ? 0 : rocNo.hashCode());
            result = 31 * result + (gstNo == null ? 0 : gstNo.hashCode());
            result = 31 * result + (province == null ? 0 : province.hashCode());
            result = 31 * result + (city == null ? 0 : city.hashCode());
            result = 31 * result + (district == null ? 0 : district.hashCode());
            result = 31 * result + (coverFigureUrl == null ? 0 : coverFigureUrl.hashCode());
            return result;
        }
    }

    /**
     * Maps each code that IndustryValidator accepts to its localized resource string; any other
     * code returns "".
     */
    public static String getIndustryName(Context context, int industryCode) {
        String industryName = "";
        switch (industryCode) {
            case 1600011:
                return context.getString(R.string.industry_type_Burgers);
            case 1600012: // 咖啡店
                return context.getString(R.string.industry_type_Cafe);
            case 1600013:
                return context.getString(R.string.industry_type_Chinese);
            case 1600014: // 甜品店
                return context.getString(R.string.industry_type_Desserts);
            case 1600015:
                return context.getString(R.string.industry_type_Egyptian);
            case 1600016:
                return context.getString(R.string.industry_type_Emirati);
            case 1600017:
                return context.getString(R.string.industry_type_Indian);
            case 1600018:
                return context.getString(R.string.industry_type_Japanese);
            case 1600019:
                return context.getString(R.string.industry_type_Lebanese);
            case 1600020:
                return context.getString(R.string.industry_type_Mandi);
            case 1600021:
                return context.getString(R.string.industry_type_Mexican);
            case 1600022:
                return context.getString(R.string.industry_type_Moroccan);
            case 1600023:
                return context.getString(R.string.industry_type_Pakistani);
            case 1600024:
                return context.getString(R.string.industry_type_Pizzas);
            case 1600025:
                return context.getString(R.string.industry_type_Sandwiches);
            case 1600026:
                return context.getString(R.string.industry_type_Seafood);
            case 1600027:
                return context.getString(R.string.industry_type_Shawarma);
            case 1600028:
                return context.getString(R.string.industry_type_Falafel);
            case 1600029:
                return context.getString(R.string.industry_type_Thai);
            case 1600030:
                return context.getString(R.string.industry_type_Turkish);
            case 1600031:
                return context.getString(R.string.industry_type_Vegetarian);
            case 1600032:
                return context.getString(R.string.industry_type_Kerala_Cousine);
            case 160042:
                return context.getString(R.string.industry_type_auto_repair);
            case 160041:
                return context.getString(R.string.industry_type_clothes);
            case 160040:
                return context.getString(R.string.industry_type_maternal_and_child);
            case 160039:
                return context.getString(R.string.industry_type_general);
            case 160038:
                return context.getString(R.string.industry_type_accessory);
            case 160037:
                return context.getString(R.string.industry_type_beauty);
            case 160036:
                return context.getString(R.string.industry_type_fruit);
            case 160035:
                return context.getString(R.string.industry_type_snack);
            case 160034:
                return context.getString(R.string.industry_type_convenience);
            case 160033:
                return context.getString(R.string.industry_type_supermarket);
            case 160006:
                return context.getString(R.string.industry_type_others);
            case 160010:
                return context.getString(R.string.industry_type_Breakfast);
            case 160009:
                return context.getString(R.string.industry_type_Asian);
            case 160008:
                return context.getString(R.string.industry_type_American);
            case 160007:
                return context.getString(R.string.industry_type_Arabic);
            case 160001:
                return context.getString(R.string.industry_type_milk_tea);
            case 160002:
                return context.getString(R.string.industry_type_fast_food);
            case 160003:
                return context.getString(R.string.industry_type_desert);
            case 160004:
                return context.getString(R.string.industry_type_chinese_food);
        }
        return industryName;
    }

    /**
     * Code 1 maps to the single-shop string and code 2 to the chain-shop string; any other code
     * returns "".
     */
    public static String getShopTypeName(Context context, int shopTypeCode) {
        switch (shopTypeCode) {
            case 1: // 单店
                return context.getString(R.string.shop_type_single);
            case 2: // 连锁店
                return context.getString(R.string.shop_type_serial);
        }
        return "";
    }
}
