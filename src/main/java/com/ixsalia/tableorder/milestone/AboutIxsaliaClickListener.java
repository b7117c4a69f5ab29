/*
 * Click listener bound to an about_ixsalia screen whose onClick takes no action.
 */
package com.ixsalia.tableorder.milestone;

import android.view.View;

class AboutIxsaliaClickListener implements View.OnClickListener
{
	final about_ixsalia aboutIxsalia;

	AboutIxsaliaClickListener(about_ixsalia aboutIxsalia)
	{
		this.aboutIxsalia = aboutIxsalia;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are deliberately ignored.
	}
}
