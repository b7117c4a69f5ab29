/*
 * Shows a static help screen with a custom title bar reading the service platform help string, its
 * right view hidden.
 */
package com.ixsalia.tableorder.pos.help;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

public class HelpActivityOfJindou extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.help_activity_jindou);

        setTitleTextViewHideRightView(R.string.service_platform_help);
    }

}
