package com.ixsalia.ui.container;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Holder for the ui_titlebar custom window title: back button, title text, two right-hand buttons
 * and a progress indicator that stands in for the first button while saving.
 * <p>
 * The activity must have requested {@link Window#FEATURE_CUSTOM_TITLE} before its content was set;
 * every factory installs the layout with setFeatureInt and then looks the views up in the decor
 * view. The screens name the same views differently, so each view is reachable under every name
 * its callers use:
 * <ul>
 * <li>first right button (ui_titlebar_help_btn): saveButton, btnSave, btnRight, btnAction, tvRight,
 * primaryActionView, extraViewFirst, extraView, rightExtraView, leftView, leftButton</li>
 * <li>second right button (ui_titlebar_help_btn2): rightButton, rightView, btnMore, btnRightIcon,
 * btnExtra, secondaryActionView, extraViewSecond</li>
 * </ul>
 */
public final class UiTitleBar {
    public static final int LAYOUT_ID = R.layout.ui_titlebar;

    public final View root;
    public final View btnBack;
    public final TextView tvTitle;
    public final View ivProgress;

    public final TextView saveButton;
    public final TextView btnSave;
    public final TextView btnRight;
    public final TextView btnAction;
    public final TextView tvRight;
    public final TextView primaryActionView;
    public final TextView extraViewFirst;
    public final TextView extraView;
    public final TextView rightExtraView;
    public final TextView leftView;
    public final TextView leftButton;

    public final TextView rightButton;
    public final TextView rightView;
    public final TextView btnMore;
    public final TextView btnRightIcon;
    public final TextView btnExtra;
    public final TextView secondaryActionView;
    public final TextView extraViewSecond;

    /**
     * A missing id leaves its fields null.
     */
    public UiTitleBar(View root) {
        this.root = root;
        btnBack = root.findViewById(R.id.ui_titlebar_back_btn);
        tvTitle = root.findViewById(R.id.ui_titlebar_txt);
        ivProgress = root.findViewById(R.id.ui_titlebar_progress);

        TextView first = root.findViewById(R.id.ui_titlebar_help_btn);
        saveButton = first;
        btnSave = first;
        btnRight = first;
        btnAction = first;
        tvRight = first;
        primaryActionView = first;
        extraViewFirst = first;
        extraView = first;
        rightExtraView = first;
        leftView = first;
        leftButton = first;

        TextView second = root.findViewById(R.id.ui_titlebar_help_btn2);
        rightButton = second;
        rightView = second;
        btnMore = second;
        btnRightIcon = second;
        btnExtra = second;
        secondaryActionView = second;
        extraViewSecond = second;
    }

    /**
     * Installs the title layout in the activity's window and binds it. Until a caller sets its own
     * listener, the back button behaves like the system back key.
     */
    public static UiTitleBar create(Activity activity) {
        Window window = activity.getWindow();
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LAYOUT_ID);
        UiTitleBar titleBar = new UiTitleBar(window.getDecorView());
        if (titleBar.btnBack != null) {
            titleBar.btnBack.setOnClickListener(new FinishClickListener(activity));
        }
        return titleBar;
    }

    public static UiTitleBar bind(Activity activity) {
        return create(activity);
    }

    public static UiTitleBar inflate(Activity activity) {
        return create(activity);
    }

    public static UiTitleBar from(Activity activity) {
        return create(activity);
    }

    public static UiTitleBar attach(Activity activity) {
        return create(activity);
    }

    static final class FinishClickListener implements View.OnClickListener {
        final Activity activity;

        FinishClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
}
