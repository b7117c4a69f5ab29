/*
 * Click listener that closes the BusinessTypeSelector it was built with by calling its finish
 * method.
 */
package com.ixsalia.tableorder.milestone;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
	final BusinessTypeSelector selector;

	BackButtonListener(BusinessTypeSelector selector)
	{
		this.selector = selector;
	}

	@Override
	public void onClick(View v)
	{
		selector.finish();
	}
}
