/*
 * Describes a membership customer with balance, discount, points, level, charge and consumption
 * data, mostly as public fields. It is filled either by the public constructors or by VipBuilder,
 * whose build passes the builder to a private constructor that copies its values. A birthday
 * entering through the setter, the builder or that private constructor goes through
 * VipProfileEntity.formatBirthday, which puts a year in front of month-day values.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VipEntity implements Serializable {

    /**
     * Private so that writes go through setBirthday and get normalized; the public constructors do
     * not set it, leaving it null.
     */
    private String birthday;
    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = VipProfileEntity.formatBirthday(birthday);
    }
    public double newAmount;
    public String status;
    public String chargeTime;
    public long chargeId;
    public double consumeTimes;
    public double totalConsume;
    public String lastestTime;
    public String remark;
    public VipPasswordEntity vipPasswordEntity;
    public String levelName;



    public double changePoint;
    public long chageType;
    public double chargeAmount;
    public double chargeGrantAmount;



    /**
     * ID id
     */
    public long ID;

    /**
     * 余额
     */
    public double balance;

    /**
     * 折扣
     */
    public double discount;

    /**
     * 积分
     */
    public long point;

    /**
     * 卡片号
     */
    public String card;

    /**
     * 姓名
     */
    public String name;

    /**
     * 手机
     */
    public String phone;
    public long levelNumber;

    /**
     * 创建时间
     */
    public String createTime;
    public int belongShopID;

    /**
     * Takes point as an int and widens it into the long field; birthday and every field not listed
     * stay at Java defaults.
     */
    public VipEntity(long ID, String card, String name, String phone, double balance, double discount, int point, int belongShopID) {
        this.ID = ID;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }

    /**
     * Leaves every field at its Java default: null, 0 or false.
     */
    public VipEntity() {

    }

    private VipEntity(VipBuilder builder) {
        ID = builder.ID;
        card = builder.card;
        name = builder.name;
        phone = builder.phone;
        balance = builder.balance;
        // Formats again after the builder's setBirthday already did, with no change for month-day
        // input: "05-20" becomes "1990-05-20" the first time, then has three parts and stays
        // unchanged.
        birthday = VipProfileEntity.formatBirthday(builder.birthday);
        status = builder.status;
        point = builder.point;
        createTime = builder.createTime;
        lastestTime = builder.lastestTime;
        discount = builder.discount;
        totalConsume = builder.totalConsume;
        consumeTimes = builder.consumeTimes;
        levelNumber = builder.levelNumber;
        levelName = builder.levelName;

        newAmount = builder.newAmount;
        chargeId = builder.chargeId;
        chargeAmount = builder.chargeAmount;
        chargeGrantAmount = builder.chargeGrantAmount;
        belongShopID = builder.belongShopID;
        remark = builder.remark;
        vipPasswordEntity = builder.vipPasswordEntity;
        chargeTime = builder.chargeTime;
    }



    /**
     * Collects values for the private constructor. ID, card and phone come from its constructor,
     * and each with or set method returns the builder for chaining.
     */
    public static class VipBuilder {
        private final long ID;
        private String card;
        private String name;
        private String phone;
        private String status;

        private double balance;
        /**
         * discount, lastestTime, totalConsume, consumeTimes, createTime, chargeId, chargeAmount,
         * chargeGrantAmount, belongShopID and vipPasswordEntity have no builder method, so built
         * entities carry 0 or null for them.
         */
        private double discount;
        private String birthday;
        /**
         * Public, unlike most neighbours, so callers can set it directly on the builder;
         * chargeTime is public too and also has withChargeTime.
         */
        public double newAmount;
        public String chargeTime;
        private String lastestTime;
        private long levelNumber;
        private String levelName;
        private String remark;
        private double chargeGrantAmount;
        private double chargeAmount;
        private long chargeId;

        private int point;
        private double totalConsume;
        private double consumeTimes;
        private int belongShopID;
        private String createTime;

        private VipPasswordEntity vipPasswordEntity;

        public VipBuilder(long ID, String card, String phone) {
            this.ID = ID;
            this.card = card;
            this.phone = phone;
        }


        public VipBuilder withPoint(int point) {
            this.point = point;
            return this;
        }

        public VipBuilder withBalance(double balance) {
            this.balance = balance;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new entity from the builder's current
         * values.
         */
        public VipEntity build() {
            return new VipEntity(this);
        }

        public VipBuilder withChargeTime(String chargeTime) {
            this.chargeTime = chargeTime;
            return this;
        }

        public VipBuilder withLevelName(String levelName) {
            this.levelName = levelName;
            return this;
        }

        public VipBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public VipBuilder setBirthday(String birthday) {
            this.birthday = VipProfileEntity.formatBirthday(birthday);
            return this;
        }

        public VipBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public VipBuilder withStatus(String status) {
            this.status = status;
            return this;
        }

        public VipBuilder withLevelNumber(long levelNumber) {
            this.levelNumber = levelNumber;
            return this;
        }
    }
}
