/*
 * Enumerates connection kinds, each pairing a numeric code with a lowercase name that
 * NetworkMonitor compares against a mobile network's extra info; isConnected splits the kinds into
 * online and offline.
 */
package com.alibaba.tcms.network;

public enum CommuType
{
    /**
     * The only constant with a null type string, so detection never matches extra info against it.
     */
    COMMU_NULL(0, null), // 无网络
    COMMU_WIFI(1, "wifi"), // wifi
    COMMU_NET(2, "#777"), // GPRS中的net或#777
    COMMU_UNIWAP(3, "uniwap"), // 联通wap
    COMMU_CTWAP(4, "ctwap"), // 电信wap
    COMMU_3GWAP(5, "3gwap"), // 3gwap
    COMMU_CMWAP(6, "cmwap"), //移动wap
    COMMU_UNKNOWN(7, "unknow"),
    COMMU_3GNET(8, "3gnet"), // 3gnet
    COMMU_CMNET(9, "cmnet"), // 移动net
    COMMU_UNINET(10, "uninet"); // 联通net

    private final String type;
    private final int typeCode;

    CommuType(int typeCode, String type)
    {
        this.type = type;
        this.typeCode = typeCode;
    }

    /**
     * True for every constant except COMMU_NULL and COMMU_UNKNOWN.
     */
    public boolean isConnected()
    {
        return this == COMMU_WIFI || this == COMMU_3GWAP
                || this == COMMU_CTWAP || this == COMMU_NET
                || this == COMMU_UNIWAP || this == COMMU_CMWAP
                || this == COMMU_3GNET || this == COMMU_CMNET
                || this == COMMU_UNINET;
    }

    public String getType()
    {
        return type;
    }

    public int getTypeCode()
    {
        return typeCode;
    }
}
