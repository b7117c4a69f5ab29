/*
 * Callbacks the table list presenter uses to hand loaded areas, loaded tables and error titles to
 * the screen; TableList implements it.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

public interface TableListView {
    /**
     * 在区域列表查询完毕后进行相关操作
     */
    void queryAreaListAfter(ArrayList<AreaEntity> areaDatas);

    /**
     * 在台桌列表查询完毕进行相关操作
     */
    void queryTableListAfter(ArrayList<TableEntity> tableDatas);

    /**
     * 弹出错误提示信息
     */
    void toastErrorMessage(String message);

}
