/*
 * Extends VipEntity with a baseBalance fixed at construction. update overwrites card, phone, name,
 * balance and point, leaving baseBalance and newAmount as they were.
 */
package com.ixsalia.entity;

public class VipInfoEntity extends VipEntity {
    public final double baseBalance;

    public VipInfoEntity(long ID, String card, String name, String phone, double balance, int point, double baseBalance, double newAmount, int belongShopID) {
        // Passes 100 as the discount, since this constructor takes none.
        super(ID, card, name, phone, balance, 100d, point, belongShopID);
        this.baseBalance = baseBalance;
        this.newAmount = newAmount;
    }

    public void update(String card, String phone, String name, double balance, int point) {
        this.card = card;
        this.phone = phone;
        this.name = name;
        this.balance = balance;
        this.point = point;
    }

    /**
     * Uses VipEntity's no-argument constructor, so the given balance goes only into baseBalance
     * and the inherited balance field stays 0.
     */
    public VipInfoEntity(long ID, double balance, double newAmount, int belongShopID) {
        this.ID = ID;
        this.baseBalance = balance;
        this.newAmount = newAmount;
        this.belongShopID = belongShopID;
    }

}
