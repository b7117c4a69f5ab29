package com.ixsalia.tableorder.milestone;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * "About" screen: the app's name and installed version. Tapping the logo does nothing.
 */
public class about_ixsalia extends ActivityRoot
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ixsalia);

		TextView version = findViewById(R.id.about_version);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			version.setText(getString(R.string.about_version_format, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.about_logo).setOnClickListener(new AboutIxsaliaClickListener(this));
	}
}
