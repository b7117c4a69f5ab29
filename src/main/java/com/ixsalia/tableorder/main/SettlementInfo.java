/*
 * Holder filled by TableOrderHelper.createSettlementInfo with user flags, a boss marker and member
 * authority switches.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.entity.Flags;

public class SettlementInfo {
    public Flags settings;
    public boolean isBoss;
    public boolean enableMemberCard;
    public boolean enableMemberPrice;
}
