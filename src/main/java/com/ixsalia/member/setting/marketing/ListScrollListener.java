/*
 * Loads the next page of SMS records when the user stops scrolling with the list's last row in
 * view, by calling the activity's loadMoreDataFromServer with the list adapter.
 */
package com.ixsalia.member.setting.marketing;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener{
    boolean atBottom;
    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsListAdapter adapter;

    ListScrollListener(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last item; for example, first row 10 plus 10
        // visible rows equals a total of 20.
        atBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //关键代码在于加载数据是在用户松手后触发
        if (atBottom && scrollState == SCROLL_STATE_IDLE) {
            // Paging is skipped while the activity's list holds fewer than 20 entries.
            if (activity. mList.size() >= 20) {
                activity. loadMoreDataFromServer(adapter);
            }
        }
    }
}
