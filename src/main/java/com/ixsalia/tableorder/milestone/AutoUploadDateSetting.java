/*
 * Activity whose creation only runs the base Activity setup, with no layout or state of its own.
 */
package com.ixsalia.tableorder.milestone;

import android.app.Activity;
import android.os.Bundle;

public class AutoUploadDateSetting extends Activity
{
        @Override
        protected void onCreate (Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
        }
}
