package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.database.DatabaseHelper;

/**
 * Helper over one table of the app database (app.database.DatabaseHelper). A subclass names its
 * table and primary key in init(), which the constructor calls. Reads are prepared with the
 * select/where/order setters and run with read(); writes collect values with putValue and run
 * with create() or update() against the update selection. The database is opened on first use
 * and released by close().
 * <p>
 * Subclasses were written against several names for the same member (setWhere and setSelection,
 * putValue and setUpdateField, ...); each alias does exactly what the first name does.
 * <p>
 * Column and Table describe a table's columns and hold one row's values; readRow fills a Table
 * from the current cursor row.
 */
public abstract class DbTableModel {
    /**
     * Name of the primary key column of every table.
     */
    public static final String idField = "_id";
    /**
     * Key in config of the table's column names (a comma-separated string or a JSONArray).
     */
    public static final String FIELD_NAMES = "IXSALIA_FIELD_NAMES";

    protected Context mContext;
    /**
     * Model settings filled by init(); jsonObject and modelProperties are the same object.
     */
    protected final JSONObject config = new JSONObject();
    protected final JSONObject jsonObject = config;
    protected final JSONObject modelProperties = config;

    private String tableName;
    private String primaryKey = idField;

    private String selectColumns;
    private String where;
    private String[] whereArgs;
    private String groupBy;
    private String having;
    private String orderBy;
    private String limit;
    private boolean distinct;

    private ContentValues values = new ContentValues();
    private String updateWhere;
    private String[] updateArgs;

    private String errorMessage;
    private int resultCode;
    private SQLiteDatabase database;

    protected DbTableModel(Context context) {
        mContext = context;
        init();
    }

    /**
     * Names the table (setTableName) and its key (setPrimaryKey), and may list the columns.
     */
    protected abstract void init();

    // ---------------------------------------------------------------- database

    /**
     * The writable database, opened on first call; close() releases it.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DatabaseHelper.getInstance(mContext).getWritableDatabase();
        }
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    /**
     * Releases this model's hold on the shared database; a model never opened releases nothing.
     */
    public void close() {
        if (database != null) {
            database = null;
            DatabaseHelper.getInstance(mContext).close();
        }
    }

    // ---------------------------------------------------------------- table

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTable(String tableName) {
        setTableName(tableName);
    }

    public String getTableName() {
        return tableName;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setIdFieldName(String primaryKey) {
        setPrimaryKey(primaryKey);
    }

    public String getIdColumn() {
        return primaryKey;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The column name as it is used in this model's SQL.
     */
    public String columnName(String column) {
        return column;
    }

    protected void showToast(String text) {
        ToastUtil.show(mContext, text);
    }

    /**
     * Shows text to the user as a toast, from any thread; longDuration keeps it up longer.
     */
    protected void showMessage(final String text, boolean longDuration) {
        if (!longDuration) {
            ToastUtil.show(mContext, text);
            return;
        }
        final Context context = mContext.getApplicationContext() == null ? mContext : mContext.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * The column names listed under IXSALIA_FIELD_NAMES, or null when none are.
     */
    protected String getFieldNames() {
        Object names = config.opt(FIELD_NAMES);
        if (names instanceof JSONArray) {
            JSONArray array = (JSONArray) names;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(array.optString(i));
            }
            return sb.toString();
        }
        return names == null ? null : names.toString();
    }

    // ---------------------------------------------------------------- session values

    public String getShopId() {
        return String.valueOf(RootApplication.getIxsaliaPreferenceManager().getShopId());
    }

    public String getShopID() {
        return getShopId();
    }

    public String getCurrentShopId() {
        return getShopId();
    }

    public String getUserId() {
        return String.valueOf(RootApplication.getIxsaliaPreferenceManager().getUserId());
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Outcome code of the last operation that sets one (0 until then); its meaning is the
     * subclass's, e.g. VipModel.applyConsume sets 100 when it raised the member's level.
     */
    public int getResultCode() {
        return resultCode;
    }

    protected void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * SQL fragment for hand-written updates: bumps nUpdateFlag (2 when it was null), clears
     * nIsUpdated and stamps nOperationTime with the current time.
     */
    protected String getUpdateFlagSql() {
        return " nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end, nIsUpdated=0, nOperationTime="
                + System.currentTimeMillis() + " ";
    }

    // ---------------------------------------------------------------- reading

    public void setSelectColumns(String columns) {
        this.selectColumns = columns;
    }

    public void selectColumns(String columns) {
        setSelectColumns(columns);
    }

    public void setColumns(String columns) {
        setSelectColumns(columns);
    }

    public void setProjection(String columns) {
        setSelectColumns(columns);
    }

    public void setReadColumns(String columns) {
        setSelectColumns(columns);
    }

    public void setSelectFields(String columns) {
        setSelectColumns(columns);
    }

    /**
     * Where clause of the next read; args fill its ? marks. Returns true.
     */
    public boolean setWhere(String where, String[] args) {
        this.where = where;
        this.whereArgs = args;
        return true;
    }

    public boolean setSelection(String where, String[] args) {
        return setWhere(where, args);
    }

    public boolean setReadSelection(String where, String[] args) {
        return setWhere(where, args);
    }

    public boolean setQueryCondition(String where, String[] args) {
        return setWhere(where, args);
    }

    public boolean setWhereClause(String where) {
        return setWhere(where, null);
    }

    public boolean setWhere(String where) {
        return setWhere(where, null);
    }

    /**
     * Next read: rows whose column equals value.
     */
    public boolean whereEquals(String column, String value) {
        return setWhere(column + "=?", new String[]{value});
    }

    /**
     * Next read: rows of the table tableName whose column equals value.
     */
    public boolean whereAll(String tableName, String column, String value) {
        setTableName(tableName);
        return whereEquals(column, value);
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setHaving(String having) {
        this.having = having;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    /**
     * Sets every part of the next read at once; null columns read all columns.
     */
    public void setFilter(String[] columns, String selection, String[] selectionArgs, String groupBy,
                          String having, String orderBy) {
        setSelectColumns(columns == null || columns.length == 0 ? null : TextUtils.join(",", columns));
        setWhere(selection, selectionArgs);
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
    }

    /**
     * As setFilter, then ANDs extraSelection to the where clause (with extraArg for its one ? mark
     * when not null); distinct drops duplicate rows.
     */
    public void setExtendedFilter(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                  String having, String orderBy, String extraSelection, String extraArg,
                                  boolean distinct) {
        setFilter(columns, selection, selectionArgs, groupBy, having, orderBy);
        if (!TextUtils.isEmpty(extraSelection)) {
            this.where = TextUtils.isEmpty(this.where) ? extraSelection : "(" + this.where + ") and (" + extraSelection + ")";
            if (extraArg != null) {
                ArrayList<String> args = new ArrayList<>();
                if (this.whereArgs != null) {
                    Collections.addAll(args, this.whereArgs);
                }
                args.add(extraArg);
                this.whereArgs = args.toArray(new String[0]);
            }
        }
        this.distinct = distinct;
    }

    public void setFullFilter(String[] columns, String selection, String[] selectionArgs, String groupBy,
                              String having, String orderBy, String extraSelection, String extraArg,
                              boolean distinct, String limit) {
        setExtendedFilter(columns, selection, selectionArgs, groupBy, having, orderBy, extraSelection, extraArg, distinct);
        this.limit = limit;
    }

    /**
     * Selects one row by primary key; withAllColumns false keeps the columns already chosen.
     */
    public void selectById(long id, boolean withAllColumns) {
        if (withAllColumns) {
            setSelectColumns(null);
        }
        setWhere(primaryKey + "=?", new String[]{String.valueOf(id)});
    }

    public void selectById(long id) {
        selectById(id, false);
    }

    /**
     * Runs the prepared query. The table may be a join; columns default to the listed field
     * names, else all.
     */
    public Cursor read() {
        return getDatabase().rawQuery(getQuerySql(), whereArgs);
    }

    /**
     * The SQL text read() would run, with its ? marks unfilled; the caller binds the where args
     * it built for them.
     */
    public String getQuerySql() {
        String columns = selectColumns;
        if (TextUtils.isEmpty(columns)) {
            columns = getFieldNames();
        }
        if (TextUtils.isEmpty(columns)) {
            columns = "*";
        }
        StringBuilder sql = new StringBuilder("select ");
        if (distinct) {
            sql.append("distinct ");
        }
        sql.append(columns).append(" from ").append(tableName);
        if (!TextUtils.isEmpty(where)) {
            sql.append(" where ").append(where);
        }
        if (!TextUtils.isEmpty(groupBy)) {
            sql.append(" group by ").append(groupBy);
        }
        if (!TextUtils.isEmpty(having)) {
            sql.append(" having ").append(having);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" order by ").append(orderBy);
        }
        if (!TextUtils.isEmpty(limit)) {
            sql.append(" limit ").append(limit);
        }
        return sql.toString();
    }

    /**
     * Runs read() and returns the rows as a JSON array of objects keyed by column name.
     */
    public String readAsString() {
        JSONArray rows = new JSONArray();
        Cursor cursor = read();
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(names[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(names[i], cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(names[i], JSONObject.NULL);
                            break;
                        default:
                            row.put(names[i], cursor.getString(i));
                            break;
                    }
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows.toString();
    }

    // ---------------------------------------------------------------- writing

    /**
     * Value for the next create() or update(); null stores NULL.
     */
    public void putValue(String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    public void setUpdateField(String column, Object value) {
        putValue(column, value);
    }

    public void setColumnValue(String column, Object value) {
        putValue(column, value);
    }

    public void putUpdateValue(String column, Object value) {
        putValue(column, value);
    }

    /**
     * Puts value into the primary key column.
     */
    public void setUpdateValue(String value) {
        putValue(primaryKey, value);
    }

    /**
     * Value already put for column, or null.
     */
    public String getFieldValue(String column) {
        return values.getAsString(column);
    }

    public void setUpdateWhere(String where, String[] args) {
        this.updateWhere = where;
        this.updateArgs = args;
    }

    public void setUpdateSelection(String where, String[] args) {
        setUpdateWhere(where, args);
    }

    public void setUpdateCondition(String where, String[] args) {
        setUpdateWhere(where, args);
    }

    /**
     * Next update() targets the row with this primary key.
     */
    public void prepareUpdateById(long id) {
        setUpdateWhere(primaryKey + "=?", new String[]{String.valueOf(id)});
    }

    public void prepareUpdateById(Long id) {
        prepareUpdateById(id.longValue());
    }

    /**
     * Stamps nOperationTime of the next write with the current time.
     */
    public void markUpdated() {
        putValue("nOperationTime", String.valueOf(System.currentTimeMillis()));
    }

    protected boolean canCreate() {
        return true;
    }

    protected boolean afterCreate() {
        return true;
    }

    protected boolean canUpdate() {
        return true;
    }

    protected boolean afterUpdate() {
        return true;
    }

    protected boolean validateForCreate() {
        return true;
    }

    protected boolean validateForUpdate() {
        return true;
    }

    /**
     * Inserts the put values as a new row; they are cleared either way. False (with
     * getErrorMessage) when validation refuses or the insert fails.
     */
    public boolean create() {
        try {
            if (!validateForCreate()) {
                return false;
            }
            long rowId = getDatabase().insertOrThrow(tableName, null, values);
            return rowId != -1;
        } catch (Exception e) {
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return false;
        } finally {
            values = new ContentValues();
        }
    }

    /**
     * Writes the put values to the rows of the update selection. True when the statement ran,
     * even if it matched no row; the values and the selection are cleared either way.
     */
    protected boolean update() {
        try {
            if (!validateForUpdate()) {
                return false;
            }
            getDatabase().update(tableName, values, updateWhere, updateArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return false;
        } finally {
            values = new ContentValues();
            updateWhere = null;
            updateArgs = null;
        }
    }

    // ---------------------------------------------------------------- schema

    public static Column<Long> longColumn(String name) {
        return Column.longColumn(name);
    }

    public static Column<Integer> intColumn(String name) {
        return Column.intColumn(name);
    }

    public static Column<Double> doubleColumn(String name) {
        return Column.doubleColumn(name);
    }

    public static Column<String> stringColumn(String name) {
        return Column.stringColumn(name);
    }

    /**
     * Copies the current cursor row into table: each of its columns present in the cursor gets
     * the value read as the column's type (null for SQL NULL).
     */
    public static void readRow(Cursor cursor, Table table) {
        for (Column column : table.getColumns()) {
            int index = cursor.getColumnIndex(column.getName());
            if (index < 0) {
                continue;
            }
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (column.getType() == Long.class) {
                value = cursor.getLong(index);
            } else if (column.getType() == Integer.class) {
                value = cursor.getInt(index);
            } else if (column.getType() == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getString(index);
            }
            table.field(column).setValue(value);
        }
    }

    public static void fillFromCursor(Cursor cursor, Table table) {
        readRow(cursor, table);
    }

    public static void fillRecord(Cursor cursor, Table table) {
        readRow(cursor, table);
    }

    public static void initFromCursor(Cursor cursor, Table table) {
        readRow(cursor, table);
    }

    public static void fill(Cursor cursor, Table table) {
        readRow(cursor, table);
    }

    /**
     * A named column and the Java type its values are read as.
     */
    public static class Column<T> {
        private final String name;
        private final Class<T> type;

        public Column(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public Class<T> getType() {
            return type;
        }

        public static Column<Long> longColumn(String name) {
            return new Column<>(name, Long.class);
        }

        public static Column<Long> ofLong(String name) {
            return longColumn(name);
        }

        public static Column<Integer> intColumn(String name) {
            return new Column<>(name, Integer.class);
        }

        public static Column<Integer> integerColumn(String name) {
            return intColumn(name);
        }

        public static Column<Double> doubleColumn(String name) {
            return new Column<>(name, Double.class);
        }

        public static Column<Double> ofDouble(String name) {
            return doubleColumn(name);
        }

        public static Column<String> stringColumn(String name) {
            return new Column<>(name, String.class);
        }

        public static Column<String> ofString(String name) {
            return stringColumn(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The value of one column in a Table row.
     */
    public static class Field<T> {
        private final Column<T> column;
        private T value;

        Field(Column<T> column) {
            this.column = column;
        }

        public Column<T> getColumn() {
            return column;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    /**
     * One row of a table: a value slot for each of its columns, in column order.
     */
    public static class Table {
        private final String name;
        private final Collection<Column> columns;
        private final Map<String, Field> fields = new LinkedHashMap<>();

        public Table(String name, Collection<Column> columns) {
            this.name = name;
            this.columns = columns;
            for (Column column : columns) {
                fields.put(column.getName(), new Field(column));
            }
        }

        /**
         * A copy of table's row: same table and columns, same values.
         */
        public Table(Table table) {
            this(table.name, table.columns);
            for (Map.Entry<String, Field> entry : table.fields.entrySet()) {
                field(entry.getValue().getColumn()).setValue(entry.getValue().getValue());
            }
        }

        public String getName() {
            return name;
        }

        public Collection<Column> getColumns() {
            return columns;
        }

        /**
         * The slot of column; a column not in this table gets a slot of its own on first use.
         */
        public <T> Field<T> field(Column<T> column) {
            Field field = fields.get(column.getName());
            if (field == null) {
                field = new Field<>(column);
                fields.put(column.getName(), field);
            }
            return (Field<T>) field;
        }

        public <T> Field<T> getField(Column<T> column) {
            return field(column);
        }

        public <T> Field<T> column(Column<T> column) {
            return field(column);
        }

        /**
         * The row's values keyed by column name, for insert or update.
         */
        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            for (Field field : fields.values()) {
                Object value = field.getValue();
                if (value == null) {
                    cv.putNull(field.getColumn().getName());
                } else {
                    cv.put(field.getColumn().getName(), String.valueOf(value));
                }
            }
            return cv;
        }
    }
}
