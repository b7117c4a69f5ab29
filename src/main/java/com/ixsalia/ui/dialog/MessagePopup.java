/*
 * Shows a text message in a popup dropped below an anchor view, keeping one popup per activity in
 * a weak map. toggleMessage gets or creates that popup and sets its text. It then either dismisses
 * the popup or dims the activity window to half alpha and shows it. The dismiss listener attached
 * at creation restores full alpha. A lifecycle callback, registered once, removes an activity's
 * entry when that activity is destroyed.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.DensityUtil;

import java.util.WeakHashMap;

public class MessagePopup extends PopupWindow {
    /**
     * Weak keys also let an entry disappear once its activity is no longer strongly reachable.
     */
    private static WeakHashMap<Activity, MessagePopup> INSTANCES = new WeakHashMap<>();
    private final static int MESSAGE_LAYOUT = R.layout.popup_message;
    /**
     * Set on the first registration, so later activities do not add duplicate lifecycle callbacks
     * to the application.
     */
    private static boolean sCallbacksRegistered;
    TextView messageView;

    /**
     * Returns null for a null or finishing activity, so callers must check the result. The message
     * is set on every call, for reused popups too.
     */
    private static MessagePopup getOrCreate(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        MessagePopup popup = INSTANCES.get(activity);
        if (null == popup) {
            popup = new MessagePopup(activity);
            // Attached once, at creation; it undoes the dimming applied in toggleMessage.
            popup.setOnDismissListener(new RestoreAlphaOnDismissListener(activity));
            registerCallbacks(activity);
            INSTANCES.put(activity, popup);
        }
        popup.setMessage(message);
        return popup;
    }

    private static void registerCallbacks(Activity activity) {
        if (sCallbacksRegistered) {
            return;
        }
        sCallbacksRegistered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        // This is the only callback that does any work: it drops the destroyed
                        // activity's popup from the map.
                        INSTANCES.remove(a);
                    }
                });
    }

    /**
     * Two calls in a row show and then hide the popup. A hiding call still updates the text before
     * dismissing.
     */
    public static MessagePopup toggleMessage(Activity activity, String message, View anchor) {
        MessagePopup popup = getOrCreate(activity, message);
        if (null == popup) {
            return null;
        }
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            // Dimmed before showing; RestoreAlphaOnDismissListener sets it back to 1.0 on dismiss.
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            popup.showAsDropDown(anchor);
        }
        return popup;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public MessagePopup(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(MESSAGE_LAYOUT, null);
        setContentView(layout);
        messageView = layout.findViewById(R.id.tv_msg);

        // The explicit 200 by 400 dp size is converted through DensityUtil. The wrap-content modes
        // set next take its place in what is sent to the window manager.
        setHeight(DensityUtil.dpToPx(context, 200.0F));
        setWidth(DensityUtil.dpToPx(context, 400.0F));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, including back to dismiss. The transparent
        // background lets the layout's own drawing show.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
