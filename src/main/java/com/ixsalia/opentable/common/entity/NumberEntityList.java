/*
 * A list that is created already holding its table's current numberEntity, read straight from that
 * field, so the table and the list share one object.
 */
package com.ixsalia.opentable.common.entity;

import java.util.ArrayList;

/*
* 构造时把桌位当前的numberEntity放入集合，使集合中的元素与桌位的属性为同一对象
* */
class NumberEntityList extends ArrayList{
    final TableEntity tableEntity;

    NumberEntityList(TableEntity tableEntity){
        super();
        this.tableEntity = tableEntity;
        add(tableEntity.numberEntity);
    }
}
