package com.ixsalia.product.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.ProductGroupEntity;
import com.ixsalia.models.FieldValueModel;
import com.ixsalia.util.StringUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product attributes (add-ons, tastes, discounts) of the shop. They are the nFieldType=44 rows of
 * t_string read by FieldValueModel: sFieldName is the name, sFieldValue the value, nSpareField1 the
 * attribute group (0-4 are the rule types; a custom group has a 13 digit id and prices as type 4),
 * sSpareField3 the product types the attribute is limited to (empty for all types) and sText a
 * note. A product lists the groups it offers in t_product_ext1.sSpareField9 (see
 * ProductModel.getAttributeGroupIds).
 * A custom group's name is the sFieldName of the t_string row with its id.
 */
public class AttributeDao extends FieldValueModel implements Closeable {

    private static final int FIELD_TYPE_ATTRIBUTE = 44;

    public AttributeDao(Context context) {
        super(context);
    }

    /**
     * Attributes grouped by attribute group, groups in order of first appearance.
     *
     * @param attributeIds  comma separated attribute ids, empty for any
     * @param productTypeId product type the attributes must apply to, empty for any
     * @param groupIds      comma separated group ids, empty for all groups
     * @param activeOnly    only attributes marked active
     */
    public ArrayList<ProductGroupEntity> queryAttributes(String attributeIds, String productTypeId, String groupIds, boolean activeOnly) {
        Map<Long, String> groupNames = new LinkedHashMap<>();
        ArrayList<ProductAddon> attributes = queryAttributeList("", toIds(productTypeId), toIds(groupIds), toIds(attributeIds), activeOnly, groupNames);
        return new ArrayList<>(groupAttributes(attributes, groupNames).values());
    }

    /**
     * The attribute groups a product offers, keyed by group id; groups without attributes are left
     * out, so an empty map means the product has no attributes to choose.
     */
    public Map<Long, ProductGroupEntity> queryGroups(String productId) {
        String groupIds = "";
        Cursor c = getDatabase().rawQuery("select ext.sSpareField9 from t_product tp left join t_product_ext1 ext on tp._id = ext._id"
                + " where tp._id=? and tp.nShopID=?", new String[]{productId, getShopID()});
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                groupIds = c.getString(0);
            }
        } finally {
            c.close();
        }
        List<Long> ids = toIds(groupIds);
        if (ids.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<Long, String> groupNames = new LinkedHashMap<>();
        return groupAttributes(queryAttributeList("", null, ids, null, true, groupNames), groupNames);
    }

    /**
     * Active attributes of the given comma separated groups.
     */
    public ArrayList<ProductAddon> getAttributesByGroupIds(String groupIds) {
        List<Long> ids = toIds(groupIds);
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        return queryAttributeList("", null, ids, null, true);
    }

    /**
     * Attributes with the given ids, whether active or not (a stored selection keeps its names).
     */
    public ArrayList<ProductAddon> queryByIds(Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return queryAttributeList("", null, null, ids, false);
    }

    /**
     * The attribute query every other one goes through. A null or empty filter does not filter.
     *
     * @param productTypeIds product types (any of them) the attributes must apply to
     */
    public ArrayList<ProductAddon> queryAttributeList(String name, Collection<Long> productTypeIds, Collection<Long> groupIds,
                                                      Collection<Long> ids, boolean activeOnly) {
        return queryAttributeList(name, productTypeIds, groupIds, ids, activeOnly, new LinkedHashMap<Long, String>());
    }

    /** Also collects each group's name into groupNames. */
    private ArrayList<ProductAddon> queryAttributeList(String name, Collection<Long> productTypeIds, Collection<Long> groupIds,
                                                       Collection<Long> ids, boolean activeOnly, Map<Long, String> groupNames) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select a._id, a.sFieldName, a.sFieldValue,"
                + " (case when length(a.nSpareField1) = 13 then 4 else a.nSpareField1 end) typeID,"
                + " a.sSpareField3, a.nSpareField1 groupID, g.sFieldName groupName, a.sText"
                + " from t_string a left join t_string g on g._id = a.nSpareField1 and g.nShopID = a.nShopID and length(a.nSpareField1) = 13"
                + " where a.nFieldType=? and a.nShopID=?");
        args.add(String.valueOf(FIELD_TYPE_ATTRIBUTE));
        args.add(getShopID());
        if (activeOnly) {
            sql.append(" and a.sIsActive='Y'");
        }
        if (!StringUtils.isNull(name)) {
            sql.append(" and a.sFieldName like ?");
            args.add("%" + name + "%");
        }
        if (productTypeIds != null && !productTypeIds.isEmpty()) {
            sql.append(" and (a.sSpareField3 is null or a.sSpareField3=''");
            for (Long typeId : productTypeIds) {
                sql.append(" or (',' || a.sSpareField3 || ',') glob ?");
                args.add("*[^0-9]" + typeId + "[^0-9]*");
            }
            sql.append(")");
        }
        appendIn(sql, args, "a.nSpareField1", groupIds);
        appendIn(sql, args, "a._id", ids);
        sql.append(" order by a.nSpareField1, a._id");

        ArrayList<ProductAddon> result = new ArrayList<>();
        Cursor c = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                ProductAddon addon = new ProductAddon(c.getLong(0), c.getString(1), 0, c.getLong(3), c.getDouble(2), c.getString(4));
                addon.groupId = c.getLong(5);
                addon.groupKey = String.valueOf(addon.groupId);
                addon.note = c.isNull(7) ? "" : c.getString(7);
                if (!groupNames.containsKey(addon.groupId)) {
                    groupNames.put(addon.groupId, c.isNull(6) ? "" : c.getString(6));
                }
                result.add(addon);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Stores a new active attribute and returns its id, or -1 when the insert failed.
     */
    public long addAttribute(String name, long groupId, double value, String attributeText, String note) {
        long id = 1;
        Cursor c = getDatabase().rawQuery("select max(_id) from t_string", null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                id = c.getLong(0) + 1;
            }
        } finally {
            c.close();
        }
        ContentValues values = attributeValues(name, groupId, value, attributeText, note);
        values.put("_id", id);
        values.put("nFieldType", FIELD_TYPE_ATTRIBUTE);
        values.put("nShopID", getShopID());
        values.put("sIsActive", "Y");
        values.put("nDeletionFlag", 0);
        return getDatabase().insert("t_string", null, values) == -1 ? -1 : id;
    }

    public boolean updateAttribute(long id, String name, long groupId, double value, String attributeText, String note) {
        ContentValues values = attributeValues(name, groupId, value, attributeText, note);
        return getDatabase().update("t_string", values, "_id=? and nFieldType=? and nShopID=?",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_ATTRIBUTE), getShopID()}) > 0;
    }

    /**
     * Marks the attribute deleted and inactive; the row stays for the next upload.
     */
    public boolean deleteAttribute(long id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nDeletionFlag", 1);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return getDatabase().update("t_string", values, "_id=? and nFieldType=? and nShopID=?",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_ATTRIBUTE), getShopID()}) > 0;
    }

    private static ContentValues attributeValues(String name, long groupId, double value, String attributeText, String note) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("sFieldValue", String.valueOf(value));
        values.put("nSpareField1", groupId);
        values.put("sSpareField3", attributeText == null ? "" : attributeText);
        values.put("sText", note == null ? "" : note);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return values;
    }

    private static void appendIn(StringBuilder sql, ArrayList<String> args, String column, Collection<Long> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        sql.append(" and ").append(column).append(" in (");
        boolean first = true;
        for (Long value : values) {
            sql.append(first ? "?" : ",?");
            args.add(String.valueOf(value));
            first = false;
        }
        sql.append(")");
    }

    private static Map<Long, ProductGroupEntity> groupAttributes(ArrayList<ProductAddon> attributes, Map<Long, String> groupNames) {
        LinkedHashMap<Long, ProductGroupEntity> groups = new LinkedHashMap<>();
        for (ProductAddon addon : attributes) {
            ProductGroupEntity group = groups.get(addon.groupId);
            if (group == null) {
                group = new ProductGroupEntity(addon.groupId, groupNames.get(addon.groupId), 0, false, false, new ArrayList<ProductAddon>());
                groups.put(addon.groupId, group);
            }
            group.getProducts().add(addon);
        }
        return groups;
    }

    /** Comma separated ids; blanks and non-numbers are skipped. */
    private static List<Long> toIds(String text) {
        ArrayList<Long> ids = new ArrayList<>();
        if (StringUtils.isNull(text)) {
            return ids;
        }
        for (String part : text.split(",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }
}
