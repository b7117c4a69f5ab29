package com.ixsalia.intro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An intro slide with a second, small picture and its label under the main one (the QR code of
 * the mobile website); with icon 0 only the label is shown, and an empty label is left out.
 */
public class IntroIconSlideFragment extends IntroSlideFragment {

    static final String ARG_ICON = "icon";
    static final String ARG_LABEL = "label";

    public static IntroIconSlideFragment newInstance(String title, String description, int drawableRes, int iconRes, String label) {
        IntroIconSlideFragment fragment = new IntroIconSlideFragment();
        Bundle args = arguments(title, description, drawableRes);
        args.putInt(ARG_ICON, iconRes);
        args.putString(ARG_LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onSlideCreated(LinearLayout layout, Bundle args) {
        int icon = args.getInt(ARG_ICON);
        if (icon != 0) {
            ImageView iconView = new ImageView(layout.getContext());
            iconView.setImageResource(icon);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            layout.addView(iconView, params);
        }
        addText(layout, args.getString(ARG_LABEL), 14);
    }
}
