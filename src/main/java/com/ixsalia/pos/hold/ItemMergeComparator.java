/*
 * Decides whether two order lines merge: 0 means merge and 1 keeps them apart. Null lines and
 * lines of category 2 or 3 never merge.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.util.ToastUtil;

import java.util.Comparator;

/**
 * 是否需要合并相同商品的比较器
 */
final class ItemMergeComparator implements Comparator<PendingFullOrderDetail.OrderProduct> {
    @Override
    public int compare(PendingFullOrderDetail.OrderProduct lhs, PendingFullOrderDetail.OrderProduct rhs) {
        if(null==lhs||rhs==null){
            return 1;
        }
        if(lhs.category==2||lhs.category==3
                ||rhs.category==2||rhs.category==3){
            return 1;
        }

        // For example, quantities 2 and -1 multiply to -2, so those lines stay apart.
        return !lhs.name.equals(rhs.name)
                || !ToastUtil.isZero(lhs.price - rhs.price)
                || lhs.isPack != rhs.isPack
                || !(lhs.qty * rhs.qty > 0) ? 1 : 0;
    }
}
