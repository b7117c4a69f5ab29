/*
 * Hooks for a ListView: attachment to an activity, then resume, pause and destroy.
 */
package com.alibaba.mobileim.aop.listener;

import android.app.Activity;
import android.widget.ListView;

public interface ListViewListener {
	
	void onDestroy();

	void onListViewAttached(Activity activity, ListView listView);

	void onResume();

	void onPause();
	
}
