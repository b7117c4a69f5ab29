/*
 * Holds one table's state for opening tables: identity, capacity, occupancy state and timing, plus
 * the orders opened on it as TableNumberEntity objects. Most constructors chain down to the full
 * constructor. The seven-argument constructor wraps its numberEntity in a NumberEntityList, so the
 * current entry and the first list element are one object. The copy constructor deep-copies the
 * list and points numberEntity at the copy that has the same table number. The getters for the
 * list and the current entry create empty ones when they are null, and emptyOrderInfo resets the
 * order data, time, state and order type.
 */
package com.ixsalia.opentable.common.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 桌柜实体对象
 *
 */
@Keep
public class TableEntity implements Serializable {
    /**
     * Defaults to false; no constructor takes it, and only setOpenTableSplitting changes it.
     */
    private boolean isOpenTableSplitting = false;//是否是开台分单标记
    /**
     * Starts empty rather than null; isNewOpenTableNowPay and isNewOpenTablePay compare it against
     * fixed strings.
     */
    private String orderStatus = "";//标识桌位对应的流程状态
    private String hourlyFee = "";//计时结账
    private String sOrderNote = "";//标识桌位上对应订单的状态
    private final long ID; //桌柜ID
    private long warehouseID; //仓库ID
    private String tableName; //桌柜名称
    private int maxPerson; //最大可容纳人数
    private int state; //桌柜占用状态
    private long createTime; //桌柜占用开始时间
    private boolean isSelect; //点餐状态记录该桌位是否被选中
    private boolean isLocal; //是否是本地的桌号
    private int realPerson; //实际用餐人数
    private String drawerID;//播报id
    private String drawerName;//播报名
    private String settlementID; //扎帐校验ID
    private int orderType; //单据类型
    private String areaName; //区域名
    private long fromTableID; //换桌时的旧桌位id

    /**
     * Package-private so that NumberEntityList, in the same package, can read it while it is being
     * built. It may be null, for example after the copy constructor finds no match, so read it
     * through getNumberEntity.
     */
    TableNumberEntity numberEntity;//TableNumberEntity盛放桌位点餐信息
    /**
     * Every constructor ends in the full constructor, which replaces this initial list with its
     * argument, so the field can be null; read it through getNumberEntities.
     */
    private ArrayList<TableNumberEntity> numberEntities = new ArrayList<>();//TableNumberEntity盛放桌位上的点餐信息
    private boolean isExistMessage;//是否存在消息

    /**
     * Full constructor: it assigns every field straight from its arguments, so the entry and the
     * list passed in are stored as the same references, not copies.
     */
    public TableEntity(long id, long warehouseID, String tableName, int maxPerson, int state,
                       long createTime, boolean isSelect, int realPerson, boolean isLocal, String drawerID, String settlementID, int orderType, String areaName,
                       long fromTableID, TableNumberEntity numberEntity, ArrayList<TableNumberEntity> numberEntities, boolean isExistMessage) {
        ID = id;
        this.warehouseID = warehouseID;
        this.tableName = tableName;
        this.maxPerson = maxPerson;
        this.state = state;
        this.createTime = createTime;
        this.isSelect = isSelect;
        this.realPerson = realPerson;
        this.isLocal = isLocal;
        this.drawerID = drawerID;
        this.settlementID = settlementID;
        this.orderType = orderType;
        this.areaName = areaName;
        this.fromTableID = fromTableID;
        this.numberEntity = numberEntity;
        this.numberEntities = numberEntities;
        this.isExistMessage = isExistMessage;
    }


    public TableEntity(long id, int realPerson, int state, long createTime) {
        // Puts realPerson and state into a new entry with table number 0 and order number "0";
        // through the seven-argument constructor that entry also becomes the only list element.
        this(id, 0, null, 0, state, createTime, new TableNumberEntity(0,"0",createTime,realPerson,state,id));
    }
    public TableEntity(long id, int realPerson, int state, long createTime,int tableNumber) {
        // Same as above, but the entry carries the given table number, for example 2, instead of
        // 0.
        this(id, 0, null, 0, state, createTime, new TableNumberEntity(tableNumber,"0",createTime,realPerson,state,id));

    }

    /**
     * @param numberEntities TableEntity在表中能查找到多台开台开单信息
     */
    public TableEntity(long id, long warehouseID,String tableName,int maxPerson,int state,long createTime, @NonNull TableNumberEntity numberEntity, @NonNull ArrayList<TableNumberEntity> numberEntities) {
       // Fills the remaining fields with defaults: not selected, 0 people, not local, no drawer or
       // settlement ID, order type 2, no area, source table 0 and no message.
       this(id,warehouseID,tableName,maxPerson,state,createTime,false,0, false,null,null, 2, null, 0,numberEntity, numberEntities, false);
    }

    @Deprecated
    public TableEntity(long id, long warehouseID, String tableName, int maxPerson, int state, long createTime) {
        // Passes a null list, so numberEntities stays null, and a later getNumberEntities returns
        // a fresh empty list that does not hold this numberEntity.
        this(id,warehouseID,tableName,maxPerson,state,createTime,new TableNumberEntity(), null);
    }

    public TableEntity(long id, long warehouseID, String tableName, int maxPerson, int state, long createTime, @NonNull TableNumberEntity numberEntity){
        this(id,warehouseID,tableName,maxPerson,state,createTime,numberEntity,null);
        // Replaces the null list from the chained call. The new list's only element is
        // this.numberEntity itself, so a change made through either reference is seen through
        // both.
        numberEntities = new NumberEntityList(this);//列表中放入当前的numberEntity
    }

    public TableEntity(long id) {
        // Delegates with warehouse 0, an empty name and capacity 0.
        this(id, 0L, "", 0);
    }

    public TableEntity(long id,long warehouseID,String tableName,int maxPerson){
        // Uses an entry with number 0 and order number "0" as the current entry, which then
        // becomes the single list element.
        this(id,warehouseID,tableName,maxPerson,0,0,new TableNumberEntity(0,"0",0,0,0,0));
    }

    /**
     * 通过table的构造另一个table的方法
     */
    public TableEntity(TableEntity table){
        // Copies the scalar fields, passes a null current entry and a deep copy of the source list
        // made by TableNumberEntity.newList; the loop below then picks the current entry out of
        // that copy. Fields not passed here, namely drawerName, hourlyFee, orderStatus, sOrderNote
        // and isOpenTableSplitting, start at their defaults in the copy.
        this(table.ID,table.warehouseID,table.tableName, table.maxPerson, table.state, table.createTime, table.isSelect, table.realPerson, table.isLocal,
                table.drawerID, table.settlementID, table.orderType, table.areaName, table.fromTableID, null, (ArrayList<TableNumberEntity>) TableNumberEntity.newList(table.numberEntities), table.isExistMessage);
        // numberEntity指向复制后列表中台号相同的那一项
        for (TableNumberEntity n : numberEntities) {
            // Matches by table number only, so when numbers repeat the first entry wins. With no
            // match numberEntity stays null until getNumberEntity creates an empty entry.
            if (n.getTableNumber() == table.numberEntity.getTableNumber()){
                numberEntity = n;
                break;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at warehouseID, createTime, state and isLocal, not at ID or name.
        // Any argument that is not a TableEntity gives false.
        if (!(obj instanceof TableEntity)) {
            return false;
        }
        TableEntity table2 = (TableEntity)obj;
        if(this.warehouseID != table2.getWarehouseID()) {
            return false;
        }
        if (this.createTime != table2.getCreateTime()) {
            return false;
        }

        if(this.state != table2.getState()) {
            return false;
        }

        return this.isLocal == table2.isLocal();
    }

    public String getAreaName() {
        return areaName;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getDrawerID() {
        return drawerID;
    }
    public String getDrawerName() {
        return drawerName;
    }

    public long getFromTableID() {
        return fromTableID;
    }

    public String getHourlyFee() {
        return hourlyFee;
    }

    public long getID() {
        return ID;
    }

    public int getMaxPerson() {
        return maxPerson;
    }

    public ArrayList<TableNumberEntity> getNumberEntities() {
        // On the first read after the field became null, for example after emptyOrderInfo, it
        // creates and keeps an empty list so callers never get null; that new list does not
        // contain numberEntity.
        if (numberEntities == null){
            numberEntities = new ArrayList<>();
        }
        return numberEntities;
    }

    public TableNumberEntity getNumberEntity() {
        // When the field is null it stores a default entry with number 0 and order number "0";
        // that entry is not added to numberEntities.
        if (numberEntity == null){
            numberEntity = new TableNumberEntity();
        }
        return numberEntity;
    }

    public String getOrderNote() {
        return sOrderNote;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * 获取桌位上各点餐信息的人数
     */
    public int getRealPerson() {
        // Computed by OpenTableUtils.sumRealPeople over the raw numberEntities field, not through
        // getNumberEntities, so no empty list is created here.
        return OpenTableUtils.sumRealPeople(numberEntities);
    }

    public String getSettlementID() {
        return settlementID;
    }

    public int getState() {
        return state;
    }

    public String getTableName() {
        return tableName;
    }

    public long getWarehouseID() {
        return warehouseID;
    }

    public boolean isExistMessage() {
        return isExistMessage;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isNewOpenTableNowPay() {
        // True only when orderStatus is exactly "3"; a null or empty status gives false.
        return !StringUtils.isNull(orderStatus) && "3".equals(orderStatus);
    }

    public boolean isNewOpenTablePay() {
        // True only when orderStatus is exactly "10001"; a null or empty status gives false.
        return !StringUtils.isNull(orderStatus) && "10001".equals(orderStatus);
    }

    public boolean isOpenTableSplitting() {
        return isOpenTableSplitting;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTableChanged() {
        // True only when fromTableID is positive and differs from ID: fromTableID 5 with ID 7
        // gives true, while fromTableID 0 or 7 gives false.
        return getFromTableID() > 0 && getFromTableID() != getID();
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDrawerID(String drawerID) {
        this.drawerID = drawerID;
    }

    /**
     * Returns this so calls can be chained, like the other setters here that return TableEntity.
     */
    public TableEntity setDrawerName(String drawerName) {
        this.drawerName = drawerName;
        return this;
    }

    public void setExistMessage(boolean existMessage) {
        isExistMessage = existMessage;
    }

    public void setFromTableID(long fromTableID) {
        this.fromTableID = fromTableID;
    }

    public TableEntity setHourlyFee(String hourlyFee) {
        this.hourlyFee = hourlyFee;
        return this;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
    /**警告！改变list的指针位置，需要同时改变对应的numberEntity属性*/
    public void setNumberEntities(ArrayList<TableNumberEntity> numberEntities) {
        this.numberEntities = numberEntities;
    }

    public void setNumberEntity(TableNumberEntity numberEntity) {
        this.numberEntity = numberEntity;
    }

    public TableEntity setOpenTableSplitting(boolean openTableSplitting) {
        isOpenTableSplitting = openTableSplitting;
        return this;
    }

    public TableEntity setOrderNote(String orderNote) {
        sOrderNote = orderNote;
        return this;
    }

    public TableEntity setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSettlementID(String settlementID) {
        this.settlementID = settlementID;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 传入一个空对象，让台位里的订单信息初始化，用于删除台位的订单信息
     */
    public TableEntity emptyOrderInfo(){
        // Replaces the current entry with one that has number 0 and order number "0".
        setNumberEntity(new TableNumberEntity(0,"0",0,0,0,0));
        setNumberEntities(null);//同时清空numberEntities
        // Clears the time and state and sets order type 2, the same default the eight-argument
        // constructor uses; the method returns this for chaining.
        setCreateTime(0);
        setState(0);
        setOrderType(2);
        return this;
    }

    /** 桌位状态 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TableStatus {

    }
}
