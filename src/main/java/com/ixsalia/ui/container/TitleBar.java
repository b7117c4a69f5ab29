/*
 * Looks up the custom title views directly in its constructor instead of through IdViewHolder: a
 * back area with its title text, a centre container, right text, a right container and a divider.
 * fromWindow installs LAYOUT_ID as the window's custom title and builds the bar from the decor
 * view.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public final class TitleBar {
    public static final int LAYOUT_ID = R.layout.pos_title;
    public TitleBackHolder backButton;
    public FrameLayout centerContainer;
    public TextView rightText;
    public LinearLayout rightContainer;
    public View dividerLine;

    public TitleBar(View mView) {
        backButton = new TitleBackHolder(mView.findViewById(R.id.title_back));
        centerContainer = mView.findViewById(R.id.title_center_customize);
        rightText = mView.findViewById(R.id.title_right_text);
        rightContainer = mView.findViewById(R.id.title_right_customize);
        dividerLine = mView.findViewById(R.id.line_h);
    }

    public static final class TitleBackHolder {
        public LinearLayout root;
        public TextView titleText;

        public TitleBackHolder(View mView) {
            // The back view must be a LinearLayout, or this cast throws ClassCastException;
            // titleText is looked up inside it.
            root = (LinearLayout) mView;
            titleText = mView.findViewById(R.id.title_text);
        }
    }

    public static TitleBar fromWindow(Window window) {
        // Android accepts FEATURE_CUSTOM_TITLE only if the activity requested that feature before
        // setting its content view.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, TitleBar.LAYOUT_ID);
        return new TitleBar(window.getDecorView());
    }

}
