/*
 * Applies order-list updates on the handler's looper, choosing an action by message code: badge
 * counts from arg1, appending a page of orders from obj, ending a page load, or finishing a
 * pull-to-refresh.
 */
package com.ixsalia.takeaway;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class OrderMessageHandler extends Handler {
  final AbstractPosMainTakeOut mainTakeOut;

  OrderMessageHandler(AbstractPosMainTakeOut mainTakeOut) {
    this.mainTakeOut = mainTakeOut;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0://待处理
        mainTakeOut.showPendingNums(msg.arg1);
        break;
      case 1: //退单
        mainTakeOut.showRefundNums(msg.arg1);
        break;
      // A page arrived: restore the scroll listener, append the orders in msg.obj, remove the
      // loading footer and clear isLoading.
      case 4:
        mainTakeOut.takeListView.setOnScrollListener(mainTakeOut.orderListScrollListener);// 重新设置动作
        mainTakeOut.orderAdapter.notifyDataSetChanged();
        mainTakeOut.loadNextPageOrder((ArrayList) msg.obj);
        mainTakeOut.takeListView.removeFooterView(mainTakeOut.progressView);
        mainTakeOut.isLoading = false;
        break;
      // No more pages: the same cleanup as code 4 without appending, plus a short notice.
      case 6:
        mainTakeOut.takeListView.setOnScrollListener(mainTakeOut.orderListScrollListener);// 重新设置动作
        mainTakeOut.takeListView.removeFooterView(mainTakeOut.progressView);// "正在加载"布局删除掉
        mainTakeOut.isLoading = false;// 加载完毕置为false
        Toast.makeText(mainTakeOut, R.string.pos_no_more, Toast.LENGTH_SHORT).show();// "没有更多数据"
        break;

      // Empty the list and the phone-order totals, then stop the refresh spinner.
      case 7:
        mainTakeOut.orderAdapter.clearData();
        mainTakeOut.orderAdapter.notifyDataSetChanged();
        mainTakeOut.clearPhoneOrderNumAndAmount();
        mainTakeOut.swipeRefreshLayout.setRefreshing(false);
        break;
      // Codes not listed here are ignored.
      case 8:
        mainTakeOut.orderAdapter.notifyDataSetChanged();
        mainTakeOut.swipeRefreshLayout.setRefreshing(false);
        break;
    }
  }
}
