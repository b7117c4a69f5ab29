/*
 * Removes one order number from a stored table after an order succeeds, through a lazily created
 * singleton. getInstance stores the application context, so the instance does not keep whichever
 * activity first asked for it. removeNumber loads the table through ConfirmHelper and drops the
 * matching number entity. It then either clears the table's order info or, after sorting, makes
 * the first remaining entry the current one, and writes the table back. close only clears the
 * static reference, so the next getInstance builds a new instance.
 */
package com.ixsalia.mobileopentable.orderprint;

import android.content.Context;

import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.util.Collections;

/**
 * 这个物件是根据订单成功返回的数据进行"删减数据/请空数据"操作。<br>
 * 例如,删除某个买单编号, 或者请空某个桌位
 *
 */
public class TableNumberRemover {
    private Context context;
    
    private static TableNumberRemover instance;
    
    private TableNumberRemover(Context context) {
        this.context = context;
    }
    
    public static TableNumberRemover getInstance(Context context) {
        
        if (instance == null) {
            instance = new TableNumberRemover(context.getApplicationContext());
        }
        
        return instance;
    }
    
    /**
     * 把指定单号从桌位中删除。
     * 当删除后没有剩余单号, 则清空这张桌子的订单信息; 否则把排序后的第一张单设置为当前单。
     * 
     * @param tableId 表ID
     * @param personNum 不需要使用, 固定为0即可
     * @param startTime 不需要使用, 固定为0即可
     * @param masterNo 不需要使用, 固定为0即可
     * @param showMealsNum 不需要使用, 固定为0即可
     * @param tableNumber 让删除的单号
     * @return 总是返回 true
     */
    public synchronized boolean removeNumber(long tableId, int personNum, long startTime, long masterNo, 
            int showMealsNum, long tableNumber) {
        
        TableEntity entity = ConfirmHelper.getTable(tableId);
        
        // If tableNumber matches no entry, the table is still written back unchanged and the
        // method still returns true.
        TableNumberEntity numberEntity = OpenTableUtils.findNumberEntity(entity.getNumberEntities(), tableNumber);
        
        // 找到该单号则删除
        if (numberEntity != null) {
            entity.getNumberEntities().remove(numberEntity);
            
            // 如果剩下0张单, 则清空这张桌子的订单信息
            if (entity.getNumberEntities().size() == 0) {
                entity.emptyOrderInfo();
            }
            // 如果有单, 则取排序后的第一张单做为当前单
            else {
                // 先排序
                Collections.sort(entity.getNumberEntities());
                // 把排序后的第一张单设置为当前单
                entity.setNumberEntity(entity.getNumberEntities().get(0));
            }
        }
        
        // 更新桌位数据
        ConfirmHelper.updateTable(entity);
        
        return true;
    }
    
    public void close() {
        if (instance != null) {
            instance = null;
        }
    }
}
