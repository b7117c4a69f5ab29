/*
 * Backup screen for USB storage that reuses the shared backup activity, setting the device type
 * before building views and listeners.
 */
package com.ixsalia.tableorder.backup;

import android.os.Bundle;

/**
 * 备份 U 盘
 * @name BackUpUsb
 *
 */
public class BackUpUsb extends BackUpRootActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		nDeviceType = nUsbDeviceType;
		setViews();		
		setListens();
	}

	
}
