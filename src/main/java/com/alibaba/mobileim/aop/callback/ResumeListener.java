/*
 * Callback with one no-argument hook run when a fragment resumes.
 */
package com.alibaba.mobileim.aop.callback;

/**
 * fragment的resume回调
 *
 */
public interface ResumeListener {
	public void onResume();
}
