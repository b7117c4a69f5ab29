/*
 * Static helpers that take a TableOrderCallback and a TableOrderEntity, one of them with an extra
 * index n.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.entity.TableOrderEntity;

public final class TableOrderCallbackDispatcher {

    public static void dispatchCallbackWithIndex(final TableOrderCallback fragment, final TableOrderEntity entity, int n) {
    }

    public static void dispatchCallback(final TableOrderCallback fragment, final TableOrderEntity tableOrderEntity) {
    }

}
