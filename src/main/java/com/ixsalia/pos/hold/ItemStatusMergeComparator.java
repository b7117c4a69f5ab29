/*
 * Applies the same merge test as ItemMergeComparator, but requires equal orderStatus in place of
 * equal isPack; 0 means merge.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.util.ToastUtil;

import java.util.Comparator;

/**
 * 是否需要合并相同商品<b>及相同订单状态</b>的比较器
 *
 * @see ItemMergeComparator
 */
final class ItemStatusMergeComparator implements Comparator<PendingFullOrderDetail.OrderProduct> {
    @Override
    public int compare(PendingFullOrderDetail.OrderProduct lhs, PendingFullOrderDetail.OrderProduct rhs) {
        if(null==lhs||rhs==null){
            return 1;
        }
        if(lhs.category==2||lhs.category==3
                ||rhs.category==2||rhs.category==3){
            return 1;
        }

        // Prices count as equal when ToastUtil.isZero accepts their difference. Quantities must
        // share a sign, so a line with zero quantity never merges.
        return !lhs.name.equals(rhs.name)
                || !ToastUtil.isZero(lhs.price - rhs.price)
                || lhs.orderStatus != rhs.orderStatus
                || !(lhs.qty * rhs.qty > 0) ? 1 : 0;
    }
}
