/*
 * Represents one order opened on a table: its table number, order number, time, party size, state,
 * the owning TableEntity's ID and its cost. Instances are copied one at a time through the copy
 * constructor, or in bulk with newList, which TableEntity's copy constructor uses. They sort in
 * ascending order of table number through compareTo.
 */
package com.ixsalia.opentable.common.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixsalia.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 点餐订单号TableNumberEntity
*/
@Keep
public class TableNumberEntity implements Serializable,Comparable<TableNumberEntity>{
    /**
     * Used by compareTo for ordering and by TableEntity's copy constructor to find the current
     * entry in a copied list.
     */
    private long tableNumber;//桌位编号
    private String orderNo;//点餐订单号
    private long createTime;//点餐时间
    private int realPeople;//真实人数
    private int tableState;//桌位状态
    private long tableID;//所属桌位的TableEntity.ID
    private String tableNumberName;//台号名称
    private String orderStatus = "";//标识桌位对应的流程状态
    /**
     * Defaults to "0"; only the cost constructor and setTableCost change it, and the copy
     * constructor does not carry it over.
     */
    private String tableCost = "0";//桌位费用

    /**
     * Set to 0 by the constructors that assign it; the copy constructor copies it in a separate
     * step after chaining.
     */
    private long releatedId;//关联的ID



    /**
     * Default entry with number 0 and order number "0"; tableCost and orderStatus keep their field
     * defaults, and tableNumberName stays null.
     */
    public TableNumberEntity(){
        tableNumber = 0;
        orderNo = "0";
        createTime = 0;
        realPeople = 0;
        tableState = 0;
        tableID = 0;
        releatedId = 0;
    }

    /**
     * Takes tableNumber as an int and leaves releatedId at its default of 0.
     */
    public TableNumberEntity(String tableCost, int tableNumber, String orderNo, long createTime, int realPeople, int tableState, long tableID){
        this.tableNumber = tableNumber;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.realPeople = realPeople;
        this.tableState = tableState;
        this.tableID = tableID;
        this.tableCost = tableCost;
    }

    public TableNumberEntity(long tableNumber, String orderNo, long createTime, int realPeople, int tableState, long tableID){
        this.tableNumber = tableNumber;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.realPeople = realPeople;
        this.tableState = tableState;
        this.tableID = tableID;
        this.releatedId = 0;
    }

    /**
     * Copies the six core fields and then releatedId. tableNumberName, orderStatus and tableCost
     * are not copied and take their defaults.
     */
    public TableNumberEntity(TableNumberEntity bean){
        this(bean.tableNumber, bean.orderNo, bean.createTime, bean.realPeople, bean.tableState, bean.tableID);
        this.releatedId=bean.releatedId;
    }

    public static List<TableNumberEntity> newList(List<TableNumberEntity> beanList) {
        // A null or empty input gives a new empty ArrayList, never null. The result is always an
        // ArrayList, which the cast in TableEntity's copy constructor relies on.
        if (beanList == null || beanList.size() == 0) return new ArrayList<>();
        List<TableNumberEntity> newBeanList = new ArrayList<>(beanList.size());
        for (TableNumberEntity b:beanList) {
            // Each element is a new object made by the copy constructor, so later setter calls on
            // the copies leave the source list's entries unchanged.
            newBeanList.add(new TableNumberEntity(b));
        }
        return newBeanList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getRealPeople() {
        return realPeople;
    }

    public long getReleatedId() {
        return releatedId;
    }

    public String getTableCost() {
        return tableCost;
    }

    public long getTableID() {
        return tableID;
    }

    public long getTableNumber() {
        return tableNumber;
    }

    public String getTableNumberName() {
        return tableNumberName;
    }

    public int getTableState() {
        return tableState;
    }

    public boolean isNewOpenTableNowPay() {
        return !StringUtils.isNull(orderStatus) && "3".equals(orderStatus);
    }

    public boolean isNewOpenTablePay() {
        return !StringUtils.isNull(orderStatus) && "10001".equals(orderStatus);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public TableNumberEntity setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public void setRealPeople(int realPeople) {
        this.realPeople = realPeople;
    }

    public void setReleatedId(long releatedId) {
        this.releatedId = releatedId;
    }

    public void setTableCost(String tableCost) {
        this.tableCost = tableCost;
    }

    public void setTableID(long tableID) {
        this.tableID = tableID;
    }

    public void setTableNumber(long tableNumber) {
        this.tableNumber = tableNumber;
    }

    public TableNumberEntity setTableNumberName(String tableNumberName) {
        this.tableNumberName = tableNumberName;
        return this;
    }

    public void setTableState(int tableState) {
        this.tableState = tableState;
    }

    @Override
    public int compareTo(@NonNull TableNumberEntity o) {//按台号排序
        // Sorts ascending by tableNumber, for example 3 against 5 gives -1. Entries with equal
        // numbers compare as 0 even when their orders differ.
        return compare(tableNumber, o.tableNumber);
    }

    private static int compare(long x, long y) {//按台号排序
        // A three-way comparison without subtraction, so extreme long values such as
        // Long.MIN_VALUE against 1 cannot overflow into the wrong sign.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
