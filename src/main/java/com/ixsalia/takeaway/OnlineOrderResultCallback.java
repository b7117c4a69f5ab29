/*
 * Takes the online order response, parses it into the screen's order entities, then loads order
 * data from the same raw result and the stored order ids.
 */
package com.ixsalia.takeaway;

class OnlineOrderResultCallback implements OnResultListener{
  final AbstractPosMainTakeOut mainTakeOut;
  final int[] orderIds;

  OnlineOrderResultCallback(AbstractPosMainTakeOut mainTakeOut, int[] orderIds) {
    this.mainTakeOut = mainTakeOut;
    this.orderIds = orderIds;
  }

  @Override
  public void onResult(String result) {
    System.out.println("online order result is:" + result);
    mainTakeOut.entities = mainTakeOut.takeoutOrderUtil.parseOrders(result);
    //加载订单数据
    mainTakeOut.loadOrderData(result, orderIds);
  }
}
