/*
 * Adapts AccountTable.textColorAt into a Function1, so loadAccounts can give each kept account a
 * text color by position.
 */
package com.ixsalia.models;

import kotlin.jvm.functions.Function1;

class PrimaryColorMapper implements Function1<Integer, Integer> {
    final AccountTable accountTable;

    PrimaryColorMapper(AccountTable accountTable) {
        this.accountTable = accountTable;
    }

    @Override
    public Integer invoke(Integer index) {
        return AccountTable.textColorAt(index);
    }
}
