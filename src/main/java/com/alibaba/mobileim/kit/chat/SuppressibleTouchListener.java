/*
 * Swallows the release of one touch after setSuppressNextClick(true). Otherwise it hands the event
 * to a TextView's own onTouchEvent, and it returns false for other views.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.ActivityNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * <p>防止重复点击的监听器</p>
 */
public class SuppressibleTouchListener implements View.OnTouchListener{
	private boolean suppressNextClick;
	public void setSuppressNextClick(boolean suppress) {
        suppressNextClick = suppress;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && suppressNextClick) {
			suppressNextClick = false;
            return true;
        }
		// Every press clears the flag, so the flag must be set after the press starts in order to
		// swallow that gesture's release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			suppressNextClick = false;
        }
		if(v instanceof TextView){
			boolean result = true;
			// ActivityNotFoundException and SecurityException from the TextView's handling are
			// only logged, and the touch is then reported as consumed.
			try{
				result = ((TextView)v).onTouchEvent(event);
			} catch(ActivityNotFoundException e){
				e.printStackTrace();
			} catch(SecurityException e){
				e.printStackTrace();
			}
			return result;
		}
		return false;
	}

}
