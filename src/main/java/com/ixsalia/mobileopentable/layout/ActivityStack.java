/*
 * Process-wide singleton that tracks open activities so a caller can finish all of them except
 * chosen classes. addActivity records each activity and first drops tracked ones that are already
 * finishing. The finish methods walk the list, finish what is not kept, and then empty it.
 */
package com.ixsalia.mobileopentable.layout;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

	// 保存所有的activity
	private List<Activity> mList = new LinkedList<Activity>();
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public synchronized static ActivityStack getInstance() {
		if (null == instance) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Class matching is exact, so a subclass of a kept class is still finished. A null list
	 * finishes every tracked activity.
	 */
	public void finishActivitiesExcept(List<Class<?>> list) {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					boolean shouldFinishActivity = true;
					if (list != null) {
						for (Class<?> classz : list) {
							if (activity.getClass().equals(classz)) {
								shouldFinishActivity = false;
							}
						}
					}
					if (shouldFinishActivity) {
						activity.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The list is emptied even for kept activities and after an exception, so a kept
			// activity must be added again to stay tracked.
			mList.clear();
		}
	}

	/**
	 * Tracks an activity so that finishActivitiesExcept can close it.
	 */
	public void addActivity(Activity activity) {
		Iterator<Activity> iterator = mList.iterator();
		while (iterator.hasNext()) {
			Activity tracked = iterator.next();
			if (tracked != null && tracked.isFinishing()) {
				iterator.remove();
			}
		}
		mList.add(activity);
	}

	public void finishActivitiesExceptClass(Class<?> classz) {
		List<Class<?>> list = new LinkedList<Class<?>>();
		list.add(classz);
		finishActivitiesExcept(list);
	}
}
