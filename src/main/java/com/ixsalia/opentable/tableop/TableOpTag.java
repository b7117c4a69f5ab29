package com.ixsalia.opentable.tableop;

/**
 * TableOpTag - 桌台操作标记接口<br/>
 */
interface TableOpTag {
}
