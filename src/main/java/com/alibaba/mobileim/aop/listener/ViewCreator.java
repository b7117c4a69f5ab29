/*
 * Builds a view for a fragment from a context and inflater, then toggles that view's visibility
 * later on.
 */
package com.alibaba.mobileim.aop.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ViewCreator {

	View createView(Fragment fragment, Context context, LayoutInflater inflater);

	void setViewVisible(Fragment fragment, View view, boolean visible);

}
