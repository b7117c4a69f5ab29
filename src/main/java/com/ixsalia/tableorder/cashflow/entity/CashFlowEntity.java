package com.ixsalia.tableorder.cashflow.entity;

/**
 * One income or expense record.
 */
public class CashFlowEntity {
    private final long id;
    private final long typeId;
    private final long subTypeId;
    private final String subTypeName;
    private final double amount;
    private final long time;
    private final String remark;

    public CashFlowEntity(long id, long typeId, long subTypeId, String subTypeName, double amount, long time, String remark) {
        this.id = id;
        this.typeId = typeId;
        this.subTypeId = subTypeId;
        this.subTypeName = subTypeName;
        this.amount = amount;
        this.time = time;
        this.remark = remark;
    }

    public long getId() {
        return id;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getSubTypeId() {
        return subTypeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public double getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "CashFlowEntity{id=" + id + ", typeId=" + typeId + ", subTypeId=" + subTypeId + ", subTypeName="
                + subTypeName + ", amount=" + amount + ", time=" + time + ", remark=" + remark + "}";
    }
}
