/*
 * Handles a tap on a takeaway order row. When the activity's user permission check passes, it
 * writes the order's id, update time and serial number into the activity's own launching intent,
 * returns that intent with RESULT_OK and finishes. Otherwise it shows a no-permission toast and
 * the page stays open.
 */
package com.ixsalia.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.entity.TakeOrderEntity;

/**
 * 外卖订单条目点击监听器
 */
class OrderPickListener implements View.OnClickListener {
    final TakeOrderActivity activity;
    final TakeOrderEntity entity;//被点击的订单

    OrderPickListener(TakeOrderActivity activity, TakeOrderEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /**
     * 有权限时把订单信息返回给调用界面并结束当前页面，否则提示无权限
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        if (activity.userPermission.hasPermission()) {
            Intent intent = activity.context.getIntent();
            intent.putExtra("order", entity.getId());
            intent.putExtra("customerID", entity.getUpdateTime());
            // The serial number is turned into a String by concatenation, so the receiving screen
            // must read "orderIndex" as a string extra, not an int.
            intent.putExtra("orderIndex", entity.getSerialNumber()+"");
            activity.context.setResult(Activity.RESULT_OK, intent);
            activity.context.finish();
        } else {
            Toast.makeText(activity.context, R.string.pos_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
};
