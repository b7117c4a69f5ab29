/*
 * Handles a pick in the order-source popup: closes the popup, takes the type at the same position
 * from orderTypeListUrl and the label from orderTypeList, then refreshes.
 */
package com.ixsalia.takeaway;

import android.view.View;
import android.widget.AdapterView;

/**
 * “订单来源”弹出菜单的点击事件
 */
class SourceItemClickListener implements AdapterView.OnItemClickListener {
  final AbstractPosMainTakeOut mainTakeOut;

  SourceItemClickListener(AbstractPosMainTakeOut mainTakeOut) {
    this.mainTakeOut = mainTakeOut;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    mainTakeOut.popMenuSource.dismiss();

    //点击“订单来源”相应的获取数据
    mainTakeOut.type = mainTakeOut.orderTypeListUrl[position];
    System.out.println("AbstractPosMainTakeOut. 订单来源点击,type is: " + mainTakeOut.type);
    // Both arrays are indexed by the clicked position, so they must stay parallel to the popup's
    // items.
    mainTakeOut.tv_takeout_source.setText(mainTakeOut.orderTypeList[position]);
    mainTakeOut.refresh();
  }
}
