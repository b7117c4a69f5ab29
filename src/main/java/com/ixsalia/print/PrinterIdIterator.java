/*
 * Hands out numeric printer ids from a set in insertion order, returning the first whose formatted
 * IP address fails the reachability check. PrinterInitThread sends that address to a printer being
 * initialized.
 */
package com.ixsalia.print;

import com.ixsalia.util.NetworkUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class PrinterIdIterator {
    LinkedHashSet<Long> printerIds;
    Iterator<Long> idIterator;

    public PrinterIdIterator(LinkedHashSet<Long> printerIds) {
        this.printerIds = printerIds;
        // The iterator is created once, so each nextId call resumes after the last id examined.
        // Ids skipped as reachable are never retried. Changing the set afterwards makes further
        // iteration fail.
        this.idIterator = printerIds.iterator();
    }

    /**
     * 获取下一可用ID.
     *
     * @return 返回下一ID, 没有时返回 null.
     */
    public Long nextId() {
        String ip;
        while (idIterator.hasNext()) {
            Long id = idIterator.next();
            ip = NetworkUtils.formatIp(id);
            // A reachable address is treated as taken, so the loop moves on.
            if (!NetworkUtils.isReachable(ip, 10))
                return id;
        }

        return null;
    }

}
